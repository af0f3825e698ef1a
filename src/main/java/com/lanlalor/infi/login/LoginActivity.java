/*
 * Runs the login and sign-up screen: it swaps login fragments into one container as the user moves
 * through the steps, and passes each step's input to the presenter. Typed input is held in one
 * UserViewModel that all steps write to and read from. The presenter calls back into this activity
 * through ILoginView to move forward, show errors or open the waiting screen. Google, Facebook and
 * Twitter sign-in results arrive through onActivityResult and are routed to their SDK clients or
 * to the presenter. A background image pair is animated only while the activity is resumed.
 */
package com.lanlalor.infi.login;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.databinding.LoginActivityBinder;
import com.lanlalor.infi.login.fragments.BaseLoginFragment;
import com.lanlalor.infi.login.fragments.LoginBirthdayFragment;
import com.lanlalor.infi.login.fragments.LoginEmailFragment;
import com.lanlalor.infi.login.fragments.LoginFirstAndLastNameFragment;
import com.lanlalor.infi.login.fragments.LoginPasswordFragment;
import com.lanlalor.infi.login.mvp.ILoginPresenter;
import com.lanlalor.infi.login.mvp.ILoginView;
import com.lanlalor.infi.login.mvp.LoginPresenter;
import com.lanlalor.infi.login.mvp.UserViewModel;
import com.lanlalor.infi.login.postlogin.UpdateBirthdayFragment;
import com.lanlalor.infi.login.postlogin.UpdateEmailFragment;
import com.lanlalor.infi.login.postlogin.UpdateFirstLastNameFragment;
import com.lanlalor.infi.login.waiting.LoginWaitingActivity;
import com.lanlalor.infi.trackers.InfiAnalyticsTracker;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Arrays;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

