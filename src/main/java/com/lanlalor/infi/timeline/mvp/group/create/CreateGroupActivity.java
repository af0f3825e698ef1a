/*
 * Hosts the create-group screen: it builds a CreateGroupPresenter, receives the view model once
 * the presenter has made it, and binds that model to the layout. User actions flow from the bound
 * view model to the presenter. The presenter calls back here to read the name and description
 * fields, show or clear errors, open the date dialog and finally submit the group. Submission
 * hands the values to the group repository's remote data source and closes the screen. The
 * activity is registered on the app event bus only between onStart and onStop.
 */
package com.lanlalor.infi.timeline.mvp.group.create;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.DatePicker;
import android.widget.Toast;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.group.events.GroupActionEvent;
import com.lanlalor.infi.database.reposetories.group.remote.IGroupRemoteDataSource;
import com.lanlalor.infi.databinding.AccountSettingsDialogDatePickerBinder;
import com.lanlalor.infi.databinding.CreateGroupBinder;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateGroupActivity extends ActivityBinderMVPBase<CreateGroupBinder, ICreateGroupPresenter, ICreateGroupView> implements ICreateGroupView {

    private static final String TAG = "CreateGroupActivity";

    /**
     * Convenience launcher; the caller's context starts the screen with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CreateGroupActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected ICreateGroupPresenter initPresenter(Bundle savedInstanceState) {
        // The presenter gets this activity as its view; it creates the view model in onViewCreated
        // and returns it through onVMReady.
        return new CreateGroupPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering before super.onStop limits bus delivery to the span
        // between onStart and onStop.
        AppInstance.sharedInstance().getBus().register(this);
    }

    @Override
    protected void onStop() {
        AppInstance.sharedInstance().getBus().unregister(this);
        super.onStop();
    }

    @Override
    public void onVMReady(CreateGroupVM createGroupVM) {
        // From this point the layout's bound expressions can read and call into the view model.
        getBinder().setViewModel(createGroupVM);
    }

    @Override
    public void createGroup(String groupName, String description, int groupId, int groupTypeId, long group_date) {
        // Being offline only shows a toast; the create request is still passed to the remote data
        // source, and the activity finishes either way.
        if (!AndroidUtils.isNetworkConnected()) {
            AndroidUtils.showToast(R.string.offline_snackbars_offline_queue_message, Toast.LENGTH_LONG);
        }
        IGroupRemoteDataSource remoteDataSource = Repo.getGroupRepository().getRemoteDataSource();
        remoteDataSource.createGroup(groupName, description, groupId, groupTypeId, group_date);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(GroupActionEvent groupActionEvent) {
    }

    @Override
    public void showSnackBarMessage(int msgRes) {
        AndroidUtils.showSnackBar(getBinder().getRoot(), msgRes, 0);
    }

    @Override
    public String getGroupName() {
        // Read straight from the text field rather than from the view model's stored name, so it
        // is the text at the moment of the click.
        return getBinder().groupNameEt.getText().toString();
    }

    @Override
    public String getGroupDescription() {
        return getBinder().groupDescriptionEt.getText().toString();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_create_group;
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
    public void cleanGroupNameError() {
        getBinder().groupNameTil.setError(null);
    }

    @Override
    public void showGroupNameInputError() {
        // Shown while the view model judges the name invalid; cleanGroupNameError removes it by
        // setting a null error.
        getBinder().groupNameTil.setError(getString(R.string.group_name_too_short));
    }

    /**
     * Opens a date dialog preloaded with the view model's date and writes the chosen day back into
     * the view model when OK is pressed.
     */
    public void showDatePicker(CreateGroupVM createGroupVM) {
        long currentTimeMillis = System.currentTimeMillis();
        final Calendar calendar = Calendar.getInstance();
        // The calendar starts at the current view model date, so its time-of-day fields survive
        // when only the year, month and day are replaced on OK.
        calendar.setTimeInMillis(createGroupVM.getDate());

        final AccountSettingsDialogDatePickerBinder datePickerBinder =
                DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.account_settings_dialog_date_picker, null, false);

        final DatePicker datePicker = datePickerBinder.datePicker;
        // Future days cannot be picked; the maximum is the moment the dialog opens.
        datePicker.setMaxDate(currentTimeMillis);
        // With a null listener, intermediate changes are ignored and only the values read on OK
        // matter.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);

        new InfiDialogBuilder(this, true)
                .setTitle(R.string.change_date)
                .setIcon(R.drawable.ic_date_range_black_24px)
                .setPositiveButton(R.string.dialog_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For example, if the stored date is 14:30 on the 3rd and the user picks
                        // the 10th, the result is 14:30 on the 10th, because set(year, month, day)
                        // leaves the time fields alone.
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        // setDate notifies the formatted-date binding only when the millisecond
                        // value actually changes.
                        createGroupVM.setDate(calendar.getTimeInMillis());
                    }
                })
                .setView(datePickerBinder.getRoot())
                .show();
    }
}
