package com.lanlalor.infi.manager.timeline.base.mvp;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;

import com.lanlalor.infi.base.adapter.expandable.ExpandableDataBindingAdapter;
import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.manager.timeline.adapter.ManagerExpandableAdapter;

import java.util.List;

/**
 * <p/>
 * An interface that will be implemented by a view that need to load data from the cloud.
 * This interface defines the essential methods that the view need to override in order to operate.
 *
 * <p/>
 */
public interface IManagerBaseView<T extends IManagerBasePresenter> extends IBaseView<T> {

    /**
     * @return the adapter used for this view.
     */
    ManagerExpandableAdapter getAdapter();

    /**
     * Gets the context of the view
     *
     * @return the context of the view
     */
    Context getContext();

    /**
     * Fired when the data is loaded successfully from the cloud,
     * receives a list of items associated with the view.
     */
    void onDataLoaded(List<ExpandableDataBindingAdapter.Item> items);

    /**
     * Initiates the cloud loader to load data from the cloud.
     */
    void initCloudLoader();

    /**
     * Shows the specific story options.
     *
     * @param anchorView the view the options are anchored to
     * @param payload    an object to store necessary data on it
     */
    void showStoryOptions(View anchorView, Object payload);

    /**
     * Starts the editing process for the specific story.
     *
     * @param storyId the story id to be edit
     */
    void startEditStory(String storyId);

    /**
     * Shows the privacy of the specific story.
     *
     * @param storyId the story id whose privacy is shown
     */
    void showStoryPrivacy(String storyId);

    /**
     * Shows the specific story.
     *
     * @param storyId    the story id to be shown
     * @param sharedView the shared view used in shared element transition
     */
    void showStory(String storyId, View sharedView);

    /**
     * Shares the specific story.
     *
     * @param storyId the story id to be shared
     */
    void shareStory(String storyId);

    /**
     * Gets a localized String based on the string resource id.
     *
     * @param stringResId the string resource id
     * @return the localized String
     */
    String getString(@StringRes int stringResId);
}
