/*
 * Gson target for a newly created calendar story and its moments, held in a HashMap keyed by
 * string.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.network.models.Moment;
import com.lanlalor.infi.network.models.Story;

import java.util.HashMap;

public class CreateCalendarStoryWithMomentsResponse {
	@SerializedName("story")
	public Story mStory;

	@SerializedName("moments")
	public HashMap<String, Moment> mMomentsMap;
}
