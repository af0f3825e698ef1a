/*
 * Combines the base presenter contract with the view model's cancel and change callbacks.
 */
package com.lanlalor.infi.timeline.mvp.group.permission;

import com.lanlalor.infi.base.mvp.IBasePresenter;

public interface IGroupPermissionsPresenter extends IBasePresenter<IGroupPermissionsView>,
        GroupPermissionsVM.ChangeGroupPermissionListener {
}
