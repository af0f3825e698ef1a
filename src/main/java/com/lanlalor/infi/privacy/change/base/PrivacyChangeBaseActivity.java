/*
 * Android screen for changing a privacy setting, acting as the view side of an MVP pair. The
 * presenter drives it through the view methods: it binds a view model, supplies the list adapter,
 * asks for a confirmation dialog, and opens the circle management or exceptions screens.
 * Confirming the dialog hands control back to the presenter through onChangePrivacy. When
 * onPrivacySet is called, the activity returns the presenter's current level to its caller and
 * closes. The layout and toolbar come from the data-bound privacy change layout.
 */
package com.lanlalor.infi.privacy.change.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.databinding.PrivacyChangeActivityBinding;
import com.lanlalor.infi.privacy.change.base.mvp.IPrivacyChangeBasePresenter;
import com.lanlalor.infi.privacy.change.base.mvp.IPrivacyChangeBaseView;
import com.lanlalor.infi.privacy.change.base.mvp.model.PrivacyBaseVM;
import com.lanlalor.infi.privacy.circle.manage.ManageAllCirclesActivity;
import com.lanlalor.infi.privacy.exception.PrivacyExceptionsActivity;

import java.util.HashSet;

public abstract class PrivacyChangeBaseActivity
        extends ActivityBinderMVPBase<PrivacyChangeActivityBinding, IPrivacyChangeBasePresenter, IPrivacyChangeBaseView>
        implements IPrivacyChangeBaseView {

    private static final String TAG = "PrivacyChangeBaseActivity";

    // ============================================================================================
    // View methods
    // ============================================================================================

    @Override
    public void showPrivacyChangeDialog(final int messageResId) {
        new InfiDialogBuilder(this, true)
                .setNegativeColorResId(R.color.black_32_opaque)
                .setTitle(R.string.change_privacy)
                .setIcon(R.drawable.ic_lock_black_24px)
                .setMessage(messageResId)
                .setPositiveButton(R.string.gen_change, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog does no privacy work itself; the positive button only
                        // forwards the user's confirmation to the presenter.
                        getPresenter().onChangePrivacy();
                    }
                })
                .show();
    }

    @Override
    public void showManageCirclesScreen() {
        startActivity(ManageAllCirclesActivity.getStartIntent(this));
    }

    @Override
    public void setAdapter(RecyclerView.Adapter PrivacyChangeAdapter) {
        getBinder().recyclerView.setAdapter(PrivacyChangeAdapter);
    }

    @Override
    public void showExceptionsScreen(boolean isAllowOrBlockException, HashSet<String> names) {
        // The same exceptions screen is opened for both lists, so the request code is what tells
        // the returned result apart: true gives 111 (allow) and false gives 222 (block).
        final int requestCode = isAllowOrBlockException
                ? REQUEST_CODE_EXCEPTION_ALLOW
                : REQUEST_CODE_EXCEPTION_BLOCK;
        startActivityForResult(PrivacyExceptionsActivity.getStartIntent(this, names), requestCode);
    }

    @Override
    public void setViewModel(PrivacyBaseVM viewModel) {
        getBinder().setViewModel(viewModel);
    }

    @Override
    public void onPrivacySet() {
        // The level is read from the presenter at the moment of finishing. The caller receives it
        // in the result intent under EXTRA_PRIVACY_LEVEL. setResult has to run before finish so
        // that the result is delivered with the closing activity.
        final int privacyLevel = getPresenter().getPrivacyLevel();
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PRIVACY_LEVEL, privacyLevel));
        finish();
    }

    // ============================================================================================
    // Activity Methods
    // ============================================================================================

    @Override
    public int getLayout() {
        // This layout must be the one behind PrivacyChangeActivityBinding, because getBinder's
        // recyclerView and toolbar fields are read from it.
        return R.layout.privacy_change_activity;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }
}
