/*
 * Drives the screen that shows one moment. It reads the ids from the launch extras, asks the view
 * to start its loaders, fetches the story and the moment from the remote data source, and turns
 * loader results and MomentEvent bus events into view updates. There are two paths, chosen by
 * mIsFeedMoment. Feed moments skip the story and comment loaders and take their data from
 * MomentEvent and direct TimelineAPI calls. Other moments go through the repository's local and
 * remote data sources and the view's loaders. Shared state is mMomentId together with mMomentsVM,
 * which keeps one bar view model per moment id for checked state, comment paging and fetch time.
 * onViewCreated must run first because every other path reads the ids it stores.
 */
package com.lanlalor.infi.timeline.mvp.moment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.ui.AppBarColorOffsetAdapter;
import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.base.ui.refresh.IRefreshView;
import com.lanlalor.infi.base.ui.refresh.RefreshManager;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.Total;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Comment;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.timeline.events.MomentEvent;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.UserTag;
import com.lanlalor.infi.network.models.responses.MomentResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.share.ShareUtils;
import com.lanlalor.infi.thirdparty.comments.CommentVM;
import com.lanlalor.infi.timeline.InfiOfflineSnackBarHolder;
import com.lanlalor.infi.timeline.LocalManager;
import com.lanlalor.infi.timeline.TimelineFragmentBase;
import com.lanlalor.infi.timeline.mvp.base.TimelinePresenterMain;
import com.lanlalor.infi.timeline.mvp.moment.momentsbar.mvp.MomentsBarItemVM;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter is its own MomentsBarItemVM.Callback, so a click on a bar item comes back through
 * onMomentsBarItemClick. It is also passed as the presenter callback to each nested
 * CommentsLoadMoreCallback.
 */
