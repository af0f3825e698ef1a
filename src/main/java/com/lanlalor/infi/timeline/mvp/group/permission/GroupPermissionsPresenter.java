/*
 * Drives the role-change screen. It creates GroupPermissionsVM with the launch type and role and
 * acts as that view model's button listener. It sends the change request through the group
 * repository's remote data source, then waits for a GroupMemberRoleChangedEvent on the app event
 * bus. The bus registration lasts from attach to detach, so this presenter does not receive events
 * that arrive while it is detached.
 */
package com.lanlalor.infi.timeline.mvp.group.permission;

import android.os.Bundle;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.reposetories.group.events.GroupMemberRoleChangedEvent;

import org.greenrobot.eventbus.Subscribe;

public class GroupPermissionsPresenter extends BasePresenter<IGroupPermissionsView> implements IGroupPermissionsPresenter {

    private String mGroupId;
    private String mEntityId;
    private GroupPermissionsVM mGroupPermissionsVM;
    @Constant.Group.GroupType
    private int mGroupType;
    private int mGroupRole;

    GroupPermissionsPresenter(IGroupPermissionsView iGroupPermissionsView, String groupId, @Constant.Group.GroupType int groupType, int groupRole) {
        super(iGroupPermissionsView);
        mGroupId = groupId;
        mGroupType = groupType;
        mGroupRole = groupRole;
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);
        // Read here rather than in the constructor, so this must run before onChangeClick or the
        // result event, which both use it.
        mEntityId = extras.getString(IGroupPermissionsView.EXTRA_ENTITY_ID);
        mGroupPermissionsVM = new GroupPermissionsVM(mGroupType, mGroupRole, this);
        getView().onVMReady(mGroupPermissionsVM);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Registered on attach and unregistered on detach before super runs, so the subscriber
        // leaves the bus before the view detaches.
        AppInstance.sharedInstance().registerToBus(this);
    }

    @Override
    public void onViewDetached() {
        AppInstance.sharedInstance().unregisterFromBus(this);
        super.onViewDetached();
    }

    @Override
    public void onCancelClick() {
        getView().finish();
    }

    @Override
    public void onChangeClick() {
        // Sends both the role the screen was opened with and the selected role; the outcome
        // arrives later as an event, not as a return value.
        BaseApplication.getInstance().getAppComponent()
                .getGroupRepository().getRemoteDataSource()
                .changeGroupMemberRole(mGroupId, mEntityId, mGroupRole,
                        mGroupPermissionsVM.getSelectedGroupRole());
    }

    @Subscribe
    public void onMessageEvent(GroupMemberRoleChangedEvent event) {
        // Only the no-admin error code produces a message; any other error leaves the screen as it
        // is.
        if (event.hasError() && event.getStatus() != null &&
                event.getStatus().code == GroupMemberRoleChangedEvent.CANNOT_LEAVE_GROUP_WITHOUT_ADMIN_ERROR_CODE) {
            if (getView() != null)
                getView().showCannotLeaveGroupWithoutAdmin();
        } else if (!event.hasError()) {
            // A successful event closes the screen with the currently selected role. The null
            // checks guard against a view that has gone away.
            if (getView() != null)
                getView().finishWithResult(mEntityId,
                        mGroupPermissionsVM.getSelectedGroupRole());
        }
    }

}
