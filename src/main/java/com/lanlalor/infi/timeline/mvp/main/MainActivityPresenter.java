/*
 * Presents the main screen: while its view is attached it listens on the app event bus and turns
 * notification and chat counts into badges, and it keeps the latest auto-story batch.
 * onAutoStoryLoaderComplete stores that batch's items and last id and shows them; a dialog button
 * then creates a local story from those items or hands them to the view, and dismissal persists
 * the last id. Each asynchronous result checks getView() for null before using it.
 */
package com.lanlalor.infi.timeline.mvp.main;

import android.content.DialogInterface;

import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.notifications.events.NotificationCountEvent;
import com.lanlalor.infi.publish.auto.loader.AutoStoryLoader;
import com.lanlalor.infi.publish.model.PublishItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivityPresenter extends BasePresenter<IMainActivityView> implements IMainActivityPresenter {
    private static final String TAG = "MainActivityPresenter";
    /**
     * Items of the last accepted auto-story batch; null until onAutoStoryLoaderComplete accepts
     * one, so getItems returns null before then.
     */
    private ArrayList<PublishItem> mItems;
    /**
     * Last id of that batch; stays 0 until a batch is accepted, and onAutoStoryDismiss persists
     * it.
     */
    private long mLastId;

    public MainActivityPresenter(IMainActivityView IView) {
        super(IView);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // EventBus
        AppInstance.sharedInstance().registerToBus(this);
    }

    @Override
    public void onViewDetached() {
        // EventBus
        AppInstance.sharedInstance().unregisterFromBus(this);

        super.onViewDetached();
    }

    @Override
    public List<PublishItem> getItems() {
        return mItems;
    }

    @Override
    public void onAutoStoryDismiss() {
        // Saves the dismissed batch's last id as the last file content id; with no accepted batch
        // this writes 0.
        Repo.getTimelineRepository().getLocalDataSource().setLastFileContentId(mLastId);
    }

    @Override
    public void onButtonClick(int which) {
        InfiLogger.d(TAG, "onClick() called with: which = [" + which + "]");
        // which is a DialogInterface button constant: positive builds a local story from mItems,
        // negative passes mItems to the view, and any other value does nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                createNewStory();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                getView().createNewStory(mItems);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                //nothing
            default:
                //nothing
        }
    }

    private void createNewStory() {
        // The local story belongs to getSelf()'s base entity, is stamped with the current time and
        // uses the view's default title.
        final Story story = Story.createLocalStory(
                AppInstance.sharedInstance().getSelf().getBaseEntity(),
                System.currentTimeMillis(),
                getView().getDefaultStoryTitle()
        );
        // Asynchronous create with observer notification on; the callback reports the captured
        // story's id on success, or failure, and skips the view if it is gone.
        Repo.getTimelineRepository().getLocalDataSource().createStory(
                RepoCallParam.asyncCall()
                        .useNotifyObserver(true)
                        .callback(new RepoCallParam.Callback<Object>() {
                            @Override
                            public void onRepoCallFinish(boolean isSuccess, Object additionalParam) {
                                InfiLogger.d(TAG, "onRepoCallFinish() called with: isSuccess = [" + isSuccess + "], additionalParam = [" + additionalParam + "]");
                                if (isSuccess) {
                                    if (getView() != null)
                                        getView().onStoryCreated(story.getStoryId());
                                } else {
                                    if (getView() != null)
                                        getView().onStoryCreationFailed();
                                }
                            }
                        }),
                story,
                mItems
        );
    }

    @Override
    public void onDrawerOpened() {
        // Online, only a remote count fetch starts, with no callback here; offline, two
        // independent local queries each update their own badge.
        if (AndroidUtils.isNetworkConnected()) {
            Repo.getNotificationsRepository().getRemoteDataSource().fetchNotificationsCount();
        } else {
            Repo.getNotificationsRepository().getLocalDataSource().fetchUnreadNewsAndRequestsCount(
                    RepoCallParam.asyncCall().callback(
                            new RepoCallParam.Callback<Object>() {
                                @Override
                                public void onRepoCallFinish(boolean isSuccess, Object additionalParam) {
                                    int count = (int) additionalParam;
                                    onNotificationCountResult(count);
                                }
                            }));
            Repo.getNotificationsRepository().getLocalDataSource().fetchUnreadChatCount(
                    RepoCallParam.asyncCall().callback(
                            new RepoCallParam.Callback<Object>() {
                                @Override
                                public void onRepoCallFinish(boolean isSuccess, Object additionalParam) {
                                    int count = (int) additionalParam;
                                    onChatCountResult(count);
                                }
                            }));
        }
    }

    private void onNotificationCountResult(int count) {
        if (getView() != null) {
            // Any count above 0 shows the badge with that number, so 3 shows 3; 0 or a negative
            // count hides it.
            if (count > 0) {
                getView().showNotificationBadge(count);
            } else {
                getView().hideNotificationBadge();
            }
        }
    }

    private void onChatCountResult(int count) {
        if (getView() != null) {
            if (count > 0) {
                getView().showChatBadge(count);
            } else {
                getView().hideChatBadge();
            }
        }
    }

    /**
     * Delivered on the main thread, so both badges are updated directly from the event's two
     * counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationsCount(NotificationCountEvent event) {
        onNotificationCountResult(event.getNewsAndRequestsCount());
        onChatCountResult(event.getChatCount());
    }

    @Override
    public void onAutoStoryLoaderComplete(AutoStoryLoader.Response data) {
        IMainActivityView view = getView();
        // The batch is taken only with non-null data whose items pass JavaUtils.isNotNullNotEmpty,
        // an attached view and no automatic story showing; otherwise the previous fields stay.
        if (data != null && JavaUtils.isNotNullNotEmpty(data.getItems()) && view != null && !view.isAutomaticStoryShowing()) {
            mLastId = data.getLastId();
            mItems = data.getItems();
            view.onAutomaticStoryNewMedia(mItems);
        }
    }
}
