/*
 * Screen for changing the privacy of one story. It puts a story id and an entity id into its start
 * intent and leaves all behaviour to a story presenter, built on the shared privacy-change base
 * activity.
 */
package com.lanlalor.infi.privacy.change.story;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanlalor.infi.privacy.change.base.PrivacyChangeBaseActivity;
import com.lanlalor.infi.privacy.change.base.mvp.IPrivacyChangeBasePresenter;

public class PrivacyChangeStoryActivity extends PrivacyChangeBaseActivity {
    /**
     * These keys are package-private so the presenter in this package reads back exactly the keys
     * written here.
     */
    static final String EXTRA_STORY_ID = "storyId";
    static final String EXTRA_ENTITY_ID = "entityId";

    public static Intent getStartIntent(Context context, String storyId, String entityId) {
        return new Intent(context, PrivacyChangeStoryActivity.class)
                .putExtra(EXTRA_STORY_ID, storyId)
                .putExtra(EXTRA_ENTITY_ID, entityId);
    }

    @Override
    protected IPrivacyChangeBasePresenter initPresenter(Bundle savedInstanceState) {
        return new PrivacyChangeStoryPresenter(this);
    }
}
