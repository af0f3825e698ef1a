/*
 * Runs the screen that asks for an email after login. On first creation, if READ_CONTACTS is
 * already granted, it prefills the field with the first device account name that is a valid email.
 * After recreation it restores the saved email instead. The keyboard's Done key clicks the
 * continue button. Validation then checks the trimmed text, and onBeforeContinuePressed copies the
 * text into the login activity's user model.
 */
package com.lanlalor.infi.login.postlogin;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.databinding.AskForEmailPostLoginBinder;
import com.lanlalor.infi.login.LoginFlowStep;
import com.lanlalor.infi.login.fragments.BaseLoginFragment;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

public class UpdateEmailFragment extends BaseLoginFragment<AskForEmailPostLoginBinder> {

    /* member variables */
    public static final String TAG = "UpdateEmailFragment";
    /**
     * mEmail is written only on restore and in onBeforeContinuePressed, so the value saved under
     * this key is the last email that was continued with or restored.
     */
    private static final String SAVED_INSTANCE_STATE_KEY_EMAIL = "email";
    private String mEmail;

    // required
    public UpdateEmailFragment() {super();}

    public static UpdateEmailFragment newInstance() {
        return new UpdateEmailFragment();
    }

    @Override
    protected void onSetBinding(AskForEmailPostLoginBinder binding) {
        super.onSetBinding(binding);
        // Each new binding gets a fresh model, so its bound fields start with birthday 0 and email
        // null.
        binding.setUser(new PostLoginUserModel());
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_login_ask_for_email_v2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        restoreFromState(savedInstanceState);

        getBinder().etUserEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && short-circuits, so a non-Done action never clicks continue. The listener
                // returns true only when the action is Done and performClick reports that a click
                // handler ran; otherwise it returns false and normal editor handling goes on.
                return actionId == EditorInfo.IME_ACTION_DONE && imContinue.performClick();
            }
        });
    }

    /**
     * A null bundle means a first creation, so only then is the field prefilled from accounts; a
     * restored screen keeps the saved value instead. If the saved email was null, the field is
     * left untouched.
     */
    private void restoreFromState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mEmail = savedInstanceState.getString(SAVED_INSTANCE_STATE_KEY_EMAIL, null);
            if (mEmail != null) {
                getBinder().etUserEmail.setText(mEmail);
            }
        } else {
            // Accounts are read only when the permission is already held; no request is made from
            // here.
            if (PermissionUtils.hasSelfPermissions(getContext(), Manifest.permission.READ_CONTACTS)) {
                setMandatoryEmail();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SAVED_INSTANCE_STATE_KEY_EMAIL, mEmail);
    }

    @Override
    protected void onBeforeContinuePressed() {
        mEmail = getBinder().etUserEmail.getText().toString();
        getLoginActivity().getUserModel().setEmail(mEmail);
    }

    @Override
    public int getLoginFlowStep() {
        return LoginFlowStep.UPDATE_EMAIL;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public boolean isFormValid() {
        // Trimming makes a field of only spaces count as empty. An empty field returns false
        // without the invalid-email message, which is shown only for non-empty text that fails the
        // check.
        String email = getBinder().etUserEmail.getText().toString().trim();

        if (isEmptyFields(email)) {
            return false;
        }

        if (!Utility.isValidEmail(email)) {
            showMessage(R.string.error_account_email_is_not_valid);
            return false;
        }

        return true;
    }

    /**
     * Collects, in getAccounts order, every account name that is non-empty and a valid email, but
     * only the first one is used. With no matching account the field keeps whatever it held.
     */
    public void setMandatoryEmail() {
        List<String> potentialEmails = new ArrayList<>();
        AccountManager accountManager = (AccountManager) getContext().getSystemService(Context.ACCOUNT_SERVICE);
        Account account;
        Account[] accountArray = accountManager.getAccounts();
        for (Account anAccountArray : accountArray) {
            account = anAccountArray;
            String email = account.name;
            if (JavaUtils.isNotEmpty(email) && Utility.isValidEmail(email)) {
                potentialEmails.add(email);
            }
        }
        if (JavaUtils.isNotNullNotEmpty(potentialEmails)) {
            getBinder().etUserEmail.setText(potentialEmails.get(0));
        }
    }
}
