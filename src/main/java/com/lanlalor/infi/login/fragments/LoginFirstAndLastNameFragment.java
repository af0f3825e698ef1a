/*
 * Collects the user's first and last name during sign-up. isFormValid reads both fields into
 * mFirstName and mLastName, and onBeforeContinuePressed then writes them to the activity's user
 * model, so those fields hold the last values read or restored rather than live text. The two
 * values are saved with the instance state and restored in onCreate into the fields only; the text
 * views are not refilled from them here. The done key on the last-name field presses continue.
 */
package com.lanlalor.infi.login.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.databinding.FirstLastNameBinder;
import com.lanlalor.infi.login.LoginActivity;
import com.lanlalor.infi.login.LoginFlowStep;

public class LoginFirstAndLastNameFragment extends BaseLoginFragment<FirstLastNameBinder> {
    public static final String TAG = "LoginFirstAndLastNameFragment";
    private static final String SAVED_INSTANCE_STATE_KEY_FIRST_NAME = "firstName";
    private static final String SAVED_INSTANCE_STATE_KEY_LAST_NAME = "lastName";
    /**
     * Null until isFormValid reads the views or onCreate restores a saved value;
     * onBeforeContinuePressed copies it as it stands.
     */
    private String mFirstName;
    private String mLastName;
    private AppCompatEditText mEtFirstName;
    private AppCompatEditText mEtLastName;
    private ImageView imContinue;

    public static LoginFirstAndLastNameFragment newInstance() {

        Bundle args = new Bundle();

        LoginFirstAndLastNameFragment fragment = new LoginFirstAndLastNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_first_last_name_sign_up_v2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEtFirstName = getBinder().etFirstName;
        mEtLastName = getBinder().etLastName;
        imContinue = getBinder().imContinue;
        // Focus starts on the first name; only the last-name field, being the last one, maps done
        // to continue.
        mEtFirstName.requestFocus();

        mEtLastName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handled = imContinue.performClick();
                }
                return handled;
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreFromState(savedInstanceState);
    }

    private void restoreFromState(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            mFirstName = savedInstanceState.getString(SAVED_INSTANCE_STATE_KEY_FIRST_NAME);
            mLastName = savedInstanceState.getString(SAVED_INSTANCE_STATE_KEY_LAST_NAME);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SAVED_INSTANCE_STATE_KEY_FIRST_NAME, mFirstName);
        outState.putString(SAVED_INSTANCE_STATE_KEY_LAST_NAME, mLastName);
    }

    @Override
    protected void onBeforeContinuePressed() {
        LoginActivity loginActivity = getLoginActivity();
        // Writes whatever the fields hold, so isFormValid must have read the views first for the
        // typed names to reach the user model.
        loginActivity.getUserModel().setFirstName(mFirstName);
        loginActivity.getUserModel().setLastName(mLastName);
    }

    @Override
    public int getLoginFlowStep() {
        return LoginFlowStep.FIRST_LAST_NAME;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public boolean isFormValid() {
        boolean isValid = true;
        // Text is not trimmed, so spaces count: " A" has length 2 and passes, while "A" fails with
        // error_account_first_or_last_name_too_short. Empty fields are checked first and fail
        // without the too-short message.
        mFirstName = mEtFirstName.getText().toString();
        mLastName = mEtLastName.getText().toString();
        if (isEmptyFields(mFirstName, mLastName)) {
            isValid = false;
        } else if ((mFirstName.length() < 2) || (mLastName.length() < 2)) {
            isValid = false;
            showMessage(R.string.error_account_first_or_last_name_too_short);
        }
        return isValid;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }
}
