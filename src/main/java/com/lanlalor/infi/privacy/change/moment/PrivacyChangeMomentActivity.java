/*
 * Screen for changing the privacy of a single moment. The start intent stores the moment id and
 * story id under the extra keys below, and PrivacyChangeMomentPresenter reads them back with the
 * same keys.
 */
package com.lanlalor.infi.privacy.change.moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanlalor.infi.privacy.change.base.PrivacyChangeBaseActivity;
import com.lanlalor.infi.privacy.change.base.mvp.IPrivacyChangeBasePresenter;

public class PrivacyChangeMomentActivity extends PrivacyChangeBaseActivity {

    /**
     * These keys are read by PrivacyChangeMomentPresenter, so renaming one here means changing it
     * there too.
     */
    public static final String EXTRA_MOMENT_ID = "momentId";

    public static final String EXTRA_STORY_ID = "storyId";

    public static Intent getStartIntent(Context context,
                                        String momentId,
                                        String storyId) {
        // The ids are put as given; a null id is stored as null.
        return new Intent(context, PrivacyChangeMomentActivity.class)
                .putExtra(EXTRA_MOMENT_ID, momentId)
                .putExtra(EXTRA_STORY_ID, storyId);
    }

    @Override
    protected IPrivacyChangeBasePresenter initPresenter(Bundle savedInstanceState) {
        return new PrivacyChangeMomentPresenter(this);
    }
}
