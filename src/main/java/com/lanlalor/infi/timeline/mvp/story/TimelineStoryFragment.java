/*
 * Shows one story's moments as a tappable grid under a collapsing cover app bar, with a tags bar,
 * pull-to-refresh and several context menus, for either a user's or a group's story. The static
 * factories store the entity id and type, story id, group role and type and a sharing flag as
 * fragment arguments. The loaders started by initLoader and initTagsLoader receive the presenter
 * as their callback, and the results reach onLoadStoryCompleted, onFilteredStoryLoadCompleted and
 * onLoadTagsCompleted, which refill the shared mTimelineAdapter. Each menu is chosen from whether
 * the viewer owns the entity, the group role and type, the local or synced state and the sharing
 * flag.
 */
package com.lanlalor.infi.timeline.mvp.story;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.ui.AppBarColorOffsetAdapter;
import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.base.ui.components.PinchableContainer;
import com.lanlalor.infi.base.ui.refresh.RefreshableCollapsingToolbarListener;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.FileUtils;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.base.utilities.glide.CustomImageSizeLoader;
import com.lanlalor.infi.base.utilities.glide.GlideApp;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.timeline.jobs.FetchStoryJob;
import com.lanlalor.infi.databinding.StoryActivityBinder;
import com.lanlalor.infi.dozemode.InfiMediaUploadJobService;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.view.LifeStyleInterestEntryActivity;
import com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM;
import com.lanlalor.infi.media.InfiMediaUploadService;
import com.lanlalor.infi.privacy.change.moment.PrivacyChangeMomentActivity;
import com.lanlalor.infi.privacy.change.story.PrivacyChangeStoryActivity;
import com.lanlalor.infi.publish.edit.moment.EditMomentActivity;
import com.lanlalor.infi.publish.edit.story.EditStoryActivity;
import com.lanlalor.infi.share.ShareUtils;
import com.lanlalor.infi.thirdparty.bottomsheet.InfiMenuBS;
import com.lanlalor.infi.thirdparty.bottomsheet.ShareContactBS;
import com.lanlalor.infi.thirdparty.bottomsheet.share_grid.ShareGridBS;
import com.lanlalor.infi.timeline.ArcMenuFragment;
import com.lanlalor.infi.timeline.TimelineFragmentBase;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.agv.controller.TimelineTagsBarAdapter;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.lanlalor.infi.timeline.agv.model.InfiTag;
import com.lanlalor.infi.timeline.agv.view.TimelineTagsBarView;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;
import com.lanlalor.infi.timeline.mvp.moment.TimelineMomentActivity;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.TimelineStoryCommentsInfisActivity;
import com.lanlalor.infi.timeline.mvp.story.filter.FilterActivity;
import com.lanlalor.infi.timeline.mvp.story.tags.view.StoryTagsActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Works with an IStoryPresenter: most actions hand off to the presenter, and this class only binds
 * views, picks menus and starts other screens.
 */
public class TimelineStoryFragment extends TimelineFragmentBase<IStoryPresenter> implements IStoryView {

	private static final String TAG = "TimelineStoryFragment";
	private StoryViewModel mViewModel;
	private StoryActivityBinder mBinder;
	private EmptyPageVM mEmptyStoryPageVM;
	private EmptyPageVM mFilteredByTagsEmptyPageVM;
	/**
	 * Boxed so that null can mean "not computed yet"; isSelf fills it on the first call and never
	 * recomputes it afterwards.
	 */
	private Boolean mIsSelf; // cache is self
	private AppBarColorOffsetAdapter mAppBarColorOffsetCallback;

	@SuppressLint("WrongConstant")
	public static TimelineStoryFragment newInstance(String entityId, String entityType, String storyId) {
		// Both convenience factories pass group role and type 0. For an entity type of "group",
		// allow_sharing is then computed from type 0 rather than from any passed flag, so
		// allowSharing only takes effect for "user".
		return newInstanceGroup(entityId, entityType, storyId, 0, 0, true);
	}

