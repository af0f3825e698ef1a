/*
 * Drives the login screen. It turns view actions into AccountAPI or UserAPI requests: checking an
 * email, password login and registration, Google, Twitter and Facebook sign-in, password reset,
 * and post-login profile updates. Nested callback classes send each result back to ILoginView.
 * Each callback extends MvpCallback, reaches the presenter through getPresenter(), and skips UI
 * work when the presenter or its view is gone. Several requests are guarded by flags that are set
 * before the request goes out and cleared by its failure callback, so repeated taps while a
 * request is pending send nothing. A successful login stores the user and token, then
 * handlePostLoginFlow starts background fetches and asks the view for the first missing profile
 * detail.
 */
package com.lanlalor.infi.login.mvp;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.jobmanager.Scheduler;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.mvp.MvpCallback;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.base.utilities.converters.NetworkConverter;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.firstsplit.FirstSplitIntentService;
import com.lanlalor.infi.login.LoginActivity;
import com.lanlalor.infi.login.LoginFlowStep;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.responses.ResetPasswordResponse;
import com.lanlalor.infi.network.models.responses.UserLoginResponse;
import com.lanlalor.infi.network.requests.AccountAPI;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.trackers.GoogleAnalyticsEvent;
import com.lanlalor.infi.trackers.InfiAnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class LoginPresenter extends BasePresenter<ILoginView>
        implements ILoginPresenter {

    private final static String TAG = "LoginPresenter";

    /**
     * Set by onInfiUserRegister and read by LoginCallback on success, which stores the
     * first-dialog preference only after a registration and then clears the flag.
     */
    private boolean isRegisterCalled;
    /**
     * These callbacks are built lazily by the get...Callback helpers and reused between requests.
     * The update callbacks are replaced when the value they carry changes.
     */
    private ForgotPasswordCallback mForgotPasswordCallback;
    private UpdateEmailCallback mUpdateEmailCallback;
    private UpdateNameCallback mUpdateFirstLastNameCallback;
    private UpdatePasswordCallback mUpdatePasswordCallback;
    private UpdateBirthdayCallback mUpdateBirthdayCallback;
    /**
     * Replaced on every login request by getLoginCallback, and nulled in onViewDestroyed.
     */
    private LoginCallback mLoginCallback;

    /**
     * Each of these flags is set to true before its request executes, so a second call is ignored
     * while one is pending. Failure callbacks reset the flag to false so the user can retry.
     * Success leaves it true, so later calls on the same presenter send nothing.
     */
    private volatile boolean mIsForgotPasswordRequestExecuted;
    /**
     * Read from the launch extras in onViewCreated. A non-blank value turns on the reset-password
     * path, and onUpdateForgottenPassword sends it with the new password.
     */
    private String mForgotPasswordToken;
    private volatile boolean mIsUpdateEmailRequestExecuted;
    private volatile boolean mIsUpdateFirstLastNameRequestExecuted;
    private volatile boolean mIsUpdateBirthdayRequestExecuted;
    /**
     * Created on the first valid account name. getPrimaryEmails clears and refills it on each
     * call.
     */
    private ArrayList<String> mPotentialEmails;
    /**
     * Guards checkIfUserRegistered against overlapping requests. IsUserRegisteredCallback clears
     * it on both success and failure, as long as it can still reach the presenter.
     */
    private boolean mHasCheckingEmail;
    /**
     * Built once, with the loginFlowType of the first call. Types passed in by later calls are not
     * stored, because the cached instance is returned.
     */
    private InfiCallback<InfiResponse<InfiServerResponse<Boolean>>> mIsUserRegisteredCallback;

    public LoginPresenter(ILoginView loginView) {
        super(loginView);
    }

    /**
     * Launches LoginActivity as a new task. It copies the extras and data Uri of sourceIntent when
     * they are present, so a reset-password token in the extras reaches onViewCreated. A null
     * sourceIntent gives a plain launch.
     */
    public static void start(Activity activityContext, Intent sourceIntent) {
        Intent intent = new Intent(activityContext, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (sourceIntent != null) {
            Bundle extras = sourceIntent.getExtras();
            Uri data = sourceIntent.getData();

            if (extras != null) {
                intent.putExtras(extras);
            }

            if (data != null) {
                intent.setData(data);
            }
        }

        activityContext.startActivity(intent);
        // The calling activity is finished straight after the launch, so it does not stay behind
        // LoginActivity.
        activityContext.finish();
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);

        // extras is dereferenced directly, so callers must pass a non-null bundle. If the key is
        // absent the token becomes null, and shouldHandleResetPassword then returns false.
        mForgotPasswordToken = extras.getString(LoginActivity.INTENT_EXTRA_RESET_PASSWORD_TOKEN);
    }

    @Override
    public void onViewDestroyed() {
        // Drops the presenter's reference to the latest login callback before the base class tears
        // the view down.
        mLoginCallback = null;

        super.onViewDestroyed();
    }

    @Override
    public boolean isEmailValid(String email) {
        boolean result = false;

        if (!this.isEmptyFields(email)) {
            if (Utility.isValidEmail(email)) {
                result = true;
            } else if (this.getView() != null) {
                this.getView().showMessage(R.string.error_account_email_is_not_valid);
            }
        }
        return result;
    }

    @Override
    public void checkIfUserRegistered(String email, int loginFlowType) {
        if (!mHasCheckingEmail && JavaUtils.isNotEmpty(email)) {
            if (this.getView() != null) {
                this.getView().showLoading();
            }

            // Set before execute so that a second call made before the response arrives is
            // ignored.
            mHasCheckingEmail = true;

            AccountAPI.isUserRegistered(email)
                    .setRequestCallback(getIsUserRegisteredCallback(loginFlowType))
                    .execute();
        }
    }

    @Override
    public void logoutFromFacebookIfRequired() {

    }

    @Override
    public void handlePostLoginFlow(User user, boolean isNewUser, String provider) {
        InfiLogger.d(TAG, "handlePostLoginFlow() called with: user = [" + user.getName() + "]");

        BaseApplication.setLoggedOut(false);

        InfiLogger.d(TAG, "handlePostLoginFlow -> isLoggingOut = false");

        LocalStorage.getInstance().putBooleanToPref("should_show_manager_dialog", true);

        FirstSplitIntentService.startFirstSplit(BaseApplication.getInstance());

        Repo.getTimelineRepository().getRemoteDataSource()
                .fetchTimeline(user.getUserId(), "user", null, null, null);

        Repo.getUserRepository().getRemoteDataSource().fetchFriendsDeltas(0);

        Repo.getUserRepository().getRemoteDataSource().fetchGroupsDeltas(0);

        Repo.getTimelineRepository().getRemoteDataSource()
                .fetchSuggestedStories(null, "user");

        Scheduler.startInfiJobs(0);

        Repo.getUserRepository().getRemoteDataSource().grabUserContactsIfNeed(false);

        // Ask for the first missing detail: email, full name, then birthday
        ILoginView view = this.getView();
        if (view != null) {
            if (JavaUtils.isEmpty(user.getEmail())) {
                view.continueAskForUserDetailPostLogin(LoginFlowStep.UPDATE_EMAIL);
            } else if (JavaUtils.isEmpty(user.getFirstName()) || JavaUtils.isEmpty(user.getLastName())) {
                view.continueAskForUserDetailPostLogin(LoginFlowStep.UPDATE_FIRST_LAST_NAME);
            } else if (user.getBirthday() == null || user.getBirthday() == 0L) {
                view.continueAskForUserDetailPostLogin(LoginFlowStep.UPDATE_BIRTHDAY);
            } else {
                view.continueWaitingActivity();
            }
        }
    }

    @Override
    public void handleGoogleSignInResult(GoogleSignInResult result) {

    }

    @Override
    public boolean shouldHandleResetPassword() {
        // True only when the token has at least one non-whitespace character. For example, null,
        // "" or "  " all skip the reset flow.
        return JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(mForgotPasswordToken);
    }

    @Override
    public void onForgotPassword(String email) {
        // No loading indicator is shown here, and the flag is only reset by a failure. After a
        // successful reset the flag stays set, so this presenter sends no further forgot-password
        // requests.
        if (!this.mIsForgotPasswordRequestExecuted) {
            this.mIsForgotPasswordRequestExecuted = true;

            AccountAPI.forgotPassword(email)
                    .setRequestCallback(this.getForgotPasswordCallback())
                    .execute();
        }

    }

    @Override
    public void updateServerWithEmail(String email) {
        if (this.getView() != null) {
            this.getView().showLoading();
        }

        // Loading is shown before the guard, so a repeated call still shows the indicator even
        // though no second request is sent.
        if (!this.mIsUpdateEmailRequestExecuted) {
            this.mIsUpdateEmailRequestExecuted = true;

            AccountAPI.changeAccountEmail(email)
                    .setRequestCallback(this.getUpdateEmailCallback(email))
                    .execute();
        }
    }

    @Override
    public void updateServerWithFirstAndLastName(String firstName, String lastName) {
        if (this.getView() != null) {
            this.getView().showLoading();
        }

        if (!this.mIsUpdateFirstLastNameRequestExecuted) {
            this.mIsUpdateFirstLastNameRequestExecuted = true;

            // The name update targets the current user's UID from AppInstance. On success the
            // callback writes the same names to local storage under that UID.
            UserAPI.updateUserName(
                    AppInstance.sharedInstance().getSelfUID(),
                    firstName,
                    lastName).setRequestCallback(this.getUpdateNameCallback(firstName, lastName)).execute();
        }
    }

    @Override
    public void updateServerWithBirthday(long birthday) {
        if (this.getView() != null) {
            this.getView().showLoading();
        }

        if (!this.mIsUpdateBirthdayRequestExecuted) {
            this.mIsUpdateBirthdayRequestExecuted = true;

            // On success, UpdateBirthdayCallback stores this birthday in the local user under the
            // self UID.
            UserAPI.updateUserBirthday(null, birthday)
                    .setRequestCallback(this.getUpdateBirthdayCallback(birthday))
                    .execute();
        }
    }

    @Override
    public void onUpdateForgottenPassword(String password) {
        if (this.getView() != null) {
            this.getView().showLoading();
        }

        // The cached callback gets the password before the request runs. On success it can then
        // log in with the email the server returns and this password, without the view resending
        // it.
        UpdatePasswordCallback callback = this.getUpdatePasswordCallback();
        callback.setPassword(password);

        // There is no guard flag here, so each call sends a reset request with the token read at
        // view creation.
        AccountAPI.resetPassword(this.mForgotPasswordToken, password)
                .setRequestCallback(callback)
                .execute();
    }

    @Override
    public void onInfiUserRegister(String email, String password, String firstName, String lastName, long birthday) {
        if (this.getView() != null) {
            this.getView().showLoading();
        }

        // Registration is tracked as Register/Infi when the request is sent. LoginCallback later
        // skips its own tracking for the Infi provider, so a registration is not counted twice.
        this.trackAnalyticsForLoginEvent("Login", "Register", "Infi");

        this.isRegisterCalled = true;

        // Registration and password login share LoginCallback, so a successful registration goes
        // through the same post-login path as a login.
        AccountAPI.registerRequest(email, password, firstName, lastName, birthday)
                .setRequestCallback(this.getLoginCallback("Infi"))
                .execute();
    }

    @Override
    public void onInfiUserLogin(String email, String password) {
        if (this.getView() != null) {
            this.getView().showLoading();
        }

        this.trackAnalyticsForLoginEvent("Login", "SignIn", "Infi");

        AccountAPI.loginRequest(email, password)
                .setRequestCallback(this.getLoginCallback("Infi"))
                .execute();
    }

    @Override
    public void onGoogleLogin(String serverAuthCode) {
        if (this.getView() != null) {
            this.getView().showLoading();
        }

        this.trackAnalyticsForLoginEvent("Login", "Connect", "Google");

        // The provider label passed here is used both for this Connect event and by LoginCallback,
        // which then records Register or SignIn for the same provider.
        AccountAPI.loginGoogleTokenRequest(serverAuthCode)
                .setRequestCallback(this.getLoginCallback("Google"))
                .execute();
    }

    @Override
    public void onTwitterLogin(String secret, String token, long userId) {
        if (this.getView() != null) {
            this.getView().showLoading();
        }

        this.trackAnalyticsForLoginEvent("Login", "Connect", "Twitter");

        AccountAPI.loginTwitterTokenRequest(
                secret,
                token,
                userId).setRequestCallback(this.getLoginCallback("Twitter")).execute();
    }

    @Override
    public void onFacebookLogin(String fbToken) {
        if (this.getView() != null) {
            this.getView().showLoading();
        }

        this.trackAnalyticsForLoginEvent("Login", "Connect", "Facebook");

        AccountAPI.loginFacebookTokenRequest(fbToken)
                .setRequestCallback(this.getLoginCallback("Facebook"))
                .execute();
    }

    @NonNull
    private ForgotPasswordCallback getForgotPasswordCallback() {
        // Created once and reused for every forgot-password request, since it carries no
        // per-request data.
        if (this.mForgotPasswordCallback == null) {
            this.mForgotPasswordCallback = new ForgotPasswordCallback(this);
        }

        return this.mForgotPasswordCallback;
    }

    @NonNull
    private UpdatePasswordCallback getUpdatePasswordCallback() {
        if (this.mUpdatePasswordCallback == null) {
            this.mUpdatePasswordCallback = new UpdatePasswordCallback(this);
        }

        return this.mUpdatePasswordCallback;
    }

    /**
     * The stored mEmail is compared with the new email through JavaUtils.equals.
     */
    @NonNull
    private UpdateEmailCallback getUpdateEmailCallback(String email) {
        // Cached, and rebuilt when the email differs, so the email written to local storage on
        // success is the one sent.
        if (this.mUpdateEmailCallback == null
                || !JavaUtils.equals(this.mUpdateEmailCallback.mEmail, email)) {
            this.mUpdateEmailCallback = new UpdateEmailCallback(this, email);
        }

        return this.mUpdateEmailCallback;
    }

    @NonNull
    private UpdateNameCallback getUpdateNameCallback(String firstName, String lastName) {
        // Cached, and rebuilt when the names differ, so the names saved locally on success are
        // the ones sent.
        if (this.mUpdateFirstLastNameCallback == null
                || !JavaUtils.equals(this.mUpdateFirstLastNameCallback.mFirstName, firstName)
                || !JavaUtils.equals(this.mUpdateFirstLastNameCallback.mLastName, lastName)) {
            this.mUpdateFirstLastNameCallback = new UpdateNameCallback(this, firstName, lastName);
        }

        return this.mUpdateFirstLastNameCallback;
    }

    @NonNull
    private UpdateBirthdayCallback getUpdateBirthdayCallback(long birthday) {
        // Cached, and rebuilt when the birthday differs, so the birthday saved locally on success
        // is the one sent.
        if (this.mUpdateBirthdayCallback == null || this.mUpdateBirthdayCallback.mBirthday != birthday) {
            this.mUpdateBirthdayCallback = new UpdateBirthdayCallback(this, birthday);
        }

        return this.mUpdateBirthdayCallback;
    }

    @NonNull
    private InfiCallback<InfiResponse<InfiServerResponse<UserLoginResponse>>>
    getLoginCallback(@Constant.Trackers.Provider String provider) {
        // A new callback is built on every call, because each one carries the provider of its own
        // request. The field always holds the callback of the most recent login.
        this.mLoginCallback = new LoginCallback(this, provider);

        return this.mLoginCallback;
    }

    @RequiresPermission(Manifest.permission.GET_ACCOUNTS)
    @Override
    public final List<String> getPrimaryEmails(Context context) {
        // Needs GET_ACCOUNTS. Valid account names replace the contents of mPotentialEmails on
        // each call. Returns null if no account has ever matched.
        AccountManager manager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);

        if (mPotentialEmails != null) {
            mPotentialEmails.clear();
        }

        // Accounts of every type are scanned. Only names that pass isValidEmail are kept, and they
        // are added without removing duplicates, so two accounts sharing an address list it twice.
        Account[] accountList = manager.getAccounts();

        for (Account account : accountList) {
            String accountEmail = account.name;

            if (JavaUtils.isNotEmpty(accountEmail)) {
                if (Utility.isValidEmail(accountEmail)) {
                    this.addPotentialEmail(accountEmail);
                }
            }
        }

        return mPotentialEmails;
    }

    private void addPotentialEmail(String accountEmail) {
        // The list is created lazily, which is why getPrimaryEmails can return null when nothing
        // has matched.
        if (mPotentialEmails == null) {
            mPotentialEmails = new ArrayList<>();
        }

        mPotentialEmails.add(accountEmail);
    }

    /**
     * Returns true at the first empty field, after showing the required-fields message once.
     * Returns false when JavaUtils.isNotNullNotEmpty rejects the array. Each field must be
     * non-null, since isEmpty is called on it.
     */
    private boolean isEmptyFields(String... fields) {
        boolean result = false;
        if (JavaUtils.isNotNullNotEmpty(fields)) {
            for (String field : fields) {
                if (field.isEmpty()) {
                    this.getView().showMessage(R.string.error_account_enter_the_required_fields);
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @NonNull
    private InfiCallback<InfiResponse<InfiServerResponse<Boolean>>> getIsUserRegisteredCallback(int loginFlowType) {
        if (mIsUserRegisteredCallback == null) {
            mIsUserRegisteredCallback = new IsUserRegisteredCallback(this, loginFlowType);
        }

        return mIsUserRegisteredCallback;
    }

    /**
     * Sends a Google Analytics event with value 0L. It then sends a named event whose name joins
     * the three parts with underscores; for example, Login, SignIn and Google give
     * Login_SignIn_Google. The event goes through the view when one is attached, otherwise
     * straight to InfiAnalyticsTracker. A Register action also records a registration event for
     * the label.
     */
    private void trackAnalyticsForLoginEvent(String category, String action, String label) {
        InfiAnalyticsTracker.trackGAEvent(
                new GoogleAnalyticsEvent(category, action, label, 0L));

        StringBuilder eventNameSB = new StringBuilder(category);
        eventNameSB.append("_");
        eventNameSB.append(action);
        eventNameSB.append("_");
        eventNameSB.append(label);

        Bundle eventBundle = new Bundle();
        eventBundle.putString("category", category);
        eventBundle.putString("action", action);
        eventBundle.putString("label", label);

        ILoginView view = this.getView();
        if (view != null) {
            view.trackAnalyticsEvent(eventNameSB.toString(), eventBundle);
        } else {
            InfiAnalyticsTracker.trackEvent(eventNameSB.toString(), eventBundle);
        }

        if (action.equals("Register")) {
            InfiAnalyticsTracker.trackRegistrationEvent(null, label);
        }
    }

    /**
     * Static, so it reaches the presenter only through MvpCallback. It keeps the flow type it was
     * built with. Both outcomes dismiss loading only when a view is attached, and they clear
     * mHasCheckingEmail even when no view is attached.
     */
    private static class IsUserRegisteredCallback extends MvpCallback<LoginPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<Boolean>>> {

        int mLoginFlowType;

        private IsUserRegisteredCallback(LoginPresenter presenter,
                                         int loginFlowType) {
            super(presenter);

            mLoginFlowType = loginFlowType;
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            LoginPresenter presenter = this.getPresenter();
            if (presenter != null) {
                if (presenter.getView() != null) {
                    presenter.getView().dismissLoading();

                    String msg = InfiUtils.getMessageFromResponse(status, ex);
                    presenter.getView().showNetworkMessage(msg);
                }

                presenter.mHasCheckingEmail = false;
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<Boolean>> response) {
            LoginPresenter presenter = this.getPresenter();
            if (presenter != null) {
                if (presenter.getView() != null) {
                    presenter.getView().dismissLoading();

                    // response.mResult is dereferenced directly. A null data value shows a generic
                    // network error instead of continuing. True or false is handed to
                    // continueEmailAction so the view can pick the next step for an existing or
                    // new account.
                    Boolean isUserAlreadyExist = response.mResult.mData;
                    if (isUserAlreadyExist != null) {
                        presenter.getView().continueEmailAction(isUserAlreadyExist);
                    } else {
                        InfiUtils.showRelevantNetworkError(null, null);
                    }
                }

                presenter.mHasCheckingEmail = false;
            }
        }
    }

    /**
     * Non-static, so it can read isRegisterCalled and call trackAnalyticsForLoginEvent on the
     * enclosing presenter. It also reaches the view through getPresenter(). It carries the
     * provider label used for tracking after login.
     */
    private class LoginCallback extends MvpCallback<LoginPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<UserLoginResponse>>> {

        @Constant.Trackers.Provider
        private final String mProvider;

        private LoginCallback(LoginPresenter presenter, @Constant.Trackers.Provider String provider) {
            super(presenter);

            mProvider = provider;
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            InfiLogger.d(TAG, "login - onInfiRequestFailure() called with: status = [" + status + "], ex = [" + ex + "]");

            LoginPresenter presenter = this.getPresenter();
            if (presenter != null) {
                // Before the error message is shown, the presenter is asked to log out of Facebook
                // if required.
                presenter.logoutFromFacebookIfRequired();

                if (presenter.getView() != null) {
                    presenter.getView().dismissLoading();

                    String msg = InfiUtils.getMessageFromResponse(status, ex);
                    presenter.getView().showNetworkMessage(msg);
                }
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<UserLoginResponse>> response) {
            InfiLogger.d(TAG, "login - onInfiRequestSuccess() called with: response = [" + response + "]");

            // The first-dialog preference is set only after a registration. The flag is cleared on
            // every successful login.
            if (isRegisterCalled) {
                LocalStorage.getInstance().putBooleanToPref("should_show_first_dialog", true);
            }
            isRegisterCalled = false;

            boolean isNewUser = isNewUser(response);
            dispachTrackEventPostLogin(isNewUser);

            // The user is read from the response without null checks, so mData and mUser must be
            // present. isNewUser checks them only for its own result.
            com.lanlalor.infi.network.models.User networkUser = response.getResult().mData.mUser;

            BaseEntity baseEntity = NetworkConverter.userConvertToBaseEntity(networkUser);

            User user = NetworkConverter.userConvertToUser(baseEntity, networkUser);

            // Storing the user and setting the token happen even when the presenter is gone. The
            // token is set before handlePostLoginFlow starts its remote fetches.
            Repo.getUserRepository().getLocalDataSource().saveUser(networkUser);

            BaseApplication.getInstance().getAppComponent().getNetworkManager().setToken(response.getResult().mData.mToken);

            LoginPresenter presenter = this.getPresenter();
            if (presenter != null) {
                if (presenter.getView() != null) {
                    presenter.getView().dismissLoading();
                }

                presenter.handlePostLoginFlow(user, isNewUser, this.mProvider);
            }
        }

        private void dispachTrackEventPostLogin(boolean isNewUser) {
            // Password logins and registrations were already tracked when the request was sent, so
            // only Google, Twitter and Facebook get a result event here. For example, a new Google
            // user is recorded as Login_Register_Google, plus a registration event.
            if (!JavaUtils.equals(this.mProvider, "Infi")) { // Track only for SNs
                LoginPresenter.this.trackAnalyticsForLoginEvent("Login", isNewUser ? "Register" : "SignIn", this.mProvider);
            }
        }

        /**
         * Returns false when any link from the response to the user is null.
         */
        private boolean isNewUser(InfiResponse<InfiServerResponse<UserLoginResponse>> response) {
            return (response != null) && (response.getResult() != null) &&
                    (response.getResult().mData != null) &&
                    (response.getResult().mData.mUser != null) &&
                    response.getResult().mData.mUser.mIsNewUser;
        }
    }

    /**
     * A failure resets the guard flag so the user can retry. A success keeps it set and tells the
     * view the reset email went out. Both outcomes change the flag only when a view is attached.
     */
    private static class ForgotPasswordCallback
            extends MvpCallback<LoginPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<Void>>> {

        private ForgotPasswordCallback(LoginPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            LoginPresenter presenter = this.getPresenter();
            if ((presenter != null) && (presenter.getView() != null)) {
                presenter.getView().dismissLoading();

                String msg = InfiUtils.getMessageFromResponse(status, ex);
                presenter.getView().showNetworkMessage(msg);

                presenter.mIsForgotPasswordRequestExecuted = false;
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<Void>> result) {
            LoginPresenter presenter = this.getPresenter();
            if ((presenter != null) && (presenter.getView() != null)) {
                presenter.mIsForgotPasswordRequestExecuted = true;

                presenter.getView().onPasswordWasReset();
            }
        }
    }

    /**
     * On success, mBirthday is written to the local user under the self UID before the view is
     * told. A failure clears the guard flag for a retry.
     */
    private static class UpdateBirthdayCallback extends MvpCallback<LoginPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<Void>>> {

        private final long mBirthday;

        private UpdateBirthdayCallback(LoginPresenter presenter, long birthday) {
            super(presenter);

            this.mBirthday = birthday;
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            LoginPresenter presenter = this.getPresenter();
            if ((presenter != null) && (presenter.getView() != null)) {
                presenter.getView().dismissLoading();

                String msg = InfiUtils.getMessageFromResponse(status, ex);
                presenter.getView().showNetworkMessage(msg);

                presenter.mIsUpdateBirthdayRequestExecuted = false;
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<Void>> response) {
            LoginPresenter presenter = this.getPresenter();
            if ((presenter != null) && (presenter.getView() != null)) {
                presenter.mIsUpdateBirthdayRequestExecuted = true;

                Repo.getUserRepository().getLocalDataSource().updateUserBirthday(
                        AppInstance.sharedInstance().getSelfUID(), this.mBirthday);

                presenter.getView().onBirthdayUpdated();
            }
        }
    }

    /**
     * These names are the ones getUpdateNameCallback compares. On success they are saved locally
     * under the self UID.
     */
    private static class UpdateNameCallback extends MvpCallback<LoginPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<Void>>> {

        private String mFirstName;
        private String mLastName;

        private UpdateNameCallback(LoginPresenter presenter, String firstName, String lastName) {
            super(presenter);

            this.mFirstName = firstName;
            this.mLastName = lastName;
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            LoginPresenter presenter = this.getPresenter();
            if ((presenter != null) && (presenter.getView() != null)) {
                presenter.getView().dismissLoading();

                String msg = InfiUtils.getMessageFromResponse(status, ex);
                presenter.getView().showNetworkMessage(msg);
                presenter.mIsUpdateFirstLastNameRequestExecuted = false;
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<Void>> response) {
            LoginPresenter presenter = this.getPresenter();
            if ((presenter != null) && (presenter.getView() != null)) {
                presenter.mIsUpdateFirstLastNameRequestExecuted = true;

                Repo.getUserRepository().getLocalDataSource().updateUserName(
                        AppInstance.sharedInstance().getSelfUID(), this.mFirstName, this.mLastName);

                presenter.getView().onFirstLastNameChanged();
            }
        }
    }

    /**
     * The stored email is what getUpdateEmailCallback compares, and what is written locally on
     * success.
     */
    private static class UpdateEmailCallback extends MvpCallback<LoginPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<Void>>> {

        private String mEmail;

        private UpdateEmailCallback(LoginPresenter presenter, String email) {
            super(presenter);

            this.mEmail = email;
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            LoginPresenter presenter = this.getPresenter();
            if ((presenter != null) && (presenter.getView() != null)) {
                presenter.getView().dismissLoading();

                String msg = InfiUtils.getMessageFromResponse(status, ex);
                presenter.getView().showNetworkMessage(msg);
                presenter.mIsUpdateEmailRequestExecuted = false;
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<Void>> response) {
            LoginPresenter presenter = this.getPresenter();
            if ((presenter != null) && (presenter.getView() != null)) {
                presenter.mIsUpdateEmailRequestExecuted = true;

                Repo.getUserRepository().getLocalDataSource().updateUserEmail(
                        AppInstance.sharedInstance().getSelfUID(), this.mEmail);

                presenter.getView().onEmailUpdated();
            }
        }
    }

    /**
     * A failure only shows the error; this flow has no guard flag to reset. A success reads the
     * account email from ResetPasswordResponse and calls onInfiUserLogin with it and the stored
     * password. The result then goes through LoginCallback like a normal login.
     */
    private static class UpdatePasswordCallback extends MvpCallback<LoginPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<ResetPasswordResponse>>> {

        private String mPassword;

        private UpdatePasswordCallback(LoginPresenter presenter) {
            super(presenter);
        }

        public void setPassword(String password) {
            this.mPassword = password;
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            LoginPresenter presenter = this.getPresenter();
            if ((presenter != null) && (presenter.getView() != null)) {
                presenter.getView().dismissLoading();

                String msg = InfiUtils.getMessageFromResponse(status, ex);
                presenter.getView().showNetworkMessage(msg);
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<ResetPasswordResponse>> response) {
            LoginPresenter presenter = this.getPresenter();
            if (presenter != null) {
                if (presenter.getView() != null) {
                    presenter.getView().dismissLoading();
                }

                ResetPasswordResponse resetPasswordResponse = response.getResult().mData;

                presenter.onInfiUserLogin(resetPasswordResponse.getEmail(), this.mPassword);
            }
        }
    }

    /**
     * It holds an ILoginPresenter but casts it to LoginPresenter to reach the view, so it must be
     * given a LoginPresenter. A success passes the Facebook access token to onFacebookLogin. A
     * cancel logs out of Facebook. An error is logged remotely and locally, and the view shows a
     * cannot-connect message.
     */
    public static class FacebookCallback
            extends MvpCallback<ILoginPresenter>
            implements com.facebook.FacebookCallback<LoginResult> {

        public FacebookCallback(ILoginPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            String fbAccessToken = loginResult.getAccessToken().getToken();
            LoginPresenter presenter = (LoginPresenter) this.getPresenter();
            if (presenter != null) {
                if (presenter.getView() != null) {
                    // onFacebookLogin shows loading again on its own, so the indicator is
                    // requested twice on this path.
                    presenter.getView().showLoading();
                }
            }
            this.getPresenter().onFacebookLogin(fbAccessToken);
        }

        @Override
        public void onCancel() {
            InfiUtils.facebookLogout();
        }

        @Override
        public void onError(FacebookException e) {
            InfiLogger.getInstance().logRemoteAndLocal(
                    Log.ERROR, TAG, "Facebook login failed, onError called!" + e.getLocalizedMessage());
            InfiLogger.getInstance().logRemoteException(e);

            LoginPresenter presenter = (LoginPresenter) this.getPresenter();
            if (presenter != null) {
                if (presenter.getView() != null) {
                    presenter.getView().showMessage(R.string.error_cant_connect_to_facebook);
                }
            }
        }
    }
}
