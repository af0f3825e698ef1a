/*
 * Story version of the privacy-change presenter. On view creation it reads the story and entity
 * ids from the extras and registers the single story id. It then asks the local timeline data
 * source for the story's moment ids, and starts a story loader whose result sets the local flag.
 * The other overrides supply the title, message and dialog strings, the "stories" permission type,
 * and the ids the change applies to.
 */
package com.lanlalor.infi.privacy.change.story;

import android.os.Bundle;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.timeline.local.ITimelineLocalDataSource;
import com.lanlalor.infi.privacy.change.base.mvp.IPrivacyChangeBaseView;
import com.lanlalor.infi.privacy.change.base.mvp.PrivacyChangeBasePresenter;
import com.lanlalor.infi.timeline.LocalManager;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class PrivacyChangeStoryPresenter extends PrivacyChangeBasePresenter implements TimelineLoaderProvider.StoryLoaderCallback.IStoryLoaderCallback {

    PrivacyChangeStoryPresenter(IPrivacyChangeBaseView view) {
        super(view);
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);

        String storyId = extras.getString(PrivacyChangeStoryActivity.EXTRA_STORY_ID);
        // With no entity id extra, the id falls back to the own user id from AppInstance.
        String entityId = extras.getString(PrivacyChangeStoryActivity.EXTRA_ENTITY_ID, AppInstance.sharedInstance().getSelfUID());

        setStoryIds(Collections.singletonList(storyId));
        ITimelineLocalDataSource local = Repo.getTimelineRepository().getLocalDataSource();

        // Moment ids arrive through the callback, so setMomentIds can run after onViewCreated has
        // returned; isSuccess is not read here.
        local.getStoryMomentIds(new RepoCallParam.AsyncGenericCallCallParam<Set<String>>().callback(new RepoCallParam.Callback<Set<String>>() {
            @Override
            public void onRepoCallFinish(boolean isSuccess, Set<String> momentIds) {
                setMomentIds(momentIds);
            }
        }), storyId);

        // The presenter itself is the loader callback, so the loaded story comes back through
        // onStoryLoaderCompleted.
        TimelineLoaderProvider.StoryLoaderCallback loader = TimelineLoaderProvider.StoryLoaderCallback.initLoader(this, entityId, storyId, false, false, false);
        getView().initLoader(loader);
    }

    @Override
    protected int getTitleResId() {
        return R.string.privacy_story_screen_title;
    }

    @Override
    protected int getMessageResId() {
        return R.string.privacy_story_screen_message;
    }

    @Override
    protected String getPermissionType() {
        return "stories";
    }

    @Override
    protected Collection<String> getTypeIds() {
        // The type ids are the singleton list set in onViewCreated, so this holds exactly one
        // story id.
        return getStoryIds();
    }

    @Override
    protected int getDialogMessageResId() {
        return R.string.privacy_story_change_dialog_message;
    }

    @Override
    public void onStoryLoaderCompleted(Story story) {
        // A null story leaves the local flag as it was.
        if (story != null) {
            setIsLocal(LocalManager.isLocal(story.getUploadState()));
        }
    }
}
