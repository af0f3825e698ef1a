/*
 * Wraps a Volley request queue together with a map of default headers and a retry policy, both
 * exposed through getters. The session token is kept in two places, the header map and the
 * sp_session preferences, both under x-access-token: setToken writes both, clearToken removes
 * both, and the context-only constructor copies the stored token into the headers. The second
 * constructor builds its own queue with a disk cache, takes the token as given without storing it,
 * adds a fixed User-Agent and turns debug logging on. Static helpers either unwrap an InfiResponse
 * into its data or throw its error, and they join strings into repeated array query parameters.
 */
package com.lanlalor.infi.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ResponseDelivery;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.Volley;
import com.lanlalor.infi.BuildConfig;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.InfiRetryPolicy;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

public class NetworkManager {
    /**
     * This stays null until a constructor sets it. addToRequestQueue and cancelPendingRequests
     * check for null, but start and stop need it set.
     */
    private RequestQueue mRequestQueue = null;
    /**
     * Created lazily by addDefaultHeader. Every constructor adds ICT and build_number, so the map
     * is non-null after construction, and clearToken relies on that.
     */
    private HashMap<String, String> mDefaultHeaders = null;
    private RetryPolicy mRetryPolicy = null;

    /**
     * The same string is both the header name and the preference key, so renaming it stops
     * previously stored tokens from being found.
     */
    private static final String TOKEN_LABEL = "x-access-token";


    /**
     * The order matters: the queue exists before the headers are built, and a missing stored token
     * simply adds no token header. VolleyLog.DEBUG is a static flag, so the constructor that runs
     * last sets it for the whole process.
     */
    public NetworkManager(Context context) {
        initQueue(context);
        initHeaders(getToken());
        setDefaultRetryPolicy(InfiRetryPolicy.RetryPolicyEnum.NO_RETRY);
        VolleyLog.DEBUG = false;
    }

    public NetworkManager(Context context, String token) {
        // This queue delivers responses on one background thread rather than through Volley's
        // default delivery.
        mRequestQueue =  newVolleyRequestQueueForTest(context);
        addDefaultHeader("User-Agent","Dalvik/2.1.0 (Linux; U; Android 5.0.2; HTC_E9x Build/LRX22G)");
        // The User-Agent header is added before this call, and the given token is only put into
        // the headers, never saved to preferences.
        initHeaders(token);
        setDefaultRetryPolicy(InfiRetryPolicy.RetryPolicyEnum.NO_RETRY);
        VolleyLog.DEBUG = true;
    }

