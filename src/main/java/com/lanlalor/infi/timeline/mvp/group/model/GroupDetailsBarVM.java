/*
 * Backs a group details bar through data binding. setGroupDetailsBarVM copies group and member
 * data into fields, and the setters notify the bound properties that depend on the field they
 * change. Description editing keeps three strings: the committed text that is shown, the text in
 * the edit box, and the previous committed text that cancel restores. Edit mode switches which
 * description views are visible, and the change action is enabled only while the text-changed flag
 * is set. Clicks on the type and role icons and on the change action go to optional listeners,
 * which stay null until they are set.
 */
package com.lanlalor.infi.timeline.mvp.group.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.ColorRes;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.database.models.Group;
import com.lanlalor.infi.database.models.Member;

public class GroupDetailsBarVM extends BaseObservable {

    private static final String TAG = "GroupDetailsBarVM";

    /**
     * mDescription is the committed text that is shown, mDescriptionET mirrors the edit field, and
     * mDescriptionPrev is the last committed text, which cancel restores.
     */
    private String mDescription;
    private String mDescriptionET;
    private String mDescriptionPrev;
    @Constant.Group.GroupType
    private int mGroupType;
    private int mGroupRole;
    private int mStoriesCount;
    private int mMomentsCount;
    private long mCreatedTime;
    private boolean mIsDescriptionEditMode;
    /**
     * Written through setDescriptionChangeTvColor; both the change action's color and its
     * clickability read it.
     */
    private boolean mIsDescriptionTextChanged;
    private String mProfileImage;
    private OnDescriptionChangeClickListener mOnDescriptionChangeClickListener;
    private GroupDetailsBarIconsClickListener mGroupDetailsBarIconsClickListener;


    /**
     * Seeds all three description strings with the group's about text so that display, edit and
     * cancel start in step. A missing start date stores Long.MIN_VALUE, which hides the
     * created-time row. The profile image comes from AppInstance's self entity, not from the
     * group. Either argument may be null, and then only its part is skipped.
     */
    public void setGroupDetailsBarVM(Group group, Member self) {
        if (null != group) {
            String about = group.getAbout();
            setDescriptionPrev(about);
            setDescription(about);
            setDescriptionET(about);
            setGroupType(group.getGroupType());
            setProfileImage(AppInstance.sharedInstance().getSelf().getBaseEntity().getProfileImageUrl());
            setCreatedTime(null != group.getStartDate() ? group.getStartDate() : Long.MIN_VALUE);
        }
        if (null != self)
            setGroupRole(self.getRoleId());
    }





    @Bindable
    public String getDescription() {
        return mDescription;
    }

    @Bindable
    public String getDescriptionET() {
        return mDescriptionET;
    }

    @Bindable
    public String getProfileImage() {
        return mProfileImage;
    }

    @Bindable
    public String getStoriesCountText() {
        return AndroidUtils.getString(R.string.group_details_stories_count, mStoriesCount);
    }

    @Bindable
    public String getMomentsCountText() {
        return AndroidUtils.getString(R.string.group_details_moments_count, mMomentsCount);
    }

    /**
     * Formats mCreatedTime even when it holds the Long.MIN_VALUE sentinel; whether the row shows
     * is decided separately by getCreatedTimeVisibility.
     */
    @Bindable
    public String getCreatedTime() {
        String timeStamp = Utility.timestampToDateString(mCreatedTime);
        return AndroidUtils.getString(R.string.group_details_created_time, timeStamp);
    }

    @Bindable
    public String getGroupRoleText() {
        return InfiUtils.Groups.getGroupRoleString(mGroupRole);
    }

    @Bindable
    public String getGroupTypeText() {
        return InfiUtils.Groups.getGroupTypeString(mGroupType);
    }

    @Bindable
    public int getDescriptionEditModeVisibility() {
        return mIsDescriptionEditMode ? View.VISIBLE : View.GONE;
    }

    /**
     * Always the opposite of the edit-mode visibility: while editing, the edit views show and the
     * plain description component hides, and the reverse when not editing.
     */
    @Bindable
    public int getDescriptionComponentVisibility() {
        return getDescriptionEditModeVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
    }

