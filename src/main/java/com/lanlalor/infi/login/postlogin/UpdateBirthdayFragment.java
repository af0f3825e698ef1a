/*
 * Reuses the login birthday screen as a step in the flow that updates details after login. It
 * differs only in reporting UPDATE_BIRTHDAY as its flow step and in having its own tag;
 * newInstance attaches an empty argument bundle.
 */
package com.lanlalor.infi.login.postlogin;

import android.os.Bundle;

import com.lanlalor.infi.login.LoginFlowStep;
import com.lanlalor.infi.login.fragments.LoginBirthdayFragment;

public class UpdateBirthdayFragment extends LoginBirthdayFragment {

    public static final String TAG = "UpdateBirthdayFragment";

    public UpdateBirthdayFragment() {
        super();
    }

    public static UpdateBirthdayFragment newInstance() {
        Bundle args = new Bundle();
        UpdateBirthdayFragment fragment = new UpdateBirthdayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLoginFlowStep() {
        return LoginFlowStep.UPDATE_BIRTHDAY;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }
}
