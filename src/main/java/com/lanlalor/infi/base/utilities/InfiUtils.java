/*
 * Static helpers shared across the app. They keep the session and push token up to date, run the
 * logout sequence, and turn server status codes and throwables into user-facing text. They also
 * map friendship relations and group roles or types to menus, icons, colors and strings, and do a
 * one-time cleanup of old storage after an upgrade. isLoggedInToInfi reads the network manager's
 * token and AppInstance's self user. logout waits on the shared COUNT_DOWN_LATCH, which
 * logoutSourceCompleted counts down, before it clears storage, databases, cookies and
 * notifications. The nested Groups class is pure lookups that return 0 or an empty string when no
 * case matches.
 */
package com.lanlalor.infi.base.utilities;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.MenuRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;

import com.android.volley.NetworkError;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.github.tamir7.contacts.Contact;
import com.github.tamir7.contacts.Email;
import com.github.tamir7.contacts.PhoneNumber;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.jobmanager.Scheduler;
import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.InfiDatabase;
import com.lanlalor.infi.database.InfiGeneralDatabase;
import com.lanlalor.infi.database.custom.StatusEvent;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.general.remote.IGeneralRemoteDataSource;
import com.lanlalor.infi.database.reposetories.user.events.InfiLogoutFlowFinished;
import com.lanlalor.infi.database.reposetories.user.events.InfiLogoutFlowStarted;
import com.lanlalor.infi.database.reposetories.user.jobs.ChangeFriendshipJob;
import com.lanlalor.infi.database.reposetories.user.remote.IUserRemoteRepo;
import com.lanlalor.infi.media.InfiMediaManager;
import com.lanlalor.infi.media.InfiMediaUploadService;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.requests.AccountAPI;
import com.lanlalor.infi.network.requests.ShareAPI;
import com.lanlalor.infi.notification.push.FCMRegistrationIntentService;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/**
 * InfiUtils contains different static utility methods that are commonly used throughout the project.
 *
 * @see JavaUtils
 */
