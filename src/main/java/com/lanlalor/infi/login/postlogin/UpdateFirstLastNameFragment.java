/*
 * Reuses the first-and-last-name login screen as an update step after login. The names passed to
 * newInstance travel in the argument bundle and are written into the two fields when the view is
 * created. Focus then goes to the first empty field, or to the end of the first name. Before
 * continuing, both fields' raw text is copied into the login activity's user model.
 */
package com.lanlalor.infi.login.postlogin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.databinding.FirstLastNameBinder;
import com.lanlalor.infi.login.LoginFlowStep;
import com.lanlalor.infi.login.fragments.LoginFirstAndLastNameFragment;

public class UpdateFirstLastNameFragment extends LoginFirstAndLastNameFragment {

    /* member variables */
    private static final String TAG = "UpdateFirstLastNameFrag";

    // required
    public UpdateFirstLastNameFragment() {super();}

    /**
     * The keys used here must match the ones read in onViewCreated; either name may be null.
     */
    public static UpdateFirstLastNameFragment newInstance(String firstName, String lastName) {
        Bundle args = new Bundle();
        args.putString("first_name", firstName);
        args.putString("last_name", lastName);

        UpdateFirstLastNameFragment fragment = new UpdateFirstLastNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLoginFlowStep() {
        return LoginFlowStep.UPDATE_FIRST_LAST_NAME;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String firstName = getArguments().getString("first_name");
        String lastName = getArguments().getString("last_name");

        getBinder().etFirstName.setText(firstName);
        getBinder().etLastName.setText(lastName);

        boolean firstNameEmpty = JavaUtils.isEmpty(firstName);
        boolean lastNameEmpty = JavaUtils.isEmpty(lastName);

        // For example, first "Ann" and last "" focuses the last-name field. With "Ann" and "Lee"
        // the first-name field gets focus and the cursor goes to position 3, after the existing
        // text.
        if (firstNameEmpty)
            getBinder().etFirstName.requestFocus();
        else if (lastNameEmpty) {
            getBinder().etLastName.requestFocus();
        } else {
            getBinder().etFirstName.requestFocus();
            getBinder().etFirstName.setSelection(firstName.length());
        }
    }

    @Override
    protected void onBeforeContinuePressed() {
        getLoginActivity().getUserModel().setFirstName(getBinder().etFirstName.getText().toString());
        getLoginActivity().getUserModel().setLastName(getBinder().etLastName.getText().toString());
    }
}
