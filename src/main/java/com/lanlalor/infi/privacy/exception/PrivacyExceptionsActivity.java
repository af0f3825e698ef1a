/*
 * Screen for choosing privacy exceptions, wired to its presenter through the MVP base class and a
 * data-binding layout. Callers start it with getStartIntent, passing the already selected ids
 * under the "selection" extra. The presenter drives the screen through setViewModel, hideKeyboard
 * and returnSelected. returnSelected sends back a set of entities under the same "selection" key
 * and closes the activity.
 */
package com.lanlalor.infi.privacy.exception;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.databinding.PrivacyExceptionsActivityBinding;
import com.lanlalor.infi.privacy.exception.mvp.IPrivacyExceptionsPresenter;
import com.lanlalor.infi.privacy.exception.mvp.IPrivacyExceptionsView;
import com.lanlalor.infi.privacy.exception.mvp.PrivacyExceptionsPresenter;
import com.lanlalor.infi.privacy.exception.mvp.model.PrivacyExceptionsVM;

import java.util.HashSet;

public class PrivacyExceptionsActivity extends ActivityBinderMVPBase<PrivacyExceptionsActivityBinding,
        IPrivacyExceptionsPresenter,
        IPrivacyExceptionsView> implements IPrivacyExceptionsView {

    /**
     * Kept at 23 characters, the tag length limit that Android logging enforces on older API
     * levels.
     */
    private static final String TAG = "PrivacyExceptionsActivi";

    /**
     * The HashSet goes into the intent as a Serializable extra holding id strings.
     */
    public static Intent getStartIntent(Context context, HashSet<String> ids) {
        return new Intent(context, PrivacyExceptionsActivity.class)
                .putExtra("selection", ids);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected IPrivacyExceptionsPresenter initPresenter(Bundle savedInstanceState) {
        return new PrivacyExceptionsPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.privacy_exceptions_activity;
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
    public void setViewModel(PrivacyExceptionsVM viewModel) {
        getBinder().setViewModel(viewModel);
    }

    @Override
    public void hideKeyboard() {
        AndroidUtils.hideSoftKeyboard(getBinder().etSearch);
    }

    @Override
    public void returnSelected(HashSet<BaseEntity> selected) {
        // The result reuses the "selection" key, but it carries BaseEntity objects rather than the
        // id strings the intent was started with.
        setResult(RESULT_OK, new Intent().putExtra("selection", selected));
        finish();
    }

}
