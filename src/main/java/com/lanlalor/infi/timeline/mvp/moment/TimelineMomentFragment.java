/*
 * Shows the detail screen for a single moment. The screen has a collapsing app bar with the cover
 * image and two FABs, and a RecyclerView holding header bars and comments. An IMomentPresenter
 * created in initPresenter drives it, and loaders started from initLoader and initCommentsLoader
 * report back through the onLoad... methods. Those methods push the moment, tags, tagged users and
 * comments into the bound view models and the TimelineAdapter header. One shared ScrollListener
 * watches both the list and the app bar offset, loading more comments and sliding the moments bar
 * in or out. For file-type moments it follows a DownloadManager download by polling its status
 * every second and by reacting to DownloadManagerEvent messages received between onResume and
 * onPause.
 */
package com.lanlalor.infi.timeline.mvp.moment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.base.ui.components.InfiPopupMenu;
import com.lanlalor.infi.base.ui.components.PinchableContainer;
import com.lanlalor.infi.base.ui.components.TopSnappedSmoothScroller;
import com.lanlalor.infi.base.ui.refresh.RefreshableCollapsingToolbarListener;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.database.custom.Total;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Comment;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.BaseRepository;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.timeline.jobs.FetchMomentJob;
import com.lanlalor.infi.database.reposetories.timeline.local.ITimelineLocalDataSource;
import com.lanlalor.infi.database.reposetories.timeline.remote.ITimelineRemoteDataSource;
import com.lanlalor.infi.databinding.MomentFragmentBinder;
import com.lanlalor.infi.dozemode.InfiMediaUploadJobService;
import com.lanlalor.infi.media.InfiMediaUploadService;
import com.lanlalor.infi.publish.edit.moment.EditMomentActivity;
import com.lanlalor.infi.share.ShareActivity;
import com.lanlalor.infi.share.ShareUtils;
import com.lanlalor.infi.thirdparty.bottomsheet.ShareContactBS;
import com.lanlalor.infi.thirdparty.comments.CommentVM;
import com.lanlalor.infi.timeline.TimelineFragmentBase;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.agv.model.CommentsHeaderItem;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.lanlalor.infi.timeline.agv.model.InfiTag;
import com.lanlalor.infi.timeline.agv.model.MapVM;
import com.lanlalor.infi.timeline.agv.model.header.HeaderItem;
import com.lanlalor.infi.timeline.agv.model.header.TaggedPeopleBarVM;
import com.lanlalor.infi.timeline.mvp.base.FabsLayoutVM;
import com.lanlalor.infi.timeline.mvp.infis.MomentInfisActivity;
import com.lanlalor.infi.timeline.mvp.moment.downloadmanager.DownloadManagerEvent;
import com.lanlalor.infi.timeline.mvp.moment.fullscreen.MomentFullScreenActivity;
import com.lanlalor.infi.timeline.mvp.moment.fullscreen.SpecialMomentFullScreenActivity;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.view.MomentTagPeoplesActivity;
import com.lanlalor.infi.timeline.mvp.story.StoryMomentDetailsVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View half of the moment MVP pair. The host Context must implement Callback, which onAttach
 * checks. Most UI access goes through mBinder, which is set in onCreateFragmentView, so
 * getBinder() returns null before the view is inflated.
 */
