/*
 * Drives the screen that edits one existing moment. It reads the story, moment and entity ids from
 * the launch extras, has the view start a moment loader and a tags loader, and builds the list of
 * item view models the first time a moment arrives. Edits from the text fields, privacy, date,
 * cover editors and tag actions are written into the shared mMoment and flagged with
 * onDetailsChange. updateDetailsToDB saves them to the local timeline store, then starts a remote
 * bulk edit after a successful save of a moment that is not local. A removed tag is held behind an
 * undo prompt and is only untagged in storage once that prompt is dismissed.
 */
package com.lanlalor.infi.publish.edit.moment.mvp;

import android.os.Bundle;
import android.text.TextUtils;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.SimpleDataBindingAdapter;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.privacy.util.PrivacyResourceUtils;
import com.lanlalor.infi.publish.edit.base.mvp.EditStoryMomentBasePresenter;
import com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryInputItemVM;
import com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryMomentViewVM;
import com.lanlalor.infi.publish.edit.moment.EditMomentActivity;
import com.lanlalor.infi.publish.edit.moment.mvp.model.EditMomentCoverVM;
import com.lanlalor.infi.publish.edit.moment.mvp.model.EditMomentTagsVM;
import com.lanlalor.infi.publish.model.TextInputLayoutVM;
import com.lanlalor.infi.settings.mvp.model.SettingsBaseItemVM;
import com.lanlalor.infi.settings.mvp.model.SettingsExpandableListItemVM;
import com.lanlalor.infi.settings.mvp.model.SettingsListItemVM;
import com.lanlalor.infi.thirdparty.TagGroup;
import com.lanlalor.infi.timeline.LocalManager;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EditMomentPresenter
        extends EditStoryMomentBasePresenter<IEditMomentView>
        implements IEditMomentPresenter,
        TimelineLoaderProvider.MomentLoaderCallback.IMomentLoaderCallback,
        TimelineLoaderProvider.TagsLoaderCallback.ITagsLoaderCallback,
        TagGroup.OnTagChangeListener, TagGroup.OnTagClickListener, EditMomentCoverVM.EditCoverClickListener {

    private static final String TAG = "EditMomentPresenter";
    /**
     * Applied to the title and description inputs through setMaxLength in manageFirstTime.
     */
    private static final int TITLE_MAX_LENGTH = 80;
    private static final int DESCRIPTION_MAX_LENGTH = 140;

    /**
     * Opens the editor that matches the moment's content type. Any type other than image, text or
     * link does nothing, which matches the cases where onMomentLoaderCompleted shows the edit
     * button. A link moment passes its description first and its content (the URL) second.
     */
    @Override
    public void onEditCoverClick() {
        switch (mMoment.getContentType()) {
            case "image":
                getView().startEditImageMoment(mMoment.getContent());
                break;
            case "text":
                getView().startEditTextMoment(mMoment.getTitle(), mMoment.getContent());
                break;
            case "link":
                getView().startEditLinkMoment(mMoment.getDescription(), mMoment.getContent());
                break;
        }
    }

    /**
     * Must run before the tags loader reports and before any tag callback, because
     * onTagsLoaderCompleted and the tag handlers dereference mTagsContentVM without a null check.
     */
    @Override
    public void init() {
        mTagsContentVM = new EditMomentTagsVM(Ids.TAGS_CONTENT)
                .setOnTagClickListener(this)
                .setOnTagChangeListener(this);
    }

    /**
     * Reads from the loaded moment rather than the requested id, so it is only usable after
     * onMomentLoaderCompleted has stored a moment.
     */
    @Override
    public String getMomentId() {
        return mMoment.getMomentId();
    }

    @Override
    public String getStoryId() {
        return mMoment.getStoryId();
    }

    /**
     * Each id is given to one item view model and matched in onItemClick and onTextChanged. Ids
     * not handled there go to the base presenter.
     */
    public @interface Ids {
        int TITLE = 0;
        int DESCRIPTION = 1;
        int PRIVACY = 2;
        int DATE = 3;
        int TAGS_ITEM = 101;
        int TAGS_CONTENT = 102;
        int TAGS_PEOPLE = 103;
        int COVER = 100;
    }

    private Moment mMoment;
    private EditMomentCoverVM mCoverVM;
    private TextInputLayoutVM mTitleVM;
    private TextInputLayoutVM mDescriptionVM;
    private SettingsListItemVM mPrivacyVM;
    private SettingsListItemVM mDateVM;
    private SettingsListItemVM mTagsVM;
    private EditMomentTagsVM mTagsContentVM;
    private SettingsListItemVM mTaggedPeaopleVM;

    /**
     * The requested ids start out from the extras and are replaced by the loaded moment's ids if
     * those differ.
     */
    private String mStoryId;
    private String mMomentId;
    private String mEntityId;
    private String mEntityType;
    /**
     * Once set, the id comparison in onMomentLoaderCompleted is skipped, so the tags loader is
     * restarted at most once.
     */
    private boolean mIsPKHasChanged;

    /**
     * Tags flagged as system tags by the last non-empty tag load. Clicks on these tags are
     * ignored, so they cannot be removed.
     */
    private final Set<String> mSystemTags = new HashSet<>();
    /**
     * Owns the row list. manageFirstTime fills it once, and it is handed to the view only on the
     * first moment load.
     */
    private final SimpleDataBindingAdapter mAdapter = new SimpleDataBindingAdapter();

    @Override
    protected int getScreenTitle() {
        return R.string.edit_moment;
    }

    public EditMomentPresenter(IEditMomentView view) {
        super(view);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, Bundle extras) {
        super.onViewCreated(savedInstanceState, extras);

        mStoryId = extras.getString(EditMomentActivity.EXTRA_STORY_ID);
        mMomentId = extras.getString(EditMomentActivity.EXTRA_MOMENT_ID);
        mEntityId = extras.getString(EditMomentActivity.EXTRA_ENTITY_ID);
        mEntityType = extras.getString(EditMomentActivity.EXTRA_ENTITY_TYPE);

        // Both loaders start with the requested ids. The tags loader may be started again once the
        // real ids are known.
        getView().initMomentLoader(mStoryId, mMomentId, this);
        getView().initTagsLoader(mStoryId, mMomentId, this);
        getView().setViewModel(new EditStoryMomentViewVM(getScreenTitle()).setListener(this));
    }

    /**
     * The loader can deliver more than once. The rows are built only on the first call (detected
     * by mCoverVM still being null), while every call refreshes the cover, texts, date and privacy
     * from the new moment. A null moment is ignored.
     */
    @Override
    public void onMomentLoaderCompleted(Moment moment) {
        if (moment != null) {
            mMoment = moment;

            // Reload the tags once if the loaded moment's ids differ from the requested ones
            if (!mIsPKHasChanged) {
                if (!JavaUtils.equals(mMomentId, mMoment.getMomentId())) {
                    mMomentId = mMoment.getMomentId();
                    mIsPKHasChanged = true;
                }

                if (!JavaUtils.equals(mStoryId, mMoment.getStoryId())) {
                    mStoryId = mMoment.getStoryId();
                    mIsPKHasChanged = true;
                }

                // Restarts the tags query with the corrected ids, so the tags shown belong to the
                // moment that was actually loaded.
                if (mIsPKHasChanged) {
                    getView().initTagsLoader(mStoryId, mMomentId, this);
                }
            }

            boolean isFirstTime = mCoverVM == null;

            if (isFirstTime) {
                manageFirstTime();
            }

            mCoverVM.setImage(MomentUtils.getMomentImage(mMoment));
            String contentType = mMoment.getContentType();
            mCoverVM.setBtnEditVisibility(contentType.equals("image") || contentType.equals("text") || contentType.equals("link"));
            mTitleVM.setText(mMoment.getTitle());
            mDescriptionVM.setText(mMoment.getDescription());

            updateDateVM();
            updatePrivacyVM();

            // The adapter is set only after its rows hold their first values.
            if (isFirstTime) {
                getView().setAdapter(mAdapter);
            }
        }
    }

    /**
     * Sorts the tags with the system comparator and rebuilds the system-tag set from the sorted
     * list. A null or empty result shows no tags but leaves mSystemTags as it was.
     */
    @Override
    public void onTagsLoaderCompleted(List<Tag> tags) {
        List<String> strTags = new ArrayList<>();
        if (JavaUtils.isNotNullNotEmpty(tags)) {
            Collections.sort(tags, Tag.getSystemComparator());
            mSystemTags.clear();
            for (Tag tag : tags) {
                strTags.add(tag.getTag());
                if (tag.isSystemTag()) {
                    mSystemTags.add(tag.getTag());
                }
            }
        }
        mTagsContentVM.setTags(strTags);
    }

    /**
     * The privacy row exists only when the entity type is "user", hence the null check.
     */
    private void updatePrivacyVM() {
        if (null != mPrivacyVM) {
            mPrivacyVM.setSubtitle(PrivacyResourceUtils.getName(mMoment.getPermissionType()));
        }
    }


    /**
     * Relies on manageFirstTime having created mDateVM.
     */
    private void updateDateVM() {
        mDateVM.setSubtitle(Utility.timestampToDateString(mMoment.getSafeCreatedTime()));
    }

    @Override
    public void onItemClick(SettingsBaseItemVM viewModel) {
        InfiLogger.d(TAG, "onItemClick() called with: viewModel = [" + viewModel.getId() + "]");
        switch (viewModel.getId()) {
            case Ids.TAGS_ITEM:
                manageTags();
                break;
            case Ids.TAGS_PEOPLE:
                getView().startMomentTagPeopleScreen(getMomentId(), getStoryId());
                break;
            default:
                super.onItemClick(viewModel);
                break;
        }
    }

    /**
     * Runs after the expandable tags row has toggled. When it is expanded, the tag chips row is
     * inserted directly below it; when it is collapsed, that row is removed. For example, with the
     * tags row at index 5, the chips go to index 6.
     */
    private void manageTags() {
        final List<DataBindingAdapterItemBaseVM> items = mAdapter.getItems();
        SettingsExpandableListItemVM tagsItem = (SettingsExpandableListItemVM) mTagsVM;
        boolean isExpanded = tagsItem.isExpanded();
        if (isExpanded) {
            int index = items.indexOf(tagsItem);
            mAdapter.insertItemAt(index + 1, mTagsContentVM);
        } else {
            mAdapter.removeItem(mTagsContentVM);
        }
    }

    @Override
    protected void onDateChanged(long newDate) {
        mMoment.setCreatedTime(newDate);
        updateDateVM();
    }

    /**
     * The subtitle is refreshed only when the permission really changes, but the details are
     * marked changed in either case.
     */
    @Override
    public void onPrivacyChanged(int permission) {
        if (mMoment.getPermissionType() != permission) {
            mMoment.setPermissionType(permission);
            updatePrivacyVM();
        }
        onDetailsChange();
    }

    @Override
    public void onTextChanged(TextInputLayoutVM viewModel, CharSequence text) {
        InfiLogger.d(TAG, "onTextChanged() called with: viewModel = [" + viewModel.getId() + "], text = [" + text + "]");
        // A change is recorded only when the helper finds the stored and new text not equal. An
        // empty title sets an error message, while an empty description is accepted. validateInput
        // also blocks an empty title.
        switch (viewModel.getId()) {
            case Ids.TITLE:
                if (!JavaUtils.equalsIfEmptyOrNul(mMoment.getTitle(), text)) {
                    mMoment.setTitle(text.toString());
                    onDetailsChange();
                    if (!TextUtils.isEmpty(text)) {
                        viewModel.clearError();
                    } else {
                        viewModel.setErrorResId(R.string.empty_field_err_msg);
                    }
                }
                break;
            case Ids.DESCRIPTION:
                if (!JavaUtils.equalsIfEmptyOrNul(mMoment.getDescription(), text)) {
                    mMoment.setDescription(text.toString());
                    onDetailsChange();
                }
                break;
        }
    }

    /**
     * Does nothing unless hasChanges reports pending edits. The local update always runs. The
     * remote bulk edit is attached as a callback only for a normal save (not story finalization)
     * of a moment whose upload state is not local, and it runs only if the local update succeeds.
     */
    @Override
    protected void updateDetailsToDB(boolean useNotifyObserver, boolean createStoryFinalization) {
        if (!hasChanges())
            return;

        RepoCallParam.Callback<Object> callback = null;
        if (!createStoryFinalization
                && mMoment != null
                && !LocalManager.isLocal(mMoment.getUploadState())) {
            callback = new RepoCallParam.Callback<Object>() {
                @Override
                public void onRepoCallFinish(boolean isSuccess, Object additionalParam) {
                    if (isSuccess) {
                        Repo.getTimelineRepository().getRemoteDataSource()
                                .editBulkMoments(mEntityId, mEntityType);
                    }
                }
            };
        }
        Repo.getTimelineRepository().getLocalDataSource()
                .updateMomentMainProperties(RepoCallParam.asyncCall()
                                .callback(callback)
                                .useNotifyObserver(useNotifyObserver),
                        mMoment, createStoryFinalization);
    }

    @Override
    protected void revertToOriginalState() {
    }

    /**
     * Saves with observers notified before the view is finished, so leaving the screen commits
     * pending edits.
     */
    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        updateDetailsToDB(true, false);
        finishView(true);
    }

    /**
     * Puts a removed tag back at its old position in the chip list. With an empty list it is
     * simply appended. Storage is untouched, because removal is only written in onUndoDismiss.
     */
    @Override
    public void onUndoClick(Object payload) {
        if (payload instanceof TagPayload) {
            TagPayload tag = (TagPayload) payload;
            if (mTagsContentVM.getTags().isEmpty()) {
                mTagsContentVM.getTags().add(tag.tag);
            } else {
                mTagsContentVM.getTags().add(tag.position, tag.tag);
            }
            mTagsContentVM.notifyTagsChanged();
        }
    }

    /**
     * Dismissing the undo prompt without undoing makes the removal final. The tag is untagged in
     * local storage, with the entity id, the moment and the current user's id, and with the user
     * tag type for that entity.
     */
    @Override
    public void onUndoDismiss(Object payload) {
        if (payload instanceof TagPayload) {
            TagPayload tag = (TagPayload) payload;
            String selfUID = AppInstance.sharedInstance().getSelfUID();
            Repo.getTimelineRepository().getLocalDataSource()
                    .untagMoment(RepoCallParam.asyncCall().useNotifyObserver(false),
                            new Tag(mMoment.getEntity().getId(), mMoment.getStoryId(), mMoment, tag.tag, Tag.getUserTagType(mMoment.getEntity().getId()), selfUID));
            onDetailsChange();
        }
    }

    /**
     * Unlike removal, adding a tag is written to local storage at once, without observer
     * notification, using tag type 0 and the current user's id.
     */
    @Override
    public void onAppendTag(String tag) {
        mTagsContentVM.getTags().add(tag);
        String selfUID = AppInstance.sharedInstance().getSelfUID();
        Repo.getTimelineRepository().getLocalDataSource()
                .tagMoment(RepoCallParam.asyncCall().useNotifyObserver(false), new Tag(mMoment.getEntity().getId(), mMoment.getStoryId(), mMoment, tag, 0, selfUID));
        // A moment that the server has gets the tag through the tag job too.
        if (!LocalManager.isLocal(mMoment.getUploadState())) {
            Repo.getTimelineRepository().getRemoteDataSource()
                    .tagMoment(mMoment.getEntity().getId(), mMoment.getStoryId(), mMoment.getMomentId(), tag, false);
        }
        onDetailsChange();
    }

    @Override
    public void onDeleteTag(String tag) {

    }

    /**
     * Removes a non-system tag from the chip list and offers undo with its old index. A position
     * of -1 means the tag was not found, and then no prompt is shown.
     */
    @Override
    public void onTagGroupTagClick(String tag, String tagOwnerId) {
        if (!mSystemTags.contains(tag)) {
            int position = mTagsContentVM.removeTag(tag);
            if (position != -1) {
                getView().showUndo(R.string.tag_removed, new TagPayload(position, tag));
            }
        }
    }

    /**
     * Carries a removed tag and its former index from the click to the undo or dismiss callback.
     */
    private static class TagPayload {
        private int position;
        private String tag;

        public TagPayload(int position, String tag) {
            this.position = position;
            this.tag = tag;
        }
    }

    @Override
    protected long getTimeStamp() {
        return mMoment.getSafeCreatedTime();
    }

    /**
     * The title is the only required field. On failure, focus moves to the title input.
     */
    @Override
    protected boolean validateInput() {
        boolean isValid = !TextUtils.isEmpty(mTitleVM.getText());
        if (!isValid) {
            mTitleVM.setRequestFocus();
        }
        return isValid;
    }

    /**
     * Each cover-editor result is copied into the moment and saved at once with observers
     * notified, rather than waiting for navigation.
     */
    @Override
    public void onImageMomentChanged(String content) {
        mMoment.setContent(content);
        onDetailsChange();
        updateDetailsToDB(true, false);
    }

    @Override
    public void onTextMomentChanged(String title, String content) {
        mMoment.setContent(content);
        mMoment.setTitle(title);
        onDetailsChange();
        updateDetailsToDB(true, false);
    }

    @Override
    public void onLinkMomentChanged(String url, String description) {
        mMoment.setContent(url);
        mMoment.setDescription(description);
        onDetailsChange();
        updateDetailsToDB(true, false);
    }

    /**
     * Builds the rows in display order: cover, title, description, privacy (only for the "user"
     * entity type), date, tags and tagged people. The tag chips row is not added here; manageTags
     * inserts it when the tags row expands.
     */
    private void manageFirstTime() {
        final List<DataBindingAdapterItemBaseVM> items = mAdapter.getItems();
        items.add(mCoverVM = new EditMomentCoverVM(Ids.COVER, this));
        items.add(mTitleVM = new EditStoryInputItemVM(Ids.TITLE)
                .setHintResId(R.string.title)
                .setMaxLength(TITLE_MAX_LENGTH)
                .setListener(this));
        items.add(mDescriptionVM = new TextInputLayoutVM(Ids.DESCRIPTION)
                .setHintResId(R.string.description)
                .setMaxLength(DESCRIPTION_MAX_LENGTH)
                .setListener(this));
        if (JavaUtils.equals(mEntityType, "user")) {
            items.add(mPrivacyVM = new SettingsListItemVM(Ids.PRIVACY)
                    .setTitle(R.string.manage_privacy)
                    .setIconResId(R.drawable.ic_lock_black_24px)
                    .setIconColorResId(R.color.black_54_opaque)
                    .setListener(this));
        }
        items.add(mDateVM = new SettingsListItemVM(Ids.DATE)
                .setTitle(R.string.change_date)
                .setIconResId(R.drawable.ic_date_white_24px)
                .setIconColorResId(R.color.black_54_opaque)
                .setListener(this));
        items.add(mTagsVM = new SettingsExpandableListItemVM(Ids.TAGS_ITEM)
                .setTitle(R.string.edit_tags)
                .setIconResId(R.drawable.ic_tag_black_24px)
                .setIconColorResId(R.color.black_54_opaque)
                .setListener(this));
        items.add(mTaggedPeaopleVM = new SettingsListItemVM(Ids.TAGS_PEOPLE)
                .setTitle(R.string.tagged_people)
                .setIconResId(R.drawable.ic_group_black_24px)
                .setIconColorResId(R.color.black_54_opaque)
                .setListener(this));
    }
}