public class LoginActivity extends ActivityBinderMVPBase<LoginActivityBinder, ILoginPresenter, ILoginView> implements ILoginView, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "LoginActivity";

    /**
     * Bundle key under which the UserViewModel is saved and restored across recreation.
     */
    public static final String USER_STATE = "user_state";

    /**
     * Created once in the first onResume and then reused; it is cancelled in onPause and restarted
     * in onResume.
     */
    private ValueAnimator mBackgroundAnimator;
    /**
     * Play position saved by stopAnimation, so playAnimation can resume the background scroll from
     * the same point.
     */
    private long mAnimationTime;

    public static String INTENT_EXTRA_RESET_PASSWORD_TOKEN = "reset_password_token";

    private UserViewModel mUserModel;

    private LoginEmailFragment mLoginEmailFragment;
    private LoginPasswordFragment mLoginPasswordFragment;
    private LoginFirstAndLastNameFragment mLoginFirstAndLastNameFragment;
    private LoginBirthdayFragment mBirthdayFragment;

    /**
     * Stays null until initFacebook runs; onActivityResult skips Facebook forwarding while it is
     * null.
     */
    private CallbackManager callbackManager;
    /**
     * Created lazily by twitterLogin; onActivityResult forwards results to it only once it exists.
     */
    private TwitterAuthClient mTwitterAuthClient;

    public static Intent getIntent(Context context, Intent mainIntent) {
        return getIntent(context, mainIntent, null);
    }

    /**
     * CLEAR_TASK together with NEW_TASK makes this activity the root of a fresh task. Extras and
     * data from mainIntent are copied onto the new intent. The reset token is then always written,
     * so the two-argument overload stores null under that key.
     */
    public static Intent getIntent(Context context, Intent mainIntent, String resetPasswordToken) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (mainIntent != null) {
            Bundle bundle = mainIntent.getExtras();
            Uri data = mainIntent.getData();
            if (bundle != null)
                intent.putExtras(bundle);
            if (data != null)
                intent.setData(data);
        }
        intent.putExtra(INTENT_EXTRA_RESET_PASSWORD_TOKEN, resetPasswordToken);
        return intent;
    }

    @Override
    protected ILoginPresenter initPresenter(Bundle savedInstanceState) {
        return new LoginPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragment restoration and the binder setup are done by the superclass call, so it must
        // run before the state-dependent setup below.
        super.onCreate(savedInstanceState);

        //noinspection ConstantConditions
        BaseApplication.getInstance().updateShortcutBadger(0);

        // Picks between a fresh flow and restoring the saved model and fragments.
        initActivityCreationFromState(savedInstanceState);
        AndroidUtils.hideKeyboard(getWindow());

        //noinspection deprecation
        Twitter.initialize(getApplicationContext());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so code that calls getIntent() later, such as the
        // reset-password check in the onResume that follows, sees the new extras.
        setIntent(intent);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    //region - Lifecycle

    private void initActivityCreationFromState(Bundle savedInstanceState) {
        // On a fresh start the email step is added without a back-stack entry, so Back from it
        // leaves the activity instead of showing an empty container.
        if (savedInstanceState == null) {
            mUserModel = new UserViewModel();
            if (mLoginEmailFragment == null) {
                mLoginEmailFragment = LoginEmailFragment.newInstance();
                replaceFragment(mLoginEmailFragment, false);
            }
            // The email is prefilled only when contacts permission is already granted; no
            // permission is requested here.
            if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_CONTACTS))
                setMandatoryEmail();
        } else {
            // The fragment keys below must match those written in onSaveInstanceState. A fragment
            // that was not added when state was saved comes back as null here and is recreated on
            // demand by showRelevantFragmentByType.
            mUserModel = savedInstanceState.getParcelable(USER_STATE);

            //restore fragments
            mLoginEmailFragment = (LoginEmailFragment) getSupportFragmentManager().getFragment(savedInstanceState, "LoginEmailFragment");
            mLoginPasswordFragment = (LoginPasswordFragment) getSupportFragmentManager().getFragment(savedInstanceState, "LoginPasswordFragment");
            mLoginFirstAndLastNameFragment = (LoginFirstAndLastNameFragment) getSupportFragmentManager().getFragment(savedInstanceState, "LoginFirstAndLastNameFragment");
            mBirthdayFragment = (LoginBirthdayFragment) getSupportFragmentManager().getFragment(savedInstanceState, "LoginBirthdayFragment");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(USER_STATE, getUserModel());
        // Only fragments currently attached can be stored through putFragment, so the isAdded
        // checks guard each write.
        if (mLoginEmailFragment != null && mLoginEmailFragment.isAdded())
            getSupportFragmentManager().putFragment(outState, "LoginEmailFragment", mLoginEmailFragment);

        if (mLoginPasswordFragment != null && mLoginPasswordFragment.isAdded())
            getSupportFragmentManager().putFragment(outState, "LoginPasswordFragment", mLoginPasswordFragment);

        if (mLoginFirstAndLastNameFragment != null && mLoginFirstAndLastNameFragment.isAdded())
            getSupportFragmentManager().putFragment(outState, "LoginFirstAndLastNameFragment", mLoginFirstAndLastNameFragment);

        if (mBirthdayFragment != null && mBirthdayFragment.isAdded())
            getSupportFragmentManager().putFragment(outState, "LoginBirthdayFragment", mBirthdayFragment);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a reset-password request that arrived through a new intent is
        // handled as soon as the activity returns to the front.
        handleResetPasswordIfRequired();

        if (mBackgroundAnimator == null) {
            // Linear 0-to-1 over 30 seconds, repeated forever. This gives a constant-speed scroll
            // that restarts at 0 on each repeat.
            mBackgroundAnimator = ValueAnimator.ofFloat(0, 1);
            //noinspection ResourceType
            mBackgroundAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mBackgroundAnimator.setInterpolator(new LinearInterpolator());
            mBackgroundAnimator.setDuration(30_000);
            mBackgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // Both images move by the same offset, and the second is kept exactly one
                    // image height above the first. For example, with a height of 1000 and a value
                    // of 0.25, the first image sits at 250 and the second at -750; at value 1 they
                    // reach 1000 and 0.
                    float dy = getBinder().loginBgIv1.getHeight() * value;
                    getBinder().loginBgIv1.setTranslationY(dy);
                    getBinder().loginBgIv2.setTranslationY(dy - getBinder().loginBgIv1.getHeight());
                }
            });
        }
        playAnimation();
    }

    @Override
    protected void onPause() {
        // Saves the play position before pausing so the background does not jump back to the start
        // on resume.
        stopAnimation();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Must stay equal to the request code passed to startActivityForResult in
        // launchGoogleSignIn; any other code falls through to the Facebook and Twitter
        // clients.
        int googleRequestCode = LoginEmailFragment.RC_SIGN_IN;
        if (requestCode == googleRequestCode) {
            // Google results are decoded here and never reach the Facebook or Twitter clients.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            if (callbackManager != null)
                callbackManager.onActivityResult(requestCode, resultCode, data);

            if (mTwitterAuthClient != null)
                mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    //endregion

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    //region - Google/Reg/Facebook/Twitter sign in

    public void googleSignIn(GoogleApiClient googleApiClient) {
        if (!isActivityAlive())
            return;

        // An already connected client is signed out first; the sign-in intent is then launched
        // from the sign-out callback, so the two never overlap.
        if (googleApiClient.isConnected()) {
            googleSignOut(googleApiClient);
        } else {
            launchGoogleSignIn(googleApiClient);
        }
    }

    public void googleSignOut(final GoogleApiClient googleApiClient) {
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                launchGoogleSignIn(googleApiClient);
            }
        });
    }

    private void launchGoogleSignIn(GoogleApiClient googleApiClient) {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // Uses the same request code that onActivityResult checks, so the result is routed to
        // handleSignInResult.
        startActivityForResult(signInIntent, LoginEmailFragment.RC_SIGN_IN);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (!isActivityAlive())
            return;

        showGoogleSignInErrorMessage();
    }

    public void handleSignInResult(GoogleSignInResult result) {
        if (result == null)
            return;

        // Only a successful result with an account and a non-empty server auth code reaches the
        // presenter. A success without an account shows the error dialog. A failed result, or an
        // empty auth code, ends silently.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                final String accessCode = acct.getServerAuthCode();
                if (JavaUtils.isNotEmpty(accessCode))
                    getPresenter().onGoogleLogin(accessCode);
            } else
                showGoogleSignInErrorMessage();
        }
    }

    @Override
    public void showGoogleSignInErrorMessage() {
        new InfiDialogBuilder(this)
                .setTitle(R.string.error_google_sign_in_title)
                .setMessage(R.string.error_google_connection_failed_msg)
                .setPositiveButton(R.string.dialog_btn_ok, null)
                .show();
    }

    @Override
    public void showTwitterSignInErrorMessage() {
        new InfiDialogBuilder(this)
                .setTitle(R.string.error_twitter_sign_in_title)
                .setMessage(R.string.error_twitter_connection_failed_msg)
                .setPositiveButton(R.string.dialog_btn_ok, null)
                .show();
    }

    private void stopAnimation() {
        if (mBackgroundAnimator != null) {
            // Captures the position before cancel, because cancel ends the current run of the
            // animator.
            mAnimationTime = mBackgroundAnimator.getCurrentPlayTime();
            mBackgroundAnimator.cancel();
        }
    }

    private void playAnimation() {
        if (mBackgroundAnimator != null) {
            // setCurrentPlayTime is applied after start, so playback continues from the saved
            // position and not from zero.
            mBackgroundAnimator.start();
            mBackgroundAnimator.setCurrentPlayTime(mAnimationTime);
        }
    }


    //endregion

    public UserViewModel getUserModel() {
        return mUserModel;
    }

    public void setMandatoryEmail() {
        if (Utility.isDebug() && !TextUtils.isEmpty("")) {
            getUserModel().setEmail("");
            getUserModel().setPassword("");
            return;
        }

        // When several primary emails come back, only the first is used as the prefilled address.
        List<String> emails = getPresenter().getPrimaryEmails(this);
        if (JavaUtils.isNotNullNotEmpty(emails))
            getUserModel().setEmail(emails.get(0));
    }

    //region - dialogs

    @Override
    public void showMessage(@StringRes int messageId) {
        if (isActivityAlive()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(messageId);
            dialog.setNegativeButton(android.R.string.ok, null);
            dialog.show();
        }
    }

    @Override
    public void showNetworkMessage(String msg) {
        // Skipped once state has been saved, and when the activity is no longer alive. A null or
        // empty message falls back to the generic error text.
        if (isActivityAlive() && !isSavedInstanceStateReached()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            if (JavaUtils.isEmpty(msg))
                dialog.setMessage(R.string.gen_something_went_wrong);
            else
                dialog.setMessage(msg);
            dialog.setNegativeButton(android.R.string.ok, null);
            dialog.show();
        }
    }
    //endregion

    //region - navigation

    @Override
    public void onContinuePressed(@LoginFlowStep int loginFlowType, Object... args) {
        // Each case reads the values the current step wrote into the shared UserViewModel and
        // either asks the presenter to act or advances to the next fragment.
        switch (loginFlowType) {
            default:
                break;
            case LoginFlowStep.EMAIL:
                getPresenter().checkIfUserRegistered(getUserModel().getEmail(), loginFlowType);
                break;
            case LoginFlowStep.PASSWORD:
                // The password step passes a Bundle as args[0]. For example, a Bundle with
                // IS_NEW_USER=true leads to the name step, while false logs in with the stored
                // email and password. Without that key nothing happens.
                if (JavaUtils.isNotNullNotEmpty(args)) {
                    Bundle passBundle = (Bundle) args[0];
                    if (passBundle.containsKey("IS_NEW_USER")) {
                        boolean isNewUser = passBundle.getBoolean("IS_NEW_USER");

                        continuePasswordAction(isNewUser);
                    }
                }
                break;
            case LoginFlowStep.FIRST_LAST_NAME:
                continueFirstAndLastNameAction();
                break;
            case LoginFlowStep.BIRTHDAY:
                continueBirthdayAction();
                break;
            case LoginFlowStep.UPDATE_FORGOTTEN_PASSWORD:
                continueUpdateForgottenPasswordAction();
                break;

            case LoginFlowStep.UPDATE_EMAIL:
                getPresenter().updateServerWithEmail(getUserModel().getEmail());
                break;

            case LoginFlowStep.UPDATE_BIRTHDAY:
                getPresenter().updateServerWithBirthday(getUserModel().getBirthday());
                break;

            case LoginFlowStep.UPDATE_FIRST_LAST_NAME:
                getPresenter().updateServerWithFirstAndLastName(getUserModel().getFirstName(), getUserModel().getLastName());
                break;
        }
    }

    @Override
    public void continueEmailAction(boolean isUserAlreadyExist) {
        // The flag is inverted: an existing user opens the password step in login mode (isNewUser
        // false), and an unknown email opens it in sign-up mode.
        if (!isSavedInstanceStateReached())
            showRelevantFragmentByType(LoginFlowStep.PASSWORD, !isUserAlreadyExist);
    }

    @Override
    public void continuePasswordAction(boolean isNewUser) {
        // New users continue to the name step and register later, at the birthday step. Existing
        // users log in right away with the stored email and password.
        if (isNewUser) {
            showRelevantFragmentByType(LoginFlowStep.FIRST_LAST_NAME);
        } else {
            //do login
            getPresenter().onInfiUserLogin(getUserModel().getEmail(), getUserModel().getPassword());
        }
    }

    @Override
    public void continueFirstAndLastNameAction() {
        showRelevantFragmentByType(LoginFlowStep.BIRTHDAY);
    }

    @Override
    public void continueBirthdayAction() {
        UserViewModel user = getUserModel();
        getPresenter().onInfiUserRegister(user.getEmail(), user.getPassword(), user.getFirstName(), user.getLastName(), user.getBirthday());
    }

    @Override
    public void continueUpdateForgottenPasswordAction() {
        getPresenter().onUpdateForgottenPassword(getUserModel().getPassword());
    }

    @Override
    public void onPasswordWasReset() {
        // Once the reset succeeds, the confirmation dialog is shown and one back-stack entry is
        // popped, leaving the password-update screen.
        if (isCanHandleActivity()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.forgot_your_password_activity_reset_button_text);
            dialog.setMessage(R.string.forgot_your_password_activity_reset_successful_message2);
            dialog.setNegativeButton(android.R.string.ok, null);
            dialog.show();

            getSupportFragmentManager().popBackStack();
        }
    }

    public void showRelevantFragmentByType(@LoginFlowStep int loginFlowType, Object... args) {
        // Adds the step to the back stack, so Back returns to the previous login step.
        showRelevantFragmentByType(true, loginFlowType, args);
    }

    @Override
    public void showRelevantFragmentByType(boolean shouldAddToHistory, @LoginFlowStep int loginFlowType, Object... args) {
        BaseLoginFragment baseFragment = null;
        // Email, names and birthday reuse one instance each, kept in fields. The UPDATE_* steps
        // build a new fragment every time. An unlisted step leaves baseFragment null, and
        // replaceFragment then does nothing.
        switch (loginFlowType) {
            case LoginFlowStep.EMAIL: {
                if (mLoginEmailFragment == null)
                    mLoginEmailFragment = LoginEmailFragment.newInstance();

                baseFragment = mLoginEmailFragment;
                break;
            }
            case LoginFlowStep.PASSWORD: {
                boolean isNewUser = false;
                if (JavaUtils.isNotNullNotEmpty(args)) {
                    // args[0] must be a Boolean here, since it is cast and unboxed directly.
                    isNewUser = (boolean) args[0];
                }
                createOrUpdateArgumentsOfLoginPasswordFragment(LoginFlowStep.PASSWORD, isNewUser);

                // The reused password fragment is told to clear its field, so a password typed on
                // an earlier visit does not carry over.
                mLoginPasswordFragment.markToClearPassword();
                baseFragment = mLoginPasswordFragment;
                break;
            }
            case LoginFlowStep.FIRST_LAST_NAME: {
                if (mLoginFirstAndLastNameFragment == null)
                    mLoginFirstAndLastNameFragment = LoginFirstAndLastNameFragment.newInstance();

                baseFragment = mLoginFirstAndLastNameFragment;
                break;
            }
            case LoginFlowStep.BIRTHDAY: {
                if (mBirthdayFragment == null)
                    mBirthdayFragment = LoginBirthdayFragment.newInstance();

                baseFragment = mBirthdayFragment;
                break;
            }
            case LoginFlowStep.UPDATE_FORGOTTEN_PASSWORD: {
                createOrUpdateArgumentsOfLoginPasswordFragment(LoginFlowStep.UPDATE_FORGOTTEN_PASSWORD, false);
                baseFragment = mLoginPasswordFragment;
                break;
            }
            case LoginFlowStep.UPDATE_EMAIL: {
                baseFragment = UpdateEmailFragment.newInstance();
                break;
            }
            case LoginFlowStep.UPDATE_BIRTHDAY: {
                baseFragment = UpdateBirthdayFragment.newInstance();
                break;
            }
            case LoginFlowStep.UPDATE_FIRST_LAST_NAME: {
                // The names fragment is seeded with the names already in the model, for example
                // those set from a social login.
                baseFragment = UpdateFirstLastNameFragment.newInstance(mUserModel.getFirstName(), mUserModel.getLastName());
                break;
            }
            default:
                break;
        }
        if (isCanHandleActivity())
            replaceFragment(baseFragment, shouldAddToHistory);
    }

    /**
     * A single LoginPasswordFragment serves both login/sign-up and forgotten-password update. An
     * existing instance has its arguments swapped instead of being replaced.
     */
    private void createOrUpdateArgumentsOfLoginPasswordFragment(int flowStep, boolean isNewUser) {
        if (flowStep == LoginFlowStep.PASSWORD) {
            if (mLoginPasswordFragment == null)
                mLoginPasswordFragment = LoginPasswordFragment.newInstance(isNewUser);
            else
                mLoginPasswordFragment.updateArguments(LoginPasswordFragment.createPasswordArguments(isNewUser));
        } else if (flowStep == LoginFlowStep.UPDATE_FORGOTTEN_PASSWORD) {
            if (mLoginPasswordFragment == null)
                mLoginPasswordFragment = LoginPasswordFragment.newUpdateForgottenInstance();
            else
                mLoginPasswordFragment.updateArguments(LoginPasswordFragment.createUpdateForgottenPassArguments());
        }
    }

    @Override
    public void showLoading() {
        super.showProgressDialog();
    }

    @Override
    public void dismissLoading() {
        super.dismissProgressDialog();
    }

    @Override
    public void onForgotPassword() {
        String email = getUserModel().getEmail();
        // The reset request needs the email already entered in the model; without one, only a hint
        // dialog is shown.
        if (JavaUtils.isNotEmpty(email)) {
            getPresenter().onForgotPassword(email);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.forgot_your_password_activity_reset_button_text);
            dialog.setMessage(R.string.forgot_your_password_activity_fill_email_address_string);
            dialog.setNegativeButton(android.R.string.ok, null);
            dialog.show();
        }
    }

    @Override
    public void onEmailUpdated() {
        InfiLogger.d(TAG, "onEmailUpdated() called");
        dismissLoading();
        // The post-login steps form a chain: missing first or last name comes first, then a
        // birthday of 0, which counts as unset, and then the waiting screen. Steps are shown
        // without history, so Back cannot return to an earlier one.
        if (JavaUtils.isEmpty(mUserModel.getFirstName()) || JavaUtils.isEmpty(mUserModel.getLastName())) {
            showRelevantFragmentByType(false, LoginFlowStep.UPDATE_FIRST_LAST_NAME);
        } else if (mUserModel.getBirthday() == 0) {
            showRelevantFragmentByType(false, LoginFlowStep.UPDATE_BIRTHDAY);
        } else {
            continueWaitingActivity();
        }
    }

    @Override
    public void onFirstLastNameChanged() {
        InfiLogger.d(TAG, "onFirstLastNameChanged() called");
        dismissLoading();

        if (mUserModel.getBirthday() == 0) {
            showRelevantFragmentByType(false, LoginFlowStep.UPDATE_BIRTHDAY);
        } else {
            continueWaitingActivity();
        }
    }

    @Override
    public void onBirthdayUpdated() {
        InfiLogger.d(TAG, "onBirthdayUpdated() called");
        dismissLoading();
        continueWaitingActivity();
    }

    //endregion

    @Override
    public void initFacebook() {
        FacebookSdk.sdkInitialize(this);
        // Must run before setFacebook, which registers the button callback with this manager.
        callbackManager = CallbackManager.Factory.create();
    }

    private void handleResetPasswordIfRequired() {
        if (getPresenter().shouldHandleResetPassword()) {
            try {
                FragmentManager fm = getSupportFragmentManager();
                // popBackStack only queues a pop, so the count read in the loop condition stays
                // fixed and one pop is queued per entry. This empties the stack before the
                // forgotten-password step is shown without history.
                for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                    fm.popBackStack();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showRelevantFragmentByType(false, LoginFlowStep.UPDATE_FORGOTTEN_PASSWORD, LoginFlowStep.UPDATE_FORGOTTEN_PASSWORD);
        }
    }

    private <T extends BaseLoginFragment> void replaceFragment(T fragment, boolean history) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The fade animations play on forward navigation; the slide animations play when the
            // back stack is popped.
            fragmentTransaction.setCustomAnimations(
                    R.anim.fadein,
                    R.anim.fadeout,
                    R.anim.slide_in_right,
                    R.anim.slide_out_left).
                    replace(R.id.ll_container, fragment, fragment.getFragmentTag());
            if (history)
                fragmentTransaction.addToBackStack(fragment.getFragmentTag());

            fragmentTransaction.commit();
        }
    }

    public void setFacebook(LoginButton btnFacebook) {
        // These read permissions are requested when the button is pressed; results reach the
        // presenter through the callback bound to callbackManager.
        List<String> fbPermissions = Arrays.asList("email", "user_photos", "user_birthday", "public_profile");
        btnFacebook.setReadPermissions(fbPermissions);
        btnFacebook.registerCallback(callbackManager, new LoginPresenter.FacebookCallback(getPresenter()));
    }

    @Override
    public void trackAnalyticsEvent(String tag, Bundle bundle) {
        InfiAnalyticsTracker.trackEvent(this, tag, bundle);
    }

    @Override
    public void continueWaitingActivity() {
        Intent intent = new Intent(this, LoginWaitingActivity.class);
        startActivity(intent);

        // The login activity finishes after starting the waiting screen, so Back from there does
        // not return to login.
        if (isActivityAlive())
            finish();
    }

    @Override
    public void continueAskForUserDetailPostLogin(@LoginFlowStep int loginFlowStep) {
        // Post-login detail steps are always shown without back-stack history.
        showRelevantFragmentByType(false, loginFlowStep);
    }

    public void twitterLogin() {
        if (mTwitterAuthClient == null)
            mTwitterAuthClient = new TwitterAuthClient();

        // The result of authorize comes back through onActivityResult, which forwards it to
        // mTwitterAuthClient.
        mTwitterAuthClient.authorize(this, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> twitterSessionResult) {
                // Token and secret are read from the SDK's active session, while the user id comes
                // from the callback result.
                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                TwitterAuthToken authToken = session.getAuthToken();

                ILoginPresenter presenter = getPresenter();
                if (presenter != null && authToken != null) {
                    presenter.onTwitterLogin(authToken.secret, authToken.token, twitterSessionResult.data.getUserId());
                    // The Twitter user name is stored as the first name and can later seed the
                    // names fragment.
                    mUserModel.setFirstName(session.getUserName());
                }
            }

            @Override
            public void failure(TwitterException e) {
                // A failure is only logged; no dialog is shown to the user.
                InfiLogger.d(TAG, LoginActivity.class.getSimpleName() + " - failure() called with: e = [" + e + "]");
                e.printStackTrace();
            }
        });
    }
}
