/*
 * Drives a screen that changes the privacy of many items at once. It builds a flat list of rows: a
 * title, three radio options for private, friends and public, and "shared with" and "blocked for"
 * exception sections. Circle rows load under the friends option, and on apply it sends one bulk
 * request built from the chosen level, the selected circles and the two exception sets. Subclasses
 * supply texts, the permission type and target ids, and may seed state through the protected
 * setters. Those setters use the row view models made in onViewCreated, so they must run after it.
 * Event-bus results about running bulk operations decide whether apply is allowed.
 */
package com.lanlalor.infi.privacy.change.base.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Circle;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.timeline.events.privacy.BulkPrivacyResultEvent;
import com.lanlalor.infi.database.reposetories.timeline.events.privacy.BulkPrivacySetEvent;
import com.lanlalor.infi.network.models.privacy.BulkPrivacyOperation;
import com.lanlalor.infi.network.models.privacy.PrivacyBodyBulk;
import com.lanlalor.infi.privacy.PrivacyLoaderProvider.AllCirclesLoaderCallback;
import com.lanlalor.infi.privacy.change.base.mvp.model.PrivacyBaseVM;
import com.lanlalor.infi.privacy.change.base.mvp.model.PrivacyCircleItemVM;
import com.lanlalor.infi.privacy.change.base.mvp.model.PrivacyRadioItemVM;
import com.lanlalor.infi.privacy.change.base.mvp.model.PrivacyShareBlockItemVM;
import com.lanlalor.infi.privacy.change.base.mvp.model.PrivacyShareBlockParentVM;
import com.lanlalor.infi.settings.mvp.callback.SettingsListItemCheckedListener;
import com.lanlalor.infi.settings.mvp.callback.SettingsListItemClickListener;
import com.lanlalor.infi.settings.mvp.model.SettingsBaseItemVM;
import com.lanlalor.infi.settings.mvp.model.SettingsCheckedBaseListItemVM;
import com.lanlalor.infi.settings.mvp.model.SettingsDividerItemVM;
import com.lanlalor.infi.settings.mvp.model.SettingsEndTextListItemVM;
import com.lanlalor.infi.settings.mvp.model.SettingsIconListItemVM;
import com.lanlalor.infi.settings.mvp.model.SettingsListItemVM;
import com.lanlalor.infi.settings.mvp.model.SettingsRadioGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class PrivacyChangeBasePresenter extends BasePresenter<IPrivacyChangeBaseView>
    implements IPrivacyChangeBasePresenter,
    SettingsEndTextListItemVM.Callback,
    SettingsListItemCheckedListener,
    AllCirclesLoaderCallback.ICirclesLoaderCallback,
    SettingsListItemClickListener,
    SettingsIconListItemVM.Callback,
    PrivacyBaseVM.Callback {

  private static final String TAG = "PrivacyChangeBasePresenter";

  /**
   * Row ids that the item callbacks switch on. Child rows of the exception sections reuse their
   * parent's SHARED_WITH or BLOCKED_FOR id, so a click on a child tells which set it belongs to.
   */
  @Retention(RetentionPolicy.SOURCE)
  private @interface Ids {
    int ID_PRIVACY_TITLE = 0;
    int PRIVATE = 1;
    int SOCIAL = 2;
    int PUBLIC = 3;
    int EXCEPTIONS = 4;
    int CIRCLE = 5;
    int SHARED_WITH = 6;
    int BLOCKED_FOR = 7;
    int MANAGE_CIRCLES = 8;
    int CIRCLES_TITLE = 9;
  }

  /**
   * When true, onChangePrivacy reports success and closes at once. When false, it shows a progress
   * dialog and waits for BulkPrivacySetEvent.
   */
  private boolean mIsLocal;

  @StringRes
  protected abstract int getTitleResId();

  @StringRes
  protected abstract int getMessageResId();

  // PRIVACY
  private int mCurrentPrivacy;
  /**
   * Backing list of the adapter, filled once in onViewCreated. Later changes go through the
   * children of the parent rows, not through this list.
   */
  private final List<SettingsBaseItemVM> mItems = new ArrayList<>();
  /**
   * Holds the three privacy radios; its listener is this presenter, so a radio check arrives in
   * onItemChecked.
   */
  private SettingsRadioGroup mPrivacyGroup;
  /**
   * The friends option; its children are the circle rows built by manageCircles, and it is
   * expanded only while the level is FRIENDS.
   */
  private PrivacyRadioItemVM mSocialVM;

  // CIRCLES
  private final Set<String> mSelectedCircles = new HashSet<>();
  /**
   * Last list given by the loader; null until the first load, and manageCircles does nothing while
   * it is null.
   */
  private List<Circle> mAllCircles;
  private Circle mDefaultCircle;

  // EXCEPTION LIST
  private PrivacyShareBlockParentVM mExceptionAllowVM;
  private PrivacyShareBlockParentVM mExceptionBlockVM;

  /**
   * Entities sent as exceptions. When onActivityResult adds a selection to one set, it removes
   * those entities from the other set.
   */
  private final Set<BaseEntity> mExceptionAllowList = new HashSet<>();
  private final Set<BaseEntity> mExceptionBlockList = new HashSet<>();

  /**
   * Read only by isChangeEnabled to check for overlap with running operations; a null collection
   * never counts as a conflict.
   */
  private Collection<String> mStoryIds;
  private Collection<String> mMomentIds;
  /**
   * Starts false, so apply only shows the "operation is running" toast until a
   * BulkPrivacyResultEvent sets it. That handler is the only place that can set it to true.
   */
  private boolean mIsChangeEnabled = false;

  public PrivacyChangeBasePresenter(final IPrivacyChangeBaseView view) {
    super(view);
  }

  @Override
  public void onViewCreated(final Bundle onSavedInstanceState, final Bundle extras) {
    super.onViewCreated(onSavedInstanceState, extras);
    // Registration comes before the request for running bulk operations, so the result event can
    // reach onSubscribe(BulkPrivacyResultEvent).
    AppInstance.sharedInstance().registerToBus(this);
    Repo.getTimelineRepository().getRemoteDataSource()
        .getAllRunningBulkChangePrivacy();

    // Header with the apply button; its callback is this presenter, so the button leads to
    // onApplyButtonClick.
    final PrivacyBaseVM viewModel = new PrivacyBaseVM();
    viewModel.setButtonVisibility(true);
    viewModel.setTitle(getTitleResId());
    viewModel.setLogoResId(R.drawable.ic_lock_black_24px);
    viewModel.setCallback(this);
    getView().setViewModel(viewModel);

    // PRIVACY RADIO GROUP
    final SettingsListItemVM privacyTitle = new SettingsListItemVM(Ids.ID_PRIVACY_TITLE);
    privacyTitle.setRootClickable(false);
    privacyTitle.setSubtitle(getMessageResId());
    mItems.add(privacyTitle);

    mPrivacyGroup = new SettingsRadioGroup();
    mPrivacyGroup.setListener(this);

    // The levels given here match uiIdToPrivacyLevel and privacyLevelToUIid.
    final PrivacyRadioItemVM privateVM = new PrivacyRadioItemVM(Ids.PRIVATE, Constant.Moment.Privacy.PRIVATE);
    mItems.add(privateVM);
    mPrivacyGroup.addItem(privateVM);

    mSocialVM = new PrivacyRadioItemVM(Ids.SOCIAL, Constant.Moment.Privacy.FRIENDS);
    mItems.add(mSocialVM);
    mPrivacyGroup.addItem(mSocialVM);

    final PrivacyRadioItemVM publicVM = new PrivacyRadioItemVM(Ids.PUBLIC, Constant.Moment.Privacy.PUBLIC);
    mItems.add(publicVM);
    mPrivacyGroup.addItem(publicVM);

    mItems.add(new SettingsDividerItemVM().setPaddingBottomResId(R.dimen.margin_baseX0));

    // SHARE WITH EXCEPTION LIST
    mExceptionAllowVM = new PrivacyShareBlockParentVM(Ids.SHARED_WITH, R.string.shared_with);
    mExceptionAllowVM.setTextCallback(this);
    mItems.add(mExceptionAllowVM);

    mItems.add(new SettingsDividerItemVM()
        .setPaddingBottomResId(R.dimen.margin_baseX0)
        .setPaddingTopResId(R.dimen.margin_baseX0));

    // BLOCKED EXCEPTION LIST
    mExceptionBlockVM = new PrivacyShareBlockParentVM(Ids.BLOCKED_FOR, R.string.blocked_for);
    mExceptionBlockVM.setTextCallback(this);
    mItems.add(mExceptionBlockVM);

    getView().setAdapter(new DataBindingAdapter<>(mItems));


    // Circle lists from this loader arrive in onCirclesLoaderComplete.
    final AllCirclesLoaderCallback allCirclesLoader = AllCirclesLoaderCallback.newInstance(this, false);
    getView().initLoader(allCirclesLoader);

    Repo.getUserRepository().getRemoteDataSource().fetchCircles();

    // apply is true so the matching radio is checked too. Subclasses that seed their own level can
    // override shouldApplyDefaults to skip this.
    if (shouldApplyDefaults()) {
      setCurrentPrivacy(Constant.Moment.getDefaultPrivacy(), true);
    }

  }

  @Override
  public void onViewDestroyed() {
    AppInstance.sharedInstance().unregisterFromBus(this);
    super.onViewDestroyed();
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The allow request code returns the shared-with selection and the block code the blocked-for
    // selection.
    if (resultCode == Activity.RESULT_OK
        && (IPrivacyChangeBaseView.REQUEST_CODE_EXCEPTION_ALLOW == requestCode
        || IPrivacyChangeBaseView.REQUEST_CODE_EXCEPTION_BLOCK == requestCode)) {
      // The picked entities come back as a serializable HashSet under "selection"; a null extra
      // leaves both sets and rows unchanged.
      final HashSet<BaseEntity> selection = (HashSet<BaseEntity>) data.getSerializableExtra("selection");
      if (selection != null) {
        final boolean isAllow = (IPrivacyChangeBaseView.REQUEST_CODE_EXCEPTION_ALLOW == requestCode);

        // add to list
        final Set<BaseEntity> exceptions = isAllow ? mExceptionAllowList : mExceptionBlockList;
        // Example: allow returns {A, B} while the block set holds {B, C}. The allow set gains A
        // and B, the block set becomes {C}, and rows for A and B are added under "shared with" and
        // removed from "blocked for".
        exceptions.addAll(selection);

        // remove from other list
        final Set<BaseEntity> otherException = isAllow ? mExceptionBlockList : mExceptionAllowList;
        otherException.removeAll(selection);

        // Manage View models
        final PrivacyShareBlockParentVM exceptionVM = isAllow ? mExceptionAllowVM : mExceptionBlockVM;
        final PrivacyShareBlockParentVM otherExceptionVM = isAllow ? mExceptionBlockVM : mExceptionAllowVM;
        final List<SettingsBaseItemVM> items = new ArrayList<>();

        for (final BaseEntity baseEntity : selection) {
          final PrivacyShareBlockItemVM itemVM = new PrivacyShareBlockItemVM(exceptionVM.getId(), baseEntity)
              .setIconCallback(this);
          items.add(itemVM);
          otherExceptionVM.removeChild(itemVM);
        }
        exceptionVM.addChildren(items);
        // Expanded so the newly added rows are visible.
        exceptionVM.setExpanded(true);
      }
    }
  }

  @Override
  public void onCirclesLoaderComplete(final List<Circle> circleList) {
    // An equal list is ignored, so the circle rows are not rebuilt. A different list rebuilds them
    // with refresh true.
    if (!circleList.equals(mAllCircles)) {
      mAllCircles = circleList;
      manageCircles(true);
    }
  }

  @Override
  public void onChangePrivacy() {
    // The body is built from the current state at the moment apply is confirmed.
    final PrivacyBodyBulk<BaseEntity> privacyBody
        = new PrivacyBodyBulk<>(mCurrentPrivacy, mSelectedCircles, mExceptionAllowList, mExceptionBlockList);
    Repo.getTimelineRepository().getRemoteDataSource()
        .bulkChangePrivacy(getPermissionType(), getTypeIds(), privacyBody, mIsLocal);
    // The local path closes the screen right away. The remote path waits for
    // onSubscribe(BulkPrivacySetEvent) to dismiss the dialog and close.
    if (mIsLocal) {
      getView().showToast(R.string.privacy_changed_success_toast);
      getView().onPrivacySet();
    } else {
      getView().showProgressDialog();
    }
  }

  @Override
  @Constant.Moment.Privacy
  public int getPrivacyLevel() {
    return mCurrentPrivacy;
  }

  protected void setIsLocal(final boolean isLocal) {
    mIsLocal = isLocal;
  }

  protected abstract @Constant.Timeline.PermissionType
  String getPermissionType();

  protected abstract Collection<String> getTypeIds();

  protected Collection<String> getStoryIds() {
    return mStoryIds;
  }

  protected Collection<String> getMomentIds() {
    return mMomentIds;
  }

  protected void setStoryIds(final Collection<String> storyIds) {
    mStoryIds = storyIds;
  }

  protected void setMomentIds(final Collection<String> momentIds) {
    mMomentIds = momentIds;
  }

  /**
   * Read once in onViewCreated; returning false leaves the level unset until a subclass calls
   * setCurrentPrivacy.
   */
  protected boolean shouldApplyDefaults() {
    return true;
  }

  @Override
  public void onEndTextClick(final SettingsEndTextListItemVM viewModel) {
    switch (viewModel.getId()) {
      case Ids.SHARED_WITH:
      case Ids.BLOCKED_FOR:
        // Only entity ids are passed, so the exceptions screen gets the current picks of the
        // tapped section.
        final boolean isShare = viewModel.getId() == Ids.SHARED_WITH;
        final Set<BaseEntity> exceptions = isShare ? mExceptionAllowList : mExceptionBlockList;
        final HashSet<String> selection = new HashSet<>();

        for (final BaseEntity exception : exceptions) {
          selection.add(exception.getId());
        }
        getView().showExceptionsScreen(isShare, selection);
        break;
    }
  }

  @Override
  public boolean onItemChecked(final SettingsCheckedBaseListItemVM viewModel, final boolean newState) {
    InfiLogger.d(TAG, "onItemChecked() called with: viewModel = [" + viewModel.getId() + "], newState = [" + newState
        + "]");
    // Only the three radio ids map to a level here. Circle checkboxes fall through to the switch
    // below.
    if (mPrivacyGroup.hasItem(viewModel.getId())) {
      final int privacy = uiIdToPrivacyLevel(viewModel.getId());
      // Each check of the friends radio resets the circles to just the default circle, or to none
      // if circles have not loaded. manageCircles(false) then re-ticks any existing rows to match.
      if (privacy == Constant.Moment.Privacy.FRIENDS) {
        mSelectedCircles.clear();
        if (mDefaultCircle != null) {
          mSelectedCircles.add(mDefaultCircle.getCircleId());
        }
        manageCircles(false);
      }
      // apply is false because the radio group already shows the user's check.
      setCurrentPrivacy(privacy, false);
    }
    switch (viewModel.getId()) {
      case Ids.CIRCLE:
        final String circleId = ((PrivacyCircleItemVM) viewModel).getCircle().getCircleId();
        if (newState) {
          mSelectedCircles.add(circleId);
        } else {
          mSelectedCircles.remove(circleId);
        }
        break;
    }
    return true;
  }

  @Override
  public void onEndIconClick(final SettingsIconListItemVM viewModel) {
    switch (viewModel.getId()) {
      case Ids.SHARED_WITH:
      case Ids.BLOCKED_FOR:
        // The child row carries its parent's id, so the id alone picks which set and which section
        // lose the entity.
        final boolean isShare = viewModel.getId() == Ids.SHARED_WITH;
        final BaseEntity exception = ((PrivacyShareBlockItemVM) viewModel).getEntity();
        if (isShare) {
          mExceptionAllowList.remove(exception);
          mExceptionAllowVM.removeChild(viewModel);
        } else {
          mExceptionBlockList.remove(exception);
          mExceptionBlockVM.removeChild(viewModel);
        }
        break;
    }
  }

  @Override
  public void onItemClick(final SettingsBaseItemVM viewModel) {
    InfiLogger.d(TAG, "onItemClick()");
    switch (viewModel.getId()) {
      case Ids.MANAGE_CIRCLES:
        getView().showManageCirclesScreen();
        break;
    }
  }

  @Override
  public void onApplyButtonClick() {
    InfiLogger.d(TAG, "onApplyButtonClick() called");
    // Apply opens the confirm dialog only when no conflicting bulk operation is running; the
    // dialog is expected to lead to onChangePrivacy.
    if (mIsChangeEnabled) {
      getView().showPrivacyChangeDialog(getDialogMessageResId());
    } else {
      getView().showToast(R.string.privacy_bulk_operation_is_running);
    }
  }

  @StringRes
  protected abstract int getDialogMessageResId();

  /**
   * Rebuilds the friends children when refreshCircles is true or none exist yet: a title, one
   * checkbox per circle and a "manage" row. Otherwise it only syncs each checkbox with
   * mSelectedCircles. Example: circles c1 (default) and c2 with an empty selection give the
   * selection {c1}, with c1 ticked and c2 not.
   */
  private void manageCircles(final boolean refreshCircles) {
    if (mAllCircles != null) {
      if (refreshCircles || mSocialVM.getChildren().isEmpty()) {
        final List<SettingsBaseItemVM> socialChildren = new ArrayList<>();

        final SettingsListItemVM circleTitle
            = new SettingsListItemVM(Ids.CIRCLES_TITLE)
            .setTitle(R.string.privacy_friends_circles_title)
            .setTitleColorResId(R.color.black_32_opaque)
            .setIconVisibility(View.INVISIBLE)
            .setVerticalPaddingResId(R.dimen.margin_baseX1_5);
        circleTitle.setRootClickable(false);
        socialChildren.add(circleTitle);
        for (final Circle circle : mAllCircles) {
          // With several default circles, mDefaultCircle ends as the last of them. The selection
          // gets only the first, because it is no longer empty afterwards.
          if (circle.isDefault()) {
            mDefaultCircle = circle;
            if (mSelectedCircles.isEmpty()) {
              mSelectedCircles.add(circle.getCircleId());
            }
          }
          final boolean checked = mSelectedCircles.contains(circle.getCircleId());
          final PrivacyCircleItemVM item = new PrivacyCircleItemVM(Ids.CIRCLE, checked, circle);
          item.setCheckedListener(this);
          socialChildren.add(item);
        }

        // Its listener is this presenter, so a tap reaches onItemClick with MANAGE_CIRCLES.
        final SettingsListItemVM manageList
            = new SettingsIconListItemVM(Ids.MANAGE_CIRCLES)
            .setEndIconColorResId(R.color.teal)
            .setListener(this)
            .setTitleFontFamily("sans-serif-medium")
            .setTitle(R.string.privacy_manage_friend_lists)
            .setTitleAllCaps(true)
            .setTitleColorResId(R.color.teal)
            .setIconVisibility(View.INVISIBLE);

        socialChildren.add(manageList);

        mSocialVM.setChildren(socialChildren);
      } else {
        for (final SettingsBaseItemVM settingsBaseItemVM : mSocialVM.getChildren()) {
          if (settingsBaseItemVM instanceof PrivacyCircleItemVM) {
            final PrivacyCircleItemVM privacyVM = (PrivacyCircleItemVM) settingsBaseItemVM;
            privacyVM.setChecked(mSelectedCircles.contains(privacyVM.getCircle().getCircleId()));
          }
        }
      }
    }
  }

  protected void setCurrentPrivacy(final @Constant.Moment.Privacy int privacy, final boolean apply) {
    // Setting the same level again does nothing, not even re-checking the radio. Only FRIENDS
    // expands the circles section.
    if (mCurrentPrivacy != privacy) {
      mCurrentPrivacy = privacy;
      mSocialVM.setExpanded(privacy == Constant.Moment.Privacy.FRIENDS);
      // apply is false when the change comes from the radio group itself; defaults and subclasses
      // pass true so the radio follows the level.
      if (apply) {
        mPrivacyGroup.setCheckedItem(privacyLevelToUIid(privacy));
      }
    }
  }

  /**
   * If circles have not loaded yet, no rows change; the rows built later read mSelectedCircles, so
   * the seeded choice still shows.
   */
  protected void setSelectedCircles(final Set<String> selectedCircles) {
    if (!JavaUtils.equals(selectedCircles, mSelectedCircles)) {
      mSelectedCircles.clear();
      mSelectedCircles.addAll(selectedCircles);
      manageCircles(false);
    }
  }

  protected void setExceptionAllowList(final Collection<BaseEntity> newExceptions) {
    setExceptions(mExceptionAllowVM, newExceptions, mExceptionAllowList);
  }

  protected void setExceptionBlockList(final Collection<BaseEntity> newExceptions) {
    setExceptions(mExceptionBlockVM, newExceptions, mExceptionBlockList);
  }

  /**
   * Replaces one set and all of its section's child rows; null clears both. The other section is
   * not touched.
   */
  private void setExceptions(final PrivacyShareBlockParentVM viewModel,
                             final Collection<BaseEntity> newExceptions,
                             final Collection<BaseEntity> exceptions) {
    exceptions.clear();
    if (newExceptions != null) {
      exceptions.addAll(newExceptions);
    }
    final List<SettingsBaseItemVM> items = new ArrayList<>();

    for (final BaseEntity entity : exceptions) {
      items.add(new PrivacyShareBlockItemVM(viewModel.getId(), entity).setIconCallback(this));
    }
    viewModel.setChildren(items);
  }

  /**
   * Maps a radio row id to a privacy level; any other id gives the default level.
   */
  private static @Constant.Moment.Privacy
  int uiIdToPrivacyLevel(final int uiId) {
    @Constant.Moment.Privacy
    final int privacy;
    switch (uiId) {
      case Ids.PRIVATE:
        privacy = Constant.Moment.Privacy.PRIVATE;
        break;
      case Ids.SOCIAL:
        privacy = Constant.Moment.Privacy.FRIENDS;
        break;
      case Ids.PUBLIC:
        privacy = Constant.Moment.Privacy.PUBLIC;
        break;
      default:
        privacy = Constant.Moment.getDefaultPrivacy();
        break;
    }
    return privacy;
  }

  /**
   * The default branch recurses with the default level. This ends only because that level is one
   * of the three handled cases.
   */
  private static int privacyLevelToUIid(final @Constant.Moment.Privacy int privacyLevel) {
    final int uiId;
    switch (privacyLevel) {
      case Constant.Moment.Privacy.PRIVATE:
        uiId = Ids.PRIVATE;
        break;
      case Constant.Moment.Privacy.FRIENDS:
        uiId = Ids.SOCIAL;
        break;
      case Constant.Moment.Privacy.PUBLIC:
        uiId = Ids.PUBLIC;
        break;
      default:
        uiId = privacyLevelToUIid(Constant.Moment.getDefaultPrivacy());
        break;
    }
    return uiId;
  }

  /**
   * Answer to the remote bulk request, on the main thread; nothing happens once the view is gone.
   * On success apply is disabled, since this change is now running, and the screen closes.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSubscribe(final BulkPrivacySetEvent event) {
    if (getView() != null) {
      getView().dismissProgressDialog();
      if (event.hasError()) {
        InfiUtils.showRelevantNetworkError(event.getStatus(), event.getThrowable());
      } else {
        mIsChangeEnabled = false;
        getView().showToast(R.string.privacy_bulk_change_started);
        getView().onPrivacySet();
      }
    }
  }

  /**
   * Runs on a background thread. An error is shown only while a view exists, but mIsChangeEnabled
   * is always recomputed from the listed operations.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onSubscribe(final BulkPrivacyResultEvent event) {
    InfiLogger.d(TAG, "EVENT: " + event);
    if (event.hasError() && getView() != null) {
      InfiUtils.showRelevantNetworkError(event.getStatus(), event.getThrowable());
    }
    mIsChangeEnabled = isChangeEnabled(event.getOperations());
  }

  /**
   * True when nothing is running or no running operation touches this screen's targets. Example: a
   * running "stories" operation on {s1, s2} with story ids {s2} gives false. A permission type of
   * "all" with any running operation also gives false. Target types other than all, stories and
   * moments are ignored.
   */
  private boolean isChangeEnabled(final List<BulkPrivacyOperation> operations) {
    if (JavaUtils.isNotNullNotEmpty(operations)) {
      if ("all".equals(getPermissionType())) {
        return false;
      }
      for (final BulkPrivacyOperation operation : operations) {
        switch (operation.getTargetType()) {
          case "all":
            return false;
          case "stories":
            if (getStoryIds() != null && !Collections.disjoint(getStoryIds(), operation.getTargetIds())) {
              return false;
            }
            break;
          case "moments":
            if (getMomentIds() != null && !Collections.disjoint(getMomentIds(), operation.getTargetIds())) {
              return false;
            }
            break;
        }
      }
    }
    return true;
  }
}