    private void initQueue(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context, new InfiHurlStack());
            mRequestQueue.start();
        }
    }


    private RequestQueue newVolleyRequestQueueForTest(Context context){
        // The path is nested, so the cache ends up at <app cache dir>/cache/volley.
        File cacheDir = new File(context.getCacheDir(), "cache/volley");
        Network network = new BasicNetwork(new InfiHurlStack());
        ResponseDelivery responseDelivery = new ExecutorDelivery(Executors.newSingleThreadExecutor());
        // The 4 is the number of network dispatcher threads.
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir),network,4,responseDelivery);
        requestQueue.start();
        return requestQueue;
    }

    private void initHeaders(String token) {
        addDefaultHeader("ICT", "android");
        addDefaultHeader("build_number", String.valueOf(BuildConfig.VERSION_CODE));
        // A null or empty token skips the header, so requests go out without x-access-token.
        if (!TextUtils.isEmpty(token))
            addDefaultHeader(TOKEN_LABEL, token);
    }

    /**
     * Null, empty or whitespace-only values are ignored without error and leave any earlier token
     * in place. Otherwise the header is updated first and the token is then persisted.
     */
    public void setToken(String valToken) {
        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(valToken)) {
            addDefaultHeader(TOKEN_LABEL, valToken);
            LocalStorage.getInstance().putStringToPref(TOKEN_LABEL, valToken, "sp_session");
        }
    }

    /**
     * Reads preferences, not the header map, so it returns null when nothing is stored, even if
     * the second constructor put a token into the headers.
     */
    public String getToken() {
        return LocalStorage.getInstance().getStringFromPref(TOKEN_LABEL, "sp_session", null);
    }

    /**
     * Removes the token from both the header map and the preferences, so later requests and later
     * instances both lose it.
     */
    public void clearToken() {
        if (mDefaultHeaders.containsKey(TOKEN_LABEL)) {
            mDefaultHeaders.remove(TOKEN_LABEL);
        }

        LocalStorage.getInstance().removeKeyFromPref(TOKEN_LABEL, "sp_session");
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (request != null) {
            // The URL is logged before the queue null check, so a request can be logged without
            // being queued.
            InfiLogger.d("Adding request to queue: %s", request.getUrl());
            if (mRequestQueue != null) {
                mRequestQueue.add(request);
            }
        }
    }

    /**
     * Restarts the dispatchers after stop. Both this and stop throw if the queue is null.
     */
    public void start() {
        mRequestQueue.start();
    }

    public void stop() {
        mRequestQueue.stop();
    }

    public void addDefaultHeader(String key, String val) {
        // A null or empty key or value makes the call do nothing, so an empty value cannot be used
        // to remove a header. An existing key is overwritten.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
            if (mDefaultHeaders == null) {
                mDefaultHeaders = new HashMap<>();
            }

            mDefaultHeaders.put(key, val);
        }
    }

    public HashMap<String, String> getDefaultHeaders() {
        // Returns the live map, not a copy, so a caller's changes affect every later use of the
        // defaults.
        return mDefaultHeaders;
    }

    /**
     * The int is one of the InfiRetryPolicy.RetryPolicyEnum constants, turned into a RetryPolicy
     * by the factory.
     */
    private void setDefaultRetryPolicy(int retryPolicy) {
        mRetryPolicy = InfiRetryPolicy.factory(retryPolicy);
    }

    public RetryPolicy getDefaultRetryPolicy() {
        // Both constructors already set the policy, so this fallback only runs if the factory
        // returned null.
        if (mRetryPolicy == null) {
            setDefaultRetryPolicy(InfiRetryPolicy.RetryPolicyEnum.NO_RETRY);
        }

        return mRetryPolicy;
    }

    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            // Cancels every queued request whose tag matches. Volley rejects a null tag with
            // IllegalArgumentException.
            mRequestQueue.cancelAll(tag);
        }
    }

    public static <T> void throwInfiException(InfiResponse<InfiServerResponse<T>> response) throws Throwable {
        // Does nothing when there is no error. Otherwise it rethrows the attached exception, or if
        // there is none, throws the one that InfiNetworkException.throwBy builds from the
        // response.
        if (response.hasError()) {
            if (response.getException() != null) {
                throw response.getException();
            } else {
                throw InfiNetworkException.throwBy(response);
            }
        }
    }

    public static <T> T getDataOrThrow(InfiResponse<InfiServerResponse<T>> response) throws Throwable {
        // Errors are checked first, so getResult is only read for a successful response.
        throwInfiException(response);
        return response.getResult().getData();
    }

    public static String generateServerArray(@android.support.annotation.NonNull List<String> array, String paramName) {
        // Converts the list to an array and delegates to the overload below. The list must not be
        // null.
        return generateServerArray(array.toArray(new String[array.size()]), paramName);
    }

    /**
     * The first value is bare and each later one gets the prefix "&paramName[]=". For example, [a,
     * b] with "ids" gives "a&ids[]=b". The caller writes the leading "ids[]=". Values are not
     * URL-encoded. An empty array gives "".
     */
    public static String generateServerArray(@android.support.annotation.NonNull String[] array, String paramName) {
        StringBuilder serverArray = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0)
                serverArray.append("&").append(paramName).append("[]=");

            serverArray.append(array[i]);
        }

        return serverArray.toString();
    }

    /**
     * Retained at runtime and allowed only on fields, so code can look it up by reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface DontDeserialize {}

    /**
     * Retained at runtime and allowed only on fields, so code can look it up by reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface DontSerialize {}

    public @interface HttpMethod {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    /**
     * With SOURCE retention the annotation itself is discarded at compile time, while its int
     * constants are inlined at each use.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Codes {
        // Inrernal
        int NULL = -1;
        int UNSPECIFIED = -2;

        /**
         * These values match standard HTTP status codes.
         */
        int OK = 200;
        int BAD_REQUEST = 400;
        int UNAUTHORIZED_AUTHENTICATION_IS_REQUIRED = 401;
        int PERMISSION_DENIED = 403;
        int INTERNAL_SERVER_ERROR = 500;

        /**
         * From here the codes lie outside the HTTP status range: 901 to 933, then 943 to 949,
         * skipping 934 to 942, then 991.
         */
        int TOKEN_EXPIRED = 901;
        int EMAIL_ALREADY_EXIST = 902;
        int NO_EMAIL = 903;
        int INVALID_PASSWORD = 904;
        int USER_BLOCKED = 905;
        int ACCOUNT_ALREADY_EXISTS = 906;
        int GROUP_IS_CLOSED = 907;
        int MEMBER_ALREADY_EXISTS = 908;
        int INCORRECT_USERNAME_OR_PASSWORD = 909;
        int INVALID_GROUP_TYPE = 910;
        int CAN_NOT_LEAVE_A_GROUP_WITH_NO_ADMINS = 911;
        int MEMBER_DOESNT_EXISTS = 912;
        int WRONG_EMAIL = 913;
        int ERROR_SENDING_MAIL = 914;
        int PASSWORD_TOKEN_INVALID = 915;
        int INVALID_TOKEN = 916;
        int NO_SECRET_FOLLOWER = 917;
        int USER_IDENTICAL_TO_FRIEND = 918;
        int USER_HAS_PENDING_FRIENDSHIP_REQUEST_TO_FRIEND = 919;
        int FRIEND_HAS_PENDING_FRIENDSHIP_REQUEST_TO_USER = 920;
        int FRIENDSHIP_ALREADY_EXISTS = 921;
        int TRYING_TO_REMOVE_NON_EXISTING_FRIENDSHIP = 922;
        int FRIEND_DOES_NOT_EXIST = 923;
        int TRYING_TO_APPROVE_NON_EXISTING_REQUEST = 924;
        int TRYING_TO_REJECT_NON_EXISTING_REQUEST = 925;
        int NOT_MESSAGE_OWNER = 926;
        int USE_DIFFERENT_PASSWORD = 927;
        int NO_SUCH_CHAT_ROOM = 928;
        int USER_DOESNT_EXIST = 929;
        int ITEM_DELETED = 930;
        int URL_ALREADY_EXISTS = 931;
        int FILE_TOO_LARGE = 932;
        int ITEM_FULL = 933;
        int SERVER_RATE_LIMIT_EXCEED = 943;
        int UNABLE_TO_LOGIN_VENDOR = 944;
        int SMS_TOKEN_EXISTS = 945;
        int USER_DOES_NOT_EXIST = 946;
        int PHONE_NUMBER_ALREADY_TAKEN = 947;
        int ALREADY_UPDATED = 948;
        int CALENDAR_MOMENT_EXIST = 949;
        int CIRCLE_EXIST = 991;

        /**
         * This code sits apart from the 9xx block, at 101.
         */
        int INVALID_PARAMETER = 101;
    }
}
