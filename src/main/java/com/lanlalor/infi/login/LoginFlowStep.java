/*
 * Lists the login and post-login step ids used to pick fragments and actions, checked by lint
 * through IntDef at source level only.
 */
package com.lanlalor.infi.login;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({LoginFlowStep.EMAIL, LoginFlowStep.PASSWORD, LoginFlowStep.FIRST_LAST_NAME, LoginFlowStep.BIRTHDAY,
        LoginFlowStep.UPDATE_FORGOTTEN_PASSWORD, LoginFlowStep.UPDATE_EMAIL, LoginFlowStep.UPDATE_BIRTHDAY,
        LoginFlowStep.UPDATE_FIRST_LAST_NAME})
public @interface LoginFlowStep {
    int EMAIL = 0;
    int PASSWORD = 1;
    int FIRST_LAST_NAME = 2;
    int BIRTHDAY = 3;
    int UPDATE_FORGOTTEN_PASSWORD = 4;

    // Steps from 5 onward ask for missing profile details after login.
    int UPDATE_EMAIL = 5;
    int UPDATE_BIRTHDAY = 6;
    int UPDATE_FIRST_LAST_NAME = 7;
}
