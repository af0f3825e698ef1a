/*
 * Mediates between the create-group view and its view model. Once the view exists, it builds the
 * view model, registers itself for date clicks, create clicks and name validation, and hands the
 * model to the view. On a create click it checks the view model's validity flag before asking the
 * view to submit.
 */
package com.lanlalor.infi.timeline.mvp.group.create;

import android.os.Bundle;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.mvp.BasePresenter;

public class CreateGroupPresenter extends BasePresenter<ICreateGroupView> implements
        ICreateGroupPresenter, CreateGroupVM.GroupNameErrorLister {

    private CreateGroupVM mCreateGroupVM;

    public CreateGroupPresenter(ICreateGroupView mView) {
        super(mView);
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);
        // The presenter fills all three listener slots because it implements each of the view
        // model's callback interfaces.
        mCreateGroupVM = new CreateGroupVM(this, this, this);
        getView().onVMReady(mCreateGroupVM);
    }

    @Override
    public void onDatePickerClick() {
        getView().showDatePicker(mCreateGroupVM);
    }

    @Override
    public void onCreateGroupClick(boolean isValidGroupName) {
        final String groupName = getView().getGroupName();

        // The flag comes from the view model; it stays false until the text is something other
        // than blank or whitespace and has at least two characters.
        if (!isValidGroupName) {
            getView().showSnackBarMessage(R.string.err_create_group_invalid_name);
        } else {
            final String description = getView().getGroupDescription();
            final long date = mCreateGroupVM.getDate();
            final int groupType = mCreateGroupVM.getSelectedGroupType();

            // categoryId is always 4 : Other
            getView().createGroup(groupName, description, groupType, 4, date);
        }
    }

    @Override
    public void onGroupNameNotValid() {
        getView().showGroupNameInputError();
    }

    @Override
    public void onGroupNameValid() {
        getView().cleanGroupNameError();
    }
}
