/*
 * Declares what the login screen must offer its presenter, and pairs it with ILoginPresenter
 * through IBaseView. It covers loading and message display, analytics events, and continue
 * callbacks that move the flow to its next step. It also covers switching fragments by type,
 * Google and Twitter sign-in errors, and confirmations once an email, birthday or name has been
 * updated.
 */
package com.lanlalor.infi.login.mvp;

import android.os.Bundle;
import android.support.annotation.StringRes;

import com.lanlalor.infi.base.mvp.IBaseView;

public interface ILoginView extends IBaseView<ILoginPresenter> {

    void initFacebook();

    void trackAnalyticsEvent(String eventName, Bundle params);

    void showLoading();

    void dismissLoading();

    void showMessage(@StringRes int messageId);

    void showNetworkMessage(String messageFromResponse);

    void continueWaitingActivity();

    void continueEmailAction(boolean didAnswer);

    void continuePasswordAction(boolean didAnswer);

    void showGoogleSignInErrorMessage();

    void continueFirstAndLastNameAction();

    void continueBirthdayAction();

    void continueAskForUserDetailPostLogin(int step);

    void onContinuePressed(int currentStep, Object... args);

    void showTwitterSignInErrorMessage();

    void continueUpdateForgottenPasswordAction();

    void onForgotPassword();

    void onPasswordWasReset();

    void showRelevantFragmentByType(boolean addFragmentToBackStack, int type, Object... data);

    void onEmailUpdated();

    void onBirthdayUpdated();

    void onFirstLastNameChanged();
}
