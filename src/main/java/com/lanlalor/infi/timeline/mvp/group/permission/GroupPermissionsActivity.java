/*
 * Hosts the screen for changing a group member's role. getIntent packs the group id, type, role
 * and member id as extras, initPresenter builds the presenter from the first three, and the
 * presenter hands back a view model that onVMReady binds. The outcome returns either as a snackbar
 * for the no-admin error or through finishWithResult, which sends back the member id and the
 * chosen role with RESULT_OK.
 */
package com.lanlalor.infi.timeline.mvp.group.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.databinding.ActivityGroupPermissionsBinding;

public class GroupPermissionsActivity extends ActivityBinderMVPBase<ActivityGroupPermissionsBinding, IGroupPermissionsPresenter, IGroupPermissionsView> implements IGroupPermissionsView {

    private static final String TAG = "GroupPermissionsAct";

    /**
     * The EXTRA_ keys are inherited from IGroupPermissionsView; memberId travels under
     * EXTRA_ENTITY_ID.
     */
    public static Intent getIntent(Context context,
                                   String groupId,
                                   @Constant.Group.GroupType int groupType,
                                   int groupRole,
                                   String memberId) {
        return new Intent(context, GroupPermissionsActivity.class)
                .putExtra(EXTRA_GROUP_TYPE, groupType)
                .putExtra(EXTRA_GROUP_ROLE, groupRole)
                .putExtra(EXTRA_GROUP_ID, groupId)
                .putExtra(EXTRA_ENTITY_ID, memberId);
    }

    @Override
    protected IGroupPermissionsPresenter initPresenter(Bundle savedInstanceState) {
        // Missing extras fall back to type 0 and ROLE_NOT_IN_GROUP, and that role leaves every
        // role row unchecked.
        @Constant.Group.GroupType int groupType =
                getIntent().getIntExtra(EXTRA_GROUP_TYPE, 0);
        int groupRole = getIntent().getIntExtra(EXTRA_GROUP_ROLE, Constant.Group.GroupRole.ROLE_NOT_IN_GROUP);
        // The member id is not read here; the presenter takes it from the extras it receives in
        // onViewCreated.
        String groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        return new GroupPermissionsPresenter(GroupPermissionsActivity.this,
                groupId,
                groupType, groupRole);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_group_permissions;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }


    @Override
    public void onVMReady(GroupPermissionsVM groupPermissionsVM) {
        getBinder().setViewModel(groupPermissionsVM);
        // The toolbar image shows the current user's profile picture from AppInstance, not the
        // picture of the member being changed.
        getBinder().setImageUrl(AppInstance.sharedInstance().
                getSelf().getBaseEntity().getProfileImageUrl());
    }

    @Override
    public void showCannotLeaveGroupWithoutAdmin() {
        InfiSnackbars.getSnackbar(getSnackbarViewContainer(),
                R.string.group_role_change_cannot_leave_group_without_admin).show();
    }

    @Override
    public void finishWithResult(String memberId, int groupRole) {
        // Uses the same extra keys as the launch intent, so the caller reads the result with those
        // keys.
        setResult(RESULT_OK, new Intent().putExtra(IGroupPermissionsView.EXTRA_ENTITY_ID, memberId)
                .putExtra(IGroupPermissionsView.EXTRA_GROUP_ROLE, groupRole));
        finish();
    }
}