	@SuppressLint("WrongConstant")
	public static TimelineStoryFragment newInstance(String entityId, String entityType, String storyId, boolean allowSharing) {
		return newInstanceGroup(entityId, entityType, storyId, 0, 0, allowSharing);
	}

	/**
	 * For entity types other than "group" or "user", no allow_sharing entry is written to the
	 * arguments at all.
	 */
	public static TimelineStoryFragment newInstanceGroup(String entityId, String entityType, String storyId, int groupRole, @Constant.Group.GroupType int groupType, boolean allowSharing) {
		Bundle args = new Bundle();
		args.putString("entity_type_key", entityType);
		args.putString("invoker_key", entityId);
		args.putString("story_key", storyId);
		args.putInt("group_role", groupRole);
		args.putInt("group_type", groupType);

		if (JavaUtils.equals(entityType, "group")) {
			// group type 1 never allows sharing
			args.putBoolean("allow_sharing", !JavaUtils.equals(groupType, Constant.Group.GroupType.TYPE_SECRET));
		} else if (JavaUtils.equals(entityType, "user")) {
			args.putBoolean("allow_sharing", allowSharing);
		}

		TimelineStoryFragment fragment = new TimelineStoryFragment();
		fragment.setArguments(args);
		return fragment;
	}

	protected void onSetBinding(StoryActivityBinder binder) {
		// The view model is built around the presenter, so getPresenter() must already return it
		// when the view is being inflated.
		mViewModel = new StoryViewModel(this.getPresenter());
		binder.setStoryViewModel(mViewModel);
	}

	public StoryActivityBinder getBinder() {
		return mBinder;
	}

	@Override
	protected IStoryPresenter initPresenter(Bundle savedInstanceState) {
		return new StoryPresenter(this);
	}

