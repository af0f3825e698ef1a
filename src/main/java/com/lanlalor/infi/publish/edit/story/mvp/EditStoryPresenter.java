/*
 * Drives the screen that creates or edits a story, shown as one list in which fixed header rows
 * (title, description, an optional privacy row, date, moment count, add-moment) come before one
 * row per moment. Creating first saves a draft story to the local timeline repository and then
 * calls the storyId-based init, which asks the view to start a story loader. Every loader result
 * goes to createData, which rebuilds the moment rows below the headers and replaces mStory. A
 * deleted moment leaves the list at once but is only written to the repository when the undo offer
 * is dismissed. Publishing or saving copies the title and description inputs into mStory, writes
 * its main properties and can start the media upload.
 */
package com.lanlalor.infi.publish.edit.story.mvp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.SimpleDataBindingAdapter;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.media.InfiMediaUploadService;
import com.lanlalor.infi.publish.edit.base.mvp.EditStoryMomentBasePresenter;
import com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryInputItemVM;
import com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryMomentViewVM;
import com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryPublishToolbarVM;
import com.lanlalor.infi.publish.edit.story.mvp.model.EditStoryAddMomentItemVM;
import com.lanlalor.infi.publish.edit.story.mvp.model.EditStoryIconItemVM;
import com.lanlalor.infi.publish.edit.story.mvp.model.EditStoryMomentCountItemVM;
import com.lanlalor.infi.publish.edit.story.mvp.model.EditStoryMomentItemVM;
import com.lanlalor.infi.publish.model.PublishItem;
import com.lanlalor.infi.publish.model.TextInputLayoutVM;
import com.lanlalor.infi.settings.mvp.model.SettingsBaseItemVM;
import com.lanlalor.infi.settings.mvp.model.SettingsListItemVM;
import com.lanlalor.infi.timeline.LocalManager;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditStoryPresenter
    extends EditStoryMomentBasePresenter<IEditStoryView>
    implements IEditStoryPresenter, TimelineLoaderProvider.StoryLoaderCallback.IStoryLoaderCallback,
    EditStoryMomentItemVM
    .OnMomentClickListener, EditStoryPublishToolbarVM.OnClickListener, TextInputLayoutVM
    .InputTextListener, EditStoryAddMomentItemVM.OnMomentClickListener {

  private final static String TAG = "EditStoryPresenter";

  /**
   * Character limits handed to setMaxLength of the title and description inputs built in
   * manageFirstTime.
   */
  private static final int TITLE_MAX_LENGTH = 80;
  private static final int DESCRIPTION_MAX_LENGTH = 140;

  /**
   * Fixed rows built once in manageFirstTime; they fill the first mHeaders.size() adapter
   * positions, so moment rows start at that index and the item count minus the header count is the
   * number of moment rows shown.
   */
  private final List<DataBindingAdapterItemBaseVM> mHeaders = new ArrayList<>();
  private final SimpleDataBindingAdapter mAdapter = new SimpleDataBindingAdapter();
  /**
   * Latest story from the loader, set at the end of createData; it stays null until the first load
   * completes, and publish, focus loss, undo dismissal and addItems all dereference it.
   */
  private Story mStory;

  private String mStoryId;
  private String mEntityId;

  /**
   * Passed on to editMoment, and compared with "user" in manageFirstTime to decide whether the
   * privacy row is added.
   */
  @Constant.Timeline.EntityType
  private String mEntityType;
  private EditStoryMomentCountItemVM mCountVM;
  /**
   * Privacy handed to publishMoments for newly added moments; it starts at the default level and
   * is replaced by onPrivacyChanged.
   */
  private int mPrivacyLevel = Constant.Moment.getDefaultPrivacy();
  private SettingsListItemVM mDateVM;
  private TextInputLayoutVM mTitleVM;
  private TextInputLayoutVM mDescriptionVM;

  /**
   * Number of upcoming loader results that createData drops without touching the list;
   * onUndoDismiss increments it when it deletes a moment that is still local.
   */
  private int mSkipRefreshCount;

  /**
   * Set only by the create-mode init and never reset, so it is still true when that init calls the
   * storyId init, which keeps the publish button visible; it also selects the create or suggest
   * screen title.
   */
  private boolean mIsCreateNewStoryMode;
  /**
   * Items given at creation; the first loader completion adds them to the new story and then
   * clears the field, so later loads do not add them again.
   */
  private List<PublishItem> mPendingItems;
  private EditStoryPublishToolbarVM mPublishStoryToolbarVM;
  private boolean mIsSuggestMode;

  public EditStoryPresenter(IEditStoryView view) {
    super(view);
  }

  @Override
  public void onAddNewMomentClick(View view) {
    getView().showAddScreen(mStoryId);
  }

  /**
   * Builds a draft story owned by the given entity, timestamped now and titled with the view's
   * default, and saves it locally without notifying observers. On success it calls the storyId
   * init with the new story's id and owner; on failure it tells the view. Because it calls
   * setSuggestMode on the toolbar model, onViewCreated must already have run.
   */
  @Override
  public void init(@Constant.Timeline.EntityType String entityType, String entityId,
      List<PublishItem> items, boolean isSuggestMode) {
    mIsSuggestMode = isSuggestMode;
    mPublishStoryToolbarVM.setSuggestMode(mIsSuggestMode);

    mPendingItems = items;
    mIsCreateNewStoryMode = true;
    getView().getViewModel().setTitleResId(getScreenTitle());

    final BaseEntity owner = new BaseEntity(entityId);
    owner.setType(entityType);

    final Story story =
        Story.createDraftStory(owner, System.currentTimeMillis(), getView().getDefaultItemTitle());
    // In suggest mode the draft is saved as unpublished.
    story.setPublished(!mIsSuggestMode);
    Repo.getTimelineRepository().getLocalDataSource().createStory
        (RepoCallParam.asyncCall().useNotifyObserver(false).callback(new RepoCallParam.Callback<Object>() {
          @Override
          public void onRepoCallFinish(boolean isSuccess, Object additionalParam) {
            InfiLogger.d(TAG, "onRepoCallFinish() called with: " + "isSuccess = [" + isSuccess +
                "], additionalParam = [" + additionalParam + "]");
            if (isSuccess) {
              BaseEntity currentOwner = story.getCurrentOwner();
              EditStoryPresenter.this.init(story.getStoryId(), currentOwner.getType(), currentOwner.getId
                  (), isSuggestMode);
            } else {
              getView().storyCreationFailed();
            }

          }
        }), story, null);
  }

  /**
   * Stores the ids and the mode, then asks the view to start a loader for the story with this
   * presenter as callback, so results arrive in onStoryLoaderCompleted. The publish button is
   * hidden only when the create-mode init did not run first, that is, when an existing story is
   * opened.
   */
  @Override
  public void init(String storyId, @Constant.Timeline.EntityType String entityType, String
      entityId, boolean isSuggestMode){
    if (!mIsCreateNewStoryMode) {
      getView().hidePublishButton();
    }

    mIsSuggestMode = isSuggestMode;
    mPublishStoryToolbarVM.setSuggestMode(mIsSuggestMode);
    mStoryId = storyId;
    mEntityId = entityId;
    mEntityType = entityType;
    getView().initStoryLoader(entityId, storyId, this);
  }

  @Override
  public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
    super.onViewCreated(onSavedInstanceState, extras);

    // The toolbar model is created here, so both init methods, which call setSuggestMode on it,
    // have to come after onViewCreated.
    mPublishStoryToolbarVM = new EditStoryPublishToolbarVM(mIsSuggestMode).setListener(this);
    getView().setViewModel(new EditStoryMomentViewVM(getScreenTitle())
        .setPublishStoryToolbarVM(mPublishStoryToolbarVM)
        .setListener(this));
  }

  /**
   * Publish sets the first moment as cover if none is set, copies the input text into the story,
   * saves it with finalization (which also updates the moments' upload state) and closes the
   * screen only if the title is not empty; otherwise focus moves to the title field. Share only
   * logs.
   */
  @Override
  public void onBottomBarButtonClick(@EditStoryPublishToolbarVM.ButtonId int buttonId) {
    InfiLogger.d(TAG, "onBottomBarButtonClick() called with: buttonId = [" + buttonId + "]");
    switch (buttonId) {
      case EditStoryPublishToolbarVM.ButtonId.PUBLISH:
        if (mStory.getCoverMoment() == null && mStory.getMoments() != null && !mStory.getMoments()
            .isEmpty()) {
          mStory.setCoverMoment(mStory.getMoments().get(0));
        }
        fetchTitleAndDescription();
        updateDetailsToDB(true, true);
        if (validateInput()) {
          finishView(true);
        }
        InfiLogger.d(TAG, "onBottomBarButtonClick() called with: buttonId = [" + buttonId + "]");
        break;
      case EditStoryPublishToolbarVM.ButtonId.SHARE:
        InfiLogger.d(TAG, "onBottomBarButtonClick() called with: buttonId = [" + buttonId + "]");
        break;
    }
  }

  /**
   * Asks the local data source to set the upload state for mStoryId to CREATED_LOCALLY, and starts
   * the media upload service only if that write reports success.
   */
  private void updateMomentsUploadState() {
    Repo.getTimelineRepository().getLocalDataSource()
        .updateMomentUploadState(RepoCallParam.asyncCall()
            .callback(new RepoCallParam.Callback<Object>() {
              @Override
              public void onRepoCallFinish(boolean isSuccess, Object additionalParam) {
                if (isSuccess) {
                  InfiMediaUploadService.startService();
                }
              }
            }), mStoryId, Constant.UploadState.CREATED_LOCALLY);
  }

  @Override
  public boolean isCreateNewStoryMode() {
    return mIsCreateNewStoryMode;
  }

  @Override
  public String getStoryId() {
    return mStoryId;
  }

  @Override
  public String getEntityId() {
    return mEntityId;
  }

  /**
   * Create mode gives suggest_story or create_story, depending on suggest mode; any other case
   * gives edit_story.
   */
  @Override
  protected int getScreenTitle() {
    return isCreateNewStoryMode() ? isSuggestMode() ? R.string.suggest_story : R.string
        .create_story : R.string.edit_story;
  }

  /**
   * Pending items are added only after createData has set mStory, because addItems reads the owner
   * from it.
   */
  @Override
  public void onStoryLoaderCompleted(Story story) {
    if (story != null) {
      InfiLogger.d(TAG, "onStoryLoaderCompleted() called with: story = [" + story
          .getStoryId() + "]");
    } else {
      InfiLogger.d(TAG, "onStoryLoaderCompleted() called with: story = [null]");
    }
    createData(story);
    if (JavaUtils.isNotNullNotEmpty(mPendingItems)) {
      addItems(mPendingItems);
      mPendingItems = null;
    }
  }

  /**
   * Delete takes the row out of the adapter at once, lowers the count and offers undo with the row
   * and its position, but writes nothing until onUndoDismiss. Edit hands the ids to the view. The
   * position is an adapter index, so it includes the header rows.
   */
  @Override
  public void onMomentClick(@EditStoryMomentItemVM.ButtonId int buttonId, int position,
      EditStoryMomentItemVM momentVM) {
    InfiLogger.d(TAG, "onMomentsBarItemClick() called with: buttonId = [" + buttonId + "], " +
        "position" +
        " = [" + position + "], moment = [" + momentVM.getMomentId() + "]");
    switch (buttonId) {
      case R.id.btnDelete:
        mAdapter.getItems().remove(position);
        mAdapter.notifyItemRemoved(position);
        MomentPayload payload = new MomentPayload(momentVM, position);
        getView().showUndo(R.string.publish_story_moment_removed, payload);
        mCountVM.decrease();
        checkAndUpdatePublishButtonShouldBeEnable();
        break;
      case R.id.btnEdit:
        getView().editMoment(mStoryId, momentVM.getMomentId(), mEntityId, mEntityType);
        break;
    }
  }

  /**
   * Puts the row back at the adapter index it was removed from. For example, with six header rows,
   * a first moment removed from position 6 is reinserted at position 6 and the count goes up
   * again.
   */
  @Override
  public void onUndoClick(Object payload) {
    InfiLogger.d(TAG, "onUndoClick() called with: payload = [" + payload + "]");
    if (payload instanceof MomentPayload) {
      MomentPayload momentPayload = (MomentPayload) payload;
      mAdapter.getItems().add(momentPayload.position, momentPayload.viewModel);
      mAdapter.notifyItemInserted(momentPayload.position);
      mCountVM.increase();
    }
    checkAndUpdatePublishButtonShouldBeEnable();
  }

  /**
   * Runs once the undo offer lapses. A moment that is still local is deleted from the list
   * outright; any other moment is only marked for deletion, without notifying observers. The
   * moment is then dropped from mStory, and so is the cover if it was that moment, so that later
   * cover selection and saves no longer see it.
   */
  @Override
  public void onUndoDismiss(Object payload) {
    InfiLogger.d(TAG, "onUndoDismiss() called with: payload = [" + payload + "]");
    if (payload instanceof MomentPayload) {
      final MomentPayload momentPayload = (MomentPayload) payload;
      final String momentId = momentPayload.viewModel.getMomentId();
      if (LocalManager.isLocal(momentPayload.viewModel.getMoment().getUploadState())) {
        // Makes createData ignore the next loader result, so the current rows are kept as they
        // are.
        mSkipRefreshCount++;
        Repo.getTimelineRepository().getLocalDataSource()
            .deleteAllMomentsFromList(RepoCallParam.asyncCall(), mEntityId, mStoryId, Collections
                .singleton(momentId));
      } else {
        Repo.getTimelineRepository().getLocalDataSource()
            .markMomentsForDelete(RepoCallParam.asyncCall()
                    .useNotifyObserver(false),
                mEntityId, mStoryId, Collections.singleton(momentId), true);
      }
      onDetailsChange();

      // Removes only the first moment whose id matches.
      if (JavaUtils.isNotNullNotEmpty(mStory.getMoments())) {
        for (int i = 0; i < mStory.getMoments().size(); i++) {
          if (mStory.getMoments().get(i).getMomentId().equals(momentId)) {
            mStory.getMoments().remove(i);
            break;
          }
        }
      }

      if (mStory.getCoverMoment() != null && momentId.equals(mStory.getCoverMoment()
          .getMomentId())) {
        mStory.setCoverMoment(null);
      }
    }
  }

  private void checkAndUpdatePublishButtonShouldBeEnable() {
    getView().getViewModel().getPublishStoryToolbarVM().setPublishButtonEnable
        (shouldPublishButtonBeEnabled());
  }

  /**
   * Besides the base handling, re-evaluates the publish button, but only while creating a story
   * and while a view is attached.
   */
  @Override
  public void onDetailsChange() {
    super.onDetailsChange();
    if (mIsCreateNewStoryMode && getView() != null) {
      checkAndUpdatePublishButtonShouldBeEnable();
    }
  }

  @Override
  protected void onDateChanged(long newDate) {
    mStory.setTimeStamp(newDate);
    mDateVM.setSubtitle(Utility.timestampToDateString(newDate));
  }

  /**
   * Only an actual change of level counts as a detail change; the level is stored either way and
   * used by later publishMoments calls.
   */
  @Override
  public void onPrivacyChanged(int privacyLevel) {
    InfiLogger.d(TAG, "onPrivacyChanged() called with: privacyLevel = [" + privacyLevel + "]");
    if (mPrivacyLevel != privacyLevel) {
      onDetailsChange();
    }
    mPrivacyLevel = privacyLevel;
  }

  /**
   * Publishes the items as moments of the current story through the local data source, with
   * observer notification turned on, using the current privacy level; mStory must already be
   * loaded.
   */
  @Override
  public void addItems(List<PublishItem> items) {
    BaseEntity currentOwner = mStory.getCurrentOwner();
    Repo.getTimelineRepository().getLocalDataSource().publishMoments
        (RepoCallParam.asyncCall()
            .useNotifyObserver(true), currentOwner, mStoryId, items, mPrivacyLevel,
            1);
    onDetailsChange();
  }

  /**
   * A title that differs from the stored one counts as a detail change and sets or clears the
   * empty-field error; a changed description only counts as a detail change. Both cases are
   * ignored until the first story has loaded.
   */
  @Override
  public void onTextChanged(TextInputLayoutVM viewModel, CharSequence text) {
    InfiLogger.d(TAG, "onTextChanged() called with: " + "viewModel = [" + viewModel
        .getId() + "], text = [" + text + "]");
    switch (viewModel.getId()) {
      case Ids.TITLE:
        if (mStory != null && !JavaUtils.equalsIfEmptyOrNul(mStory.getStoryTitle(), text)) {
          onDetailsChange();

          if (!TextUtils.isEmpty(text)) {
            viewModel.clearError();
          } else {
            viewModel.setErrorResId(R.string.empty_field_err_msg);
          }
        }
        break;
      case Ids.DESCRIPTION:
        if (mStory != null && !JavaUtils.equalsIfEmptyOrNul(mStory.getDescription(), text)) {
          onDetailsChange();
        }
        break;
    }
  }

  /**
   * When a field loses focus, a changed title or description is copied into mStory and saved
   * without notifying observers and without finalization.
   */
  @Override
  public void onFocusChanged(TextInputLayoutVM viewModel, boolean hasFocus) {
    InfiLogger.d(TAG, "onFocusChanged() called with: " + "viewModel = [" + viewModel
        .getId() + "], " +
        "hasFocus" +
        " = [" + hasFocus + "]");
    if (!hasFocus) {
      switch (viewModel.getId()) {
        case Ids.TITLE:
          if (!viewModel.getText().equals(mStory.getStoryTitle())) {
            mStory.setStoryTitle(viewModel.getText());
            updateDetailsToDB(false, false);
          }
          break;
        case Ids.DESCRIPTION:
          if (!viewModel.getText().equals(mStory.getDescription())) {
            mStory.setDescription(viewModel.getText());
            updateDetailsToDB(false, false);
          }
          break;
      }
    }
  }

  @Override
  public void onUserDiscardStoryWithNoMoments() {
    deleteAndFinish();
  }

  @Override
  public boolean isSuggestMode() {
    return mIsSuggestMode;
  }

  /**
   * True only when there is at least one moment row after the headers and the title text is not
   * empty. For example, with five headers and five adapter items the difference is 0, so the
   * result is false even if a title is set.
   */
  @Override
  public boolean shouldPublishButtonBeEnabled() {
    boolean result = false;
    if (mAdapter != null && mAdapter.getItems() != null) {
      if (mHeaders != null) {
        result = (mAdapter.getItemCount() - mHeaders.size() > 0);
      } else if (mAdapter.getItemCount() > 0) {
        result = true;
      } else {
        result = false;
      }
    }
    if (result) {
      result = !TextUtils.isEmpty(mTitleVM.getText());
    }
    return result;
  }

  /**
   * Copies the inputs into the story. If hasChanges reports changes, it saves with finalization
   * and, after a successful write of a story that is not local-only, asks the remote data source
   * to run its bulk story edit for the entity; the screen closes after the write whatever the
   * outcome. Without changes the screen closes with false.
   */
  public void saveStoryAndFinish() {
    fetchTitleAndDescription();
    if (hasChanges()) {
      RepoCallParam.Callback<Object> callback = new RepoCallParam.Callback<Object>() {
        @Override
        public void onRepoCallFinish(boolean isSuccess, Object additionalParam) {
          if (isSuccess && !LocalManager.isLocal(mStory.getUploadState())) {
            Repo.getTimelineRepository().getRemoteDataSource()
                .editBulkStories(mEntityId);
          }
          finishView(true);
        }
      };
      updateDetailsToDB(true, true, callback);
    } else {
      finishView(false);
    }
  }

  private void fetchTitleAndDescription() {
    mStory.setStoryTitle(mTitleVM.getText());
    mStory.setDescription(mDescriptionVM.getText());
  }

  @Override
  protected void updateDetailsToDB(boolean useNotifyObserver, boolean
      createStoryFinalization) {
    updateDetailsToDB(useNotifyObserver, createStoryFinalization, null);
  }

  /**
   * Uses the first moment as cover if none is set before writing. Finalization also calls
   * updateMomentsUploadState. The callback is null when this is reached through the two-argument
   * overload.
   */
  private void updateDetailsToDB(boolean useNotifyObserver, boolean
      createStoryFinalization, RepoCallParam.Callback<Object> callback) {
    InfiLogger.d(TAG, "updateDetailsToDB() called with: useNotifyObserver = [" +
        useNotifyObserver + "]");
    if (mStory.getCoverMoment() == null && JavaUtils.isNotNullNotEmpty(mStory.getMoments())) {
      mStory.setCoverMoment(mStory.getMoments().get(0));
    }
    Repo.getTimelineRepository().getLocalDataSource()
        .updateStoryMainProperties(RepoCallParam.asyncCall()
            .useNotifyObserver(useNotifyObserver)
            .callback(callback), mStory, createStoryFinalization);
    if (createStoryFinalization) {
      updateMomentsUploadState();
    }
  }

  @Override
  protected long getTimeStamp() {
    return mStory.getSafeTimestamp();
  }

  @Override
  protected void revertToOriginalState() {
  }

  private void deleteStory() {
    Repo.getTimelineRepository().getLocalDataSource().deleteStory
        (RepoCallParam.asyncCall()
            .useNotifyObserver(true), mEntityId, mStoryId);
  }

  /**
   * In create mode, closing asks for confirmation. When editing, a story with no moment rows left
   * shows the deletion warning; otherwise the story is saved and the screen closes.
   */
  @Override
  public void onNavigationClick() {
    super.onNavigationClick();
    if (isCreateNewStoryMode()) {
      getView().showCloseConfirmDialog();
    } else {
      if ((mAdapter.getItemCount() - mHeaders.size()) == 0) {
        getView().showStoryDeletionWarning();
      } else {
        saveStoryAndFinish();
      }
    }

  }

  /**
   * Shared by discarding a new story and by discarding a story that has no moments; it removes the
   * story locally and finishes with false.
   */
  private void deleteAndFinish() {
    deleteStory();
    finishView(false);
  }

  @Override
  public void onDiscardChanges() {
    deleteAndFinish();
  }

  /**
   * An empty title fails validation and moves focus to the title field.
   */
  @Override
  protected boolean validateInput() {
    if (TextUtils.isEmpty(mTitleVM.getText())) {
      mTitleVM.setRequestFocus();
      return false;
    }
    return true;
  }

  /**
   * The first load that is not skipped builds the header rows and gives the adapter to the view;
   * later loads replace everything from index mHeaders.size() on, leaving the headers in place,
   * and refresh the publish button. A null story gives no moment rows, leaves the input texts as
   * they were and sets mStory to null.
   */
  private void createData(Story story) {
    if (mSkipRefreshCount > 0) {
      mSkipRefreshCount--;
    } else {
      boolean isFirstTime = mTitleVM == null;
      if (isFirstTime) {
        manageFirstTime();
      }
      List<DataBindingAdapterItemBaseVM> items = new ArrayList<>();
      if (story != null) {
        mTitleVM.setText(story.getStoryTitle());
        mDescriptionVM.setText(story.getDescription());
        mDateVM.setSubtitle(Utility.timestampToDateString(story.getSafeTimestamp()));
        mCountVM.setMomentCount(story.getMoments().size());

        for (Moment moment : story.getMoments()) {
          EditStoryMomentItemVM momentVM = new EditStoryMomentItemVM(Ids.MOMENT, moment)
              .setImageUri(MomentUtils.getThumbnail(moment))
              .setListener(this);
          items.add(momentVM);
        }
      }
      if (isFirstTime) {
        mAdapter.addItems(items);
        getView().setAdapter(mAdapter);
      } else {
        mAdapter.replaceItemsFromIndex(mHeaders.size(), items);
        checkAndUpdatePublishButtonShouldBeEnable();
      }

      mStory = story;
    }
  }

  /**
   * The order here fixes the header positions: title, description, privacy (only for "user"
   * entities), date, count, add-moment, so there are five or six headers. The adapter's items are
   * set to these headers, and moment rows follow them.
   */
  private void manageFirstTime() {
    mTitleVM = new EditStoryInputItemVM(Ids.TITLE)
        .setHintResId(R.string.title)
        .setMaxLength(TITLE_MAX_LENGTH)
        .setListener(this);
    // Makes the title a single line with a Done keyboard action.
    mTitleVM.setImeOptions(EditorInfo.IME_ACTION_DONE);
    mTitleVM.setMaxLines(1);
    mHeaders.add(mTitleVM);
    mDescriptionVM = new EditStoryInputItemVM(Ids.DESCRIPTION)
        .setHintResId(R.string.description)
        .setMaxLength(DESCRIPTION_MAX_LENGTH)
        .setListener(this);
    mHeaders.add(mDescriptionVM);
    if (JavaUtils.equals(mEntityType, "user")) {
      SettingsBaseItemVM privacy = new EditStoryIconItemVM(Ids.PRIVACY)
          .setTitle(R.string.manage_privacy)
          .setIconResId(R.drawable.ic_lock_black_24px)
          .setIconColorResId(R.color.black_54_opaque)
          .setListener(this);
      mHeaders.add(privacy);
    }
    mDateVM = new EditStoryIconItemVM(Ids.DATE)
        .setTitle(R.string.change_date)
        .setIconResId(R.drawable.ic_date_white_24px)
        .setIconColorResId(R.color.black_54_opaque)
        .setListener(this);
    mHeaders.add(mDateVM);
    mCountVM = new EditStoryMomentCountItemVM(Ids.MOMENT_COUNT);
    mHeaders.add(mCountVM);
    EditStoryAddMomentItemVM addMomentItemVM = new EditStoryAddMomentItemVM(Ids.ADD_MOMENT)
        .setListener(this);
    mHeaders.add(addMomentItemVM);
    mAdapter.setItems(mHeaders);
  }

  /**
   * Undo payload: the removed row and the adapter position it was removed from.
   */
  private static class MomentPayload {
    EditStoryMomentItemVM viewModel;
    int position;

    private MomentPayload(EditStoryMomentItemVM viewModel, int position) {
      this.viewModel = viewModel;
      this.position = position;
    }

    @Override
    public String toString() {
      return "MomentPayload{" +
          "momentId=" + viewModel.getMomentId() +
          ", position=" + position +
          '}';
    }
  }

  /**
   * Row ids that onTextChanged and onFocusChanged switch on to tell the title and description
   * inputs apart; the moment-related ids start at 100.
   */
  private @interface Ids {
    int TITLE = 0;
    int DESCRIPTION = 1;
    int PRIVACY = 2;
    int DATE = 3;
    int MOMENT_COUNT = 100;
    int MOMENT = 101;
    int ADD_MOMENT = 102;
  }
}
