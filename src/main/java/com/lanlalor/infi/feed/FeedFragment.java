/*
 * Shows the user's feed as a scrolling list and turns taps on its items into navigation, sharing,
 * liking, commenting and hiding. In onCreate it starts a remote feed fetch, and onDestroyView
 * cancels it. onViewCreated builds the list, then asks the presenter to load feeds through the
 * activity's loader manager. The presenter answers through addNewFeeds and addMoreFeeds, which
 * fill the adapter and stop the refresh spinner. Likes, comments and comment deletes change the
 * Feed objects in the adapter at once, before the network call finishes. Between onStart and
 * onStop the fragment is registered on the EventBus, so RemoveFeedPostEvent can drop hidden posts
 * from the list.
 */
package com.lanlalor.infi.feed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBase;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBinderMVPBase;
import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.base.ui.components.InfiPopupMenu;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Comment;
import com.lanlalor.infi.database.models.Feed;
import com.lanlalor.infi.database.reposetories.feed.events.RemoveFeedPostEvent;
import com.lanlalor.infi.database.reposetories.feed.jobs.FetchFeedJob;
import com.lanlalor.infi.database.reposetories.feed.remote.IFeedRemoteDataSource;
import com.lanlalor.infi.database.reposetories.timeline.remote.ITimelineRemoteDataSource;
import com.lanlalor.infi.databinding.FeedFragmentBinder;
import com.lanlalor.infi.feed.mvp.FeedPresenter;
import com.lanlalor.infi.feed.mvp.IFeedPresenter;
import com.lanlalor.infi.feed.mvp.IFeedView;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.FeedMoment;
import com.lanlalor.infi.network.models.FeedStory;
import com.lanlalor.infi.network.models.Moment;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.share.ShareActivity;
import com.lanlalor.infi.share.ShareUtils;
import com.lanlalor.infi.thirdparty.SpaceItemDecoration;
import com.lanlalor.infi.thirdparty.bottomsheet.InfiMenuBS;
import com.lanlalor.infi.thirdparty.bottomsheet.ShareContactBS;
import com.lanlalor.infi.thirdparty.bottomsheet.share_grid.ShareGridBS;
import com.lanlalor.infi.timeline.IMainContainer;
import com.lanlalor.infi.timeline.IMainFragment;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;
import com.lanlalor.infi.timeline.mvp.friend.TimelineFriendActivity;
import com.lanlalor.infi.timeline.mvp.group.timeline.TimelineGroupActivity;
import com.lanlalor.infi.timeline.mvp.moment.TimelineMomentActivity;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the adapter's click listener, the pull-to-refresh listener and a
 * main-screen page, so each of these callbacks lands here.
 */
