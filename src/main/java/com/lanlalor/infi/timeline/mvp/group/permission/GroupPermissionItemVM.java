/*
 * Models one selectable role row in a permissions list. The constructor fixes the row's role and
 * fills its title and subtitle strings, setChecked drives the bound radio state, and a click
 * reports the row's role to the listener. GroupPermissionsVM owns four of these rows and, through
 * its click handler, keeps at most one of them checked.
 */
package com.lanlalor.infi.timeline.mvp.group.permission;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;

public class GroupPermissionItemVM extends BaseObservable {

    private String mTitle;
    private String mSubtitle;
    /**
     * Starts false; the parent sets it right after it has built all the rows.
     */
    private boolean isChecked;
    private int mGroupRole;
    private OnRadioButtonClickListener mOnRadioButtonClickListener;

    /**
     * Only the admin, editor, member and follower roles get strings; any other role, such as
     * ROLE_NOT_IN_GROUP, leaves the title and subtitle null.
     */
    GroupPermissionItemVM(int groupRole, OnRadioButtonClickListener listener) {
        mGroupRole = groupRole;
        mOnRadioButtonClickListener = listener;

        switch (mGroupRole) {
            case Constant.Group.GroupRole.ROLE_ADMIN:
                mTitle = AndroidUtils.getString(R.string.group_role_admin);
                mSubtitle = AndroidUtils.getString(R.string.group_role_permission_description_admin);
                break;

            case Constant.Group.GroupRole.ROLE_EDITOR:
                mTitle = AndroidUtils.getString(R.string.group_role_editor);
                mSubtitle = AndroidUtils.getString(R.string.group_role_permission_description_editor);
                break;

            case Constant.Group.GroupRole.ROLE_MEMBER:
                mTitle = AndroidUtils.getString(R.string.group_role_member);
                mSubtitle = AndroidUtils.getString(R.string.group_role_permission_description_member);
                break;
            case Constant.Group.GroupRole.ROLE_FOLLOWER:
                mTitle = AndroidUtils.getString(R.string.group_role_follower);
                mSubtitle = AndroidUtils.getString(R.string.group_role_permission_description_follower);
                break;
        }
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    @Bindable
    public String getSubtitle() {
        return mSubtitle;
    }

    @Bindable
    public boolean isChecked() {
        return isChecked;
    }

    public void setTitle(String title) {
        if (!JavaUtils.equals(mTitle, title)) {
            mTitle = title;
            notifyPropertyChanged(BR.title);
        }
    }

    public void setSubtitle(String subtitle) {
        if (!JavaUtils.equals(mSubtitle, subtitle)) {
            mSubtitle = subtitle;
            notifyPropertyChanged(BR.subtitle);
        }
    }

    /**
     * Notifies only on a real change, so selecting the row that is already checked causes no
     * rebinding.
     */
    public void setChecked(boolean checked) {
        if (isChecked != checked) {
            isChecked = checked;
            notifyPropertyChanged(BR.checked);
        }
    }

    /**
     * The row does not check itself; the listener decides. For example, clicking the editor row
     * calls onRadioButtonClick(ROLE_EDITOR), and the parent then checks that row and unchecks the
     * rest.
     */
    public void onRadioButtonClick() {
        if (mOnRadioButtonClickListener != null)
            mOnRadioButtonClickListener.onRadioButtonClick(mGroupRole);
    }

    /**
     * Package-private; GroupPermissionsVM implements it.
     */
    interface OnRadioButtonClickListener {
        void onRadioButtonClick(int groupRole);
    }
}