public class TimelineMomentFragment extends TimelineFragmentBase<IMomentPresenter>
        implements IMomentView {

    /**
     * Used as the log tag, the fragment tag returned by getFragmentTag, and the tag for the
     * contact bottom sheet transaction.
     */
    public static final String TAG = "TimelineMomentFragment";

    /**
     * The stored key strings do not match the field names (ENTITY_ID_KEY stores under
     * "invoker_key"), so readers of these arguments should go through the constants rather than
     * retyping a literal.
     */
    public static final String ENTITY_ID_KEY = "invoker_key";
    public static final String ENTITY_TYPE = "entity_type_key";
    public static final String STORY_KEY = "story_key";
    public static final String STORY_TITLE = "story_title_key";
    public static final String MOMENT_KEY = "moment_key";
    public static final String NETWORK_MOMENT = "isNetworkMoment";
    public static final String IS_SUGGESTED_MOMENT = "isSuggestedMoment";

    private MomentFragmentBinder mBinder;
    /**
     * Bound to the layout in onSetBinding. It holds the moment shown in the cover area and the
     * downloading flag, which checkDownloadStatus and onMessageEvent both toggle.
     */
    private MomentViewModel mMomentViewModel;
    /**
     * Drives the infi and share FABs. onLoadMomentCompleted updates it with the moment's infied
     * and shareable flags.
     */
    private FabsLayoutVM mFabsViewModel;
    /**
     * Created lazily by getScrollListener. The same instance is registered as the RecyclerView
     * scroll listener and as an AppBar offset listener, so both sources share its distance
     * counters.
     */
    private ScrollListener mRecyclerScrollListener;
    /**
     * Read from the arguments in onCreateView and passed to tagMoment as its last argument when a
     * tag is added.
     */
    private boolean mIsNetworkMoment;
    /**
     * The attached Context cast in onAttach and cleared in onDetach. onChangeMoment dereferences
     * it, so that method may only run while the fragment is attached.
     */
    private Callback mCallback;

    /**
     * Contract the host implements; onChangeMoment forwards the newly chosen moment id here.
     */
    public interface Callback {
        void onMomentSelected(String momentId);
    }

    @Override
    @Nullable
    protected AppBarLayout getAppBarLayout() {
        return getBinder().appBar;
    }

    /**
     * Packs every value into the fragment's argument Bundle and keeps none in fields. onCreateView
     * reads NETWORK_MOMENT back, and the remaining values are reached through getArguments().
     */
    public static TimelineMomentFragment newInstance(@Constant.Timeline.EntityType String entityType,
                                                     String entityId,
                                                     String storyId,
                                                     String storyTitle,
                                                     String momentId,
                                                     boolean isNetworkMoment,
                                                     boolean allowSharing,
                                                     boolean isSuggestedMoment) {

        Bundle args = new Bundle();
        args.putString(MOMENT_KEY, momentId);
        args.putString(STORY_KEY, storyId);
        args.putString(STORY_TITLE, storyTitle);
        args.putString(ENTITY_TYPE, entityType);
        args.putString(ENTITY_ID_KEY, entityId);
        args.putBoolean(NETWORK_MOMENT, isNetworkMoment);
        // Stored under a literal key that has no constant, so any reader must use exactly this
        // string; "group_role" and "group_type" below work the same way.
        args.putBoolean("allow_sharing", allowSharing);
        args.putBoolean(IS_SUGGESTED_MOMENT, isSuggestedMoment);

        TimelineMomentFragment fragment = new TimelineMomentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds on newInstance, then adds group role and type to the same Bundle.
     * Fragment.getArguments returns the Bundle that was set, so these puts reach the fragment.
     */
    public static TimelineMomentFragment newInstanceGroup(@Constant.Timeline.EntityType String entityType,
                                                          String entityId,
                                                          String storyId,
                                                          String storyTitle,
                                                          String momentId,
                                                          int groupRole,
                                                          @Constant.Group.GroupType int groupType,
                                                          boolean isNetworkMoment,
                                                          boolean isSuggestedMoment) {


        // Sharing is allowed for every group type except 1. For example, groupType 2 gives
        // allowSharing true, while groupType 1 gives false.
        TimelineMomentFragment fragment = newInstance(entityType, entityId, storyId, storyTitle, momentId, isNetworkMoment,
                groupType != 1, isSuggestedMoment);

        Bundle args = fragment.getArguments();
        args.putInt("group_role", groupRole);
        args.putInt("group_type", groupType);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are null when the fragment was built without a factory method;
        // mIsNetworkMoment then keeps its default of false.
        if (getArguments() != null) {
            mIsNetworkMoment = getArguments().getBoolean(NETWORK_MOMENT);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @SuppressWarnings("WeakerAccess")
    public MomentFragmentBinder getBinder() {
        return mBinder;
    }

    /**
     * Creates fresh view models every time a view is inflated and binds them, so the presenter
     * callbacks later mutate these exact instances and not ones left over from an earlier view.
     */
    private void onSetBinding(MomentFragmentBinder binding) {
        mMomentViewModel = new MomentViewModel();
        binding.setMomentViewModel(mMomentViewModel);
        mFabsViewModel = new FabsLayoutVM();
        binding.setFabsViewModel(mFabsViewModel);
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        mBinder = DataBindingUtil.inflate(inflater, R.layout.timeline_moment_fragment, container, false);
        View view = mBinder.getRoot();
        onSetBinding(mBinder);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbar(getToolbar());

        // From Lollipop on, elevation decides drawing order, so the FABs get a translationZ to sit
        // above the content. Older versions have no Z axis, so bringToFront reorders them inside
        // their parent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getBinder().fabsContainer.fabInfi.setTranslationZ(5f);
            getBinder().fabsContainer.fabShare.setTranslationZ(5f);
        } else {
            getBinder().fabsContainer.fabInfi.bringToFront();
            getBinder().fabsContainer.fabShare.bringToFront();
        }
    }

    @Override
    public void deleteAllCommentsOfMoment() {

        // Removes this moment's locally stored comments asynchronously, keyed by the moment,
        // entity and story ids the presenter holds.
        getTimelineRepository().getLocalDataSource().deleteAllCommentsOfMoment(RepoCallParam.asyncCall(),
                getPresenter().getMomentId(), getPresenter().getEntityId(), getPresenter().getStoryId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes to the event bus only while resumed. checkDownloadStatus then re-reads the
        // download state, because events posted while paused were not delivered here.
        AppInstance.sharedInstance().registerToBus(this);
        checkDownloadStatus();
    }

    @Override
    public void onPause() {
        // Unsubscribes and stops polling before super.onPause, so that no bus event or timed
        // status check touches the view after the pause.
        AppInstance.sharedInstance().unregisterFromBus(this);
        stopDownloadHandler();
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast when the host lacks Callback. For a host class named HostActivity, the
        // message reads "HostActivity must implement TimelineMomentFragment.Callback".
        try {
            mCallback = (Callback) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.getClass().getSimpleName() +
                    " must implement " + getClass().getSimpleName() + "." +
                    Callback.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        mCallback = null;
        super.onDetach();
    }

    @Override
    public boolean shouldAddOptionsMenu() {
        return true;
    }

    /**
     * The set... flags tell the base timeline which header bars to build. This screen turns them
     * all off and relies on the tagged-people bar from initHeader and the map from setMapBar.
     */
    @Override
    public boolean setDetailsBar() {
        return false;
    }

    @Override
    public boolean setMutualStories() {
        return false;
    }


    @Override
    public boolean setTagsBar() {
        return false;
    }

    @Override
    public boolean setDescriptionBar() {
        return false;
    }

    @Override
    public boolean setPrivacyBar() {
        return false;
    }

    @Override
    public boolean setSuggestedStoryBar() {
        return false;
    }

    @Override
    public boolean setSocialBar() {
        return false;
    }

    @Override
    public boolean setAboutBar() {
        return false;
    }

    @Override
    public void setMapBar(Moment.Location location) {
        // A map view model is attached only when the location exists and has both latitude and
        // longitude; otherwise null clears any map shown before.
        mHeaderItem.setMapVM(location != null && location.hasLatAndLong()
                ? new MapVM(location) : null);
    }

    @Override
    protected StoryMomentDetailsVM getStoryDetailsVM() {

        return new StoryMomentDetailsVM(getPresenter());
    }

    @Override
    public void onDestroyView() {
        // For a moment that exists remotely and has an id, this cancels any remote fetch job whose
        // tag is built from the same entity and moment id before the view goes away.
        if (!getPresenter().getLocalManager().isLocal() && JavaUtils.isNotEmpty(getPresenter().getMomentId())) {
            getTimelineRepository().getRemoteDataSource().cancelJobByTags(
                    FetchMomentJob.generateTag(getPresenter().getEntityId(), getPresenter().getMomentId()));
        }
        super.onDestroyView();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Chooses the toolbar menu from ownership. The current user's own moment gets an edit/trash
     * menu, which differs for unsynced (local) and synced moments. Group entities defer to role
     * and type, and anyone else gets the take/share menu. For example, an own moment that is not
     * local yields menu_sync_edit_share_trash.
     */
    @Override
    public int getToolbarMenuId() {
        int menuId;

        boolean isSelf = AppInstance.sharedInstance().isSelf(getPresenter().getEntityId());
        if (isSelf) {
            if (getPresenter().getLocalManager().isLocal()) {
                menuId = R.menu.menu_unsync_edit_trash;
            } else {
                menuId = R.menu.menu_sync_edit_share_trash;
            }
        } else if ("group".equals(getPresenter().getEntityType())) {
            menuId = InfiUtils.Groups.getGroupStoryMomentMenuId(getPresenter().getGroupRole(), getPresenter().getGroupType());
        } else {
            menuId = R.menu.menu_take_share;
        }

        return menuId;
    }

    @Override
    public Toolbar getToolbar() {
        return getBinder().toolbar;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        int toolbarMenuId = getToolbarMenuId();
        // A menu id of 0 means no toolbar menu, so nothing is inflated or tinted.
        if (toolbarMenuId != 0) {

            inflater.inflate(toolbarMenuId, menu);

            // When sharing is disallowed, the share and copy-to-timeline items are hidden. The
            // chosen menu may lack either item, and findItem returns null in that case, hence the
            // checks.
            if (!getPresenter().isAllowSharing()) {
                MenuItem shareItem = menu.findItem(R.id.action_share);
                if (shareItem != null) {
                    shareItem.setVisible(false);
                }
                MenuItem takeItem = menu.findItem(R.id.action_copy_to_my_timeline);
                if (takeItem != null) {
                    takeItem.setVisible(false);
                }
            }

            // Tints the freshly inflated items to the color for the current app-bar offset, so a
            // re-created menu matches the color that tintToolbarIconsColor set earlier.
            int color = getPresenter().getOnOffsetChangedListener().getColorByOffset();
            TintUtils.tintMenu(menu, color);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cases that return early consume the click themselves. Cases that break fall through to
        // the base class, and its result becomes the return value.
        boolean handled = true;
        int itemId = item.getItemId();
        IMomentPresenter presenter = getPresenter();
        switch (itemId) {
            case R.id.action_unsync:
                presenter.getLocalManager().continueHandleItemClicked();
                return handled;
            case R.id.action_share:
                // Only a SYNCED moment opens ShareActivity with a bundle built from the moment;
                // any other upload state shows the offlineActionMomentRequest snackbar instead.
                if (getPresenter().getMoment().getUploadState() == Constant.UploadState.SYNCED) {
                    startActivity(ShareActivity.getStartIntent(getContext(), ShareUtils.createShareBundle(getPresenter().getMoment())));
                } else {
                    InfiSnackbars.offlineActionMomentRequest(getSnackbarViewContainer()).show();
                }
                break;
            case R.id.action_copy_to_my_timeline:
                // Copies this moment to the current user's timeline, mapping this screen's entity
                // type to a share destination type.
                ShareUtils.copyToMyTimeline(true,
                        getPresenter().getMomentId(),
                        "moment",
                        ShareUtils.getShareDestinationTypeByEntityType(getEntityType()),
                        true,
                        AppInstance.sharedInstance().getSelfUID());
                break;
            case R.id.action_edit:
                startActivity(EditMomentActivity.getStartIntent(
                        getContext(),
                        presenter.getStoryId(),
                        presenter.getMomentId(),
                        presenter.getEntityId(),
                        presenter.getEntityType()));
                return handled;

            case R.id.action_trash:
                // Deletes remotely by passing a one-item id list, then closes the activity at once
                // without waiting for the result.
                BaseApplication.getInstance().getAppComponent().getTimelineRepository()
                        .getRemoteDataSource().deleteMoments(
                        getPresenter().getEntityId(),
                        getPresenter().getEntityType(),
                        getPresenter().getStoryId(),
                        Collections.singletonList(getPresenter().getMomentId()));
                getActivity().finish();
                break;

            // debug menu actions
            case R.id.action_debug1:
                // Debug action that starts the media upload service and schedules its job.
                // action_debug2 reverses it by stopping the service and cancelling the job by the
                // tag "InfiMediaUploadJob".
                BaseApplication.getInstance().startService(new Intent(BaseApplication.getInstance(), InfiMediaUploadService.class));
                InfiMediaUploadJobService.schedule();
                break;
            case R.id.action_debug2:
                getActivity().stopService(new Intent(getContext(), InfiMediaUploadService.class));
                BaseApplication.getInstance().getJobDispatcher().cancel("InfiMediaUploadJob");
                break;

            default:
                break;
        }
        handled = super.onOptionsItemSelected(item);
        return handled;
    }

    @Override
    public void onLoadTaggedPeopleBarTagsCompleted(List<Tag> tags) {

        // Sets the tags on the tagged-people bar and mirrors their count in the details item. A
        // null or empty list counts as 0.
        mHeaderItem.getTaggedPeopleBarVM().setTags(tags);

        int tagsCount = JavaUtils.isNotNullNotEmpty(tags) ? tags.size() : 0;
        mTimelineAdapter.getHeader().getStoryDetailsItem().setTagsCount(tagsCount);
    }

    @Override
    public void onLoadTaggedPeopleCompleted(Total<TaggedUser> TaggedUsersTotal) {
        // Count and list are set separately from the Total, so the bar receives both the reported
        // total and the loaded users.
        mHeaderItem.getTaggedPeopleBarVM().setTaggedUserCount(TaggedUsersTotal.getTotal());
        mHeaderItem.getTaggedPeopleBarVM().setTaggedUsers(TaggedUsersTotal.getModelList());
    }

    /**
     * Runs on every moment load. It fills the view models, optionally resolves a location, updates
     * the header and video badge, and finally re-checks the download because the moment may carry
     * a DownloadManager id.
     */
    @Override
    public void onLoadMomentCompleted(@NonNull Moment moment) {
        mMomentViewModel.setMoment(moment, getPresenter().getStoryTitle());

        mFabsViewModel.setInfied(moment.isInfied());
        mFabsViewModel.setSharable(moment.isShareable());

        // Location handling runs only when geo location is enabled. For a local moment whose
        // content is not a network URL, the location is parsed from the content according to its
        // type. It is then stored in the moment's Info, creating one if absent, before initMap
        // reads it.
        if(Constant.ACTIVATE_GEO_LOCATION) {
            if (getPresenter().getLocalManager().isLocal()) {
                Moment.Location location;
                boolean isNetworkUrl = URLUtil.isNetworkUrl(moment.getContent());
                if (!isNetworkUrl) {
                    location = MomentUtils.getLocation(moment.getContent(), moment.getContentType());

                    Moment.Info info = moment.getInfo() != null ? moment.getInfo() : new Moment.Info();
                    info.mLocation = location;
                    moment.setInfo(info);
                }
            }

            initMap(moment);
        }
        final HeaderItem headerItem = mTimelineAdapter.getHeader();
        // The header is absent until initHeader has run, in which case only the cover view model
        // is updated.
        if (headerItem != null) {
            headerItem.getStoryDetailsItem().setMoment(moment, getPresenter().getStoryTitle());
        }

        // Video moments show a play badge over the cover; every other type hides it with GONE.
        if (JavaUtils.equals(moment.getContentType(), "video")) {
            mBinder.coverVideoIcon.setVisibility(View.VISIBLE);
        } else {
            mBinder.coverVideoIcon.setVisibility(View.GONE);
        }


        checkDownloadStatus();
    }

    private void initMap(@NonNull Moment moment) {
        // Without Info the map bar is left unchanged, while Info with a null location clears it
        // through setMapBar.
        Moment.Info info = moment.getInfo();
        if (info != null) {
            setMapBar(info.mLocation);
        }
    }

    @Override
    public void onLoadCommentsCompleted(List<Comment> comments) {

        // comments must be non-null, since its size is read for this log line before conversion.
        InfiLogger.d(TAG, "onLoadCommentsCompleted() called with: comments = [" + comments.size() + "]");

        List<CommentVM> commentVMs = CommentVM.parseCommentsToVM(comments);
        mTimelineAdapter.setComments(commentVMs);
    }

    /**
     * Looks up the moment's stored download id in DownloadManager and returns its status, or -9999
     * when there is no moment, no id or no matching row. A failed download or a missing row clears
     * the id and the downloading flag. Pending, paused or running statuses start the one-second
     * poll. Any other status, such as successful, is returned with the id and flag left in place.
     */
    private int checkDownloadStatus() {
        // Sentinel for "no status read". It matches none of the DownloadManager cases that
        // onCoverImageClicked switches on, so that path then does nothing.
        int status = -9999;
        if (getPresenter().getMoment() != null) {
            Long downloadManagerId = getPresenter().getMoment().getDownloadManagerId();

            // A stored id means a download was started for this moment; the flag is set before the
            // query so the view reflects it right away.
            boolean isDownloading = downloadManagerId != null;
            mMomentViewModel.setIsDownloading(isDownloading);

            if (isDownloading) {

                DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadManagerId));
                if (cursor != null) {

                    // An empty cursor means DownloadManager no longer has a row for this id, so
                    // the stale id is dropped in the else branch.
                    if (cursor.moveToFirst()) {
                        status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        switch (status) {
                            case DownloadManager.STATUS_FAILED:
                                // the download failed: drop its id so it can be started again
                                Moment.API.update_clearDownloadManagerId(downloadManagerId);
                                getPresenter().getMoment().setDownloadManagerId(null);
                                break;

                            case DownloadManager.STATUS_PAUSED:
                            case DownloadManager.STATUS_PENDING:
                            case DownloadManager.STATUS_RUNNING:
                                // Still in progress, so polling continues. The early return skips
                                // the flag reset below and leaves isDownloading true.
                                startDownloadHandler();
                                cursor.close();
                                return status;

                            default:
                                cursor.close();
                                return status;
                        }

                    } else {
                        getPresenter().getMoment().setDownloadManagerId(null);
                    }

                    // Reached only after a failed download or a missing row; both leave the moment
                    // with no download id.
                    mMomentViewModel.setIsDownloading(false);
                    cursor.close();
                }
            }
        }
        return status;
    }

    @Override
    public void addNewComment(Comment comment) {
        mTimelineAdapter.addComment(new CommentVM(comment));
    }

    @Override
    public void deleteComment(CommentVM commentVm) {
        mTimelineAdapter.deleteComment(commentVm);

    }

    /**
     * Adds an empty tagged-people bar (count 0, no lists) and wires all four of its click and
     * change hooks to the presenter. It then appends the comments header item, which
     * onDetailsBarCenterClick scrolls to.
     */
    @Override
    protected void initHeader() {
        super.initHeader();
        HeaderItem header = mTimelineAdapter.getHeader();
        header.setTaggedPeopleBarVM(new TaggedPeopleBarVM(0, null, null));
        header.getTaggedPeopleBarVM().setTagPeopleClickListener(getPresenter());
        header.getTaggedPeopleBarVM().setTaggedPeopleClickListener(getPresenter());
        header.getTaggedPeopleBarVM().setOnTagChangeListener(getPresenter());
        header.getTaggedPeopleBarVM().setOnTagClickListener(getPresenter());
        mTimelineAdapter.addItem(new CommentsHeaderItem());
    }

    /**
     * Starts the moment loader together with the tags and tagged-users loaders, all for the same
     * story and moment ids. The comments loader is started separately through initCommentsLoader.
     */
    @Override
    public void initLoader() {

        ActivityBase activityBase = getActivityBase();
        LoaderManager loaderManager = activityBase.getSupportLoaderManager();

        String storyId = getPresenter().getStoryId();
        String momentId = getPresenter().getMomentId();

        TimelineLoaderProvider.MomentLoaderCallback.initLoader(activityBase, getPresenter(), storyId, momentId);

        initTagsLoader(storyId, momentId);
        initTaggedUserLoader(storyId, momentId);
    }

    @Override
    public void initStoryLoader() {
        // The story loader is keyed by entity and story id and receives the presenter as its
        // callback target.
        TimelineLoaderProvider.StoryLoaderCallback.initLoader(getActivityBase(), getPresenter(), getActivityBase().getSupportLoaderManager(),
                getPresenter().getEntityId(), getPresenter().getStoryId(), true);
    }

    @Override
    public void initCommentsLoader(String momentId) {
        InfiLogger.d(TAG, "initCommentsLoader() called with: momentId = [" + momentId + "]");

        ActivityBase activityBase = getActivityBase();
        LoaderManager loaderManager = activityBase.getSupportLoaderManager();

        TimelineLoaderProvider.CommentsMomentLoaderCallback.initLoader(activityBase, loaderManager, getPresenter()
                , momentId, null, null);
    }

    @Override
    public void initTaggedUserLoader(String storyId, String momentId) {
        ActivityBase activityBase = getActivityBase();
        LoaderManager loaderManager = activityBase.getSupportLoaderManager();

        TimelineLoaderProvider.TaggedUsersLoaderCallback.initTimelineLoaderForMoment(activityBase, loaderManager, getPresenter(), storyId, momentId);
    }

    @Override
    public void initTagsLoader(String storyId, String momentId) {
        ActivityBase activityBase = getActivityBase();
        LoaderManager loaderManager = activityBase.getSupportLoaderManager();

        TimelineLoaderProvider.TagsLoaderCallback.initLoaderForMoment(activityBase, loaderManager, getPresenter(), storyId, momentId);
    }

    @Override
    public boolean showDoubleTapMenu() {
        return false;
    }

    @Override
    public void initNestedContent() {
        super.initNestedContent();

        // Adds two offset listeners to the app bar. One is the presenter's collapse listener,
        // whose getColorByOffset supplies the menu tint; the other is the shared ScrollListener.
        // Both FABs send their clicks to the presenter.
        getBinder().appBar.addOnOffsetChangedListener(mPresenter.initOnOffsetChangedListener(getBinder().collapsingToolbarLayout));
        getBinder().appBar.addOnOffsetChangedListener(getScrollListener());

        getBinder().fabsContainer.fabInfi.setOnClickListener(getPresenter());
        getBinder().fabsContainer.fabShare.setOnClickListener(getPresenter());
    }

    @Override
    protected TimelineAdapter initAdapter() {
        TimelineAdapter timelineAdapter = super.initAdapter();
        // The presenter receives both comment sending and per-comment callbacks from the adapter.
        timelineAdapter.setOnSendCommentListener(getPresenter());
        timelineAdapter.setCommentListener(getPresenter());

        return timelineAdapter;
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);

        // Uses the same ScrollListener instance that initNestedContent registers on the app bar,
        // so list and app-bar movement feed one moments-bar controller.
        recyclerView.addOnScrollListener(getScrollListener());

        // no item animations
        recyclerView.setItemAnimator(null);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return getBinder().nestedContent.recyclerView;
    }

    @Override
    public PinchableContainer getPinchableContainer() {
        // This screen has no pinchable container, so the base class receives null.
        return null;
    }

    @Override
    public ImageView getCoverImageView() {
        return mBinder.coverImageView;
    }

    @Override
    protected void initSwipeToRefresh() {
        super.initSwipeToRefresh();
        // isSwipeRefreshEnable returns false in this class, so the refresh-aware collapsing
        // listener is not added here.
        if (isSwipeRefreshEnable()) {
            getBinder().appBar.addOnOffsetChangedListener(new RefreshableCollapsingToolbarListener(
                    getBinder().collapsingToolbarLayout,
                    getSwipeRefreshView(),
                    null,
                    this));
        }
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshView() {
        return mBinder.swipeRefreshLayout;
    }

    @Override
    public boolean isSwipeRefreshEnable() {
        return false;
    }

    @Override
    public int getArcMenuOptionsType() {
        return 0;
    }

    @Override
    protected IMomentPresenter initPresenter(Bundle savedInstanceState) {
        // The presenter receives this fragment as its view; a new presenter is built on each call.
        return new MomentPresenter(this);
    }

    @Override
    public void onDetailsBarLeftClick() {
        IMomentPresenter presenter = getPresenter();
        Moment moment = presenter.getMoment();
        // Opens the infis list only when the moment has at least one. The cover image from the
        // bound view model, or null, is passed along to the new screen.
        if (moment != null && moment.getInfiCounter() > 0) {
            MomentViewModel momentViewModel = getBinder().getMomentViewModel();
            Object coverImage = momentViewModel != null ? momentViewModel.getCoverImage() : null;
            MomentInfisActivity.start(getActivity(),
                    presenter.getEntityType(),
                    presenter.getEntityId(),
                    presenter.getMomentId(), coverImage);
        }
    }

    @Override
    public void onDetailsBarCenterClick() {
        // Collapses the app bar first so the list has room, then smooth-scrolls so the comments
        // header item snaps to the top through TopSnappedSmoothScroller.
        getBinder().appBar.setExpanded(false);

        final int position = mTimelineAdapter.getCommentsHeaderPosition();

        RecyclerView.SmoothScroller scroller = new TopSnappedSmoothScroller(getContext(), mLinearLayoutManager);
        scroller.setTargetPosition(position);
        mLinearLayoutManager.startSmoothScroll(scroller);
    }

    @Override
    public void onDetailsBarRightIconClick(View view) {
        getBinder().appBar.setExpanded(false, true);
    }

    @Override
    public void onLoadTagsCompleted(List<InfiTag> tags) {

        HeaderItem header = mTimelineAdapter.getHeader();
        // tags must be non-null here, since size() is called on it directly.
        header.getStoryDetailsItem().setTagsCount(tags.size());
    }

    /**
     * Tag filtering has no effect on a single-moment screen, so this body is empty.
     */
    @Override
    public void initTagFilterLoader(ArrayList<String> tagsStrings) {

    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
//                              Share options
//////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onViewMoreClicked(Bundle bundle) {
        Log.i(TAG, "onShareGridTitleClicked");

        // Opens the full share screen with the bundle provided by the share grid.
        startShareActivity(bundle);
    }

    @Override
    public void onInfiContactClicked(Bundle bundle) {
        InfiLogger.d(TAG, "onInfiContactClicked() called with: bundle = [" + bundle + "]");

        // Shows the contact-sharing bottom sheet with the given bundle, using TAG as its fragment
        // tag.
        ShareContactBS shareContactBS = ShareContactBS.newInstance(bundle);
        shareContactBS.show(getActivity().getSupportFragmentManager(), TAG);
    }

    @Override
    public void showFab() {
        // The infi FAB always returns, while the share FAB returns only when sharing is allowed;
        // hideFab hides both regardless of that setting.
        getBinder().fabsContainer.fabInfi.show();

        if (getPresenter().isAllowSharing()) {
            getBinder().fabsContainer.fabShare.show();
        }
    }

    @Override
    public void hideFab() {
        getBinder().fabsContainer.fabInfi.hide();
        getBinder().fabsContainer.fabShare.hide();
    }

    @Override
    public void hideShareFab() {
        // Uses GONE rather than hide(), which drops the share FAB from the layout at once with no
        // animation.
        getBinder().fabsContainer.fabShare.setVisibility(View.GONE);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//                                          Moment fullscreen
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onCoverImageClicked() {

        IMomentPresenter presenter = getPresenter();
        Moment moment = presenter.getMoment();
        if (moment != null) {

            // A moment that is not local counts as synced for the full-screen activity.
            boolean isSynced = !presenter.getLocalManager().isLocal();
            String content = moment.getContent();

            ActivityBase context = getActivityBase();

            switch (moment.getContentType()) {
                case "image":

                case "text":
                    MomentFullScreenActivity.start(context,
                            presenter.getEntityType(),
                            presenter.getEntityId(),
                            presenter.getStoryId(),
                            presenter.getMomentId(),
                            content,
                            moment.getContentType(),
                            moment.getTitle(),
                            isSynced,
                            moment.isInfied());
                    break;
                case "email":
                    // Reads the title from Info, so an email moment is expected to carry non-null
                    // Info.
                    SpecialMomentFullScreenActivity.startForEmailMoment(context,
                            presenter.getStoryId(), presenter.getMomentId(),
                            moment.getInfo().mTitle);
                    break;
                case "calendar":
                    SpecialMomentFullScreenActivity.startForCalendarMoment(context,
                            presenter.getStoryId(), presenter.getMomentId(),
                            moment.getTitle());
                    break;
                case "video":
                    MomentUtils.playVideo(context, moment);
                    break;
                case "sound":
                case "audio":
                    MomentUtils.playAudio(context, moment);
                    break;
                case "document":
                case "pdf":
                case "ppt":
                case "excel":
                    // For document types with no download id, this opens the downloaded copy if
                    // the file exists, else starts a download. With an id, it acts on the current
                    // DownloadManager status.
                    int status;

                    if (moment.getDownloadManagerId() == null) {

                        if (MomentUtils.isDownloadedFileExists(getContext(), moment)) {
                            MomentUtils.openFile(getActivity(), moment, MomentUtils.getDownloadedFilePath(context, moment));
                        } else {
                            MomentUtils.startDownloadFile(getContext(), moment);
                        }

                    } else {
                        // checkDownloadStatus can clear state itself. A failed download returns
                        // STATUS_FAILED, and a new download is started. A successful one opens the
                        // file. A missing row returns -9999, which matches no case, so the tap
                        // does nothing.
                        status = checkDownloadStatus();

                        switch (status) {
                            case DownloadManager.STATUS_FAILED:
                                mMomentViewModel.setIsDownloading(false);
                                MomentUtils.startDownloadFile(getContext(), moment);
                                break;

                            case DownloadManager.STATUS_SUCCESSFUL:
                                mMomentViewModel.setIsDownloading(false);
                                MomentUtils.openFile(getActivity(), moment, MomentUtils.getDownloadedFilePath(context, moment));
                                break;

                            case DownloadManager.STATUS_PAUSED:
                            case DownloadManager.STATUS_PENDING:
                            case DownloadManager.STATUS_RUNNING:
                                AndroidUtils.showToast(R.string.gen_downloading);
                                break;
                        }

                    }
                    break;
                case "link":

                    // The domain comes from Info.mDomain, falling back to mMediaType. Without
                    // Info, or with an empty value, the link opens as a regular URI.
                    String domain = null;
                    if (moment.getInfo() != null) {
                        if (moment.getInfo().mDomain != null) {
                            domain = moment.getInfo().mDomain;
                        } else {
                            domain = moment.getInfo().mMediaType;
                        }
                    }

                    if (TextUtils.isEmpty(domain)) {
                        MomentUtils.showRegularLink(context, Uri.parse(content));
                    } else {
                        // youtube gets its own player handler, while email opens the special email
                        // view using the moment's own story and moment ids. vimeo and any other
                        // domain open as regular links.
                        switch (domain) {
                            case "youtube":
                                MomentUtils.showYoutubeLink(getActivity(), content);
                                break;

                            case "vimeo":
                                MomentUtils.showRegularLink(context, Uri.parse(content));
                                break;
                            case "email":
                                SpecialMomentFullScreenActivity.startForEmailMoment(context,
                                        moment.getStoryId(), moment.getMomentId(),
                                        moment.getInfo().mTitle);
                                break;

                            default:
                                MomentUtils.showRegularLink(context, Uri.parse(content));
                                break;
                        } // switch domain
                    } // else
                    break;

                default:

                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(content));

                    // resolveActivity guards startActivity, which throws ActivityNotFoundException
                    // when no installed app handles the URI; in that case only a log line and a
                    // debug toast are produced.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        InfiLogger.d(TAG, "No Intent available to handle action");
                        AndroidUtils.showDebugToast("intent cannot resolve activity");

                    }
            } // switch
        }
    }

    /**
     * Polling state. The handler and runnable are created once and reused, and
     * mIsDownloadHandlerRunning stops a second self-repeating runnable from being posted.
     */
    private Handler mDownloadHandler;
    private boolean mIsDownloadHandlerRunning;
    private Runnable mDownloadRunnable;

    /**
     * Starts the one-second status poll once; further calls while it runs are ignored because of
     * the running flag. The no-argument Handler binds to the calling thread's Looper, which is the
     * main thread for the lifecycle and MAIN-mode event callers here.
     */
    private void startDownloadHandler() {

        if (mDownloadHandler == null) {
            mDownloadHandler = new Handler();
        }

        if (mDownloadRunnable == null) {

            // Each run checks the status and reposts itself, so polling continues until
            // stopDownloadHandler removes it. A finished status alone does not stop it.
            mDownloadRunnable = new Runnable() {
                @Override
                public void run() {
                    checkDownloadStatus();

                    // Repeat this the same runnable code block again another 1 seconds
                    mDownloadHandler.postDelayed(mDownloadRunnable, 1000);
                }
            };
        }

        if (!mIsDownloadHandlerRunning) {

            // Start the initial runnable task by posting through the handler
            mDownloadHandler.postDelayed(mDownloadRunnable, 0);
            mIsDownloadHandlerRunning = true;
        }


    }

    private void stopDownloadHandler() {
        // Removing callbacks drops the pending repost. Resetting the flag lets a later
        // startDownloadHandler post again, reusing the kept handler and runnable.
        if (mIsDownloadHandlerRunning && mDownloadHandler != null && mDownloadRunnable != null) {
            mDownloadHandler.removeCallbacks(mDownloadRunnable);
            mIsDownloadHandlerRunning = false;
        }
    }

    @Override
    public Drawable getDrawableById(@DrawableRes int resId) {
        return ContextCompat.getDrawable(getActivity(), resId);
    }

    @Override
    public void setComments(List<Comment> comments) {
        // Converts and hands over the whole list, the same path onLoadCommentsCompleted takes but
        // without the log line.
        mTimelineAdapter.setComments(CommentVM.parseCommentsToVM(comments));
    }

    @Override
    public void addComments(List<Comment> commentNetworkList) {
        // A null or empty page is ignored, so the adapter is only touched when there are new
        // comments to append.
        if (JavaUtils.isNotNullNotEmpty(commentNetworkList)) {
            List<CommentVM> commentVMs = CommentVM.parseCommentsToVM(commentNetworkList);
            mTimelineAdapter.addComments(commentVMs);
        }
    }

    @Override
    public void tintToolbarIconsColor(@ColorInt int color) {
        // Tints both the toolbar's own icons and its menu items, so the navigation and overflow
        // icons match the action items.
        Toolbar toolbar = getBinder().toolbar;
        TintUtils.tintToolbar(toolbar, color);
        TintUtils.tintMenu(toolbar.getMenu(), color);
    }

    @Override
    public void setCommentCounter(long commentsCounter) {
        mHeaderItem.getStoryDetailsItem().setCommentsCount(commentsCounter);
    }

    private BaseRepository<ITimelineRemoteDataSource, ITimelineLocalDataSource> getTimelineRepository() {
        return Repo.getTimelineRepository();
    }

    @Override
    public int getBottomToolbarMenuId() {
        // The bottom toolbar is disabled on this screen, which is why getBottomToolbar returns
        // null.
        return DISABLE_BOTTOM_TOOLBAR;
    }

    @Override
    public Toolbar getBottomToolbar() {
        return null;
    }

    @Override
    public void onTagsBarArrowClicked() {

    }

    @Override
    public void onTagAdded(String tag) {

        // Sends the new tag straight to the remote data source for this entity, story and moment.
        Repo.getTimelineRepository().getRemoteDataSource().tagMoment(
                getPresenter().getEntityId(),
                getPresenter().getStoryId(),
                getPresenter().getMomentId(),
                tag,
                mIsNetworkMoment);
    }

    @Override
    public void onTagRemoved(String tag) {
        // For a non-empty tag this calls removeTagFromGroup with null, which clears the bar's
        // pending tag-to-remove; an empty tag does nothing.
        if (!TextUtils.isEmpty(tag)) {
            removeTagFromGroup(null);
        }
    }

    @Override
    public void showTagRemoveDialog(final String tag) {
        // Asks for confirmation first. Only the positive button marks the tag for removal on the
        // bar, and the neutral cancel button just dismisses the dialog.
        new InfiDialogBuilder(getContext())
                .setNeutralColorResId(R.color.black_54_opaque)
                .setMessage(R.string.confirm_remove_tag)
                .setPositiveButton(R.string.gen_remove, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        removeTagFromGroup(tag);
                    }
                })
                .setNeutralButton(R.string.cancel, null)
                .show();
    }

    /**
     * A null or empty tag clears the bar's pending removal, and any other value sets it. Nothing
     * happens if the header or tagged-people bar is not built yet.
     */
    private void removeTagFromGroup(String tag) {

        HeaderItem header = mTimelineAdapter.getHeader();
        if (header != null && header.getTaggedPeopleBarVM() != null) {

            if (TextUtils.isEmpty(tag)) {
                header.getTaggedPeopleBarVM().clearTagToRemove();
            } else {
                header.getTaggedPeopleBarVM().setTagToRemove(tag);
            }
        }
    }

    @Override
    public void onTagPeopleClick() {
        // Opens the tag-people screen for this moment within its story.
        getActivity().startActivity(MomentTagPeoplesActivity.getStartIntent(
                getContext(),
                getPresenter().getMomentId(),
                getPresenter().getStoryId()));
    }

    @Override
    public void onTaggedPeopleClicked(BaseEntity baseEntity, boolean isLast) {
        InfiLogger.d(TAG, "onTaggedPeopleClicked() called with: baseEntity = [" + baseEntity + "], isLast = [" + isLast + "]");

        // Any tagged-person click opens the same tag-people screen, whichever entity was clicked
        // and whether or not it was the last.
        onTagPeopleClick();
    }

    private ScrollListener getScrollListener() {
        if (mRecyclerScrollListener == null) {
            // The threshold is the margin_baseX2 dimension converted to pixels, fixed when the
            // listener is first created.
            int threshold = getResources().getDimensionPixelSize(R.dimen.margin_baseX2);
            mRecyclerScrollListener = new ScrollListener(threshold);
        }
        return mRecyclerScrollListener;
    }

    @Override
    public void onShowWaitingDialog() {
        // Shows the offlineActionMomentRequest snackbar anchored to the coordinator layout.
        InfiSnackbars.offlineActionMomentRequest(getBinder().coordinatorLayout).show();
    }

    @Override
    public void invalidateMenu() {
        // Causes onCreateOptionsMenu to run again, which re-picks the menu id and re-applies the
        // sharing visibility and tint.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public View getSnackbarViewContainer() {
        return getBinder().getRoot();
    }

    @Override
    public void showCommentMenuOptions(View view, final CommentVM commentVm) {
        // Builds a popup with one delete item, anchored to the comment's view at top-start.
        // Choosing it hands the comment to the presenter, and every click is reported as consumed.
        PopupMenu popup = new InfiPopupMenu(getContext(), view, Gravity.TOP | Gravity.START);
        Menu menu = popup.getMenu();
        menu.add(0, R.id.menu_action_delete_comment, 0, getString(R.string.menu_action_delete_comment))
                .setIcon(R.drawable.ic_delete_forever_black_24dp);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_action_delete_comment:
                        getPresenter().deleteComment(commentVm);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    @Override
    public void showMomentWasDeletedAndFinish() {
        // Tells the user the moment no longer exists and closes the hosting activity.
        Toast.makeText(getContext(), R.string.moment_was_deleted, Toast.LENGTH_LONG).show();
        getActivity().finish();
    }

    @Override
    public void finishActivity() {
        getActivityBase().finish();
    }

    /**
     * Grid, time-bar and bottom-menu callbacks from the timeline interface do nothing on a moment
     * screen; onInfiMenuBSItemClicked reports false, meaning not handled.
     */
    @Override
    public void onTimelineGridPinchIn() {

    }

    @Override
    public void onTimelineGridPinchOut() {

    }

    @Override
    public void scrollTimeBarToPosition(int position) {

    }

    @Override
    public void onAGVItemClick(GridItem gridItem) {

    }

    @Override
    public void onAGVItemDoubleTap(View view, MotionEvent ev, GridItem gridItem) {

    }

    @Override
    public void selectMonth(int selectedMonth, int positionInCurrentData, boolean anchored) {

    }

    @Override
    public void onLoadTimelineDataCompleted(List<TimelineRow> timelineRows) {

    }

    @Override
    public void showInfiBottomMenu(Bundle bundle) {

    }

    @Override
    public boolean onInfiMenuBSItemClicked(int tag, Bundle bundle) {
        return false;
    }

    /**
     * Sums scroll distance separately from the list and from the app bar. Once either sum passes
     * the threshold, both reset, and the moments bar hides on a downward scroll (dy > 0) or shows
     * on an upward one. For example, with a threshold of 32, list scrolls of 20 then 15 reach 35,
     * so with dy 15 the bar hides.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener implements AppBarLayout.OnOffsetChangedListener {

        /**
         * Null until the first offset event, so that event yields dy 0 instead of a jump measured
         * from an assumed starting offset.
         */
        private Integer mPrevOffset;
        private int mRecyclerScrollDistance;
        private int mAppbarScrollDistance;
        private final int MOMENT_BAR_SCROLL_THRESHOLD;

        private ScrollListener(int threshold) {
            super();
            MOMENT_BAR_SCROLL_THRESHOLD = threshold;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // load more comments
            if (getPresenter().shouldLoadMoreComments()) {
                int listSize = mTimelineAdapter.getItemCount();

                if (listSize > 0
                        && (mLinearLayoutManager.findLastCompletelyVisibleItemPosition() > listSize - 2)) {

                    getPresenter().loadMoreComments(getPresenter().getEntityType(), getPresenter().getEntityId(), getPresenter().getMomentId());
                }
            }

            mRecyclerScrollDistance += dy;
            manageScrollShouldAnimateMomentsBar(mRecyclerScrollDistance, dy);
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            if (mPrevOffset == null) {
                mPrevOffset = verticalOffset;
            }
            // AppBar offsets run from 0 when expanded to negative values while collapsing.
            // Previous minus current is therefore positive when collapsing, matching the sign of
            // RecyclerView's dy when scrolling down.
            int dy = mPrevOffset - verticalOffset;

            mAppbarScrollDistance += dy;
            manageScrollShouldAnimateMomentsBar(mAppbarScrollDistance, dy);

            mPrevOffset = verticalOffset;
        }

        /**
         * While the presenter says the moments bar should not be shown, both counters stay at
         * zero, so stale distance cannot trigger an animation once it is enabled. Passing the
         * threshold with dy 0 only resets the counters.
         */
        private void manageScrollShouldAnimateMomentsBar(int scrollDistance, int dy) {
            if (getPresenter().showMomentsBar()) {
                if (Math.abs(scrollDistance) > MOMENT_BAR_SCROLL_THRESHOLD) {
                    mRecyclerScrollDistance = 0;
                    mAppbarScrollDistance = 0;
                    if (dy > 0) {
                        hideMomentsBar();
                    } else if (dy < 0) {
                        showMomentsBar();
                    }
                }
            } else {
                mRecyclerScrollDistance = 0;
                mAppbarScrollDistance = 0;
            }
        }
    }

    ////////////////////////////////////////// Moments bar /////////////////////////////////////////////////////////
    @Override
    public void setMomentsBarAdapter(DataBindingAdapter adapter) {
        getBinder().momentsBar.setAdapter(adapter);
    }

    @Override
    public void onChangeMoment(String momentId) {
        // Expands the app bar and scrolls the list to the top before telling the host, so the
        // newly chosen moment starts at the top.
        getBinder().appBar.setExpanded(true);
        getBinder().nestedContent.recyclerView.smoothScrollToPosition(0);
        mCallback.onMomentSelected(momentId);
    }

    @Override
    public void setMomentsBarVisibility(int visibility) {
        getBinder().momentsBarContainer.setVisibility(visibility);
    }

    @Override
    public void scrollMomentsBarTo(int selectedPosition) {
        RecyclerView momentsBar = getBinder().momentsBar;
        // The moments bar is expected to use a LinearLayoutManager; the cast fails otherwise.
        LinearLayoutManager manager = (LinearLayoutManager) momentsBar.getLayoutManager();

        int halfImageSize = getResources().getDimensionPixelSize(R.dimen.moments_bar_image_size) / 2;
        // The offset is half the bar width minus half an image, which centres the selected image.
        // For example, a width of 1080 with an image of 120 gives 540 - 60 = 480 pixels from the
        // left edge.
        manager.scrollToPositionWithOffset(selectedPosition, momentsBar.getWidth() / 2 - halfImageSize);
    }

    @Override
    public void hideKeyboard() {
        AndroidUtils.hideKeyboard(getActivity());
    }

    @Override
    public void setSubtitleAlpha(float alpha) {
        getBinder().subtitle.setAlpha(alpha);
    }

    private void showMomentsBar() {
        // Animates only when the bar is not already VISIBLE; the animation listener itself sets
        // visibility.
        if (getBinder().momentsBarContainer.getVisibility() != View.VISIBLE) {
            animateMomentsBar(false);
        }
    }

    private void hideMomentsBar() {
        // Animates only when the bar is not already GONE; GONE is applied at the end of the
        // slide-out.
        if (getBinder().momentsBarContainer.getVisibility() != View.GONE) {
            animateMomentsBar(true);
        }
    }

    /**
     * The view's tag holds the direction of the running animation. A repeat request in the same
     * direction is ignored, and an opposite one cancels the current animation and starts from the
     * present translation. Hiding moves down by height minus translation, and showing moves by
     * -translation back to 0. For example, height 100 and translation 40 mid-hide, then a show,
     * gives translateY -40.
     */
    private void animateMomentsBar(final boolean isHide) {

        final View momentsBar = getBinder().momentsBarContainer;
        Boolean activeAnim = (Boolean) momentsBar.getTag();
        if (activeAnim == null || activeAnim.booleanValue() != isHide) {
            momentsBar.setTag(isHide);
            momentsBar.animate().cancel();
            if (momentsBar.getAnimation() != null) {
                momentsBar.getAnimation().cancel();
            }

            float height = momentsBar.getHeight();
            float translation = momentsBar.getTranslationY();
            float translateY;
            if (isHide) {
                translateY = height - translation;
            } else {
                translateY = -translation;
            }

            momentsBar.animate()
                    .translationYBy(translateY)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // GONE is applied only after the slide-out finishes so the bar stays
                            // visible while moving; the tag is then cleared to allow the next
                            // request.
                            if (isHide) {
                                momentsBar.setVisibility(View.GONE);
                            }
                            momentsBar.setTag(null);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            // VISIBLE is set as a show begins so the bar is seen sliding in from
                            // its translated position.
                            if (!isHide) {
                                momentsBar.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // Clearing the tag on cancel lets a later request in either direction
                            // start a new animation.
                            momentsBar.setTag(null);
                        }
                    });
        }
    }

    /**
     * Delivered on the main thread only while registered, between onResume and onPause. The
     * downloading flag follows the state of every event. The moment's id and the poll change only
     * when the event matches this moment by download id or by moment id. A successful finish
     * clears the id and opens the file at once, and a cancel just clears the id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadManagerEvent event) {

        InfiLogger.d(TAG, "Received: " + event);

        mMomentViewModel.setIsDownloading(event.getState() == DownloadManagerEvent.MomentDownloadState.IN_PROGRESS);

        Moment moment = getPresenter().getMoment();
        if (moment != null && (JavaUtils.equals(event.getDownloadId(), moment.getDownloadManagerId())
                || JavaUtils.equals(event.getMomentId(), getPresenter().getMomentId()))) {
            switch (event.getState()) {
                case DownloadManagerEvent.MomentDownloadState.IN_PROGRESS:
                    moment.setDownloadManagerId(event.getDownloadId());
                    startDownloadHandler();
                    break;
                case DownloadManagerEvent.MomentDownloadState.FINISHED_SUCCESSFULLY:
                    moment.setDownloadManagerId(null);

                    MomentUtils.openFile(getActivity(), moment, MomentUtils.getDownloadedFilePath(getContext(), moment));
                    break;
                case DownloadManagerEvent.MomentDownloadState.CANCELED:
                    moment.setDownloadManagerId(null);
                    break;
            }
        }
    }
}