public final class InfiUtils {
    /**
     * The pattern gives the full weekday name, the full month name, the day without padding and a
     * four-digit year. The locale is read once, when the class loads, so a later change of the
     * device locale does not affect it.
     */
    public static final SimpleDateFormat sFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.getDefault());
    public static final String TAG = "InfiUtils";

    /**
     * Version-code threshold for the upgrade cleanup. An install upgrading from any stored version
     * code below this value gets the old cache and databases removed, once.
     */
    private static final int DEPRECATED_CACHE_AND_DB_VERSION = 207;

    /**
     * Latch that the logout runnable waits on. It is null until the first logout, and each logout
     * replaces it. It is public and static so that logoutSourceCompleted can count it down from
     * another thread.
     */
    public static CountDownLatch COUNT_DOWN_LATCH;

    /**
     * When logged in, sends device details only if needed. When logged out, forgets the push token
     * so that it is requested again later.
     */
    public static void updateSessionDevice() {
        if (isLoggedInToInfi()) {
            // A false (or never written) "sp_device_locale" flag in the "sp_session" preferences
            // means the server has not yet received the current device details.
            boolean shouldRequestSessionUpdate = !LocalStorage.getInstance().getBooleanFromPref("sp_device_locale", "sp_session");
            // Also update when the current token wasn't sent to the server yet
            if (shouldRequestSessionUpdate || !LocalStorage.getInstance().getBooleanFromPref("sentTokenToServer", "sp_session")) {
                IGeneralRemoteDataSource generalRemoteDataSource = Repo.getGeneralRepository().getRemoteDataSource();
                generalRemoteDataSource.updateDeviceDetails();
            }
        } else {
            // Both the in-memory token and the stored "fcmToken" are cleared. initializeFCMToken
            // will then read null on its next call and start the registration service again. The
            // sent flag is reset so the next token is sent too.
            Constant.FCMToken = null;
            LocalStorage.getInstance().removeFromPref("fcmToken");
            LocalStorage.getInstance().putBooleanToPref("sentTokenToServer", false, "sp_session");
        }
    }

    /**
     * Shares **/
    public static boolean sendSmsViaExternalApp(Contact contact, String text, final Activity activity) {
        // The contact's numbers are joined with ";" and handed to AndroidUtils. A null contact, or
        // one with no numbers, passes null as the recipient string.
        final String contactPhoneStr = getContactPhonesString(contact);
        return AndroidUtils.sendSmsViaExternalApp(contactPhoneStr, text, activity);
    }

    /**
     * Joins every phone number of the contact with ";". Numbers "123" and "456" give "123;456",
     * and a single number gives no separator. A null contact, or a null or empty number list,
     * returns null.
     */
    public static String getContactPhonesString(Contact contact) {
        if (contact != null) {
            List<PhoneNumber> phonesList = contact.getPhoneNumbers();
            if (JavaUtils.isNotNullNotEmpty(phonesList)) {
                StringBuilder sb = new StringBuilder();
                for (Iterator<PhoneNumber> iterator = phonesList.iterator(); iterator.hasNext(); ) {
                    PhoneNumber e = iterator.next();
                    sb.append(e.getNumber());
                    // The separator is appended only while another number follows, so the result
                    // never ends with ";".
                    if (iterator.hasNext()) {
                        sb.append(";");
                    }
                }
                return sb.toString();
            }
        }
        return null;
    }

    /**
     * Returns only the first email address, and ignores the others. Returns null when the list is
     * null or empty. Unlike getContactPhonesString, there is no null check on contact, so callers
     * must pass a non-null contact.
     */
    public static String getContactEmailString(Contact contact) {
        List<Email> emailsList = contact.getEmails();
        if (JavaUtils.isNotNullNotEmpty(emailsList)) {
            return emailsList.get(0).getAddress();
        }
        return null;
    }

    /**
     * Sends a single/multiple mail messages as one mail to selected e-mail addresses
     *
     * @param hashSet HashSet containing the user selected e-mail addresses.
     */
    public static void sendEmailsToContacts(HashSet<String> hashSet) {
        // A null or empty set sends no request. The set is copied into an ArrayList for the
        // request. Duplicates were already removed by the set, so each address is sent once.
        if (hashSet != null && hashSet.size() > 0) {
            ShareAPI.shareAccountByMailRequest(new ArrayList<>(hashSet))
                    .setRequestCallback(new InfiCallback<InfiResponse<InfiServerResponse<Status>>>() {
                        @Override
                        public void onInfiRequestFailure(Status status, Throwable error) {
                            // On failure the user sees the message that getMessageFromResponse
                            // picks for this status or throwable, and the error is logged.
                            InfiUtils.showRelevantNetworkError(status, error);
                        }

                        @Override
                        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<Status>> result) {
                            // The toast is shown only after the server confirms the request.
                            AndroidUtils.showToast(R.string.sending_invite_email);
                        }
                    }).execute();
        }
    }

    /**
     * Returns an array of newImageWidth and newImageHeight (arranged inside an int[] array) according to original
     * images dimensions.
     * A landscape or portrait image whose longer side exceeds 960 pixels is scaled down so that side is 960,
     * a square image gets 960x960, otherwise the original dimensions are returned.
     *
     * @param originalImageDimensionsArray int array contains image width [0] and height [1]
     * @return new dimensions for the image in int[] array. newImageDimensionsArray[0] hold the new image width in pixels and newImageDimensionsArray[1] hold the new image height in pixels.
     */
    public static int[] getImageUploadDimensions(int[] originalImageDimensionsArray) {
        //newImageDimensionsArray[0] - image width, newImageDimensionsArray[1] - image height.
        int[] newImageDimensionsArray = {0, 0};

        // landscape
        if (originalImageDimensionsArray[0] > originalImageDimensionsArray[1]) {
            // width > 960
            if (originalImageDimensionsArray[0] > 960) {
                // Landscape example: 1920x1080 gives ratio 0.5, which yields 960x540. A landscape
                // image with width 960 or less sets nothing here and falls through to the copy
                // below.
                newImageDimensionsArray[0] = 960;
                // ratio = 960 / width
                float ratio = 960.0F / originalImageDimensionsArray[0];
                float newHeight = originalImageDimensionsArray[1] * ratio;
                // Math.round rounds to the nearest int. For 1000x667 the ratio is 0.96 and
                // 667*0.96 = 640.32, so the height becomes 640. A very thin image such as 10000x4
                // rounds its height to 0 (4*0.096 = 0.384), giving 960x0.
                newImageDimensionsArray[1] = Math.round(newHeight);
            }
        }
        // portrait
        else if (originalImageDimensionsArray[1] > originalImageDimensionsArray[0]) {
            // height > 960
            if (originalImageDimensionsArray[1] > 960) {
                // Portrait example: 1000x3000 gives ratio 0.32, so the width is 320 and the result
                // is 960x320 in height-second order, that is width 320 and height 960.
                newImageDimensionsArray[1] = 960;
                // ratio = 960 / height
                float ratio = 960.0F / originalImageDimensionsArray[1];
                float newWidth = originalImageDimensionsArray[0] * ratio;
                newImageDimensionsArray[0] = Math.round(newWidth);
            }
        }
        // square
        else {
            // Any square gets 960x960, including small ones such as 100x100, which are scaled up,
            // and 0x0.
            newImageDimensionsArray[0] = 960;
            newImageDimensionsArray[1] = 960;
        }

        // if no new dimensions were set - keep the original width and height
        if (newImageDimensionsArray[0] == 0 && newImageDimensionsArray[1] == 0) {
            newImageDimensionsArray[0] = originalImageDimensionsArray[0];
            newImageDimensionsArray[1] = originalImageDimensionsArray[1];
        }

        return newImageDimensionsArray;
    }

    /**
     * Use this method to check if the user is logged in to Infi.
     *
     * @return true if the user is logged into the backend.
     */
    public static boolean isLoggedInToInfi() {
        // While BaseApplication reports a logout in progress, this returns false whatever the
        // token and user state.
        boolean loggedOut = BaseApplication.isLoggingOut();
        if (loggedOut)
            return false;

        User user = AppInstance.sharedInstance().getSelf();
        String token = BaseApplication.getInstance().getAppComponent().getNetworkManager().getToken();
        // Needs all three: a non-empty token (TextUtils.isEmpty treats null as empty), a self user
        // and a non-null user id. After logout clears the token and the self user, this returns
        // false even without the flag above.
        return !TextUtils.isEmpty(token) && user != null && user.getUserId() != null;
    }

    /**
     * Counts the logout latch down once. It does nothing before the first logout has created a
     * latch, or once the count is already 0, so extra calls have no effect.
     */
    public static void logoutSourceCompleted() {
        if ((COUNT_DOWN_LATCH != null) && (COUNT_DOWN_LATCH.getCount() > 0)) {
            COUNT_DOWN_LATCH.countDown();
        }
    }

    /**
     * The method is static synchronized, so two threads cannot pass the guard at the same time. A
     * call made while BaseApplication reports logging out returns at once without doing anything.
     */
    public static synchronized void logout(final Context context) {
        if (BaseApplication.isLoggingOut()) return;

        // Marked before any teardown starts. Nothing in this method sets it back to false.
        BaseApplication.setLoggedOut(true);

        // The upload service is asked to stop first. The runnable below still waits if the service
        // reports itself running when the latch is created.
        InfiMediaUploadService.stopService(true);

        // Subscribers get InfiLogoutFlowStarted before any teardown, and InfiLogoutFlowFinished
        // only after the self user is cleared. The two events bracket the whole sequence.
        AppInstance.sharedInstance().getBus().post(new InfiLogoutFlowStarted());

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Await until upload service finishes his job
                COUNT_DOWN_LATCH = new CountDownLatch(InfiMediaUploadService.isRunning() ? 1 : 0);
                try {
                    COUNT_DOWN_LATCH.await();
                } catch (InterruptedException e) {
                    // An interrupt abandons the rest of the teardown. Preferences, token,
                    // databases and the self user stay as they were, no finished event is posted,
                    // and the logging-out mark set above is not undone.
                    e.printStackTrace();
                    return;
                }

                InfiLogger.d(TAG, "InfiUtils - logout() started");
                // Order of teardown: server logout request, preferences, token, scheduler and job
                // queue, both databases, cookies, the Facebook session, notifications, badge, self
                // user, and then the finished event.
                AccountAPI.logout().execute();
                LocalStorage.getInstance().clearAllPrefsOnLogout();
                BaseApplication.getInstance().getAppComponent().getNetworkManager().clearToken();
                Scheduler.stopScheduler();
                // Pending jobs are cleared only after the scheduler is stopped.
                BaseApplication.getInstance().getAppComponent().getJobManager().clear();
                // Reset the databases
                FlowManager.getDatabase(InfiDatabase.class).reset();
                FlowManager.getDatabase(InfiGeneralDatabase.class).reset();

                // remove all cookies on logout
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // removeAllCookies with a callback exists from API 21. Older devices use the
                    // older removeAllCookie call in the else branch.
                    CookieManager.getInstance().removeAllCookies(null);
                } else {
                    CookieManager.getInstance().removeAllCookie();
                }

                facebookLogout();
                // The context passed to logout is captured by the runnable and may be used here on
                // a pool thread. Only getSystemService is called on it.
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                // The launcher badge is reset to a count of 0.
                BaseApplication.getInstance().updateShortcutBadger(0);
                // The self user is cleared last, just before the finished event, so listeners to
                // that event see no current user.
                AppInstance.sharedInstance().setSelf(null);
                AppInstance.sharedInstance().getBus().post(new InfiLogoutFlowFinished());
            }
        };

        // Don't allow to execute this method from main thread due to main thread lock on CountDownLatch
        if (AndroidUtils.isMainThread()) {
            // On the main thread the runnable goes to AsyncTask.THREAD_POOL_EXECUTOR and logout
            // returns before the teardown finishes. On any other thread it runs inline, so the
            // caller blocks through the latch wait and the class lock stays held until the
            // teardown completes.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
        } else {
            runnable.run();
        }
    }

    public static void facebookLogout() {
        // The logout is attempted only when the Facebook SDK is initialized. Any exception is
        // logged and not rethrown, so the app logout sequence continues.
        try {
            if (FacebookSdk.isInitialized()) {
                LoginManager.getInstance().logOut();
            }
        } catch (Exception e) {
            InfiLogger.e(TAG, "Logging out of facebook error: " + e.getMessage());
        }
    }

    public static void showRelevantNetworkError(Status status, Throwable error) {
        // Shows the same text that getMessageFromResponse picks, as a toast, and then logs the
        // status and error.
        String text = getMessageFromResponse(status, error);
        AndroidUtils.showToast(text);
        InfiLogger.logNetworkError(status, error);
    }

    public static <T> boolean isResponseNotNullAndWithPayload(InfiResponse<InfiServerResponse<T>> result) {
        // True only when the wrapper, its server response and mData are all non-null. A payload
        // object that is present but empty still counts.
        return result != null
                && result.getResult() != null
                && result.getResult().mData != null;
    }

    /**
     * Reads the stored token into Constant.FCMToken. If no token is stored, it starts
     * FCMRegistrationIntentService with the application context. Otherwise it calls
     * updateSessionDevice, which talks to the server only when logged in and a session flag asks
     * for it.
     */
    public static void initializeFCMToken() {
        //Check if FCM Token already available in SP-------
        Constant.FCMToken = InfiUtils.getFCMTokenFromSharedPreference();
        InfiLogger.d(TAG, "initializeFCMToken: " + Constant.FCMToken);

        if (Constant.FCMToken == null) {
            //Launching FCM registration service intent to get token at background
            Context appContext = BaseApplication.getInstance().getApplicationContext();
            // The application context is used, so starting the service does not depend on any
            // Activity.
            Intent intent = new Intent(appContext, FCMRegistrationIntentService.class);
            appContext.startService(intent);

        } else {
            updateSessionDevice();
        }
    }

    public static String getFCMTokenFromSharedPreference() {
        // Same "fcmToken" key that updateSessionDevice removes when the user is not logged in.
        return LocalStorage.getInstance().getStringFromPref("fcmToken");
    }

    public static String getMessageFromResponseCode(int code) {
        // Each known NetworkManager.Codes value has its own localized string. Adding a server code
        // needs both a case here and the string resource. OK uses the framework's
        // android.R.string.ok.
        switch (code) {
            case NetworkManager.Codes.OK:
                return AndroidUtils.getString(android.R.string.ok);
            case NetworkManager.Codes.INVALID_PARAMETER:
                return AndroidUtils.getString(R.string.msg_response_code_101);
            case NetworkManager.Codes.BAD_REQUEST:
                return AndroidUtils.getString(R.string.msg_response_code_400);
            case NetworkManager.Codes.UNAUTHORIZED_AUTHENTICATION_IS_REQUIRED:
                return AndroidUtils.getString(R.string.msg_response_code_401);
            case NetworkManager.Codes.PERMISSION_DENIED:
                return AndroidUtils.getString(R.string.msg_response_code_403);
            case NetworkManager.Codes.INTERNAL_SERVER_ERROR:
                return AndroidUtils.getString(R.string.msg_response_code_500);
            case NetworkManager.Codes.TOKEN_EXPIRED:
                return AndroidUtils.getString(R.string.msg_response_code_901);
            case NetworkManager.Codes.EMAIL_ALREADY_EXIST:
                return AndroidUtils.getString(R.string.msg_response_code_902);
            case NetworkManager.Codes.NO_EMAIL:
                return AndroidUtils.getString(R.string.msg_response_code_903);
            case NetworkManager.Codes.INVALID_PASSWORD:
                return AndroidUtils.getString(R.string.msg_response_code_904);
            case NetworkManager.Codes.USER_BLOCKED:
                return AndroidUtils.getString(R.string.msg_response_code_905);
            case NetworkManager.Codes.ACCOUNT_ALREADY_EXISTS:
                return AndroidUtils.getString(R.string.msg_response_code_906);
            case NetworkManager.Codes.GROUP_IS_CLOSED:
                return AndroidUtils.getString(R.string.msg_response_code_907);
            case NetworkManager.Codes.MEMBER_ALREADY_EXISTS:
                return AndroidUtils.getString(R.string.msg_response_code_908);
            case NetworkManager.Codes.INCORRECT_USERNAME_OR_PASSWORD:
                return AndroidUtils.getString(R.string.msg_response_code_909);
            case NetworkManager.Codes.INVALID_GROUP_TYPE:
                return AndroidUtils.getString(R.string.msg_response_code_910);
            case NetworkManager.Codes.CAN_NOT_LEAVE_A_GROUP_WITH_NO_ADMINS:
                return AndroidUtils.getString(R.string.msg_response_code_911);
            case NetworkManager.Codes.MEMBER_DOESNT_EXISTS:
                return AndroidUtils.getString(R.string.msg_response_code_912);
            case NetworkManager.Codes.WRONG_EMAIL:
                return AndroidUtils.getString(R.string.msg_response_code_913);
            case NetworkManager.Codes.ERROR_SENDING_MAIL:
                return AndroidUtils.getString(R.string.msg_response_code_914);
            case NetworkManager.Codes.PASSWORD_TOKEN_INVALID:
                return AndroidUtils.getString(R.string.msg_response_code_915);
            case NetworkManager.Codes.INVALID_TOKEN:
                return AndroidUtils.getString(R.string.msg_response_code_916);
            case NetworkManager.Codes.NO_SECRET_FOLLOWER:
                return AndroidUtils.getString(R.string.msg_response_code_917);
            case NetworkManager.Codes.USER_IDENTICAL_TO_FRIEND:
                return AndroidUtils.getString(R.string.msg_response_code_918);
            case NetworkManager.Codes.USER_HAS_PENDING_FRIENDSHIP_REQUEST_TO_FRIEND:
                return AndroidUtils.getString(R.string.msg_response_code_919);
            case NetworkManager.Codes.FRIEND_HAS_PENDING_FRIENDSHIP_REQUEST_TO_USER:
                return AndroidUtils.getString(R.string.msg_response_code_920);
            case NetworkManager.Codes.FRIENDSHIP_ALREADY_EXISTS:
                return AndroidUtils.getString(R.string.msg_response_code_921);
            case NetworkManager.Codes.TRYING_TO_REMOVE_NON_EXISTING_FRIENDSHIP:
                return AndroidUtils.getString(R.string.msg_response_code_922);
            case NetworkManager.Codes.FRIEND_DOES_NOT_EXIST:
                return AndroidUtils.getString(R.string.msg_response_code_923);
            case NetworkManager.Codes.TRYING_TO_APPROVE_NON_EXISTING_REQUEST:
                return AndroidUtils.getString(R.string.msg_response_code_924);
            case NetworkManager.Codes.TRYING_TO_REJECT_NON_EXISTING_REQUEST:
                return AndroidUtils.getString(R.string.msg_response_code_925);
            case NetworkManager.Codes.NOT_MESSAGE_OWNER:
                return AndroidUtils.getString(R.string.msg_response_code_926);
            case NetworkManager.Codes.USE_DIFFERENT_PASSWORD:
                return AndroidUtils.getString(R.string.msg_response_code_927);
            case NetworkManager.Codes.NO_SUCH_CHAT_ROOM:
                return AndroidUtils.getString(R.string.msg_response_code_928);
            case NetworkManager.Codes.USER_DOESNT_EXIST:
                return AndroidUtils.getString(R.string.msg_response_code_929);
            case NetworkManager.Codes.ITEM_DELETED:
                return AndroidUtils.getString(R.string.msg_response_code_930);
            case NetworkManager.Codes.URL_ALREADY_EXISTS:
                return AndroidUtils.getString(R.string.msg_response_code_931);
            case NetworkManager.Codes.FILE_TOO_LARGE:
                return AndroidUtils.getString(R.string.msg_response_code_932);
            case NetworkManager.Codes.ITEM_FULL:
                return AndroidUtils.getString(R.string.msg_response_code_933);
            case NetworkManager.Codes.SERVER_RATE_LIMIT_EXCEED:
                return AndroidUtils.getString(R.string.msg_response_code_943);
            case NetworkManager.Codes.UNABLE_TO_LOGIN_VENDOR:
                return AndroidUtils.getString(R.string.msg_response_code_944);
            case NetworkManager.Codes.SMS_TOKEN_EXISTS:
                return AndroidUtils.getString(R.string.msg_response_code_945);
            case NetworkManager.Codes.USER_DOES_NOT_EXIST:
                return AndroidUtils.getString(R.string.msg_response_code_946);
            case NetworkManager.Codes.PHONE_NUMBER_ALREADY_TAKEN:
                return AndroidUtils.getString(R.string.msg_response_code_947);
            case NetworkManager.Codes.ALREADY_UPDATED:
                return AndroidUtils.getString(R.string.msg_response_code_948);
            case NetworkManager.Codes.CALENDAR_MOMENT_EXIST:
                return AndroidUtils.getString(R.string.msg_response_code_949);
            default:
                // Any code not listed, including codes added on the server only, falls back to the
                // generic "something went wrong" string.
                return AndroidUtils.getString(R.string.gen_something_went_wrong);
        }
    }

    public static String getMessageFromResponse(StatusEvent statusEvent) {
        // statusEvent must be non-null. Its status and throwable go to the two-argument overload
        // unchanged.
        Status status = statusEvent.getStatus();
        Throwable error = statusEvent.getThrowable();
        return getMessageFromResponse(status, error);
    }

    public static String getMessageFromResponse(Status status, Throwable error) {
        // A non-null status always wins, even when an error is also present. The text comes from
        // status.code alone.
        if (status != null) {
            return InfiUtils.getMessageFromResponseCode(status.code);
        }
        //Status is null and Throwable indicates network error
        else if (error != null && InfiUtils.isNetworkThrowable(error)) {
            if (InfiUtils.isNetworkThrowable(error))
                return AndroidUtils.getString(R.string.dialog_title_no_internet_connection);
             else {
                if (Utility.isDebug())
                    return error.getLocalizedMessage();
            }
        }
        return AndroidUtils.getString(R.string.gen_something_went_wrong);
    }

    public static boolean isNetworkThrowable(Throwable error) {
        // Only one level of ExecutionException is unwrapped. An ExecutionException wrapping a
        // Volley NetworkError is true. An ExecutionException whose cause is another
        // ExecutionException is also true, through the second check.
        if (error instanceof ExecutionException)
            error = error.getCause();
        // The message test also matches a throwable of any type whose message contains
        // "NoConnectionError". A null error, or one with a null message, is false.
        return (error instanceof NetworkError) || (error instanceof ExecutionException) || (error != null && error.getMessage() != null && error.getMessage().contains("NoConnectionError"));
    }

    public static boolean isInfiThrowable(Throwable error) {
        // True for InfiNetworkException and its subclasses. False for null.
        return (error instanceof InfiNetworkException);
    }

    /**
     * Appends the action items for one relation to the given menu, with no group and no ordering.
     * Items already in the menu are kept, so callers preparing the menu again must clear it first.
     */
    public static void prepareFriendMenuByRelation(@Constant.User.RelationType int relationType, Menu menu, Context context) {
        // Any other status adds nothing to the menu.
        switch (relationType) {
            case Constant.User.RelationType.NOT_FRIEND:
            case Constant.User.RelationType.FRIEND_SUGGESTION: {
                // The ids added here are the ones that getFriendshipOperationByMenuAction maps
                // back to operations: menu_action_friend gives REQUEST.
                menu.add(Menu.NONE, R.id.menu_action_friend, Menu.NONE, context.getString(R.string.menu_action_friend_request)).setIcon(R.drawable.ic_person_add_black_24px);
                break;
            }
            case Constant.User.RelationType.FRIEND_REQUEST_SENT: {
                menu.add(Menu.NONE, R.id.menu_action_cancel_pending_friend_request, Menu.NONE, context.getString(R.string.cancel)).setIcon(R.drawable.ic_person_pending_black_24px);
                break;
            }
            case Constant.User.RelationType.FRIEND_REQUEST_GOTTEN: {
                // Only the received-request state adds two items, one to approve and one to
                // reject.
                menu.add(Menu.NONE, R.id.menu_action_approve, Menu.NONE, context.getString(R.string.menu_action_approve)).setIcon(R.drawable.ic_person_add_black_24px);
                menu.add(Menu.NONE, R.id.menu_action_reject, Menu.NONE, context.getString(R.string.menu_action_reject)).setIcon(R.drawable.ic_person_remove_black_24px);
                break;
            }
            case Constant.User.RelationType.FRIEND: {
                menu.add(Menu.NONE, R.id.menu_action_unfriend, Menu.NONE, context.getString(R.string.menu_action_unfriend)).setIcon(R.drawable.ic_person_remove_black_24px);
                break;
            }
        }
    }

    /**
     * Turns a selected menu id back into a ChangeFriendshipJob operation. For example,
     * menu_action_unfriend, which prepareFriendMenuByRelation adds for FRIEND, gives REMOVE.
     */
    public static @ChangeFriendshipJob.Operation
    int getFriendshipOperationByMenuAction(int itemId) {
        // Returns NOTHING for any menu item without a friendship operation. BLOCK is reachable
        // only through the block item, never through a relation status.
        switch (itemId) {
            case R.id.menu_action_friend:
                return ChangeFriendshipJob.Operation.REQUEST;
            case R.id.menu_action_cancel_pending_friend_request:
                return ChangeFriendshipJob.Operation.CANCEL;
            case R.id.menu_action_unfriend:
                return ChangeFriendshipJob.Operation.REMOVE;
            case R.id.menu_action_approve:
                return ChangeFriendshipJob.Operation.APPROVE;
            case R.id.menu_action_reject:
                return ChangeFriendshipJob.Operation.REJECT;
            case R.id.menu_action_block:
                return ChangeFriendshipJob.Operation.BLOCK;
            default:
                return ChangeFriendshipJob.Operation.NOTHING;
        }
    }

    /**
     * Both pending directions, sent and received, share the pending icon.
     */
    public static @DrawableRes
    int getFriendshipButtonResourceForRelationStatus(@Constant.User.RelationType int relationStatus) {
        @DrawableRes
        int res;
        switch (relationStatus) {
            case Constant.User.RelationType.FRIEND_REQUEST_GOTTEN:
            case Constant.User.RelationType.FRIEND_REQUEST_SENT:
                res = R.drawable.ic_person_pending_black_24px;
                break;
            case Constant.User.RelationType.NOT_FRIEND:
            case Constant.User.RelationType.FRIEND_SUGGESTION:
                res = R.drawable.ic_person_add_black_24px;
                break;
            case Constant.User.RelationType.FRIEND:
                res = R.drawable.ic_person_add_approved_black_24px;
                break;
            default:
                // An unknown status is logged with a stack trace and returns 0, which is not a
                // valid drawable id. Callers must handle 0.
                String message = "Wrong relation status";
                InfiLogger.e(TAG, "getFriendshipButtonResourceForRelationStatus: " + message, new Exception(message));
                res = 0;
        }
        return res;
    }

    public static String getFriendshipTitleByRelationStatus(@Constant.User.RelationType int relationStatus) {
        String title;
        // A request in either direction shows the same pending title.
        switch (relationStatus) {
            case Constant.User.RelationType.FRIEND_REQUEST_SENT:
            case Constant.User.RelationType.FRIEND_REQUEST_GOTTEN:
                title = AndroidUtils.getString(R.string.gen_pending);
                break;
            case Constant.User.RelationType.FRIEND:
                title = AndroidUtils.getString(R.string.gen_friends);
                break;
            // NOT_FRIEND and FRIEND_SUGGESTION, and any unknown status, all show the add-friend
            // title.
            default:
                title = AndroidUtils.getString(R.string.add_friend);
        }
        return title;
    }

    public static @ColorRes
    int getFriendshipIconColorByRelation(@Constant.User.RelationType int relation) {
        @ColorRes
        int colorRes = R.color.colorAccent;
        // Only FRIEND_REQUEST_SENT and FRIEND change the color; FRIEND_REQUEST_GOTTEN keeps the
        // accent color even though its icon and title are the pending ones.
        switch (relation) {
            case Constant.User.RelationType.FRIEND_REQUEST_SENT:
                colorRes = R.color.black_54;
                break;
            case Constant.User.RelationType.FRIEND:
                colorRes = R.color.teal;
                break;
        }
        return colorRes;
    }

    /**
     * Requests the friendship change that matches the current relation status.
     *
     * @param currentUser    the current user
     * @param friendEntity   the other user
     * @param relationStatus the current relation status
     * @return the expected relation status after the change
     */
    public static @Constant.User.RelationType
    int onFriendshipClickedHandleByRelationType(
            BaseEntity currentUser,
            BaseEntity friendEntity,
            @Constant.User.RelationType int relationStatus) {
        // Unlike onFriendshipClickedHandleByMenuItem, this picks the operation from the relation
        // alone. A received request is approved on a plain click, never rejected. The mapping
        // matches getChangeFriendshipOperation.
        @ChangeFriendshipJob.Operation
        int operation = ChangeFriendshipJob.Operation.NOTHING;

        switch (relationStatus) {
            case Constant.User.RelationType.NOT_FRIEND:
            case Constant.User.RelationType.FRIEND_SUGGESTION:
                operation = ChangeFriendshipJob.Operation.REQUEST;
                break;
            case Constant.User.RelationType.FRIEND_REQUEST_SENT:
                operation = ChangeFriendshipJob.Operation.CANCEL;
                break;
            case Constant.User.RelationType.FRIEND_REQUEST_GOTTEN:
                operation = ChangeFriendshipJob.Operation.APPROVE;
                break;
            case Constant.User.RelationType.FRIEND:
                operation = ChangeFriendshipJob.Operation.REMOVE;
                break;
        }

        // An unknown relation leaves NOTHING, so no request is sent and the status is returned
        // unchanged.
        if (operation != ChangeFriendshipJob.Operation.NOTHING) {
            IUserRemoteRepo iUserRemoteDataSource = BaseApplication.getInstance()
                    .getAppComponent().getUserRepository().getRemoteDataSource();

            // The repository receives the relation as it was before the change, together with the
            // chosen operation. Example: NOT_FRIEND picks REQUEST, sends it and returns
            // FRIEND_REQUEST_SENT.
            iUserRemoteDataSource
                    .changeFriendship(
                            currentUser,
                            friendEntity,
                            relationStatus, operation);

            // The returned status is an optimistic value. Sending a request returns
            // FRIEND_REQUEST_SENT, and approving returns FRIEND. CANCEL and REMOVE return the
            // status the caller passed in.
            switch (operation) {
                case ChangeFriendshipJob.Operation.REQUEST:
                    relationStatus = Constant.User.RelationType.FRIEND_REQUEST_SENT;
                    break;
                case ChangeFriendshipJob.Operation.APPROVE:
                    relationStatus = Constant.User.RelationType.FRIEND;
                    break;
            }
        }

        return relationStatus;
    }

    /**
     * Sends the operation tied to a menu item. Returns true only when currentUser is non-null and
     * the id maps to an operation other than NOTHING; friendEntity is not checked here. Example:
     * menu_action_block gives BLOCK, so a request is sent and true is returned. An unrelated id
     * returns false and sends nothing.
     */
    public static boolean onFriendshipClickedHandleByMenuItem(
            int itemId,
            BaseEntity currentUser,
            BaseEntity friendEntity,
            @Constant.User.RelationType int relationStatus) {

        boolean wasHandled = false;
        @ChangeFriendshipJob.Operation
        int operation = InfiUtils.getFriendshipOperationByMenuAction(itemId);

        // If we received a proper operation to execute:
        if (currentUser != null && operation != ChangeFriendshipJob.Operation.NOTHING) {
            // The repository is reached through Repo here, while the relation-based handler above
            // goes through the app component.
            Repo.getUserRepository().getRemoteDataSource()
                    .changeFriendship(
                            currentUser,
                            friendEntity,
                            relationStatus, operation);
            wasHandled = true;
        }

        return wasHandled;
    }

    /**
     * A pure mapping from relation to operation. It sends nothing, and an unknown relation gives
     * NOTHING.
     */
    public static @ChangeFriendshipJob.Operation
    int getChangeFriendshipOperation(@Constant.User.RelationType int relation) {
        int operation;
        switch (relation) {
            case Constant.User.RelationType.NOT_FRIEND:
            case Constant.User.RelationType.FRIEND_SUGGESTION:
                operation = ChangeFriendshipJob.Operation.REQUEST;
                break;
            case Constant.User.RelationType.FRIEND_REQUEST_SENT:
                operation = ChangeFriendshipJob.Operation.CANCEL;
                break;
            case Constant.User.RelationType.FRIEND:
                operation = ChangeFriendshipJob.Operation.REMOVE;
                break;
            case Constant.User.RelationType.FRIEND_REQUEST_GOTTEN:
                operation = ChangeFriendshipJob.Operation.APPROVE;
                break;
            default:
                operation = ChangeFriendshipJob.Operation.NOTHING;
                break;
        }
        return operation;
    }

    /**
     * The toolbar is shown, and the adapter enters multi-select, only when entering is requested
     * and the toolbar menu has at least one item. Otherwise the toolbar is hidden and multi-select
     * is turned off, so the two always agree.
     */
    public static void showMultiSelectBottomToolbar(TimelineAdapter adapter, Toolbar timelineBottomToolbarStrip, boolean doEnteringMultiSelectMode) {
        if (doEnteringMultiSelectMode && timelineBottomToolbarStrip.getMenu().size() == 0) {
            doEnteringMultiSelectMode = false;
        }
        timelineBottomToolbarStrip.setVisibility(doEnteringMultiSelectMode ? View.VISIBLE : View.GONE);
        adapter.setMultiSelectMode(doEnteringMultiSelectMode);
    }

    /**
     * Returns true only when the content's upload state is SYNCED. In that case the id, possibly
     * replaced after sync, is written back to the bundle. A null bundle, or an empty or unknown
     * share_type, returns false with no snackbar. Otherwise a snackbar is shown when parentView is
     * non-null.
     */
    public static boolean isContentSynced(Bundle bundle, View parentView) {
        if (bundle == null)
            return false;

        // Get current content_id - it might have been updated after sync
        String contentId = bundle.getString("content_id");

        // The id may be replaced by the primary key assigned after sync. The replaced id is used
        // for the state lookup and is the one written back into the bundle on success.
        contentId = InfiMediaManager.getInstance().getPKIfChangedAfterSync(contentId);

        String contentType = bundle
                .getString("share_type");

        // Only "story" and "moment" are handled. Any other non-empty value skips the switch and
        // returns false without a snackbar.
        if (JavaUtils.isNotEmpty(contentType)) {
            switch (contentType) {
                case "story": {
                    int uploadState = Repo.getTimelineRepository().getLocalDataSource().fetchStoryUploadState(contentId);
                    // Any upload state other than SYNCED, such as content still uploading, shows
                    // the offline snackbar and returns false. The bundle keeps its original
                    // content_id in that case.
                    if (uploadState == Constant.UploadState.SYNCED) {
                        bundle
                                .putString("content_id", contentId);
                        return true;
                    }
                    if (parentView != null)
                        InfiSnackbars.offlineActionStoryRequest(parentView).show();
                    break;
                }
                case "moment": {
                    int uploadState = Repo.getTimelineRepository().getLocalDataSource()
                            .fetchMomentUploadState(contentId);
                    if (uploadState == Constant.UploadState.SYNCED) {
                        bundle
                                .putString("content_id", contentId);
                        return true;
                    }
                    if (parentView != null)
                        InfiSnackbars.offlineActionMomentRequest(parentView).show();
                    break;
                }
            }
        }
        return false;
    }

    /**
     * The stored code defaults to -1 when never written, which marks a first launch. With stored
     * 205 and current 210, onAppUpdated runs and 210 is stored. With -1, only the current code is
     * stored. An equal or higher stored code, such as after a downgrade, does nothing.
     */
    public static void checkIfAppUpdatedAndRunUpdateFlowIfNecessary() {
        int lastAppVersionCode = LocalStorage.getInstance().getIntFromPref("app_version_code", -1);
        int currentAppVersionCode = AndroidUtils.getAppVersionCode();
        // If versions differ, and it isn't first app launch
        if (lastAppVersionCode < currentAppVersionCode) {
            try {
                // The update flow is skipped on a first launch, since there is no earlier install
                // to clean up.
                if (lastAppVersionCode > -1) {
                    onAppUpdated(lastAppVersionCode, currentAppVersionCode);
                }
            } finally {
                // Stored in finally, so a cleanup that throws still records the new version and
                // the flow does not run again on the next launch.
                LocalStorage.getInstance().putIntToPref("app_version_code", currentAppVersionCode);
            }
        }
    }

    private static void onAppUpdated(int lastAppVersionCode, int currentAppVersionCode) {
        // The cleanup is currently the only step of the update flow.
        deleteOldCacheAndDBIfRequired(lastAppVersionCode);
    }

    private static void deleteOldCacheAndDBIfRequired(int lastAppVersionCode) {
        // The flag makes the cleanup run at most once per install, whatever later upgrades follow.
        boolean isAlreadyDeleteCache = LocalStorage.getInstance().getBooleanFromPref("is_old_cache_deleted_v206", false);

        // Example: an upgrade from version code 150 runs the cleanup. From 207 or later, it does
        // not.
        if (!isAlreadyDeleteCache && lastAppVersionCode < DEPRECATED_CACHE_AND_DB_VERSION) {
            clearCacheAndDBOfVer206AndOlder();
            // Set after the cleanup has run, so the clearing of preferences above cannot wipe the
            // flag it has just written.
            LocalStorage.getInstance().putBooleanToPref("is_old_cache_deleted_v206", true);
        }
    }

    /**
     * The database removal and the preference clearing share one try block.
     * deleteDeprecatedDBOfVer206AndOlder catches its own errors, so the catch mainly covers the
     * preference step. The cookies file is deleted outside the block and is removed even if
     * clearing preferences fails.
     */
    private static void clearCacheAndDBOfVer206AndOlder() {
        BaseApplication appContext = BaseApplication.getInstance();

        try {
            deleteDeprecatedDBOfVer206AndOlder(appContext);
            clearDeprecatedSharedPrefsOfVer206AndOlder(appContext);
        } catch (Exception e) {
            InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, TAG, "Failed to clear shared preferences");
            InfiLogger.getInstance().logRemoteException(e);
        }

        deleteDeprecatedCookiesFileOfVer206AndOlder(appContext);
    }

    private static void clearDeprecatedSharedPrefsOfVer206AndOlder(BaseApplication appContext) {
        // Clears the default shared preferences first, then each named preference file listed
        // below. apply writes asynchronously.
        PreferenceManager.getDefaultSharedPreferences(appContext).edit().clear().apply();

        // The names are preference file names passed to getSharedPreferences. "sp_session" and
        // "sentTokenToServer" are included, so the session flags read by updateSessionDevice start
        // over. Iteration order does not matter, since each clear is independent.
        HashSet<String> oldPrefKeysVer135 = new HashSet<String>() {
            {
                add("sp_infi_prefs");
                add("sp_session");
                add("sp_upload_service");

                add("sp_intent_extras");
                add("upload preferences");

                add("user");

                add("creation_preferences");

                add("sp_contacts");
                add("sp_tutorials");
                add("sp_infi_accounts");
                add("chat_fragment_visited");

                add("gcmToken");
                add("isFirstTimelineVisit");

                add("freshInstall");
                add("infi_prefs");
                add("sentTokenToServer");
            }
        };

        for (String key : oldPrefKeysVer135) {
            // getSharedPreferences returns a preferences object even for a name with no file yet,
            // so clearing a missing name just leaves it empty.
            SharedPreferences pref = appContext.getSharedPreferences(key, Context.MODE_PRIVATE);
            if (pref != null) {
                pref.edit().clear().apply();
            }
        }
    }

    private static void deleteDeprecatedCookiesFileOfVer206AndOlder(BaseApplication appContext) {
        try {
            // Only the "cookies" file directly in the app's files directory is removed. A failed
            // delete is ignored.
            File file = new File(appContext.getFilesDir(), "cookies");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, TAG, "Exception in cookie: " + e.getMessage());
            InfiLogger.getInstance().logRemoteException(e);
        }
    }

    private static void deleteDeprecatedSharedPrefsOfVer206AndOlder(BaseApplication appContext) {
        try {
            final String dataDir = appContext.getFilesDir().getParent();
            File sharedPrefFolder = new File(dataDir + "/shared_prefs");

            if (sharedPrefFolder.exists() && sharedPrefFolder.isDirectory()) {
                String[] children = sharedPrefFolder.list();
                if (JavaUtils.isNotNullNotEmpty(children)) {
                    for (String child : children) {
                        new File(sharedPrefFolder, child).delete();
                    }
                }
            }
        } catch (Exception e) {
            InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, TAG,
                    "Failed to delete previous shared prefs through access to data/data/shared_prefs");
            InfiLogger.getInstance().logRemoteException(e);
        }
    }

    private static void deleteDeprecatedDBOfVer206AndOlder(BaseApplication appContext) {
        try {
            // The databases directory is the parent of the files directory plus "/databases". Only
            // entries whose names contain "indb" or "aviary" are deleted, and every other database
            // file is left in place.
            File db = new File(appContext.getFilesDir().getParent() + "/databases");
            if (db.exists() && db.isDirectory()) {
                String[] children = db.list();
                if (JavaUtils.isNotNullNotEmpty(children)) {
                    for (String s : children) {
                        if (s.contains("indb") || s.contains("aviary")) {
                            new File(db, s).delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, TAG, "Failed to delete previous DB");
            InfiLogger.getInstance().logRemoteException(e);
        }
    }

    /**
     * Pure lookups from Constant.Group role and type values to strings, menus, drawables and
     * colors. Unmatched input gives 0 or an empty string, never null, and callers must treat 0 as
     * no resource.
     */
    public static class Groups {

        /*To Display the correct description for a particular status*/
        public static String getGroupTypeDescription(@Constant.Group.GroupType int groupStatus) {
            // An unknown type returns an empty string, not null.
            String type = "";
            switch (groupStatus) {
                case Constant.Group.GroupType.TYPE_SECRET:
                    type = AndroidUtils.getString(R.string.group_status_secret);
                    break;
                case Constant.Group.GroupType.TYPE_CLOSED:
                    type = AndroidUtils.getString(R.string.group_status_closed);
                    break;
                case Constant.Group.GroupType.TYPE_PUBLIC:
                    type = AndroidUtils.getString(R.string.group_status_public);
                    break;
            }
            return type;
        }


        /*To Display the correct description for a particular status*/
        public static String getGroupMemberStatusDescription(int role) {
            // ROLE_NOT_IN_GROUP has no case here and gets an empty string, whereas
            // getGroupRoleString gives it a name.
            String type = "";
            switch (role) {
                case Constant.Group.GroupRole.ROLE_ADMIN:
                    type = AndroidUtils.getString(R.string.group_member_status_admin);
                    break;
                case Constant.Group.GroupRole.ROLE_EDITOR:
                    type = AndroidUtils.getString(R.string.group_member_status_editor);
                    break;
                case Constant.Group.GroupRole.ROLE_MEMBER:
                    type = AndroidUtils.getString(R.string.group_member_status_member);
                    break;
                case Constant.Group.GroupRole.ROLE_FOLLOWER:
                    type = AndroidUtils.getString(R.string.group_member_status_follower);
                    break;
                default:
                    type = "";
            }
            return type;
        }

        public static String getGroupRoleString(int role) {
            // Unlike getGroupMemberStatusDescription, this also names ROLE_NOT_IN_GROUP. Any
            // unknown role still gives an empty string.
            String roleName = "";
            switch (role) {
                case Constant.Group.GroupRole.ROLE_ADMIN:
                    roleName = AndroidUtils.getString(R.string.group_role_admin);
                    break;
                case Constant.Group.GroupRole.ROLE_EDITOR:
                    roleName = AndroidUtils.getString(R.string.group_role_editor);
                    break;
                case Constant.Group.GroupRole.ROLE_MEMBER:
                    roleName = AndroidUtils.getString(R.string.group_role_member);
                    break;
                case Constant.Group.GroupRole.ROLE_FOLLOWER:
                    roleName = AndroidUtils.getString(R.string.group_role_follower);
                    break;
                case Constant.Group.GroupRole.ROLE_NOT_IN_GROUP:
                    roleName = AndroidUtils.getString(R.string.group_role_not_in_group);
                    break;
            }
            return roleName;
        }

        public static String getGroupTypeString(@Constant.Group.GroupType int type) {
            // Uses the gen_ strings, while getGroupTypeDescription uses the group_status_ strings
            // for the same three types.
            String typeName = "";
            switch (type) {
                case Constant.Group.GroupType.TYPE_SECRET:
                    typeName = AndroidUtils.getString(R.string.gen_secret);
                    break;
                case Constant.Group.GroupType.TYPE_CLOSED:
                    typeName = AndroidUtils.getString(R.string.gen_closed);
                    break;
                case Constant.Group.GroupType.TYPE_PUBLIC:
                    typeName = AndroidUtils.getString(R.string.gen_public);
                    break;
            }
            return typeName;
        }

        /**
         * Returns correct Group actionbar-related icon to display to the right of group name based on user role
         *
         * @param role user role in the group
         * @return @DrawableRes identifying the group role icon
         */
        public static @DrawableRes
        int getGroupDetailsBarRoleIcon(int role) {
            @DrawableRes
            int res;
            // Every in-group role, including follower, shares the approved icon. Not in the group
            // shows the add-group icon, and an unknown role shows the plain person icon.
            switch (role) {
                case Constant.Group.GroupRole.ROLE_ADMIN:
                case Constant.Group.GroupRole.ROLE_EDITOR:
                case Constant.Group.GroupRole.ROLE_MEMBER:
                case Constant.Group.GroupRole.ROLE_FOLLOWER:
                    res = R.drawable.ic_person_add_approved_black_24px;
                    break;
                case Constant.Group.GroupRole.ROLE_NOT_IN_GROUP:
                    res = R.drawable.ic_group_add_black_24px;
                    break;
                default:
                    res = R.drawable.ic_person_black_24px;
            }
            return res;
        }

        /**
         * Returns group role icon tint color identified via @ColorRes by provided group role id
         *
         * @param role group role id
         * @return @ColorRes color
         */
        public static @ColorRes
        int getGroupDetailsBarRoleIconColor(int role) {
            @ColorRes
            int res;
            // ROLE_FOLLOWER falls through to the default gray, unlike the other roles.
            switch (role) {
                case Constant.Group.GroupRole.ROLE_ADMIN:
                case Constant.Group.GroupRole.ROLE_EDITOR:
                case Constant.Group.GroupRole.ROLE_MEMBER:
                case Constant.Group.GroupRole.ROLE_NOT_IN_GROUP:
                    res = R.color.colorAccent;
                    break;
                default:
                    res = R.color.black_54;
            }
            return res;
        }

        /**
         * Returns group role string identified via @StringRes by provided group role id
         *
         * @param role group role id
         * @return @StringRes text
         */
        public static @StringRes
        int getGroupDetailsBarRoleText(int role) {
            @StringRes
            int res;
            // Admins, editors and members get the add-members action text, a follower gets a
            // follower label, and an outsider gets join. An unknown role returns 0, which is not a
            // valid string id.
            switch (role) {
                case Constant.Group.GroupRole.ROLE_ADMIN:
                case Constant.Group.GroupRole.ROLE_EDITOR:
                case Constant.Group.GroupRole.ROLE_MEMBER:
                    res = R.string.menu_action_add_members;
                    break;
                case Constant.Group.GroupRole.ROLE_FOLLOWER:
                    res = R.string.gen_follower;
                    break;
                case Constant.Group.GroupRole.ROLE_NOT_IN_GROUP:
                    res = R.string.menu_action_join_group;
                    break;
                default:
                    res = 0;
            }
            return res;
        }

        public static @DrawableRes
        int getGroupButtonResourceForRelationStatus(int relationStatus) {
            @DrawableRes
            int res;
            // Any role other than the four in-group roles, including ROLE_NOT_IN_GROUP and unknown
            // values, gets the plain add-group icon.
            switch (relationStatus) {
                case Constant.Group.GroupRole.ROLE_ADMIN:
                case Constant.Group.GroupRole.ROLE_EDITOR:
                case Constant.Group.GroupRole.ROLE_MEMBER:
                case Constant.Group.GroupRole.ROLE_FOLLOWER:
                    res = R.drawable.ic_group_add_black_approved_24px;
                    break;
                default:
                    res = R.drawable.ic_group_add_black_24px;
            }
            return res;
        }


        public static @DrawableRes
        int getGroupButtonResourceForRelationStatus(boolean isMember) {
            // Same result as the int overload: true matches any in-group role and false matches
            // every other role.
            if (isMember) {
                return R.drawable.ic_group_add_black_approved_24px;
            } else {
                return R.drawable.ic_group_add_black_24px;
            }
        }

        /**
         * Returns specific menu id for Add Member dialog after long clicking item based on item group role
         *
         * @param selfRole      group role of the current user
         * @param itemGroupRole group role of the item that was long-clicked on
         * @return @MenuRes menu id
         */
        @MenuRes
        public static int getAddMemberOptionMenuByRole(int selfRole, int itemGroupRole) {
            // Item role ROLE_NOT_IN_GROUP always gets the add menu, whatever the viewer's role. For
            // any other item, only a viewer with ROLE_ADMIN gets the remove menu; everyone else gets
            // chat.
            switch (itemGroupRole) {
                case Constant.Group.GroupRole.ROLE_NOT_IN_GROUP:
                    return R.menu.menu_add_members_add;
                default:
                    return selfRole == Constant.Group.GroupRole.ROLE_ADMIN
                            ? R.menu.menu_add_members_remove
                            : R.menu.menu_add_members_chat;
            }
        }

        public static @ColorRes
        int getGroupAddMemberIconColor(int role) {
            // In-group roles get the gray tint and everyone else gets the accent. This is the
            // reverse of getGroupDetailsBarRoleIconColor, where admins, editors and members are
            // tinted accent.
            switch (role) {
                case Constant.Group.GroupRole.ROLE_ADMIN:
                case Constant.Group.GroupRole.ROLE_EDITOR:
                case Constant.Group.GroupRole.ROLE_MEMBER:
                case Constant.Group.GroupRole.ROLE_FOLLOWER:
                    return (R.color.black_54);
                default:
                    return R.color.colorAccent;
            }
        }

        public static @ColorRes
        int getGroupAddMemberIconColor(boolean isMember) {
            // Boolean form of the overload above: true gives the gray tint used for in-group
            // roles.
            if (isMember) {
                return (R.color.black_54);
            } else {
                return R.color.colorAccent;
            }
        }

        /**
         * Returns @DrawableRes icon resource for add member button in add member dialog based on
         * input group's user relation status.
         *
         * @param role relation status of the group with the user
         * @return @DrawableRes id of the group add member icon in relation to the user
         */
        public static @DrawableRes
        int getGroupAddMemberIcon(int role) {
            // Only admins, editors and members get the approved icon. A follower is grouped with
            // outsiders, and an unknown role gets the plain person icon.
            switch (role) {
                case Constant.Group.GroupRole.ROLE_ADMIN:
                case Constant.Group.GroupRole.ROLE_EDITOR:
                case Constant.Group.GroupRole.ROLE_MEMBER:
                    return R.drawable.ic_person_add_approved_black_24px;
                case Constant.Group.GroupRole.ROLE_FOLLOWER:
                case Constant.Group.GroupRole.ROLE_NOT_IN_GROUP:
                    return R.drawable.ic_person_add_black_24px;
                default:
                    return R.drawable.ic_person_black_24px;
            }
        }

        /**
         * Returns plain numbers, not resource ids: ROLE_ADMIN gives 4, ROLE_EDITOR 5, ROLE_MEMBER
         * 6 and ROLE_FOLLOWER 7.
         */
        public static int getArcMenuIdByRole(int role) {
            // Unknown roles share 8 with ROLE_NOT_IN_GROUP.
            switch (role) {
                case Constant.Group.GroupRole.ROLE_ADMIN:
                    return 4;
                case Constant.Group.GroupRole.ROLE_EDITOR:
                    return 5;
                case Constant.Group.GroupRole.ROLE_MEMBER:
                    return 6;
                case Constant.Group.GroupRole.ROLE_FOLLOWER:
                    return 7;
                default:
                    return 8;
            }
        }

        /**
         * Determines timeline bottom toolbar menu identifier.
         * The menu identifier is determined and returned based on group role and type.
         *
         * @param roleId    group role id
         * @param groupType group type id
         * @return @MenuRes identifier of the menu for the input group role and type
         */
        public static @MenuRes
        int getTimelineBottomToolbarMenuIdByRoleAndType(int roleId, @Constant.Group.GroupType int groupType) {
            @MenuRes
            int menuId;
            // Dispatches on the group type. An unknown type returns 0 without looking at the role.
            switch (groupType) {
                case Constant.Group.GroupType.TYPE_SECRET: {
                    menuId = getTimelineBottomToolbarMenuIdByRoleSecret(roleId);
                    break;
                }
                case Constant.Group.GroupType.TYPE_CLOSED: {
                    menuId = getTimelineBottomToolbarMenuIdByRoleClosed(roleId);
                    break;
                }
                case Constant.Group.GroupType.TYPE_PUBLIC: {
                    menuId = getTimelineBottomToolbarMenuIdByRolePublic(roleId);
                    break;
                }
                default: {
                    menuId = 0;
                    break;
                }
            }
            return menuId;
        }

        /**
         * All three type-specific helpers currently hold the same table: admins and editors get
         * menu_trash and every other role gets 0.
         */
        private static @MenuRes
        int getTimelineBottomToolbarMenuIdByRolePublic(int roleId) {
            @MenuRes
            int menuId;
            switch (roleId) {
                case Constant.Group.GroupRole.ROLE_ADMIN:
                case Constant.Group.GroupRole.ROLE_EDITOR:
                    menuId = R.menu.menu_trash;
                    break;
                default:
                    menuId = 0;
            }
            return menuId;
        }

        private static @MenuRes
        int getTimelineBottomToolbarMenuIdByRoleClosed(int roleId) {
            @MenuRes
            int menuId;
            switch (roleId) {
                case Constant.Group.GroupRole.ROLE_ADMIN:
                case Constant.Group.GroupRole.ROLE_EDITOR:
                    menuId = R.menu.menu_trash;
                    break;
                default:
                    menuId = 0;
            }
            return menuId;
        }

        private static @MenuRes
        int getTimelineBottomToolbarMenuIdByRoleSecret(int roleId) {
            @MenuRes
            int menuId;
            switch (roleId) {
                case Constant.Group.GroupRole.ROLE_ADMIN:
                case Constant.Group.GroupRole.ROLE_EDITOR:
                    menuId = R.menu.menu_trash;
                    break;
                default:
                    menuId = 0;
            }
            return menuId;
        }

        /**
         * Determines timeline toolbar menu identifier.
         * The menu identifier is determined and returned based on group role and type.
         * These roles and group types are taken care of in this method:
         * - Admin / Secret
         * - Admin / Closed
         * - Admin / Public
         * <p>
         * - Editor / Secret
         * - Editor / Closed
         * - Editor / Public
         * <p>
         * - Member / Secret
         * - Member / Closed
         * - Member / Public
         * <p>
         * - Follower / Secret
         * - Follower / Closed
         * - Follower / Public
         * <p>
         * - Non-Member / Secret
         * - Non-Member / Closed
         * - Non-Member / Public
         *
         * @param roleId group role id
         * @param typeId group type id
         * @return @MenuRes identifier of the menu for the input group role and type
         */
        public static @MenuRes
        int getTimelineToolbarMenuIdByRoleAndType(int roleId, @Constant.Group.GroupType int typeId) {
            @MenuRes
            int menuId;
            // Dispatches on the group type, and an unknown type gives 0. Example: an editor in a
            // closed group gets menu_chat_about_leave, while a follower in a secret group gets 0.
            switch (typeId) {
                case Constant.Group.GroupType.TYPE_SECRET: {
                    menuId = getTimelineToolbarMenuIdByRoleForTypeSecret(roleId);
                    break;
                }
                case Constant.Group.GroupType.TYPE_CLOSED: {
                    menuId = getTimelineToolbarMenuIdByRoleForTypeClosed(roleId);
                    break;
                }
                case Constant.Group.GroupType.TYPE_PUBLIC: {
                    menuId = getTimelineToolbarMenuIdByRoleForTypePublic(roleId);
                    break;
                }
                default: {
                    menuId = 0;
                }
            }
            return menuId;
        }

        private static @MenuRes
        int getTimelineToolbarMenuIdByRoleForTypePublic(int roleId) {
            @MenuRes
            int menuId;
            // In a public group, followers and outsiders share the join-and-about menu, and
            // editors keep add-members, unlike in the other two types.
            switch (roleId) {
                case Constant.Group.GroupRole.ROLE_ADMIN: {
                    menuId = R.menu.menu_addmembers_usermanager_chat_about_leave;
                    break;
                }
                case Constant.Group.GroupRole.ROLE_EDITOR:
                case Constant.Group.GroupRole.ROLE_MEMBER: {
                    menuId = R.menu.menu_addmembers_chat_about_leave;
                    break;
                }
                case Constant.Group.GroupRole.ROLE_FOLLOWER:
                case Constant.Group.GroupRole.ROLE_NOT_IN_GROUP: {
                    menuId = R.menu.menu_joingroup_about;
                    break;
                }
                default: {
                    menuId = 0;
                }
            }
            return menuId;
        }

        private static @MenuRes
        int getTimelineToolbarMenuIdByRoleForTypeClosed(int roleId) {
            @MenuRes int menuId;
            // In a closed group, followers can only see about and leave, and outsiders see only
            // join.
            switch (roleId) {
                case Constant.Group.GroupRole.ROLE_ADMIN: {
                    menuId = R.menu.menu_addmembers_usermanager_chat_about_leave;
                    break;
                }
                case Constant.Group.GroupRole.ROLE_EDITOR:
                case Constant.Group.GroupRole.ROLE_MEMBER: {
                    menuId = R.menu.menu_chat_about_leave;
                    break;
                }
                case Constant.Group.GroupRole.ROLE_FOLLOWER: {
                    menuId = R.menu.menu_about_leave;
                    break;
                }
                case Constant.Group.GroupRole.ROLE_NOT_IN_GROUP: {
                    menuId = R.menu.menu_joingroup;
                    break;
                }
                default: {
                    menuId = 0;
                }
            }
            return menuId;
        }

        private static @MenuRes
        int getTimelineToolbarMenuIdByRoleForTypeSecret(int roleId) {
            @MenuRes int menuId;
            // In a secret group only admins, editors and members get a menu. Followers, outsiders
            // and unknown roles get 0.
            switch (roleId) {
                case Constant.Group.GroupRole.ROLE_ADMIN: {
                    menuId = R.menu.menu_addmembers_usermanager_chat_about_leave;
                    break;
                }
                case Constant.Group.GroupRole.ROLE_EDITOR:
                case Constant.Group.GroupRole.ROLE_MEMBER: {
                    menuId = R.menu.menu_chat_about_leave;
                    break;
                }
                default: {
                    menuId = 0;
                }
            }
            return menuId;
        }

        public static @MenuRes
        int getGroupStoryMomentMenuId(int groupRole, @Constant.Group.GroupType int groupType) {
            @MenuRes int menuId;
            // Dispatches on the group type for the menu of a story or moment. An unknown type
            // gives 0.
            switch (groupType) {
                case Constant.Group.GroupType.TYPE_SECRET: {
                    menuId = getGroupStoryMomentMenuIdSecret(groupRole);
                    break;
                }
                case Constant.Group.GroupType.TYPE_CLOSED: {
                    menuId = getGroupStoryMomentMenuIdClosed(groupRole);
                    break;
                }
                case Constant.Group.GroupType.TYPE_PUBLIC: {
                    menuId = getGroupStoryMomentMenuIdPublic(groupRole);
                    break;
                }
                default: {
                    menuId = 0;
                }
            }
            return menuId;
        }

        private static int getGroupStoryMomentMenuIdPublic(int groupRole) {
            int menuId;
            // In a public group every known role can share. Only admins and editors also get edit
            // and trash, and an unknown role gets 0.
            switch (groupRole) {
                case Constant.Group.GroupRole.ROLE_ADMIN:
                case Constant.Group.GroupRole.ROLE_EDITOR:
                    menuId = R.menu.menu_share_edit_trash;
                    break;
                case Constant.Group.GroupRole.ROLE_MEMBER:
                case Constant.Group.GroupRole.ROLE_FOLLOWER:
                case Constant.Group.GroupRole.ROLE_NOT_IN_GROUP:
                    menuId = R.menu.menu_share;
                    break;
                default:
                    menuId = 0;
            }
            return menuId;
        }

        private static int getGroupStoryMomentMenuIdClosed(int groupRole) {
            int menuId;
            // In a closed group, members can only share. Followers, outsiders and unknown roles
            // get 0.
            switch (groupRole) {
                case Constant.Group.GroupRole.ROLE_ADMIN:
                case Constant.Group.GroupRole.ROLE_EDITOR:
                    menuId = R.menu.menu_share_edit_trash;
                    break;
                case Constant.Group.GroupRole.ROLE_MEMBER:
                    menuId = R.menu.menu_share;
                    break;
                default:
                    menuId = 0;
            }
            return menuId;
        }

        private static int getGroupStoryMomentMenuIdSecret(int groupRole) {
            int menuId;
            // In a secret group only admins and editors get a menu, and it offers edit and trash
            // with no share item.
            switch (groupRole) {
                case Constant.Group.GroupRole.ROLE_ADMIN:
                case Constant.Group.GroupRole.ROLE_EDITOR:
                    menuId = R.menu.menu_edit_trash;
                    break;
                default:
                    menuId = 0;
            }
            return menuId;
        }
    }
}