public class MomentPresenter extends TimelinePresenterMain<IMomentView> implements IMomentPresenter,
        MomentsBarItemVM.Callback {
    private static final String TAG = "MomentPresenter";

    /**
     * Throttle window for fetchMoment. A moment whose view model was fetched at 1,000,000 ms is
     * not fetched again at 1,030,000 ms, because 1,060,000 is not below 1,030,000. At 1,070,000 ms
     * it is fetched again.
     */
    private static final long MOMENT_FETCHED_TIME = TimeUnit.MINUTES.toMillis(1);

    /**
     * Last moment received from the loader, from a feed event or from a bar click. It stays null
     * until then, and onMomentLoaderCompleted uses a non-null value to treat a later null as a
     * deletion.
     */
    private Moment mMoment;
    private String mStoryId;
    private String mEntityId;
    /**
     * Id of the moment on screen and the key into mMomentsVM. It starts from the extras and is
     * replaced when a loaded moment reports a different id or when a bar item is clicked.
     */
    private String mMomentId;

    @Constant.Timeline.EntityType
    private String mEntityType;

    /**
     * When the extras lack them, the group role and type hold the TimelineFragmentBase defaults.
     * They are only read back through their getters.
     */
    private int mGroupRole;

    @Constant.Group.GroupType
    private int mGroupType;

    private Story mStory;
    /**
     * Chooses the data path for the whole presenter: true means network-only handling through
     * events and direct API calls, false means loader-backed handling.
     */
    private boolean mIsFeedMoment;

    private boolean mAllowSharing;

    /**
     * Tag texts of system tags, stored without a leading '#'. The set is rebuilt on every tags
     * load, and onTagGroupTagClick checks it to keep system tags from being offered for removal.
     */
    private final Set<String> mSystemTags = new HashSet<>();
    private AppBarColorOffsetAdapter mAppBarStateChangeListener;
    private String mStoryTitle;

    /**
     * Bar adapter and view-model map. Because the map outlives each story reload, a view model's
     * checked flag, comment page counter and fetched time survive when the same moment id appears
     * again.
     */
    private final DataBindingAdapter<MomentsBarItemVM> mMomentsBarAdapter = new DataBindingAdapter<>();
    private final ArrayMap<String, MomentsBarItemVM> mMomentsVM = new ArrayMap<>();

    /**
     * Load-more callbacks keyed by moment id. Requests hold their callback weakly, so each one is
     * kept here until the presenter goes.
     */
    private final ArrayMap<String, CommentsLoadMoreCallback> mCommentsLoadMoreCallbacks = new ArrayMap<>();

    /**
     * Cleared after the first non-feed load-more result and never set back. Only that first
     * network page in the presenter's life wipes the stored comments, even after switching to
     * another moment.
     */
    private boolean mIsFirstTimeFetchingComments = true;

    // feed moments are never treated as local
    private LocalManager mLocalManager = new LocalManager() {
        @Override
        public boolean isLocal() {
            // A moment whose upload state marks it local still counts as non-local when it is a
            // feed moment.
            return !mIsFeedMoment && super.isLocal();
        }

        @Override
        protected void onFetchData() {
            // Non-feed moments start their remote fetch from here. Feed moments fetch in
            // onViewAttached instead.
            if (!mIsFeedMoment) {
                fetchMoment(true, false);
            }
        }

        @Override
        public void onVisibilityChanged(boolean isFirstTime, boolean isLocal) {
            // Any change in local visibility asks the view to rebuild its options menu.
            getView().invalidateMenu();
        }
    };

    MomentPresenter(IMomentView view) {
        super(view);

        // The offline snackbar reads mMomentId only when it is built, so it reports whichever
        // moment is on screen at that time, including one picked later from the bar.
        mLocalManager.setShowOfflineDialog(new InfiOfflineSnackBarHolder.MomentDialog() {

            @Override
            protected View getSnackbarViewContainer() {
                return getView().getSnackbarViewContainer();
            }

            @Override
            protected String getMomentId() {
                return mMomentId;
            }
        });
    }

    @Override
    public void onViewCreated(@Nullable Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);

        // Absent string keys give null. mMomentId is later used as the receiver of equals in
        // onStoryLoaderCompleted, so callers are expected to pass moment_key.
        mStoryId = extras.getString("story_key");
        mMomentId = extras.getString("moment_key");
        mEntityId = extras.getString("invoker_key");
        mEntityType = extras.getString("entity_type_key");
        mIsFeedMoment = extras.getBoolean("isNetworkMoment");
        mStoryTitle = extras.getString("story_title_key");
        mAllowSharing = extras.getBoolean("allow_sharing");
        mGroupType = extras.getInt("group_type", TimelineFragmentBase.NO_GROUP_TPYE);
        mGroupRole = extras.getInt("group_role", TimelineFragmentBase.NO_GROUP_ROLE);

        // The moment loader is always started. The story and comment loaders are only started for
        // non-feed moments, because feed moments get their moment, tags and comments from events
        // and direct API calls.
        getView().initLoader();

        if (!mIsFeedMoment) {
            getView().initStoryLoader();
            getView().initCommentsLoader(mMomentId);
        }

        if (!mAllowSharing) {
            getView().hideShareFab();
        }

        getView().setMomentsBarAdapter(mMomentsBarAdapter);

    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        // Feed moments have no loader to trigger fetching, so the fetch starts when the view
        // attaches.
        if (mIsFeedMoment) {
            fetchMoment(true, false);
        }
    }

    /**
     * All three ids must be non-empty, or nothing is requested. The call's return value, if any,
     * is not used here.
     */
    private void fetchStory() {
        if (JavaUtils.isNotEmpty(mStoryId) && JavaUtils.isNotEmpty(mEntityType) && JavaUtils.isNotEmpty(
                mEntityId)) {
            Repo.getTimelineRepository()
                    .getRemoteDataSource()
                    .fetchStory(mEntityId, mEntityType, mStoryId);
        }
    }

    /**
     * Both flags are passed unchanged to the remote data source. The onSubscribe error path sets
     * isOnlineFallbackCall to true.
     */
    private void fetchMoment(boolean requiresNetwork, boolean isOnlineFallbackCall) {
        InfiLogger.d(TAG, "fetchMoment() called with: requiresNetwork = [" + requiresNetwork + "], " +
                "isOnlineFallbackCall = [" + isOnlineFallbackCall + "]");

        // Local moments are never fetched remotely. Otherwise the fetch runs when any one of three
        // things holds: no view model exists for the id yet, a pull-to-refresh is in progress, or
        // the one-minute window since the last fetch has passed.
        if (!mLocalManager.isLocal()) {
            if (!mMomentsVM.containsKey(mMomentId)
                    || getRefreshManager().isRefreshStarted()
                    || mMomentsVM.get(mMomentId).getFetchedTime() + MOMENT_FETCHED_TIME < System.currentTimeMillis()) {

                InfiLogger.d(TAG, "fetchMoment() -> fetching");
                Repo.getTimelineRepository()
                        .getRemoteDataSource()
                        .fetchMoment(mEntityId, mEntityType, mMomentId, requiresNetwork, isOnlineFallbackCall);
            }
        }
    }


    @Override
    public void onStoryLoaderCompleted(Story story) {
        // Counts as one of the two resources the refresh manager waits for, whatever the story
        // turns out to be.
        getRefreshManager().loadDataCompleted();

        // The comparison is by reference, so the same instance delivered again does nothing. A
        // null after a real story means the story is gone and the screen closes. A null when no
        // story was held is ignored.
        if (story != mStory) {
            if (story == null) {
                getView().showMomentWasDeletedAndFinish();
            } else {
                mStory = story;
                List<Moment> moments = story.getMoments();

                // Builds the bar items in story order and reuses existing view models. The
                // selected position is the index of the current moment id, or 0 when none matches.
                // For example, with three moments and the current one last, the bar is shown and
                // scrolled to 2. With a single moment, the bar is GONE.
                if (JavaUtils.isNotNullNotEmpty(moments)) {
                    List<MomentsBarItemVM> items = new ArrayList<>();
                    int selectedPosition = 0;

                    for (int i = 0; i < moments.size(); i++) {
                        Moment moment = moments.get(i);

                        MomentsBarItemVM momentsBarItemVM = mMomentsVM.get(moment.getMomentId());
                        if (momentsBarItemVM == null) {
                            momentsBarItemVM = new MomentsBarItemVM(moment).setCallback(this);
                            mMomentsVM.put(moment.getMomentId(), momentsBarItemVM);
                        }
                        items.add(momentsBarItemVM);

                        if (mMomentId.equals(moment.getMomentId())) {
                            // Only the matching item is checked here. Items that were checked
                            // earlier keep their flag.
                            momentsBarItemVM.setChecked(true);
                            selectedPosition = i;
                        }
                    }

                    int visibility = items.size() > 1
                            ? View.VISIBLE
                            : View.GONE;

                    getView().setMomentsBarVisibility(visibility);

                    getView().scrollMomentsBarTo(selectedPosition);

                    mMomentsBarAdapter.setItems(items);
                }
            }
        }
    }

    @Override
    public void onMomentLoaderCompleted(Moment moment) {
        // A null moment closes the screen when the moment is local, or when a moment had already
        // been shown. A null that comes before any moment was received is ignored.
        if (mLocalManager.isLocal() && moment == null) {
            getView().showMomentWasDeletedAndFinish();
        } else if (moment == null) {
            if (mMoment != null) {
                getView().showMomentWasDeletedAndFinish();
            }
        } else {
            mMoment = moment;

            // The second resource the refresh manager waits for. It runs only when a moment
            // arrives.
            getRefreshManager().loadDataCompleted();

            MomentsBarItemVM momentsBarItemVM = mMomentsVM.get(moment.getMomentId());
            if (momentsBarItemVM == null) {
                momentsBarItemVM = new MomentsBarItemVM(moment).setCallback(this);
                mMomentsVM.put(moment.getMomentId(), momentsBarItemVM);
            } else {
                momentsBarItemVM.setMoment(moment);
            }

            // Id reconciliation runs once per view model: after a change is flagged, later
            // deliveries skip it. When the loaded moment carries a different moment id or story id
            // than the presenter holds, the ids are adopted. The tags, tagged-user and, for
            // non-feed moments, comment loaders are then restarted with the new ids.
            if (!momentsBarItemVM.isMomentIdChanged()) {
                if (!JavaUtils.equals(mMomentId, mMoment.getMomentId())) {
                    mMomentId = mMoment.getMomentId();
                    momentsBarItemVM.setMomentIdChanged(true);
                }

                if (!JavaUtils.equals(mStoryId, mMoment.getStoryId())) {
                    mStoryId = mMoment.getStoryId();
                    momentsBarItemVM.setMomentIdChanged(true);
                }

                if (momentsBarItemVM.isMomentIdChanged()) {
                    getView().initTagsLoader(mStoryId, mMomentId);
                    getView().initTaggedUserLoader(mStoryId, mMomentId);
                    if (!mIsFeedMoment) {
                        getView().initCommentsLoader(mMomentId);
                    }
                }
            }

            // The moment's upload state sets the local flag, which from then on gates clicks,
            // refresh, fetching and comment paging.
            mLocalManager.setLocal(mMoment.getUploadState());

            if (getView() != null) {
                getView().onLoadMomentCompleted(mMoment);
            }
        }
    }

    @Override
    public Moment getMoment() {
        return mMoment;
    }

    @Override
    public void onClick(View v) {
        IMomentView view = getView();
        if (view != null) {
            switch (v.getId()) {
                case R.id.fab_share:
                    if (mLocalManager.continueHandleItemClicked()) {
                        onShareMoment();
                    }
                    break;
                case R.id.fab_infi:
                    if (mLocalManager.continueHandleItemClicked()) {
                        onInfiMoment();
                    }
                    break;
                case R.id.tv_tag_people:
                    if (mLocalManager.continueHandleItemClicked()) {
                        view.onTagPeopleClick();
                    }
                    break;
                default:
                    super.onClick(v);
            }
        }
    }

    @Override
    public boolean showMomentsBar() {
        // Uses the same more-than-one rule as the bar visibility in onStoryLoaderCompleted.
        return mMomentsBarAdapter.getItemCount() > 1;
    }

    @Override
    public void onInfiMoment() {
        // With no moment yet, the ids are reported as a remote exception and the user sees the
        // offline-load snackbar. Otherwise the request asks for the opposite of the moment's
        // current isInfied state.
        if (mMoment == null) {
            InfiLogger.getInstance().logRemoteException(new InvalidParameterException("Moment is null when tried to infi:" +
                    " entityId:" + getEntityId() +
                    ", entityType:" + getEntityType() +
                    ", momentId:" + getMomentId()));
            InfiSnackbars.getSnackbar(getView().getSnackbarViewContainer(), R.string.offline_snackbars_offline_load_message).show();
        } else {
            Repo.getTimelineRepository()
                    .getRemoteDataSource()
                    .infiMoment(getEntityId(), getStoryId(), getMomentId(), !mMoment.isInfied());
        }
    }

    @Override
    public void onShareMoment() {
        Bundle args = ShareUtils.createShareBundle(mMoment);

        getView().showShareBS(args);
    }

    @Override
    public LocalManager getLocalManager() {
        return mLocalManager;
    }


    @Override
    public void onAppendTag(String tag) {
        IMomentView view = getView();
        if (view != null) {
            view.onTagAdded(tag);
        }
    }

    @Override
    public void onDeleteTag(@NonNull String tag) {
        // Strips one leading '#', so "#trip" becomes "trip". The tag must not be empty, because
        // charAt(0) is read first.
        if (tag.charAt(0) == '#') {
            tag = tag.substring(1, tag.length());
        }

        // A local moment is untagged in the local store with a Tag built for the current user,
        // without notifying observers. A non-local moment is untagged through the remote data
        // source. In both cases the view drops the tag at once, without waiting for the result.
        if (mLocalManager.isLocal()) {
            String selfUid = AppInstance.sharedInstance().getSelfUID();

            Repo.getTimelineRepository()
                    .getLocalDataSource()
                    .untagMoment(RepoCallParam.asyncCall().useNotifyObserver(false),
                            new Tag(mMoment.getEntity().getId(),
                                    mMoment.getStoryId(),
                                    mMoment,
                                    tag,
                                    Tag.getUserTagType(mMoment.getEntity().getId()),
                                    selfUid));
        } else {
            Repo.getTimelineRepository()
                    .getRemoteDataSource()
                    .untagMoment(getEntityId(), getStoryId(), getMomentId(), tag, mIsFeedMoment);
        }

        IMomentView view = getView();
        if (view != null) {
            view.onTagRemoved(tag);
        }
    }

    /**
     * Same gate and view call as the last-item handler. Only the boolean passed to
     * onTaggedPeopleClicked differs: false here, true there.
     */
    @Override
    public void onTaggedPeopleBarUserClicked(TaggedUser taggedUser) {
        if (mLocalManager.continueHandleItemClicked()) {
            IMomentView view = getView();
            if (view != null) {
                view.onTaggedPeopleClicked(taggedUser, false);
            }
        }
    }

    @Override
    public void onTaggedPeopleBarLastItemClicked(TaggedUser taggedUser) {
        if (mLocalManager.continueHandleItemClicked()) {
            IMomentView view = getView();
            if (view != null) {
                view.onTaggedPeopleClicked(taggedUser, true);
            }
        }
    }

    @Override
    public void onTagGroupTagClick(@Nullable String tag, @Nullable String tagOwnerId) {
        if (!TextUtils.isEmpty(tag)) {
            // The system-tag check uses the text without '#', but the dialog receives the original
            // text, and onDeleteTag strips the '#' again.
            String systemTag = (tag.charAt(0) == '#')
                    ? tag.substring(1)
                    : tag;

            // Removal is offered for a non-system tag on an editable moment, or for any tag the
            // current user owns. For example, system tag "#sunset" on an editable moment owned by
            // someone else shows the dialog only when tagOwnerId is the current user.
            if ((!mSystemTags.contains(systemTag) && getMoment().isEditable()) ||
                    (tagOwnerId != null && AppInstance.sharedInstance().isSelf(tagOwnerId))) {
                getView().showTagRemoveDialog(tag);
            }
        }
    }

    @Override
    public void onTagsLoaderCompleted(List<Tag> tags) {
        // The list is sorted in place with the system comparator, so the view gets it in that
        // order. A null or empty list is passed through unchanged and leaves mSystemTags empty.
        mSystemTags.clear();
        if (JavaUtils.isNotNullNotEmpty(tags)) {
            Collections.sort(tags, Tag.getSystemComparator());
            for (Tag tag : tags) {
                if (tag.isSystemTag()) {
                    mSystemTags.add(tag.getTag());
                }
            }
        }

        IMomentView view = getView();
        if (view != null) {
            view.onLoadTaggedPeopleBarTagsCompleted(tags);
        }
    }

    @Override
    public void onTaggedUsersLoaderCompleted(@Nullable Total<TaggedUser> taggedUsers) {
        IMomentView view = getView();
        if (view != null) {
            view.onLoadTaggedPeopleCompleted(taggedUsers);
        }
    }

    @Override
    public boolean onBeforeSendComment() {
        // For a local moment the keyboard is hidden before the gate is asked. The return value
        // decides whether the comment is sent.
        if (getLocalManager().isLocal()) {
            getView().hideKeyboard();
        }

        return getLocalManager().continueHandleItemClicked();
    }

    @Override
    public void onCommentSent(String comment) {
        Moment moment = getMoment();
        if (moment != null) {
            // The counter is raised before the request is made, for example from 4 to 5, and the
            // view shows the new value at once. With no moment loaded, nothing is sent.
            long newCommentsCounter = moment.getCommentsCounter() + 1;
            moment.setCommentsCounter(newCommentsCounter);
            getView().setCommentCounter(newCommentsCounter);
            addComment(comment);
        }
    }

    @Override
    public void onCommentLongClick(View v, CommentVM vm) {
        if (vm != null
                && vm.getComment() != null
                && vm.getComment().getUser() != null) {
            BaseEntity user = vm.getComment().getUser();

            // The comment menu opens when the moment is editable, when the shown entity is the
            // current user, or when the current user wrote the comment.
            if (getMoment().isEditable()
                    || JavaUtils.equals(getEntityId(), AppInstance.sharedInstance().getSelfUID())
                    || (user.getId() != null && JavaUtils.equals(user.getId(), AppInstance.sharedInstance().getSelfUID()))) {
                getView().showCommentMenuOptions(v, vm);

            }
        }
    }

    @Override
    public void addComment(String comment) {
        // Feed moments post directly through TimelineAPI. Only the first returned comment is
        // stamped with the current moment id and added to the view, and a failure is shown as an
        // error. Non-feed moments go through the repository's remote data source, which also
        // receives the story id.
        if (mIsFeedMoment) {
            TimelineAPI.createComment(getEntityId(),
                    getEntityType(),
                    getMomentId(),
                    null,
                    "text",
                    comment).setRequestCallback(new InfiCallback<InfiResponse<InfiServerResponse<List<Comment>>>>() {

                @Override
                public void onInfiRequestFailure(Status status, Throwable ex) {
                    getView().showError(status, ex);
                }

                @Override
                public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<List<Comment>>> response) {
                    List<Comment> commentsList = response.getResult().getData();
                    if (JavaUtils.isNotNullNotEmpty(commentsList)) {
                        Comment comment = commentsList.get(0);
                        comment.setMomentId(mMomentId);
                        getView().addNewComment(comment);
                    }
                }
            })
            .execute();
        } else {
            Repo.getTimelineRepository()
                    .getRemoteDataSource()
                    .addComment(getEntityId(),
                            getEntityType(),
                            getMomentId(),
                            null,
                            "text",
                            comment,
                            mStoryId);
        }
    }

    @Override
    public void deleteComment(CommentVM vm) {
        // Offline, only a snackbar is shown and nothing is deleted. Online, a feed comment is
        // removed from the view and a non-feed comment from the local store, and in both cases a
        // server delete is sent without a callback.
        if (!AndroidUtils.isNetworkConnected()) {
            InfiSnackbars.offlineLoad(getView().getSnackbarViewContainer(), null).show();
        } else {
            if (mIsFeedMoment) {
                getView().deleteComment(vm);
            } else {
                Repo.getTimelineRepository()
                        .getLocalDataSource()
                        .deleteComment(RepoCallParam.asyncCall(), mMomentId, vm.getCommentId(), mEntityId, mStoryId);
            }

            TimelineAPI.deleteComment(mEntityType, mEntityId, mMomentId, vm.getCommentId())
                    .execute();
        }
    }

    @Override
    public boolean shouldLoadMoreComments() {
        // Paging goes ahead only when the current moment has a view model, no page is in flight,
        // the last page was full and the moment is not local.
        final MomentsBarItemVM momentsBarItemVM = mMomentsVM.get(mMomentId);
        return momentsBarItemVM != null
                && !momentsBarItemVM.isLoadingComments()
                && momentsBarItemVM.hasMoreComments()
                && !mLocalManager.isLocal();
    }

    @Override
    public void loadMoreComments(@Constant.Timeline.EntityType String entityType,
                                 String entityId,
                                 String momentId) {
        // Looks up the view model by the momentId argument, which can differ from mMomentId. A
        // missing view model is logged along with the whole map.
        MomentsBarItemVM momentsBarItemVM = mMomentsVM.get(momentId);

        if (momentsBarItemVM == null) {
            InfiLogger.getInstance().logRemoteAndLocal(
                    Log.ERROR,
                    TAG,
                    "momentsBarItemVM is null."
                            + " momentId = " + momentId
                            + "\nmMomentsVM: " + mMomentsVM);
        } else {
            // The loading flag is set before the request is sent, so repeated calls do nothing
            // until onCommentsLoadMoreCompleted clears it. Each call asks for 30 comments from the
            // view model's page counter, which it then advances. The request tag lets
            // cancelLoadMoreCommentsRequest find it.
            if (!momentsBarItemVM.isLoadingComments()) {
                momentsBarItemVM.setLoadingComments(true);

                TimelineAPI.getCommentsOfMoment(entityType,
                        entityId,
                        momentId,
                        30,
                        momentsBarItemVM.getCurrCommentsPageAndIncrease())
                        .setTag("TimelineMomentActivity")
                        .setRequestCallback(getCommentsLoadMoreCallback(momentId))
                        .execute();
            }
        }
    }

    @Override
    public void cancelLoadMoreCommentsRequest() {
        // Cancels every pending request under this tag, whichever moment it was for.
        BaseApplication.getInstance()
                .getAppComponent()
                .getNetworkManager()
                .cancelPendingRequests("TimelineMomentActivity");
    }

    @Override
    public void onCommentsMomentLoaderCompleted(List<Comment> comments) {
        InfiLogger.d(TAG, "onCommentsMomentLoaderCompleted() called with: comments = [" + comments.size() + "]");
        IMomentView view = getView();
        if (view != null) {
            view.onLoadCommentsCompleted(comments);
        }
    }

    @Override
    public void onCommentsLoadMoreCompleted(String momentId, List<Comment> commentNetworkList) {
        // The view model is expected to exist, because the request was only sent after finding it.
        // Its loading flag is cleared before the result is handled.
        MomentsBarItemVM momentsBarItemVM = mMomentsVM.get(momentId);

        momentsBarItemVM.setLoadingComments(false);

        // adding comments got from the network
        if (commentNetworkList != null) {
            // Feed comments are appended straight to the view. Non-feed comments are saved to the
            // local store, and the first time only, the view's stored comments for the moment are
            // deleted before the save.
            if (mIsFeedMoment) {
                IMomentView view = getView();
                if (view != null) {
                    view.addComments(commentNetworkList);
                }
            } else {
                if (mIsFirstTimeFetchingComments) {
                    mIsFirstTimeFetchingComments = false;
                    if (getView() != null) {
                        getView().deleteAllCommentsOfMoment();
                    }
                }

                Repo.getTimelineRepository()
                        .getLocalDataSource()
                        .saveCommentsFromNetwork(momentId, commentNetworkList);
            }

            // there's more comments to load only if network returned
            // a full page of 30 comments
            momentsBarItemVM.setHasMoreComments(commentNetworkList.size() >= 30);
        } else {
            // A null list, which is how a failed request is reported, stops paging for that
            // moment.
            momentsBarItemVM.setHasMoreComments(false);
        }
    }

    @Override
    public AppBarColorOffsetAdapter initOnOffsetChangedListener(CollapsingToolbarLayout layout) {
        // The listener blends the toolbar icons between gray and white as the app bar collapses.
        // It also fades the subtitle: an offset ratio of 0.25 gives alpha 0.75. The listener is
        // kept so getOnOffsetChangedListener can return it, and that getter returns null until
        // this method runs.
        mAppBarStateChangeListener = new AppBarColorOffsetAdapter(layout, R.color.gray, R.color.white) {
            @Override
            public void onOffsetChanged(float verticalOffsetRatio, float interpolationRatio, int verticalOffset, int color) {
                IMomentView view = getView();
                if (view != null) {
                    view.tintToolbarIconsColor(color);
                    view.setSubtitleAlpha(1f - verticalOffsetRatio);
                }
            }

            @Override
            protected void onStateChanged(int state) {
                IMomentView view = getView();
                if (view != null) {
                    switch (state) {
                        // The floating action button is hidden while the toolbar is in its scrim
                        // state and shown again when it leaves it. Other states change nothing.
                        case STATE_IN_SCRIM:
                            view.hideFab();
                            break;
                        case STATE_OFF_SCRIM:
                            view.showFab();
                            break;
                        default:
                            break;
                    }
                }
            }
        };

        return mAppBarStateChangeListener;
    }

    @Override
    public AppBarColorOffsetAdapter getOnOffsetChangedListener() {
        return mAppBarStateChangeListener;
    }

    @Override
    protected RefreshManager initRefreshManager() {
        return new RefreshManager() {

            @Override
            public boolean getIsRefreshEnable() {
                // Pull-to-refresh is off for local moments.
                return !getLocalManager().isLocal();
            }

            @Override
            protected void onRefreshStarted() {
                // Both fetches run for a refresh. fetchMoment skips its one-minute throttle while
                // a refresh is in progress.
                fetchStory();
                fetchMoment(true, false);
            }

            @Override
            public IRefreshView getRefreshView() {
                return getView();
            }

            @Override
            public int getNumberResourceToRefresh() {
                // Matches the two loadDataCompleted calls, from the story loader and from the
                // moment loader.
                return 2;
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(MomentEvent event) {
        // For non-feed moments, every event carrying a moment stamps that moment's view model with
        // the current time, whatever the response type. This starts the one-minute throttle in
        // fetchMoment.
        if (!mIsFeedMoment && event.getMoment() != null) {
            MomentsBarItemVM momentsBarItemVM = mMomentsVM.get(event.getMoment().getMoment().getMomentId());

            if (momentsBarItemVM != null) {
                momentsBarItemVM.setFetchedTime(System.currentTimeMillis());
            }
        }

        if (mIsFeedMoment) {
            switch (event.getRespType()) {
                case MomentEvent.ResponseType.RESPONSE_HAVE_DATA:
                    if (event.getMoment() != null) {
                        // A successful feed response replaces any existing view model for the id
                        // with a new one, so its paging state starts fresh. The moment, its tags
                        // and its tagged users are pushed to the view, with the list size as the
                        // total, and the first comment page is requested.
                        mMoment = Moment.bindTo(event.getMoment().getEntityId(),
                                event.getMoment().getStoryId(),
                                event.getMoment());

                        MomentsBarItemVM vm = new MomentsBarItemVM(mMoment)
                                .setCallback(this);

                        mMomentsVM.put(mMoment.getMomentId(), vm);

                        if (getView() != null) {
                            getView().onLoadMomentCompleted(mMoment);

                            getView().onLoadTaggedPeopleBarTagsCompleted(createListOfTags(event.getMoment()));

                            getView().onLoadTaggedPeopleCompleted(
                                    new Total<>
                                            (event.getMoment().getMoment().getTaggedUsers(),
                                                    event.getMoment().getMoment().getTaggedUsers().size()));
                            loadMoreComments(getEntityType(), getEntityId(), getMomentId());
                        }
                    }
                    break;
                case MomentEvent.ResponseType.RESPONSE_LOADING:
                    //do nothing, we are single
                    break;
                case MomentEvent.ResponseType.RESPONSE_ERROR:
                    IMomentView view = getView();
                    // A bad-request failure deletes the moment from the local store synchronously
                    // and notifies observers. If a view exists, it is told the moment was deleted
                    // and the handling stops there. Other failures show an error. In every other
                    // case, fetchMoment is called again with isOnlineFallbackCall set to true.
                    if (InfiUtils.isInfiThrowable(event.getThrowable())
                            && (event.getThrowable() instanceof InfiNetworkException.BadRequestException)) {
                        //action is forbidden, remove moment locally
                        Repo.getTimelineRepository()
                                .getLocalDataSource()
                                .deleteAllMomentsFromList(RepoCallParam.syncCall().useNotifyObserver(true),
                                        mEntityId,
                                        mStoryId,
                                        Collections.singleton(mMomentId));
                        if (view != null) {
                            view.showMomentWasDeletedAndFinish();
                            break;
                        }
                    } else {
                        if (view != null) {
                            view.showError(event.getStatus(), event.getThrowable());
                        }
                    }

                    fetchMoment(true, true);
                    break;
                default:
                    InfiLogger.e(TAG, "Wrong response type of MomentEvent", new RuntimeException("Wrong response type of MomentEvent"));
            }
        } else {
            switch (event.getRespType()) {
                case MomentEvent.ResponseType.RESPONSE_ERROR:
                    // For non-feed moments, only errors whose message is exactly "403" are
                    // handled: a permission toast is shown and the activity finishes. Every other
                    // event type is ignored.
                    if (event.getThrowable() != null) {
                        Throwable throwable = event.getThrowable();
                        if (JavaUtils.equals(throwable.getMessage(), "403")) {
                            getView().showToast(R.string.err_permission_denied);
                            getView().finishActivity();
                        }
                    }
                    break;


            }
        }

    }


    /**
     * Converts a feed response into the Tag list the tagged-people bar expects. System tags come
     * first, with type 2 and an empty owner. User tags follow, with type 0 when the current user
     * added them and 1 otherwise, and the tagging user as owner. Each Tag gets its own Moment from
     * a separate bindTo call.
     */
    private List<Tag> createListOfTags(MomentResponse mr) {
        List<Tag> outTags = new ArrayList<>();
        if (mr.getSystemTags() != null) {
            for (String sysTag : mr.getSystemTags()) {
                outTags.add(new Tag(mr.getEntityId(),
                        mr.getStoryId(),
                        Moment.bindTo(mr.getEntityId(), mr.getStoryId(), mr.getMoment()),
                        sysTag,
                        2,
                        ""));
            }
        }

        if (mr.getMoment().getUserTags() != null) {
            for (UserTag userTag : mr.getMoment().getUserTags()) {
                outTags.add(new Tag(mr.getEntityId(),
                        mr.getStoryId(),
                        Moment.bindTo(mr.getEntityId(), mr.getStoryId(), mr.getMoment()),
                        userTag.getTag(),
                        userTag.getTaggedBy().equals(AppInstance.sharedInstance().getSelfUID()) ? 0 : 1,
                        userTag.getTaggedBy()));
            }
        }

        return outTags;
    }

    @Override
    public void onMomentsBarItemClick(MomentsBarItemVM viewModel) {
        // The view model of the current id is expected to exist, because the bar is built from
        // mMomentsVM.
        mMomentsVM.get(mMomentId).setChecked(false);

        viewModel.setChecked(true);

        // The story id stays the same, since bar items all come from the loaded story. The moment
        // and comment loaders restart for the new id, and the remote fetch is still subject to the
        // one-minute throttle.
        mMoment = viewModel.getMoment();
        mMomentId = mMoment.getMomentId();

        getView().initLoader();
        getView().initCommentsLoader(mMomentId);

        getView().onChangeMoment(mMomentId);

        fetchMoment(true, false);
    }

    @Override
    public String getEntityId() {
        return mEntityId;
    }

    @Override
    public String getMomentId() {
        return mMomentId;
    }

    @Override
    public String getStoryId() {
        return mStoryId;
    }

    @Override
    public String getStoryTitle() {
        return mStoryTitle;
    }

    @Override
    @Constant.Timeline.EntityType
    public String getEntityType() {
        return mEntityType;
    }

    @Override
    public boolean isAllowSharing() {
        return mAllowSharing;
    }

    @Override
    public int getGroupType() {
        return mGroupType;
    }

    @Override
    public int getGroupRole() {
        return mGroupRole;
    }

    /**
     * One callback per moment serves its load-more requests, so every completion reports the
     * moment id it was requested for.
     */
    private MomentPresenter.CommentsLoadMoreCallback getCommentsLoadMoreCallback(String momentId) {
        // Creates a callback the first time a moment id is seen, and reuses it for every later
        // page of that moment.
        CommentsLoadMoreCallback callback = mCommentsLoadMoreCallbacks.get(momentId);
        if (callback == null) {
            callback = new MomentPresenter.CommentsLoadMoreCallback(momentId, this);
            mCommentsLoadMoreCallbacks.put(momentId, callback);
        }

        return callback;
    }

    /**
     * Holds the presenter only through a WeakReference, so a pending request does not keep it
     * reachable. Once the presenter has been collected, results are dropped, and so is the error
     * display. The fully qualified type is needed because this nested class shares its simple name
     * with the package-level interface.
     */
    private static class CommentsLoadMoreCallback
            implements InfiCallback<InfiResponse<InfiServerResponse<ArrayList<Comment>>>> {
        private WeakReference<com.lanlalor.infi.timeline.mvp.moment.CommentsLoadMoreCallback> mCallback;
        private String mMomentId;

        private CommentsLoadMoreCallback(String momentId,
                                         com.lanlalor.infi.timeline.mvp.moment.CommentsLoadMoreCallback presenterCallback) {
            mCallback = new WeakReference<>(presenterCallback);
            mMomentId = momentId;
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {

            // A failure shows the matching network error and reports a null list, which ends
            // paging for this moment.
            com.lanlalor.infi.timeline.mvp.moment.CommentsLoadMoreCallback presenterCallback = JavaUtils.getWeakRef(mCallback);

            if (presenterCallback != null) {
                InfiUtils.showRelevantNetworkError(status, ex);
                presenterCallback.onCommentsLoadMoreCompleted(mMomentId, null);
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<ArrayList<Comment>>> response) {
            com.lanlalor.infi.timeline.mvp.moment.CommentsLoadMoreCallback presenterCallback = JavaUtils.getWeakRef(mCallback);

            if (presenterCallback != null) {
                // The data list goes through as is. A null list is handled the same way as a
                // failure.
                List<Comment> networkComments = response.getResult().getData();
                presenterCallback.onCommentsLoadMoreCompleted(mMomentId, networkComments);
            }
        }
    }
}
