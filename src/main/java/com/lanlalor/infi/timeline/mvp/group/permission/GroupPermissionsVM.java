/*
 * Holds the four role rows for the permissions screen and enforces single selection. Each row
 * reports its clicks to onRadioButtonClick, which records the role, checks the matching row and
 * unchecks the others. The constructor builds all the rows before it selects the launch role,
 * because selecting touches every row. Cancel and change clicks go to a listener, which the
 * presenter supplies, and getSelectedGroupRole gives the value the presenter sends and returns.
 */
package com.lanlalor.infi.timeline.mvp.group.permission;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;

public class GroupPermissionsVM extends BaseObservable implements GroupPermissionItemVM.OnRadioButtonClickListener {

    private static final String TAG = "GroupPermissionsVM";
    @Constant.Group.GroupType
    private int mGroupType;
    private GroupPermissionItemVM mAdminPermissionItemVM;
    private GroupPermissionItemVM mEditorPermissionItemVM;
    private GroupPermissionItemVM mMemberPermissionItemVM;
    private GroupPermissionItemVM mFollowerPermissionItemVM;
    /**
     * Holds the last role passed to onRadioButtonClick, even a role that matches no row.
     */
    private int mSelectedGroupRole;
    private ChangeGroupPermissionListener mChangeGroupPermissionListener;

    /**
     * The rows must be built before setSelectedGroupRole runs, or the switch would call setChecked
     * on null fields.
     */
    GroupPermissionsVM(@Constant.Group.GroupType int groupType, int groupRole, ChangeGroupPermissionListener listener) {
        mGroupType = groupType;
        mChangeGroupPermissionListener = listener;
        mAdminPermissionItemVM = new GroupPermissionItemVM(Constant.Group.GroupRole.ROLE_ADMIN, this);
        mEditorPermissionItemVM = new GroupPermissionItemVM(Constant.Group.GroupRole.ROLE_EDITOR, this);
        mMemberPermissionItemVM = new GroupPermissionItemVM(Constant.Group.GroupRole.ROLE_MEMBER, this);
        mFollowerPermissionItemVM = new GroupPermissionItemVM(Constant.Group.GroupRole.ROLE_FOLLOWER, this);
        setSelectedGroupRole(groupRole);
    }

    @Bindable
    public GroupPermissionItemVM getAdminPermissionItemVM() {
        return mAdminPermissionItemVM;
    }

    @Bindable
    public GroupPermissionItemVM getEditorPermissionItemVM() {
        return mEditorPermissionItemVM;
    }

    @Bindable
    public GroupPermissionItemVM getMemberPermissionItemVM() {
        return mMemberPermissionItemVM;
    }

    @Bindable
    public GroupPermissionItemVM getFollowerPermissionItemVM() {
        return mFollowerPermissionItemVM;
    }

    /**
     * Package-private; the presenter reads it both for the change request and for the result.
     */
    int getSelectedGroupRole() {
        return mSelectedGroupRole;
    }

    /**
     * Reuses the click path, so the initial role and user clicks check the rows in the same way.
     */
    private void setSelectedGroupRole(int selectedGroupRole) {
        onRadioButtonClick(selectedGroupRole);
    }

    /**
     * Example: starting at ROLE_MEMBER, clicking the admin row stores ROLE_ADMIN, checks admin and
     * sets editor, member and follower to false, and the rows whose state does not change emit no
     * notification because setChecked compares first. ROLE_NOT_IN_GROUP unchecks every row, and
     * any other value updates the stored role but leaves the checks as they are.
     */
    @Override
    public void onRadioButtonClick(int groupRole) {
        mSelectedGroupRole = groupRole;
        switch (mSelectedGroupRole) {
            case Constant.Group.GroupRole.ROLE_ADMIN:
                mAdminPermissionItemVM.setChecked(true);
                mEditorPermissionItemVM.setChecked(false);
                mMemberPermissionItemVM.setChecked(false);
                mFollowerPermissionItemVM.setChecked(false);
                break;
            case Constant.Group.GroupRole.ROLE_EDITOR:
                mAdminPermissionItemVM.setChecked(false);
                mEditorPermissionItemVM.setChecked(true);
                mMemberPermissionItemVM.setChecked(false);
                mFollowerPermissionItemVM.setChecked(false);
                break;
            case Constant.Group.GroupRole.ROLE_MEMBER:
                mAdminPermissionItemVM.setChecked(false);
                mEditorPermissionItemVM.setChecked(false);
                mMemberPermissionItemVM.setChecked(true);
                mFollowerPermissionItemVM.setChecked(false);
                break;
            case Constant.Group.GroupRole.ROLE_FOLLOWER:
                mAdminPermissionItemVM.setChecked(false);
                mEditorPermissionItemVM.setChecked(false);
                mMemberPermissionItemVM.setChecked(false);
                mFollowerPermissionItemVM.setChecked(true);
                break;
            case Constant.Group.GroupRole.ROLE_NOT_IN_GROUP:
                mAdminPermissionItemVM.setChecked(false);
                mEditorPermissionItemVM.setChecked(false);
                mMemberPermissionItemVM.setChecked(false);
                mFollowerPermissionItemVM.setChecked(false);
                break;
        }
    }

    /**
     * Does nothing when no listener was given.
     */
    public void onCancelClick() {
        InfiLogger.d(TAG, "onCancelClick() called");
        if (mChangeGroupPermissionListener != null)
            mChangeGroupPermissionListener.onCancelClick();
    }

    public void onChangeClick() {
        InfiLogger.d(TAG, "onChangeClick() called");
        if (mChangeGroupPermissionListener != null)
            mChangeGroupPermissionListener.onChangeClick();
    }

    /**
     * Shows the follower row only when the group type equals 2; the type is set once in the
     * constructor, so the result never changes for a given instance.
     */
    public int getFollowerRoleVisibility() {
        return mGroupType == 2 ? View.VISIBLE : View.GONE;
    }


    /**
     * Implemented through IGroupPermissionsPresenter.
     */
    interface ChangeGroupPermissionListener {
        void onCancelClick();

        void onChangeClick();
    }
}
