/*
 * Login step that collects a birthday as a millisecond timestamp in mBirthday, with -1 meaning no
 * date chosen yet. Picker changes go through a shared Calendar, the value survives recreation
 * through the saved state, isFormValid blocks continuing while it is -1, and
 * onBeforeContinuePressed copies it into the activity's user model.
 */
package com.lanlalor.infi.login.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.databinding.BirthdayBinder;
import com.lanlalor.infi.login.LoginFlowStep;

import java.util.Calendar;
import java.util.Locale;

public class LoginBirthdayFragment extends BaseLoginFragment<BirthdayBinder> implements DatePicker.OnDateChangedListener {
    public static final String TAG = "LoginBirthdayFragment";

    private static final String SAVED_INSTANCE_STATE_KEY_BIRTHDAY = "birthday";

    /**
     * Reused for every picker change, so the time of day from fragment creation carries into each
     * timestamp.
     */
    private Calendar mCalendar;
    private long mBirthday;

    public static LoginBirthdayFragment newInstance() {
        Bundle args = new Bundle();
        LoginBirthdayFragment fragment = new LoginBirthdayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCalendar = Calendar.getInstance(Locale.getDefault());
        mBirthday = -1;
        // Runs after the -1 default, so a saved value overrides it.
        restoreFromState(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_birthday_sign_up_v2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinder().dpBirthday.setBackgroundResource(0);
        getBinder().dpBirthday.setBackgroundColor(0);
        // The picker shows January 1, 1991 (month index 0), but mBirthday stays -1 until
        // onDateChanged reports a date, so continuing without touching the picker fails
        // validation.
        getBinder().dpBirthday.init(1991, 0, 1, this);
        // Caps the picker at the current moment, so future dates cannot be picked.
        getBinder().dpBirthday.setMaxDate(Calendar.getInstance().getTimeInMillis());
        AndroidUtils.hideSoftKeyboard(getBinder().dpBirthday);
    }

    private void restoreFromState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mBirthday = savedInstanceState.getLong(SAVED_INSTANCE_STATE_KEY_BIRTHDAY, -1);
            mCalendar.setTimeInMillis(mBirthday);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong(SAVED_INSTANCE_STATE_KEY_BIRTHDAY, mBirthday);
    }

    @Override
    protected void onBeforeContinuePressed() {
        // getLoginActivity is non-null here because handleContinueClick checks it before calling
        // this method.
        getLoginActivity().getUserModel().setBirthday(mBirthday);
    }

    @Override
    public int getLoginFlowStep() {
        return LoginFlowStep.BIRTHDAY;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public boolean isFormValid() {
        boolean isValid = mBirthday != -1;
        if (!isValid) {
            showMessage(R.string.gen_select_date);
        }
        return isValid;
    }

    public long getBirthday() {
        return mBirthday;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Example: picking year 2000, month index 5 and day 15 keeps the existing time of day and
        // stores the matching millisecond value in mBirthday.
        mCalendar.set(year, monthOfYear, dayOfMonth);
        mBirthday = mCalendar.getTimeInMillis();
    }
}