public class FeedFragment extends FragmentBinderMVPBase<FeedFragmentBinder, IFeedPresenter, IFeedView>
        implements FeedAdapter.OnFeedClickListener, SwipeRefreshLayout.OnRefreshListener, IFeedView, IMainFragment {

    public static final String TAG = "FeedFragment";
    /**
     * Passed to SpaceItemDecoration as the gap size between list items.
     */
    public static final int VERTICAL_SPACE_HEIGHT = 24;
    /**
     * Created in initRecyclerView, so it is null until onViewCreated runs; addNewFeeds,
     * addMoreFeeds and onMessageEvent check for that.
     */
    public FeedAdapter mFeedAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Kept so that getRecyclerScrollListener builds only one listener and hands back the same
     * instance.
     */
    private RecyclerView.OnScrollListener mRecyclerScrollListener;


    /**
     * The fragment takes no arguments, so the bundle stays empty.
     */
    public static FeedFragment newInstance() {
        Bundle args = new Bundle();

        FeedFragment fragment = new FeedFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.feed_fragment_layout;
    }

    @Override
    protected IFeedPresenter initPresenter() {
        return new FeedPresenter(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetch starts before any view exists; onRefresh starts it again and onDestroyView
        // cancels it by tag.
        fetchNewDataFromRemote();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so onMessageEvent never runs while the fragment is
        // stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop to match the registration in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();

        getBinder().swipeRefreshLayout.setOnRefreshListener(this);
        getBinder().swipeRefreshLayout.setColorSchemeResources(R.color.teal);

        // showEmptyPage and hideEmptyPage read this view model back from the binder, so it must be
        // set here first.
        getBinder().setEmptyPageVM(new EmptyPageVM(R.string.empty_page_feed_bottom_text, R.drawable.ic_sentiment_dissatisfied_black_64dp, R.string.empty_page_feed_top_text));

        // Must run before loadFeeds, because the presenter's callbacks write into mFeedAdapter.
        initRecyclerView();

        // Assumes the host activity extends ActivityBase; any other host makes this cast throw.
        ActivityBase activity = (ActivityBase) getActivity();
        getPresenter().loadFeeds(activity, activity.getSupportLoaderManager());
        // The spinner stays on until addNewFeeds turns it off.
        getBinder().swipeRefreshLayout.setRefreshing(true);
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mFeedAdapter = new FeedAdapter(this);

        getBinder().recyclerView.setLayoutManager(mLayoutManager);
        getBinder().recyclerView.addItemDecoration(new SpaceItemDecoration(VERTICAL_SPACE_HEIGHT, ContextCompat.getColor(getContext(), R.color.black_8_opaque)));
        getBinder().recyclerView.addOnScrollListener(getRecyclerScrollListener());
        getBinder().recyclerView.setAdapter(mFeedAdapter);

    }

    /**
     * Builds the paging listener on first call and returns the cached one after that.
     */
    private RecyclerView.OnScrollListener getRecyclerScrollListener() {
        if (mRecyclerScrollListener == null) {
            mRecyclerScrollListener = new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Paging is checked only while the presenter reports that more feeds can be
                    // loaded.
                    if (getPresenter().isShouldLoadMoreFeeds()) {

                        int listSize = mFeedAdapter.size();
                        // Triggers when the last visible row is among the last four: with 20
                        // items, listSize - 5 is 15, so positions 16 to 19 start a load.
                        if (listSize > 0 && mLayoutManager.findLastVisibleItemPosition() > listSize - 5) {
                            // Walks backwards to the newest item with a positive max rank and
                            // pages from it; if no item has one, nothing is requested.
                            for (int i = mFeedAdapter.size() - 1; i >= 0; i--) {
                                Long rank = mFeedAdapter.getMaxRank(i);
                                if (rank != null && rank > 0) {
                                    getPresenter().loadMoreFeeds(rank);
                                    break;
                                }
                            }
                        }
                    }

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }
            };
        }
        return mRecyclerScrollListener;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public boolean shouldAddOptionsMenu() {
        // The toolbar is built in initToolbar, so no options menu is added.
        return false;
    }


    @Override
    public void onExpandMenuClicked(Feed feed) {
        showBottomMenu(feed);
    }

    @Override
    public void onContentClicked(Feed feed) {
        // Only "story" and "moment" content types open a screen; any other value does nothing.
        if (feed != null) {
            String contentType = feed.getContentType();

            switch (contentType) {
                case "story":
                    FeedStory feedStory = feed.getStory();
                    if (feedStory != null) {
                        TimelineStoryActivity.start(getActivity(), feed.getEntityType(), feed.getEntityId(), feedStory.getStoryId(), feed.getStory().isShareable());
                    }
                    break;

                case "moment":
                    FeedMoment feedMoment = feed.getMoment();
                    if (feedMoment != null) {

                        TimelineMomentActivity.start(getActivity(),
                                feed.getEntityType(),
                                feed.getEntityId(),
                                feedMoment.getStoryId(),
                                null,
                                feedMoment.getMomentId(),
                                true,
                                feed.getMoment().isSharable(),
                                false
                        );
                    }
                    break;
            }

        }
    }

    @Override
    public void onProfileImageClicked(Feed feed) {
        if (feed != null) {
            String userID = feed.getEntityId();

            // Group entities open the group timeline; other entities open the friend timeline,
            // except when the entity is the current user, where nothing happens.
            if (JavaUtils.equalsIgnoreCase(feed.getEntityType(), "group")) {
                TimelineGroupActivity.startWithGroupId(getActivity(), userID);
            } else if (!JavaUtils.equalsIgnoreCase(AppInstance.sharedInstance().getSelfUID(), userID)) {
                TimelineFriendActivity.start(getActivity(), userID);
            }
        }
    }

    @Override
    public void onInfiMomentClicked(final Feed feed, final int adapterPosition) {

        if (feed != null) {
            final FeedMoment feedMoment = feed.getMoment();

            if (feedMoment == null) {
                return;
            }

            // Flips the like at once: a moment not yet infied with a count of 7 sends a request
            // with true and shows 8 right away. The request's result is not checked here.
            final boolean isInfied = feedMoment.isViewerInfied();
            final long infiCount = feed.getInfisCounter();

            ITimelineRemoteDataSource timelineRemoteDataSource = BaseApplication.getInstance().getAppComponent()
                    .getTimelineRepository().getRemoteDataSource();

            timelineRemoteDataSource.infiMoment(feedMoment.getEntityId(), feedMoment.getStoryId(), feedMoment.getMomentId(), !isInfied);

            if (isInfied) {
                feedMoment.setViewerInfied(false);
                feed.setInfisCounter(infiCount - 1);
            } else {
                feedMoment.setViewerInfied(true);
                feed.setInfisCounter(infiCount + 1);
            }

            // Redraws only this row, so the new like state and count show without rebinding the
            // whole list.
            mFeedAdapter.notifyItemChanged(adapterPosition);

        }
    }

    @Override
    public void onShareClicked(final Feed feed) {

        Bundle bundle = new Bundle();

        // Any content type other than "moment" is handled as a story, through getStory.
        final boolean isMoment = feed.getContentType().equals("moment");

        final boolean isSharable = isMoment ? feed.getMoment().isSharable() : feed.getStory().isShareable();
        if (isSharable) {
            // These bundle keys are what ShareGridBS receives; the presenter is set as its
            // listener and gets the user's choice.
            bundle.putString("share_type", feed.getContentType());
            bundle.putBoolean("is_allow_to_reshare", false);

            final String contentId = isMoment ? feed.getMoment().getMomentId() : feed.getStory().getStoryId();
            bundle.putString("content_id", contentId);

            // A moment previews itself, and a story previews its cover moment; the content fields
            // are added only when that moment is not null.
            final Moment previewMoment = isMoment ? feed.getMoment() : feed.getStory().getCoverMoment();

            if (previewMoment != null) {
                bundle.putString("content_type", previewMoment.getContentType());
                bundle.putString("content", previewMoment.getContent());
            }

            bundle.putString("title", feed.getTitle());

            ShareGridBS shareGridBS = ShareGridBS.newInstance(bundle);
            shareGridBS.setOnShareItemClickListener(getPresenter());
            shareGridBS.show(getActivity().getSupportFragmentManager(), "share");
        } else {
            // Content that cannot be shared shows a snackbar instead of the share sheet.
            InfiSnackbars.getSnackbar(getSnackbarViewContainer(), R.string.cannot_share_secret_group_content).show();
        }

    }

    @Override
    public void onSendComment(final Feed feed, final int adapterPosition, String commentText) {
        if (feed != null) {
            Moment moment = feed.getMoment();
            // A comment is sent only when the moment has an original owner, because the request
            // goes to that owner's id and type; otherwise the text is dropped.
            if (moment != null && moment.getOriginalOwner() != null) {

                // The comment is added to the feed and counted before the request, so it shows at
                // once; the failure callback finds it again by its comment id.
                final Comment comment = Comment.createComment(commentText, "text", AppInstance.sharedInstance().getSelf().getBaseEntity());
                if (feed.getComments() == null) {
                    feed.setComments(new ArrayList<Comment>(1));
                }

                feed.getComments().add(comment);
                feed.setCommentsCounter(feed.getCommentsCounter() + 1);
                mFeedAdapter.notifyItemChanged(adapterPosition);

                InfiCallback<InfiResponse<InfiServerResponse<List<Comment>>>> requestCallback = new InfiCallback<InfiResponse<InfiServerResponse<List<Comment>>>>() {

                    @Override
                    public void onInfiRequestFailure(final Status status, final Throwable t) {

                        InfiUtils.showRelevantNetworkError(status, t);

                        // On failure, removes the first comment whose id matches the local one,
                        // takes one off the counter and redraws the row.
                        List<Comment> commentList = feed.getComments();
                        if (commentList != null) {
                            for (int i = 0; i < commentList.size(); i++) {
                                if (commentList.get(i).getCommentId().equalsIgnoreCase(comment.getCommentId())) {
                                    commentList.remove(i);
                                    feed.setCommentsCounter(feed.getCommentsCounter() - 1);
                                    mFeedAdapter.notifyItemChanged(adapterPosition);
                                    return;
                                }

                            }
                        }
                    }

                    @Override
                    public void onInfiRequestSuccess(final InfiResponse<InfiServerResponse<List<Comment>>> response) {

                        // On success, the local comment takes the id of the first comment the
                        // server returns, so a later delete sends the server's id.
                        if (response != null && response.getResult() != null && JavaUtils.isNotNullNotEmpty(response.getResult().mData)) {
                            Comment serverComment = response.getResult().mData.get(0);
                            comment.setCommentId(serverComment.getCommentId());
                        }
                    }
                };

                TimelineAPI.createComment(moment.getOriginalOwner().getId(), moment.getOriginalOwner().getType()
                        , moment.getMomentId()
                        , null, "text", commentText)
                        .setRequestCallback(requestCallback).execute();

            }
        }
    }

    @Override
    public void onCommentLongClick(Feed feed, int adapterPosition, View view, Comment commentItem) {
        if (commentItem != null && commentItem.getUser() != null) {
            final BaseEntity userObject = commentItem.getUser();
            // The delete menu opens only when the current user owns the feed's entity or wrote the
            // comment.
            if (JavaUtils.equals(feed.getEntityId(), AppInstance.sharedInstance().getSelfUID()) || (userObject.getId() != null && JavaUtils.equals(userObject.getId(), AppInstance.sharedInstance().getSelfUID()))) {
                showCommentMenuOptions(feed, adapterPosition, view, commentItem);
            }
        }
    }

    private void showCommentMenuOptions(final Feed feed, final int adapterPosition, View view, final Comment comment) {
        // If any id needed for the delete request is missing, the gap is logged remotely and no
        // menu is shown.
        if (feed == null || feed.getMoment() == null) {
            InfiLogger.getInstance().logRemote("tried to comment on feed with null moment");
        } else if (feed.getMoment().getEntityType() == null) {
            InfiLogger.getInstance().logRemote("tried to comment on feed with entity type null");
        } else if (feed.getMoment().getEntityId() == null) {
            InfiLogger.getInstance().logRemote("tried to comment on feed with entity id null");
        } else if (feed.getMoment().getMomentId() == null) {
            InfiLogger.getInstance().logRemote("tried to comment on feed with moment id null");
        } else {
            PopupMenu popup = new InfiPopupMenu(getContext(), view, Gravity.START | Gravity.TOP);
            Menu menu = popup.getMenu();
            menu.add(Menu.NONE, R.id.menu_action_delete_comment, Menu.NONE, getString(R.string.menu_action_delete_comment)).setIcon(R.drawable.ic_delete_forever_black_24dp);

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menu_action_delete_comment:
                            // The comment leaves the list and the counter before the delete
                            // request, which has no callback, so a failed delete is not undone.
                            feed.getComments().remove(comment);
                            feed.setCommentsCounter(feed.getCommentsCounter() - 1);
                            mFeedAdapter.notifyItemChanged(adapterPosition);

                            String entityType = feed.getMoment().getEntityType();
                            String entityId = feed.getMoment().getEntityId();
                            String momentId = feed.getMoment().getMomentId();
                            TimelineAPI.deleteComment(entityType, entityId, momentId, comment.getCommentId()).execute();
                            break;
                    }
                    return true;
                }
            });

            popup.show();
        }

    }

    @Override
    public void onCommentsEditTextFocus(int y) {
        // do nothing
    }

    @Override
    public void showBottomMenu(final Feed feed) {
        if (feed != null) {
            InfiMenuBS.MenuBuilder builder = new InfiMenuBS.MenuBuilder(null);

            // The current user's own posts get the self menu; others get the friend menu, labelled
            // with the original owner's name or, when none exists, the entity type.
            if (AppInstance.sharedInstance().isSelf(feed.getEntityId())) {
                builder.addFeedSelfMenu();
            } else {
                final BaseEntity originalOwner = feed.getOriginalOwner();

                if (originalOwner != null) {
                    builder.addFeedFriendMenu(originalOwner.getName());
                } else {
                    builder.addFeedFriendMenu(feed.getEntityType());
                }

            }

            InfiMenuBS infiMenuBS = builder.build();
            infiMenuBS.setOnBottomSheetClickListener(new InfiMenuBS.OnBottomSheetClickListener() {
                @Override
                public void onInfiBottomMenuItemClicked(int tag, Bundle bundle) {
                    switch (tag) {
                        case R.string.menu_action_copy_to_my_timeline:

                            // Stays null for content types other than story or moment, and is
                            // passed on that way.
                            String contentIdCopyAction = null;
                            if (JavaUtils.equals(feed.getContentType(), "story")) {
                                contentIdCopyAction = feed.getStory().getStoryId();
                            } else if (JavaUtils.equals(feed.getContentType(), "moment")) {
                                contentIdCopyAction = feed.getMoment().getMomentId();
                            }

                            ShareUtils.copyToMyTimeline(true, contentIdCopyAction, feed.getContentType(), "user", true, AppInstance.sharedInstance().getSelfUID());
                            break;

                        case R.string.menu_action_share:
                            FeedFragment.this.onShareClicked(feed);
                            break;

                        // Both hide actions only ask the remote source to remove the post; the row
                        // leaves the list when onMessageEvent gets a RemoveFeedPostEvent.
                        case R.string.menu_action_hide_post:
                        case R.string.menu_action_hide_from_feed:
                            FeedFragment.this.hidePost(feed.getEntityId(), feed.getPostId());
                            break;

                    }

                    // Logs every tag, including ones that no case above handles.
                    InfiLogger.d(TAG, "onInfiBottomMenuItemClicked() called with: tag = [" + tag + "]");
                }
            });

            infiMenuBS.show(getFragmentManager(), TAG);
        }
    }

    @Override
    public void addNewFeeds(List<Feed> feedItems, boolean isSwapToRefresh) {

        // Skips the adapter once the fragment manager is destroyed; a null or empty list leaves
        // the adapter as it is.
        if (!getFragmentManager().isDestroyed()) {
            if (mFeedAdapter != null && JavaUtils.isNotNullNotEmpty(feedItems)) {
                // isSwapToRefresh is passed on to the adapter, which decides how the new items are
                // merged.
                mFeedAdapter.swapData(feedItems, isSwapToRefresh);
                // Stops any fling so the list does not keep scrolling past data that has just
                // changed.
                getBinder().recyclerView.stopScroll();
            }
        }

        // Runs even when no items were added, so an empty result still ends the spinner.
        if (getBinder() != null && getBinder().swipeRefreshLayout != null) {
            getBinder().swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void addMoreFeeds(List<Feed> feedItems) {
        // Unlike addNewFeeds, this never touches the refresh spinner, because paging does not turn
        // it on.
        if (!getFragmentManager().isDestroyed()) {
            if (mFeedAdapter != null && JavaUtils.isNotNullNotEmpty(feedItems)) {
                mFeedAdapter.add(feedItems);
                getBinder().recyclerView.stopScroll();
            }
        }
    }

    @Override
    public void showShareWithSelection(final Bundle shareInfoBundle) {
        final Intent intent = ShareActivity.getStartIntent(getContext(), shareInfoBundle);

        // No activity is started if ShareActivity returns no intent for the bundle.
        if (intent != null) {
            startActivity(intent);
        }

    }

    @Override
    public void shareWithContact(Bundle shareInfoBundle) {
        ShareContactBS shareContactBS = ShareContactBS.newInstance(shareInfoBundle);
        shareContactBS.show(getActivity().getSupportFragmentManager(), "shareContact");
    }

    @Override
    public void showEmptyPage() {
        EmptyPageVM emptyPageVM = getBinder().getEmptyPageVM();
        if (emptyPageVM != null) {
            emptyPageVM.show();
        }
    }

    @Override
    public void hideEmptyPage() {
        EmptyPageVM emptyPageVM = getBinder().getEmptyPageVM();
        if (emptyPageVM != null) {
            emptyPageVM.hide();
        }
    }

    @Override
    public void onRefresh() {
        // A pull restarts the remote fetch and also lets the presenter react.
        fetchNewDataFromRemote();
        getPresenter().onRefresh();
        // The spinner is forced on only with a network connection; addNewFeeds turns it off.
        if (AndroidUtils.isNetworkConnected()) {
            getBinder().swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels any queued or running fetch job by the FetchFeedJob cancel tag before the view
        // is torn down.
        cancelNewDataFromRemote();
        super.onDestroyView();
    }

    private void fetchNewDataFromRemote() {
        IFeedRemoteDataSource feedDataSource = BaseApplication.getInstance().getAppComponent().getFeedRepository().getRemoteDataSource();

        // Always fetches for the signed-in user's id.
        feedDataSource.fetchFeed(AppInstance.sharedInstance().getSelfUID(), true);

    }

    private void cancelNewDataFromRemote() {
        IFeedRemoteDataSource feedDataSource = BaseApplication.getInstance().getAppComponent().getFeedRepository().getRemoteDataSource();

        feedDataSource.cancelJobByTags(FetchFeedJob.TagForCancel());
    }

    /**
     * Public so the bottom menu's listener can call it; it only asks the remote source to remove
     * the post and leaves the adapter alone.
     */
    public void hidePost(final String userID, final String postID) {
        IFeedRemoteDataSource feedDataSource = BaseApplication.getInstance().getAppComponent().getFeedRepository().getRemoteDataSource();

        feedDataSource.removePost(userID, postID);
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final RemoveFeedPostEvent event) {
        InfiLogger.d(TAG, "Received: " + event);
        // Ignored once the saved instance state is reached, or before the adapter exists.
        if (event != null && mFeedAdapter != null && !isSavedInstanceStateReached()) {
            mFeedAdapter.hideFeed(event.getUserID(), event.getPostID());
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Returns false, so the back press is not used up here and goes on to the host.
        return false;
    }

    @Override
    public FragmentBase getFragment() {
        return this;
    }

    @Override
    public Toolbar initToolbar() {
        // The navigation button is handed to the host activity, which must implement
        // IMainContainer or the cast throws.
        getBinder().toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IMainContainer) getActivity()).onNavigationClicked();
            }
        });
        return getBinder().toolbar;
    }

}