    /**
     * Hidden when the description is null, empty or only whitespace.
     */
    @Bindable
    public int getDescriptionTextVisibility() {
        return JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(mDescription) ? View.VISIBLE : View.GONE;
    }

    /**
     * add permission here
     *
     * @return icon visibility
     */
    @Bindable
    public int getDescriptionIconVisibility() {
        // Shown only when the permission check allows UPDATE_GROUP for this group type and role.
        return Constant.Group.hasGroupActionPermission(Constant.Timeline.Actions.UPDATE_GROUP, mGroupType, mGroupRole) ?
                View.VISIBLE : View.GONE;
    }

    //TODO: move the color to data binding
    @Bindable
    @ColorRes
    public int getDescriptionChangeTvColor() {
        // Returns the accent color while the changed flag is set and black_54_opaque otherwise,
        // both resolved through AndroidUtils.getColor.
        return mIsDescriptionTextChanged ? AndroidUtils.getColor(R.color.colorAccent) :
                AndroidUtils.getColor(R.color.black_54_opaque);
    }

    @Bindable
    public boolean getDescriptionChangeTvClickable() {
        return mIsDescriptionTextChanged;
    }

    @Bindable
    public int getCreatedTimeVisibility() {
        return (mCreatedTime == Long.MIN_VALUE) ? View.GONE : View.VISIBLE;
    }


    /**
     * The equality check skips notifications when the text is unchanged; a real change also
     * notifies the description visibilities along with the text itself.
     */
    public void setDescription(String description) {
        if (!JavaUtils.equals(mDescription, description)) {
            mDescription = description;
            notifyPropertyChanged(BR.descriptionComponentVisibility);
            notifyPropertyChanged(BR.descriptionTextVisibility);
            notifyPropertyChanged(BR.description);
        }
    }

    /**
     * Unlike the other setters this one has no equality check, so every call notifies the bound
     * edit field.
     */
    public void setDescriptionET(String descriptionET) {
        mDescriptionET = descriptionET;
        notifyPropertyChanged(BR.descriptionET);
    }

    public void setProfileImage(String profileImage) {
        if (!JavaUtils.equals(mProfileImage, profileImage)) {
            mProfileImage = profileImage;
            notifyPropertyChanged(BR.profileImage);
        }
    }

    public void setStoriesCount(int storiesCount) {
        if (mStoriesCount != storiesCount) {
            mStoriesCount = storiesCount;
            notifyPropertyChanged(BR.storiesCountText);
        }
    }

    public void setMomentsCount(int momentsCount) {
        if (mMomentsCount != momentsCount) {
            mMomentsCount = momentsCount;
            notifyPropertyChanged(BR.momentsCountText);
        }
    }

    /**
     * Notifies both the text and its visibility, because the Long.MIN_VALUE sentinel hides the
     * row.
     */
    public void setCreatedTime(long createdTime) {
        if (mCreatedTime != createdTime) {
            mCreatedTime = createdTime;
            notifyPropertyChanged(BR.createdTime);
            notifyPropertyChanged(BR.createdTimeVisibility);
        }
    }

    /**
     * Role and type both feed the UPDATE_GROUP permission check, so a change to either one
     * re-notifies the description icon visibility.
     */
    public void setGroupRole(int groupRole) {
        if (mGroupRole != groupRole) {
            mGroupRole = groupRole;
            notifyPropertyChanged(BR.groupRoleText);
            notifyPropertyChanged(BR.descriptionIconVisibility);
        }
    }

    public void setGroupType(int groupType) {
        if (mGroupType != groupType) {
            mGroupType = groupType;
            notifyPropertyChanged(BR.groupTypeText);
            notifyPropertyChanged(BR.descriptionIconVisibility);
        }
    }

