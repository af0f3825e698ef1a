/*
 * View contract that the main presenter drives: story creation outcomes, chat and notification
 * badges, and prompts for new auto-story media.
 */
package com.lanlalor.infi.timeline.mvp.main;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.publish.auto.loader.AutoStoryLoader;
import com.lanlalor.infi.publish.model.PublishItem;

import java.util.ArrayList;

public interface IMainActivityView extends IBaseView<IMainActivityPresenter> {

    void onStoryCreated(String storyId);

    void onStoryCreationFailed();

    void onAutomaticStoryNewMedia(ArrayList<PublishItem> items);

    void createNewStory(ArrayList<PublishItem> items);

    void showChatBadge(int count);

    void hideChatBadge();

    void showNotificationBadge(int count);

    void hideNotificationBadge();

    /**
     * While this returns true, the presenter ignores new auto-story loader results and keeps its
     * previous batch.
     */
    boolean isAutomaticStoryShowing();

    String getDefaultStoryTitle();

    AutoStoryLoader initAutoStoryLoader();

    void switchToChat();
}
