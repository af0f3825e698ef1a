/*
 * Declares what the presenter may ask of the permissions screen, and the extra keys that both the
 * launch intent and the result intent use.
 */
package com.lanlalor.infi.timeline.mvp.group.permission;

import com.lanlalor.infi.base.mvp.IBaseView;

public interface IGroupPermissionsView extends IBaseView<IGroupPermissionsPresenter> {

    String EXTRA_GROUP_TYPE = "groupType";
    String EXTRA_GROUP_ROLE = "groupRole";
    String EXTRA_GROUP_ID = "groupId";
    String EXTRA_ENTITY_ID = "entity_id";

    void onVMReady(GroupPermissionsVM groupPermissionsVM);

    void finish();

    void showCannotLeaveGroupWithoutAdmin();

    void finishWithResult(String memberId, int groupRole);
}
