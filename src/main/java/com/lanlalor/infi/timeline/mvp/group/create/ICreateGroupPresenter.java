/*
 * Presenter contract that also receives the view model's date-picker and create-group clicks.
 */
package com.lanlalor.infi.timeline.mvp.group.create;

import com.lanlalor.infi.base.mvp.IBasePresenter;

public interface ICreateGroupPresenter extends IBasePresenter<ICreateGroupView>,
        CreateGroupVM.OnDatePickerClickListener, CreateGroupVM.OnCreateGroupClickListener {
}
