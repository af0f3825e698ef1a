/*
 * Base class for login step fragments. It wires the shared continue button and the clickable terms
 * text. A click on continue runs the subclass's isFormValid, then onBeforeContinuePressed, and
 * only then passes the subclass's flow step and arguments to the hosting LoginActivity. The
 * activity reference is held only between onAttach and onDetach, and only when the host is a
 * LoginActivity.
 */
package com.lanlalor.infi.login.fragments;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBindingBase;
import com.lanlalor.infi.base.ui.components.TextSpan;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.login.FormValidation;
import com.lanlalor.infi.login.LoginActivity;

public abstract class BaseLoginFragment<T extends ViewDataBinding> extends FragmentBindingBase<T> implements FormValidation, View.OnClickListener {


    /**
     * Stays null when the host is not a LoginActivity and is cleared on detach, so
     * handleContinueClick does nothing in either case.
     */
    private LoginActivity mLoginActivity;
    protected ImageView imContinue;

    @Override
    public boolean shouldAddOptionsMenu() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ViewCompat.setElevation takes pixels, so this is 8 px rather than 8 dp.
        ViewCompat.setElevation(view, 8);

        // Every subclass layout must contain imContinue, because the listener is set without a
        // null check.
        imContinue = (ImageView) view.findViewById(R.id.imContinue);

        imContinue.setOnClickListener(this);

        // A layout without tvTerms is allowed, since the text setter ignores null.
        setTermsSpanableText((TextView) view.findViewById(R.id.tvTerms));
    }

    @Override
    public void onClick(View v) {
        // Only the continue button is handled; subclasses that register other views with this
        // listener must handle them in an override.
        if (R.id.imContinue == v.getId()) {
            if (isFormValid()) {
                handleContinueClick();
            }
        }
    }

    /**
     * onBeforeContinuePressed runs first so the subclass can copy its form data into the
     * activity's model before the activity moves to the next step.
     */
    protected void handleContinueClick() {
        LoginActivity activity = getLoginActivity();
        if (activity != null) {
            onBeforeContinuePressed();
            activity.onContinuePressed(getLoginFlowStep(), getArguments());
        }
    }

    /**
     * method which should be called before onContinuePressed in login activity
     */
    protected abstract void onBeforeContinuePressed();

    /**
     * @return integer which represents the current fragment's flow step
     */
    public abstract int getLoginFlowStep();

    protected LoginActivity getLoginActivity() {
        return mLoginActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginActivity) {
            mLoginActivity = (LoginActivity) context;
        }
    }

    @Override
    public void onDetach() {
        mLoginActivity = null;
        super.onDetach();
    }

    /**
     * Each link label's span is found by the first indexOf match in the formatted sentence, e.g.
     * text "Agree to Terms, Policy and Cookies" with terms "Terms" gives a span of 9 to 14; the
     * formatted string must contain each label.
     */
    private void setTermsSpanableText(TextView mTvAgreeToTerms) {
        if (mTvAgreeToTerms != null) {
            String terms = getString(R.string.link_terms);
            String policy = getString(R.string.link_data_use_policy);
            String cookies = getString(R.string.link_cookies);
            String text = getString(R.string.login_screen_check_box_description, terms, policy, cookies);
            SpannableString ss = new SpannableString(text);
            TextSpan termsClickableSpan = new TextSpan(getActivity(), "https://m.example.example/about/terms");
            TextSpan privacyClickableSpan = new TextSpan(getActivity(), "https://m.example.example/about/privacy");

            TextSpan cookiesClickableSpan = new TextSpan(getActivity(), "https://m.example.example/about/privacy");

            int startIndex = text.indexOf(terms);
            int endIndex = startIndex + terms.length();
            InfiLogger.e("BaseActivity", "startIndex=" + startIndex + " ,endIndex=" + endIndex);

            // Text typed at either edge does not extend the link.
            ss.setSpan(termsClickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            startIndex = text.indexOf(policy);
            endIndex = startIndex + policy.length();
            ss.setSpan(privacyClickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            startIndex = text.indexOf(cookies);
            endIndex = startIndex + cookies.length();
            ss.setSpan(cookiesClickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            mTvAgreeToTerms.setText(ss);
            // LinkMovementMethod is required for the TextSpan clicks to register, and the
            // transparent highlight hides the tap highlight on the text.
            mTvAgreeToTerms.setMovementMethod(LinkMovementMethod.getInstance());
            mTvAgreeToTerms.setHighlightColor(Color.TRANSPARENT);

        }
    }

    /**
     * Returns true and shows a single message at the first empty field; when JavaUtils rejects the
     * array itself, it returns false.
     */
    protected boolean isEmptyFields(String... fields) {
        boolean result = false;
        if (JavaUtils.isNotNullNotEmpty(fields)) {
            for(String field : fields){
                if (field.isEmpty()) {
                    showMessage(R.string.error_account_enter_the_required_fields);
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Does nothing once the fragment is detached, since there is then no activity to build the
     * dialog with.
     */
    protected void showMessage(@StringRes int messageId) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage(messageId);
            dialog.setNegativeButton(android.R.string.ok, null);
            dialog.show();
        }
    }
}
