/*
 * Gson target for a story created together with its first moment.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.network.models.Moment;
import com.lanlalor.infi.network.models.Story;

public class CreateFirstMomentInStoryResponse {
	@SerializedName("story")
	public Story mStory;

	@SerializedName("moment")
	public Moment mMoment;
}
