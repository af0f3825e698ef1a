/*
 * Provides the shared behavior for editing screens in an MVP setup, where the presenter drives the
 * screen through the view interface and receives the user's choices back. It binds the view model
 * and list adapter supplied by the presenter, shows a date picker and a discard confirmation, and
 * launches a privacy screen whose result it passes on. An undo bar keeps its payload as a tag on
 * the bar's view, and the presenter is told either of an undo click or of the payload being
 * dismissed. Subclasses supply the binding type and the RecyclerView.
 */
package com.lanlalor.infi.publish.edit.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.ui.DatePickerUtils;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.publish.edit.base.mvp.IEditStoryMomentBasePresenter;
import com.lanlalor.infi.publish.edit.base.mvp.IEditStoryMomentBaseView;
import com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryMomentViewVM;

public abstract class EditStoryMomentBaseActivity<B extends ViewDataBinding, P extends IEditStoryMomentBasePresenter<V>, V extends IEditStoryMomentBaseView<P>>
        extends ActivityBinderMVPBase<B, P, V>
        implements IEditStoryMomentBaseView<P> {

    private static final String TAG = "EdtStoryMomBaseAct";

    /**
     * Request code for the privacy screen started by startPrivacyActivity, which onActivityResult
     * matches on.
     */
    protected static final int REQUEST_CODE_PRIVACY = 1;

    private DatePicker mMDatePicker;
    private Snackbar mUndoSnackbar;

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PRIVACY:
                if (resultCode == RESULT_OK) {
                    // -1 marks a missing extra, so the presenter is called only when an OK result
                    // carries a privacy level.
                    int privacyLevel = data.getIntExtra("privacyLevel", -1);
                    if (privacyLevel != -1) {
                        getPresenter().onPrivacyChanged(privacyLevel);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showDatePicker(final int year, final int month, final int day) {
        // A single DatePicker is created once and reused. If the previous dialog still holds it,
        // it is detached first, since a view that has a parent cannot be added to another.
        if (mMDatePicker == null) {
            mMDatePicker = new DatePicker(new ContextThemeWrapper(this, R.style.style_date_picker), null, 0);
            // Future dates cannot be picked.
            mMDatePicker.setMaxDate(System.currentTimeMillis());
            DatePickerUtils.tintDividers(mMDatePicker, ContextCompat.getColor(this, R.color.black_54_opaque));
        } else if (mMDatePicker.getParent() != null) {
            ((ViewGroup) mMDatePicker.getParent()).removeView(mMDatePicker);
        }
        mMDatePicker.init(year, month, day, null);

        new InfiDialogBuilder(this, true)
                .setTitle(R.string.change_date)
                .setIcon(R.drawable.ic_date_white_24px)
                .setPositiveButton(R.string.make_change, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        int newYear = mMDatePicker.getYear();
                        int newMonth = mMDatePicker.getMonth();
                        int newDay = mMDatePicker.getDayOfMonth();
                        // Confirming an unchanged date makes no presenter call. Months are
                        // zero-based, as DatePicker reports them.
                        if (newYear != year || newMonth != month || newDay != day) {
                            getPresenter().onDateChanged(newYear, newMonth, newDay);
                        }
                    }
                })
                .setView(mMDatePicker)
                .show();
    }

    @Override
    public void showUndo(@StringRes int text, Object payload) {
        // Dismissing the current bar first lets its own callback report its payload through
        // onUndoDismiss, since a manual dismiss is not the action event.
        dismissUndoInternal();
        mUndoSnackbar = InfiSnackbars.undo(getBinder().getRoot(), text, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Reads the payload from the bar's view tag at click time rather than capturing
                // the parameter.
                Object payload = getUndoPayload(mUndoSnackbar);
                getPresenter().onUndoClick(payload);
            }
        }).addCallback(new Snackbar.Callback() {
            @Override public void onDismissed(Snackbar transientBottomBar, int event) {
                mUndoSnackbar.removeCallback(this);
                switch (event) {
                    // After an undo click the bar closes with the action event, which is skipped
                    // so the payload is not also reported as dismissed. Swipe, timeout and manual
                    // dismissals do report it.
                    case DISMISS_EVENT_ACTION:
                        break;
                    default:
                        if (getPresenter() != null) {
                            Object payload = getUndoPayload(transientBottomBar);
                            getPresenter().onUndoDismiss(payload);
                        } else {
                            InfiLogger.e(TAG, "Presenter is missed , with no reason.");
                        }
                        break;
                }
            }
        });
        mUndoSnackbar.show();
        // The payload is attached after show(), and getUndoPayload reads it back from the same
        // view tag.
        setUndoPayload(mUndoSnackbar, payload);
    }

    @Override
    public void showCloseConfirmDialog() {
        new InfiDialogBuilder(EditStoryMomentBaseActivity.this)
                .setIcon(R.drawable.ic_delete_black_24px)
                .setTitle(R.string.edit_story_discard_dialog_title)
                .setMessage(R.string.edit_story_discard_dialog_message)
                .setPositiveButton(R.string.leave_and_discard, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        getPresenter().onDiscardChanges();
                    }
                })
                .setNegativeButton(R.string.stay, null)
                .show();
    }

    @Override
    public void setViewModel(EditStoryMomentViewVM viewModel) {
        getBinder().setVariable(BR.viewModel, viewModel);
    }

    @Override
    public void setAdapter(DataBindingAdapter adapter) {
        getRecyclerView().setAdapter(adapter);
    }

    /**
     * Subclasses return the list that setAdapter fills.
     */
    protected abstract RecyclerView getRecyclerView();

    @Override
    public void finish(boolean isResultOk) {
        // Without an OK flag the activity's result is left unchanged before finishing.
        if (isResultOk) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void dismissUndo() {
        // Reports the pending payload once, then clears the tag so a later read of this bar finds
        // no payload, and finally hides the bar.
        Object payload = getUndoPayload(mUndoSnackbar);
        if (payload != null) {
            getPresenter().onUndoDismiss(payload);
            setUndoPayload(mUndoSnackbar, null);
        }

        dismissUndoInternal();
    }

    private void dismissUndoInternal() {
        // Only a bar that is still shown is dismissed. A null or already closed bar is ignored.
        if (mUndoSnackbar != null && mUndoSnackbar.isShown()) {
            mUndoSnackbar.dismiss();
        }
    }

    private Object getUndoPayload(Snackbar snackbar) {
        // Returns null when there is no bar.
        return snackbar != null ? snackbar.getView().getTag(R.id.payload) : null;
    }

    private void setUndoPayload(Snackbar snackbar, Object payload) {
        if (snackbar != null) {
            snackbar.getView().setTag(R.id.payload, payload);
        }
    }

    protected void startPrivacyActivity(Intent intent) {
        startActivityForResult(intent, REQUEST_CODE_PRIVACY);
    }
}