    /**
     * Does nothing when the mode is unchanged; otherwise it notifies the views that switch between
     * the plain and edit layouts.
     */
    public void setDescriptionEditMode(boolean editMode) {
        if (mIsDescriptionEditMode != editMode) {
            mIsDescriptionEditMode = editMode;
            notifyPropertyChanged(BR.descriptionComponentVisibility);
            notifyPropertyChanged(BR.descriptionEditModeVisibility);
            notifyPropertyChanged(BR.descriptionVisibility);
        }
    }


    /**
     * @param isChanged {@code true}/{@code false} for enabling/disabling the TV to click
     */
    public void setDescriptionChangeTvColor(boolean isChanged) {
        // Stores the text-changed flag, which both the change action's color and its clickability
        // read; setting the current value again notifies nothing.
        if (mIsDescriptionTextChanged != isChanged) {
            mIsDescriptionTextChanged = isChanged;
            notifyPropertyChanged(BR.descriptionChangeTvColor);
            notifyPropertyChanged(BR.descriptionChangeTvClickable);
        }
    }

    public void setDescriptionPrev(String descriptionPrev) {
        mDescriptionPrev = descriptionPrev;
    }

    public String getDescriptionPrev() {
        return mDescriptionPrev;
    }


    /**
     * Toggles edit mode; clicking it again leaves edit mode without restoring the description.
     */
    public void onEditDescriptionClick() {
        InfiLogger.d(TAG, "onEditDescriptionClick() called");
        setDescriptionEditMode(!mIsDescriptionEditMode);
    }

    /**
     * Passes the current group type to the listener, and does nothing when no listener is set.
     */
    public void onGroupTypeClick() {
        InfiLogger.d(TAG, "onGroupTypeClick() called");
        if (mGroupDetailsBarIconsClickListener != null)
            mGroupDetailsBarIconsClickListener.onGroupTypeIconClick(mGroupType);
    }

    public void onGroupRoleClick() {
        InfiLogger.d(TAG, "onGroupRoleClick() called");
        if (mGroupDetailsBarIconsClickListener != null)
            mGroupDetailsBarIconsClickListener.onGroupRoleIconClick(mGroupRole);
    }

    /**
     * Restores both the displayed text and the edit text from the previous committed value,
     * toggles edit mode and clears the changed flag.
     */
    public void onDescriptionCancelClick() {
        InfiLogger.d(TAG, "onDescriptionCancelClick() called");
        setDescription(mDescriptionPrev);
        setDescriptionET(mDescriptionPrev);
        setDescriptionEditMode(!mIsDescriptionEditMode);
        setDescriptionChangeTvColor(false);
        mIsDescriptionTextChanged = false;
    }

    /**
     * Commits the edit-box text as the description, toggles edit mode and disables the change
     * action before it calls the listener, so the listener already sees the new text through
     * getDescription.
     */
    public void onDescriptionChangeClick() {
        InfiLogger.d(TAG, "onDescriptionChangeClick() called");
        setDescriptionEditMode(!mIsDescriptionEditMode);
        setDescription(mDescriptionET);
        setDescriptionChangeTvColor(false);
        if (mOnDescriptionChangeClickListener != null)
            mOnDescriptionChangeClickListener.onChangeDescriptionClicked();
        mIsDescriptionTextChanged = false;

        // Updated after the listener call, so during onChangeDescriptionClicked getDescriptionPrev
        // still returns the earlier committed text.
        mDescriptionPrev = mDescriptionET;
    }


    public void setOnDescriptionChangeClickListener(
            OnDescriptionChangeClickListener onDescriptionChangeClickListener) {
        this.mOnDescriptionChangeClickListener = onDescriptionChangeClickListener;
    }

    public void setGroupDetailsBarIconsClickListener(
            GroupDetailsBarIconsClickListener listener) {
        this.mGroupDetailsBarIconsClickListener = listener;
    }

    public interface OnDescriptionChangeClickListener {
        void onChangeDescriptionClicked();
    }

    /**
     * Receives the current group type or role when the matching icon is clicked.
     */
    public interface GroupDetailsBarIconsClickListener {

        void onGroupTypeIconClick(@Constant.Group.GroupType int groupType);

        void onGroupRoleIconClick(int groupRole);
    }


}
