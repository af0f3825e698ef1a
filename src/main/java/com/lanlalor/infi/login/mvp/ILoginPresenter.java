/*
 * Declares the presenter side of the login screen's contract and binds it to ILoginView through
 * IBasePresenter. It covers email and password sign-in, registration, password reset, and
 * Facebook, Google and Twitter sign-in. It also covers the steps after login that send a changed
 * name, birthday or email to the server. Helpers list the device's primary emails and check an
 * email address.
 */
package com.lanlalor.infi.login.mvp;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.database.models.User;

import java.util.List;

public interface ILoginPresenter extends IBasePresenter<ILoginView> {

    void onForgotPassword(String email);

    void onInfiUserLogin(String email, String password);

    void checkIfUserRegistered(String email, int viewIndex);

    void onInfiUserRegister(String firstName, String lastName, String email, String password, long birthDate);

    void onFacebookLogin(String accessToken);

    void onGoogleLogin(String accountToken);

    void onTwitterLogin(String twitterToken, String twitterSecret, long userId);

    void handleGoogleSignInResult(GoogleSignInResult result);

    void onUpdateForgottenPassword(String password);

    boolean shouldHandleResetPassword();

    void handlePostLoginFlow(User user, boolean isAskingForCredentials, String authToken);

    void updateServerWithFirstAndLastName(String firstName, String lastName);

    void updateServerWithBirthday(long time);

    void updateServerWithEmail(String email);

    List<String> getPrimaryEmails(Context context);

    void logoutFromFacebookIfRequired();

    boolean isEmailValid(String emailAddr);
}
