/*
 * View contract the create-group presenter drives: it receives the view model, reads the form
 * text, shows or clears name errors, opens the date picker and submits.
 */
package com.lanlalor.infi.timeline.mvp.group.create;

import com.lanlalor.infi.base.mvp.IBaseView;

public interface ICreateGroupView extends IBaseView<ICreateGroupPresenter> {

    void onVMReady(CreateGroupVM createGroupVM);

    void showSnackBarMessage(int strResId);

    String getGroupName();

    String getGroupDescription();

    void showGroupNameInputError();

    void cleanGroupNameError();

    void showDatePicker(CreateGroupVM createGroupVM);

    void createGroup(String groupName, String description, int groupId, int groupTypeId, long group_date);

}