	@Override
	protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mBinder = DataBindingUtil.inflate(inflater, R.layout.timeline_story_activity, container, false);
		View view = mBinder.getRoot();
		// The binding and view model are attached before the view is returned, so onViewCreated
		// and everything after it can use getBinder() and mViewModel.
		this.onSetBinding(mBinder);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setToolbar(getToolbar());
		// The layout-level empty page starts bound to the filtered-by-tags view model; the story's
		// own empty page goes into the adapter instead, in onLoadStoryCompleted.
		getBinder().setEmptyPageVm(getFilteredTagsEmptyPageVM());
		getBinder().swipeRefreshLayout.setOnRefreshListener(this);
	}

	@NonNull
	public EmptyPageVM getEmptyStoryPageVM() {
		// Created lazily, once per fragment, so that repeated empty loads reuse the same view
		// model and only toggle its visibility.
		if (mEmptyStoryPageVM == null) {
			mEmptyStoryPageVM = new EmptyPageVM(R.string.empty_page_add_some_moments, R.drawable.ic_add_black_64dp, R.string.empty_page_story);
		}
		return mEmptyStoryPageVM;
	}

	@Nullable
	@Override
	protected AppBarLayout getAppBarLayout() {
		return getBinder().appBar;
	}

	@NonNull
	public EmptyPageVM getFilteredTagsEmptyPageVM() {
		if (mFilteredByTagsEmptyPageVM == null) {
			// Built without the third text argument that the story empty page passes.
			mFilteredByTagsEmptyPageVM = new EmptyPageVM(R.string.empty_page_story_empty_after_tags_filter, R.drawable.ic_sentiment_dissatisfied_black_64dp);
		}
		return mFilteredByTagsEmptyPageVM;
	}

	@Override
	public void initLoader() {
		// The loader is keyed by the presenter's entity and story ids, and the presenter serves as
		// its callback.
		TimelineLoaderProvider.StoryLoaderCallback.initLoader(getActivityBase(), getPresenter(), getLoaderManager(), getPresenter().getEntityId(), getPresenter().getStoryId());
	}

	@Override
	public void initTagsLoader() {
		TimelineLoaderProvider.TagsLoaderCallback.initTimelineLoaderForStory(getActivityBase(), getPresenter(), getLoaderManager(), getPresenter().getEntityId(), getPresenter().getStoryId());
	}

	@Override
	public HashSet<String> getSelectedItemsIds() {
		// The ids come from the adapter's selection set, which only the multi-select mode fills.
		return mTimelineAdapter.getSelectedIdsSet();
	}

	@Override
	public void onDestroyView() {
		// Only a synced story has a remote fetch job. It is cancelled by the tag that
		// FetchStoryJob derives from the story id, before super tears the view down, so a pending
		// fetch stops when the screen goes away.
		if (!getPresenter().getLocalManager().isLocal()) {
			Repo.getTimelineRepository().getRemoteDataSource().
					cancelJobByTags(FetchStoryJob.generateTag(getPresenter().getStoryId()));
		}
		super.onDestroyView();
	}

	@Override
	public boolean shouldAddOptionsMenu() {
		return true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Zero means "no menu"; any branch that leaves it at zero skips inflation and tinting
		// below.
		int menuItem = 0;
		// The checks run in order of precedence: ownership first, then group, then lifestyle, then
		// sharing. For example, the viewer's own synced story with sharing off gets
		// menu_timeline_story_self_sync_not_published, and another user's shareable non-lifestyle
		// story gets menu_share_copy.
		if (isSelf()) {
			if (getPresenter().getLocalManager().isLocal()) {
				menuItem = R.menu.menu_timeline_story_self_unsync;
			} else {
				if (getPresenter().isSharingEnable()) {
					menuItem = R.menu.menu_timeline_story_self_sync;
				} else {
					menuItem = R.menu.menu_timeline_story_self_sync_not_published;
				}
			}
		} else if (JavaUtils.equals(mEntityType, "group")) {
			menuItem = InfiUtils.Groups.getGroupStoryMomentMenuId(getPresenter().getGroupRole(), getPresenter().getGroupType());
		} else if (mViewModel.getStory() != null && mViewModel.getStory().isLifestyleStory()) {
			// lifestyle stories get no menu
		} else if (getPresenter().isSharingEnable()) {
			menuItem = R.menu.menu_share_copy;
		}

		if (menuItem != 0) {
			inflater.inflate(menuItem, menu);
			// Icons are tinted with the colour for the app bar's current collapse offset, so a
			// menu rebuilt while the bar is collapsed matches the toolbar instead of the expanded
			// colour.
			int color = getOnOffsetChangedListener().getColorByOffset();
			TintUtils.tintMenu(menu, color);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// No case consumes the event; every item still falls through to
		// super.onOptionsItemSelected.
		switch (item.getItemId()) {
			case R.id.action_select:
				showMultiSelectToolbar(true);
				break;
			case R.id.action_edit:
				startActivity(EditStoryActivity.getStartIntent(getContext(),
						getPresenter().getStoryId(), getPresenter().getEntityType(), getPresenter().getEntityId()));
				break;
			case R.id.action_privacy:
				startActivity(PrivacyChangeStoryActivity.getStartIntent(getContext(),
						getPresenter().getStoryId(), getPresenter().getEntityId()));
				break;
			case R.id.action_trash:
				// Deletes just this one story through the remote data source, then closes the
				// screen straight away without waiting for the result.
				ArrayList<String> arrayList = new ArrayList<>();
				arrayList.add(getPresenter().getStoryId());
				BaseApplication.getInstance().getAppComponent()
						.getTimelineRepository().getRemoteDataSource()
						.deleteStories(getPresenter().getEntityId(), getPresenter().getEntityType(), arrayList, false);
				getActivity().finish();
				break;
			case R.id.action_unsync:
				// Unsynced stories route this action to the local manager rather than handling it
				// here.
				getPresenter().getLocalManager().continueHandleItemClicked();
				break;
			case R.id.action_share:
				getPresenter().onShareClicked();
				break;
			case R.id.action_copy_to_my_timeline:
				// Copies this story into the viewer's own user timeline, using the current user's
				// id from AppInstance.
				ShareUtils.copyToMyTimeline(true, getPresenter().getStoryId(), "story",
						"user", true, AppInstance.sharedInstance().getSelfUID());
				break;
			case R.id.action_debug1:
				// Starts the media upload service and also schedules the upload job service.
				BaseApplication context = BaseApplication.getInstance();
				context.startService(new Intent(context, InfiMediaUploadService.class));
				InfiMediaUploadJobService.schedule();
				break;
			case R.id.action_debug2:
				// Undoes the item above: it stops the upload service and cancels the job named
				// "InfiMediaUploadJob".
				getActivity().stopService(new Intent(getContext(), InfiMediaUploadService.class));
				BaseApplication.getInstance().getJobDispatcher().cancel("InfiMediaUploadJob");
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public String getFragmentTag() {
		return TAG;
	}

	@Override
	public Toolbar getToolbar() {
		return getBinder().toolbar;
	}

	@Override
	public int getToolbarMenuId() {
		return DISABLE_BOTTOM_TOOLBAR;
	}

	@Override
	public Toolbar getBottomToolbar() {
		return getBinder().timelineStoryContent.bottomToolbar;
	}

	@Override
	public int getBottomToolbarMenuId() {
		// The owner gets a trash-only bottom toolbar, a group gets its role- and type-based menu,
		// and everyone else gets no bottom toolbar.
		if (isSelf()) {
			return R.menu.menu_trash;
		} else if (JavaUtils.equals(mEntityType, "group")) {
			return InfiUtils.Groups.getGroupStoryMomentMenuId(getPresenter().getGroupRole(), getPresenter().getGroupType());
		}
		return DISABLE_BOTTOM_TOOLBAR;
	}

	public boolean isSelf() {
		if (mIsSelf == null) {
			mIsSelf = AppInstance.sharedInstance().isSelf(getPresenter().getEntityId());
		}
		return mIsSelf;
	}

	@Override
	public boolean showDoubleTapMenu() {
		return true;
	}

	@Override
	public void initNestedContent() {
		super.initNestedContent();
		// The presenter is the share FAB's click listener, and the same colour adapter used for
		// menu tinting is registered on the app bar here.
		getBinder().fabShare.setOnClickListener(getPresenter());
		getBinder().appBar.addOnOffsetChangedListener(getOnOffsetChangedListener());
	}

	/**
	 * Built lazily and cached, so the instance registered on the app bar is the same one
	 * onCreateOptionsMenu asks for the current colour.
	 */
	public AppBarColorOffsetAdapter getOnOffsetChangedListener() {
		if (mAppBarColorOffsetCallback == null) {
			// Colours run between black_54_opaque and white, according to how far the collapsing
			// toolbar has scrolled.
			mAppBarColorOffsetCallback = new AppBarColorOffsetAdapter(getBinder().collapsingToolbarLayout, R.color.black_54_opaque, R.color.white) {
				@Override
				public void onOffsetChanged(float offsetRatio, float scrimRatio, int verticalOffset, int color) {
					tintToolbarIconsColor(color);
					// The subtitle fades as the bar collapses. An offsetRatio of 0 gives alpha 1,
					// 0.5 gives 0.5, and a fully collapsed bar (1) hides it.
					getBinder().subtitle.setAlpha(1.f - offsetRatio);
				}

				@Override
				protected void onStateChanged(int newState) {
					View toolbarCover = getBinder().toolbarCover;
					long duration = getBinder().collapsingToolbarLayout.getScrimAnimationDuration();
					// The toolbar cover fades in or out over the collapsing layout's own scrim
					// duration, so both animations finish together; any other state leaves the
					// cover as it is.
					if (newState == STATE_IN_SCRIM) {
						cancelAnimation(toolbarCover);
						toolbarCover.animate().alpha(1.0f).setDuration(duration).start();
					} else if (newState == STATE_OFF_SCRIM) {
						cancelAnimation(toolbarCover);
						toolbarCover.animate().alpha(0.0f).setDuration(duration).start();
					}
				}

				// Both the property animator and any legacy View animation are cancelled, so a
				// quick toggle between states cannot leave an older fade running against the new
				// one.
				private void cancelAnimation(View view) {
					view.animate().cancel();
					if (view.getAnimation() != null) {
						view.getAnimation().cancel();
					}
				}
			};
		}
		return mAppBarColorOffsetCallback;
	}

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
		return true;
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
	protected StoryMomentDetailsVM getStoryDetailsVM() {
		return new StoryMomentDetailsVM(this.getPresenter());
	}

	@Override
	public RecyclerView getRecyclerView() {
		return getBinder().timelineStoryContent.recyclerView;
	}

	@Override
	protected TimelineAdapter initAdapter() {
		// Callbacks are set on the mTimelineAdapter field, which relies on super.initAdapter()
		// having assigned it; the presenter then handles tag and lifestyle clicks.
		TimelineAdapter timelineAdapter = super.initAdapter();
		mTimelineAdapter.setTagsCallback(getPresenter());
		mTimelineAdapter.setLifestyleCallback(getPresenter());
		return timelineAdapter;
	}

	@Override
	public PinchableContainer getPinchableContainer() {
		// Returning null gives this screen no pinch container, which matches the empty pinch
		// callbacks further down.
		return null;
	}

	@Override
	public ImageView getCoverImageView() {
		return mBinder.coverImageView;
	}

	@Override
	public SwipeRefreshLayout getSwipeRefreshView() {
		return getBinder().swipeRefreshLayout;
	}

	@Override
	public boolean isSwipeRefreshEnable() {
		return true;
	}

	@Override
	protected void initSwipeToRefresh() {
		super.initSwipeToRefresh();
		// A second offset listener is added, so that pull-to-refresh follows the collapsing
		// toolbar's expanded or collapsed state.
		if (isSwipeRefreshEnable()) {
			getBinder().appBar.addOnOffsetChangedListener(
					new RefreshableCollapsingToolbarListener(getBinder().collapsingToolbarLayout,
							getSwipeRefreshView(), null, this));
		}
	}

	@Override
	public int getArcMenuOptionsType() {
		// The arc menu follows the same ownership, then group, then default precedence as the
		// menus above.
		if (isSelf()) {
			return ArcMenuFragment.ArcMenuOptionsType.MY_STORY;
		} else if (JavaUtils.equals(mEntityType, "group")) {
			return InfiUtils.Groups.getArcMenuIdByRole(this.getPresenter().getGroupRole());
		} else
			return ArcMenuFragment.ArcMenuOptionsType.FRIEND_TIMELINE;
	}

	@Nullable
	@Override
	protected TimelineTagsBarView getFloatingTagsView() {
		return mBinder.timelineStoryContent.floatingTags;
	}

	@Nullable
	@Override
	protected TimelineTagsBarAdapter.TagsCallback getFloatingTagsCallback() {
		return getPresenter();
	}

	@Override
	public void onInfiContactClicked(Bundle bundle) {
		InfiLogger.d(TAG, "onShareInfiContactClicked() called with: bundle = [" + bundle + "]");
		ShareContactBS fragment = ShareContactBS.newInstance(bundle);
		fragment.show(getActivity().getSupportFragmentManager(), TAG);
	}

	@Override
	public void onTagsBarArrowClicked() {
		// Only a String cover is forwarded to the filter screen; any other cover type, or none at
		// all, is passed on as null.
		Object object = mViewModel.getCoverImage();
		String coverImage = null;
		if (object != null && object instanceof String) {
			coverImage = (String) object;
		}
		Intent intent = FilterActivity.getStartIntentFilterStory(getActivity(), getPresenter().getStoryId(),
				getPresenter().getEntityId(), getPresenter().getEntityType(), coverImage);
		// Started for a result with FilterActivity.REQUEST_CODE, so the filter choice returns to
		// this fragment's result handling.
		startActivityForResult(intent, FilterActivity.REQUEST_CODE);
	}

	@Override
	public boolean onInfiMenuBSItemClicked(final int tag, Bundle data) {
		InfiLogger.d(TAG, "onInfiMenuBSItemClicked() called with: tag = [" + tag + "]");
		boolean eaten = false;
		switch (tag) {
			case R.string.menu_action_edit:
				// Only the edit item is handled. The moment's content URL is resized to the "mv"
				// size, decoded as a bitmap, written out as a JPEG on a background task and then
				// opened in the cropper. This branch returns true, and every other tag returns
				// false.
				String imageUrl = CustomImageSizeLoader.generateImageByTargetSize(data.getString("content"), "mv");

				GlideApp.with(this)
						.asBitmap()
						.load(imageUrl)
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
								new AsyncTask<Void, Void, Uri>() {
									@Override
									protected Uri doInBackground(Void... params) {
										Uri uri;
										try {
											File file = FileUtils.getTempFile(BaseApplication.getInstance(), ShareGridBS.FILE_PATH);
											FileOutputStream os = new FileOutputStream(file);
											// Quality 100 is the highest JPEG setting, so the
											// image handed to the cropper is compressed as little
											// as possible.
											resource.compress(Bitmap.CompressFormat.JPEG, 100, os);
											os.close();
											uri = Uri.fromFile(file);
										} catch (IOException e) {
											e.printStackTrace();
											// If writing fails, the null uri makes onPostExecute
											// skip the cropper without showing anything.
											uri = null;
										}
										return uri;
									}

									@Override
									protected void onPostExecute(Uri uri) {
										super.onPostExecute(uri);
										// The fragment may have been detached while the image
										// loaded and saved, so the cropper starts only if an
										// activity is still attached; its result goes to the
										// activity, not to this fragment.
										if (uri != null && getActivity() != null) {
											CropImage.activity(uri)
													.setGuidelines(CropImageView.Guidelines.ON)
													.start(getActivity());
										}
									}
								}.execute();
							}
						});
				eaten = true;
				break;
		}
		return eaten;
	}

	@Override
	public void onViewMoreClicked(Bundle bundle) {
		super.startShareActivity(bundle);
	}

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
	public void selectMonth(int year, int month, boolean shouldExpandTimeline) {

	}

	@Override
	public void onLoadTimelineDataCompleted(List<TimelineRow> timelineRows) {

	}

	@Override
	public void onCoverImageClicked() {

	}

	@Override
	public void showInfiBottomMenu(Bundle bundle) {
		InfiMenuBS.MenuBuilder builder = new InfiMenuBS.MenuBuilder(bundle);
		// Moments in a local, unsynced story get only an offline snackbar, not the bottom sheet.
		if (!getPresenter().getLocalManager().isLocal()) {
			String momentId = bundle.getString("content_id");
			// "Make story cover" is offered only if this moment is not already the story's cover.
			if (!getPresenter().isStoryCover(momentId)) {
				builder.addMakeStoryCoverOption();
			}
			// Because && binds tighter than ||, this reads "user, or (group and admin)": any user
			// timeline gets the timeline cover option, but only a group admin does.
			if (JavaUtils.equals(getPresenter().getEntityType(), "user") ||
					JavaUtils.equals(getPresenter().getEntityType(), "group") &&
							JavaUtils.equals(getPresenter().getGroupRole(), Constant.Group.GroupRole.ROLE_ADMIN)) {
				builder.addMakeTimelineCoverOption();
			}

			// Trash is always the last option, after the optional cover options; the presenter
			// receives the sheet's clicks.
			builder.addTrashOption();
			InfiMenuBS bottomSheet = builder.build();
			bottomSheet.setOnBottomSheetClickListener(getPresenter());
			bottomSheet.show(getActivity().getSupportFragmentManager(), TAG);
		} else {
			InfiSnackbars.offlineActionMomentRequest(getSnackbarViewContainer()).show();
		}
	}

	@Override
	public void onDetailsBarLeftClick() {
		// The left click opens screen type 1 and the centre click opens type 0 of the same
		// comments and infis screen.
		startInfisOrComments(1);
	}

	@Override
	public void onDetailsBarCenterClick() {
		startInfisOrComments(0);
	}

	private void startInfisOrComments(@TimelineStoryCommentsInfisActivity.ScreenType int type) {
		Intent startIntent = TimelineStoryCommentsInfisActivity.getStartIntent(getContext(),
				getPresenter().getEntityType(), getPresenter().getEntityId(), getPresenter().getStoryId(), type);
		startActivity(startIntent);
	}

	@Override
	public void onDetailsBarRightIconClick(View view) {
		// The tags screen opens only when the local manager reports that the click may continue.
		if (getPresenter().getLocalManager().continueHandleItemClicked()) {
			startActivity(StoryTagsActivity.getIntent(getActivity(),
					getPresenter().getStoryId(),
					getPresenter().getEntityType(),
					getPresenter().getEntityId(),
					2));
		}
	}

	@Override
	public void onLoadStoryCompleted(Story story, List<GridItem> items) {
		if (story != null) {
			// For a story whose vendor name is "lifestyle", the edit, select, privacy and trash
			// items are removed from the activity's current options menu.
			if (JavaUtils.equals(story.getVendorName(), "lifestyle")) {
				Menu menu = this.getActivityBase().getOptionsMenu();
				menu.removeItem(R.id.action_edit);
				menu.removeItem(R.id.action_select);
				menu.removeItem(R.id.action_privacy);
				menu.removeItem(R.id.action_trash);
			}
			// The story goes to both the view model and the adapter header's details item, so the
			// header and the bound views show the same story.
			mViewModel.setStory(story);
			mTimelineAdapter.getHeader().getStoryDetailsItem().setStory(story);
			// The suggested-story dialog layout shows only while the story is unpublished.
			int visibility = story.isPublished() ? View.GONE : View.VISIBLE;
			getBinder().timelineStoryContent.suggestedStoryBottomDialog.suggestedStoryDialogLayout.setVisibility(visibility);
		}

		// A null or empty list clears the grid and shows the story empty page instead of leaving
		// old items on screen.
		if (JavaUtils.isNotNullNotEmpty(items)) {
			mTimelineAdapter.clearAndAddGridItems(items);
		} else {
			mTimelineAdapter.clearAGVData();
			mTimelineAdapter.addEmptyPageItem(getEmptyStoryPageVM().setVisible(true));
		}

	}

	@Override
	public void onFilteredStoryLoadCompleted(List<GridItem> items) {
		// Results are shown only while the presenter is still in filter mode. If filtering has
		// ended, even a non-empty list is replaced by the filtered empty page.
		if (JavaUtils.isNotNullNotEmpty(items) && getPresenter().isInFilterMode()) {
			mTimelineAdapter.clearAndAddGridItems(items);
		} else {
			mTimelineAdapter.clearAGVData();
			mTimelineAdapter.notifyDataSetChanged();
			mTimelineAdapter.addEmptyPageItem(getFilteredTagsEmptyPageVM().setVisible(true));
		}
	}

	@Override
	public void onLoadTagsCompleted(List<InfiTag> tags) {
		// The header gets the tags first, because the floating bar reads them back from
		// mHeaderItem.
		mTimelineAdapter.getHeader().setTags(tags);
		mBinder.timelineStoryContent.floatingTags.setInfiTags(mHeaderItem.getTags());
		// A null list leaves the details item's tag count unchanged.
		if (tags != null) {
			mTimelineAdapter.getHeader().getStoryDetailsItem().setTagsCount(tags.size());
		}
	}

	@Override
	public void initTagFilterLoader(ArrayList<String> tagsStrings) {

	}

	@Override
	public void onAGVItemClick(GridItem gridItem) {
		Story story = getPresenter().getStory();
		// The title stays null when the presenter has no story loaded yet, and is passed on as
		// null.
		String storyTitle = null;
		if (story != null) {
			storyTitle = story.getStoryTitle();
		}

		// Only "user" and "group" entities open the moment screen; the group variant also passes
		// group type and role, and any other entity type ignores the tap.
		if (JavaUtils.equals("user", getPresenter().getEntityType())) {
			TimelineMomentActivity.start(getActivity(), getPresenter().getEntityType(), getPresenter().getEntityId(), getPresenter().getStoryId(),
							storyTitle, gridItem.getItemId(), false, getPresenter().isSharingEnable(), false);
		} else if (JavaUtils.equals("group", getPresenter().getEntityType())) {
			TimelineMomentActivity.startForGroup(getActivity(), getPresenter().getEntityType(), getPresenter().getEntityId(),
					getPresenter().getStoryId(),storyTitle, gridItem.getItemId(), false,
					getPresenter().isSharingEnable(), getPresenter().getGroupType(), getPresenter().getGroupRole(), false);
		}
	}

	@Override
	public void onAGVItemDoubleTap(View view, MotionEvent e, GridItem gridItem) {
		// The double-tap arc menu is told whether sharing is enabled, so it can adapt its options.
		showArcMenu(view, e, gridItem, getPresenter().isSharingEnable());
	}

	@Override
	public void showPrivacy(String momentId) {
		Intent intent = PrivacyChangeMomentActivity.getStartIntent(getActivity(),
				momentId, getPresenter().getStoryId());
		startActivity(intent);
	}

	@Override
	public void finish() {
		getActivity().finish();
	}

	@Override
	public void showStoryWasDeletedAndFinish() {
		// The toast is shown before finish(), so the message stays visible after the screen
		// closes.
		Toast.makeText(getContext(), R.string.story_was_deleted, Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public void invalidateMenu() {
		getActivity().supportInvalidateOptionsMenu();
	}

	public boolean handleBackPress() {
		boolean eaten = false;
		// Back is consumed only to leave multi-select mode; otherwise false lets the host handle
		// it.
		if (mTimelineAdapter.isMultiSelectMode()) {
			showMultiSelectToolbar(false);
			eaten = true;
		}
		return eaten;
	}

	@Override
	public View getSnackbarViewContainer() {
		return getBinder().getRoot();
	}

	@Override
	public void startEditMoment(String momentId) {
		// Unlike most actions here, the entity id and type come from the base fields mEntityId and
		// mEntityType, not from the presenter.
		getActivity().startActivity(EditMomentActivity.getStartIntent(getContext(), getPresenter().getStoryId(),
				momentId, mEntityId, mEntityType));
	}

	@Override
	public void hideShareFab() {
		// Once hidden, the share FAB is not shown again anywhere in this class.
		getBinder().fabShare.setVisibility(View.GONE);
	}

	@Override
	public void startLifestyleEntryActivity(View view, LifeStyleInterestItemVM viewModel) {
		// Activity interests open no entry screen.
		if (viewModel.getInterest().getType() != Constant.LifeStyle.InterestType.ACTIVITY) {
			// Non-activity interests open their entry screen with the third argument set to true.
			Intent intent = LifeStyleInterestEntryActivity.getIntent(getContext(), viewModel.getInterest(), true);
			startActivity(intent);
		}
	}
}
