/*
 * Builds request descriptions for the account endpoints (password, social-token and QR login,
 * registration, password and email changes, logout, account deletion) and for reading a user's
 * feed. Each static method starts a new RequestBuilder typed to the expected reply, sets a path
 * from the constants below and a Volley method, and adds body fields or query parameters through a
 * sub-builder whose build() hands back the RequestBuilder. Calls share no state, only the path and
 * key constants. Login and registration pass their body builder through Constant.buildDeviceParams
 * before the final build.
 */
package com.lanlalor.infi.network.requests;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.google.gson.reflect.TypeToken;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.network.base.builder.BodyBuilder;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.models.Feed;
import com.lanlalor.infi.network.models.responses.ResetPasswordResponse;
import com.lanlalor.infi.network.models.responses.UserLoginResponse;

import java.util.List;

import static com.android.volley.Request.Method.DELETE;
import static com.android.volley.Request.Method.PUT;

public class AccountAPI {
    /**
     * Body key under which qrLoginRequest sends the QR token.
     */
    public static final String LOGIN_QR_TOKEN_PARAM = "login_qr";
    public static final String MAX_RANK_PARAM = "max_rank";

    /**
     * Path segment used in place of a user id: the feed methods fall back to it when the id is
     * null or empty, and the delete and own-feed paths embed it directly.
     */
    private static final String SELF = "self";
    /**
     * Takes one user id, e.g. 42 gives /user/42/feed/.
     */
    private static final String FEED = "/user/%s/feed/";
    private static final String USER_REQUEST_DELETE = "/user/" + SELF;
    private static final String MYOWN_FEED = "/user/" + SELF + "/feed/";
    private static final String EMAIL = "email";

    /**
     * Takes the user id and then the post id, e.g. /user/self/feed/posts/p1/.
     */
    private static final String FEED_BY_POST_ID = "/user/%s/feed/posts/%s/";
    private static final String MYOWN_FEED_BY_POST_ID = "/user/" + SELF + "/feed/posts/%s/";
    public static final String USER = "/user/";

    private static final String ACCOUNT_QR_LOGIN = "/account/shareConnection";
    private static final String ACCOUNT_CHECK_EMAIL = "/account/checkEmail/";
    private static final String ACCOUNT_GOOGLE_LOGIN = "/account/googleLoginCallback";
    private static final String ACCOUNT_FACEBOOK_LOGIN = "/account/facebookLoginToken";
    private static final String API_ACCOUNT = "/account/";
    private static final String ACCOUNT_TWITTER_LOGIN = "/account/twitterLoginToken";
    private static final String ACCOUNT_LOGIN = API_ACCOUNT + "login/";
    private static final String ACCOUNT_REGISTER = API_ACCOUNT + "register/";
    private static final String ACCOUNT_CHANGE_PASSWORD = API_ACCOUNT + "password";
    private static final String ACCOUNT_CHANGE_EMAIL = API_ACCOUNT + "changeEmail/";
    private static final String ACCOUNT_LOG_OUT = API_ACCOUNT + "logout/";
    private static final String ACCOUNT_FORGOT_PASSWORD = API_ACCOUNT + "forgot/";
    private static final String ACCOUNT_RESET_PASSWORD = API_ACCOUNT + "reset";

    /**
     * Page size used when a feed request passes a null limit or uses the two-argument overload.
     */
    public static final int DEFAULT_FEED_LIMIT = 15;

    public static RequestBuilder<UserLoginResponse> loginRequest(String email, String password) {
        // The body builder is kept in a variable so that, after the email and password fields are
        // added, it can be handed to Constant.buildDeviceParams.
        BodyBuilder<UserLoginResponse, Object> userLoginReuestBuilder = RequestBuilder.create(UserLoginResponse.class)
                .setUrl(ACCOUNT_LOGIN)
                .setMethod(Request.Method.POST)
                .startAddBody();
        userLoginReuestBuilder.add(EMAIL.trim(), email)
                .add("password".trim(), password)
                .build();

        // Calling build() on what buildDeviceParams returns yields the finished builder. The email
        // is sent as given here, while registerRequest trims and lowercases it.
        return Constant.buildDeviceParams(userLoginReuestBuilder).build();
    }


    /**
     * Sends the access token in a POST body. The method can be set after the body because build()
     * returns the RequestBuilder.
     */
    public static RequestBuilder<UserLoginResponse> loginFacebookTokenRequest(String accessToken) {
        return RequestBuilder.create(UserLoginResponse.class)
                .setUrl(ACCOUNT_FACEBOOK_LOGIN)
                .startAddBody()
                .add("access_token", accessToken)
                .build()
                .setMethod(Request.Method.POST);
    }

    /**
     * Unlike the Facebook login, the Google code is sent as a query parameter on a GET.
     */
    public static RequestBuilder<UserLoginResponse> loginGoogleTokenRequest(String code) {
        return RequestBuilder.create(UserLoginResponse.class)
                .setUrl(ACCOUNT_GOOGLE_LOGIN)
                .startAddQueryParam()
                .add("code", code)
                .build()
                .setMethod(Request.Method.GET);
    }


    /**
     * The numeric user id becomes text through String.valueOf, e.g. 12345L becomes "12345". The
     * two token strings are added unchanged as GET query parameters.
     */
    public static RequestBuilder<UserLoginResponse> loginTwitterTokenRequest(String oauth_token_secret, String oauth_token, long userId) {
        return RequestBuilder.create(UserLoginResponse.class)
                .setUrl(ACCOUNT_TWITTER_LOGIN)
                .startAddQueryParam()
                .add("user_id", String.valueOf(userId))
                .add("oauth_token", oauth_token)
                .add("oauth_token_secret", oauth_token_secret)
                .build()
                .setMethod(Request.Method.GET);
    }


    /**
     * Typed Void, so no reply model is declared. The email goes in a POST body.
     */
    public static RequestBuilder<Void> forgotPassword(String email) {
        return RequestBuilder.create(Void.class)
                .setUrl(ACCOUNT_FORGOT_PASSWORD)
                .setMethod(Method.POST)
                .startAddBody()
                .add(EMAIL, email)
                .build();
    }


    /**
     * The body pairs the token from the forgot-password flow with the new password, and the reply
     * parses as ResetPasswordResponse.
     */
    public static RequestBuilder<ResetPasswordResponse> resetPassword(String forgotPasswordToken, String newPassword) {
        return RequestBuilder.create(ResetPasswordResponse.class)
                .setUrl(ACCOUNT_RESET_PASSWORD)
                .setMethod(Request.Method.POST)
                .startAddBody()
                .add("token", forgotPasswordToken)
                .add("password", newPassword)
                .build();
    }

    public static RequestBuilder<UserLoginResponse> registerRequest(String email, String password,
                                                                    String firstName, String lastName, Long birthday) {
        BodyBuilder<UserLoginResponse, Object> userRegisterRequest = RequestBuilder.create(UserLoginResponse.class)
                .setUrl(ACCOUNT_REGISTER)
                .setMethod(Request.Method.POST)
                .startAddBody();
        userRegisterRequest.add(EMAIL, email.trim().toLowerCase())
                .add("password", password)
                .add("first_name", firstName)
                .add("last_name", lastName)
                .add("birthday", String.valueOf(birthday));

        return Constant.buildDeviceParams(userRegisterRequest).build();

    }

    /**
     * @param isCleanNeeded - show/hide cached data.
     */
    public static RequestBuilder<List<Feed>> getFeedsByUserId(String userId, boolean isCleanNeeded) {
        // Delegates with DEFAULT_FEED_LIMIT, so limit=15 is sent.
        return getFeedsByUserId(userId, isCleanNeeded, DEFAULT_FEED_LIMIT);
    }

    /**
     * @param isCleanNeeded - show/hide cached data.
     */
    public static RequestBuilder<List<Feed>> getFeedsByUserId(String userId, boolean isCleanNeeded, Integer limit) {
        // The anonymous TypeToken keeps the List<Feed> element type at runtime, which List.class
        // alone would lose. A null or empty userId becomes self, so ("", true, null) gives
        // /user/self/feed/ with limit=15 and clean=true.
        return new RequestBuilder<List<Feed>>(new TypeToken<List<Feed>>() {
        }.getType()).setMethod(Method.GET)
                .setUrl(String.format(FEED, TextUtils.isEmpty(userId) ? SELF : userId))
                .startAddQueryParam()
                .add("limit", String.valueOf(getFeedLimit(limit)))
                .add("clean", String.valueOf(isCleanNeeded))
                .build();
    }

    /**
     * Sets no body or query parameters. userId gets the same self fallback, and postId is inserted
     * as given.
     */
    public static RequestBuilder getFeedByUserIdAndPostId(String userId, String postId) {
        return RequestBuilder.create(Void.class).setMethod(Method.GET)
                .setUrl(String.format(FEED_BY_POST_ID, TextUtils.isEmpty(userId) ? SELF : userId, postId));

    }

    /**
     * PUT whose body carries the new address under the email key.
     */
    public static RequestBuilder<Void> changeAccountEmail(String newEmail) {
        return RequestBuilder.create(Void.class).setMethod(Request.Method.PUT)
                .setUrl(ACCOUNT_CHANGE_EMAIL)
                .startAddBody()
                .add(EMAIL, newEmail)
                .build();
    }


    /**
     * Uses the untyped create() and a GET with no parameters.
     */
    public static RequestBuilder logout() {
        return RequestBuilder.create().
                setMethod(Method.GET).
                setUrl(ACCOUNT_LOG_OUT);
    }

    /**
     * The email is sent as a query parameter, and the reply parses as a Boolean.
     */
    public static RequestBuilder<Boolean> isUserRegistered(String emailId) {
        return RequestBuilder.create(Boolean.class)
                .setMethod(Method.GET)
                .setUrl(ACCOUNT_CHECK_EMAIL)
                .startAddQueryParam()
                .add(EMAIL, emailId)
                .build();

    }


    /**
     * A non-null limit is unboxed as is and null gives the default, e.g. 30 gives 30 and null
     * gives 15.
     */
    private static int getFeedLimit(Integer limit) {
        return limit != null ? limit : DEFAULT_FEED_LIMIT;
    }

    /**
     * DELETE on an entry of the caller's own feed, e.g. postId p1 gives /user/self/feed/posts/p1/.
     */
    public static RequestBuilder<Void> hideSpecificPost(String userId, String postId) {
        return RequestBuilder.create().setMethod(DELETE).setUrl(String.format(MYOWN_FEED_BY_POST_ID, postId));
    }

    /**
     * DELETE on /user/self with no body.
     */
    public static RequestBuilder<Void> deleteAccount() {
        return RequestBuilder.create(Void.class)
                .setMethod(DELETE)
                .setUrl(USER_REQUEST_DELETE);
    }

    /**
     * PUT whose body uses the camelCase keys oldPassword and newPassword, unlike the snake_case
     * keys in other bodies.
     */
    public static RequestBuilder<Void> changePassword(String oldPassword, String newPassword) {
        return RequestBuilder.create(Void.class)
                .setMethod(PUT)
                .setUrl(ACCOUNT_CHANGE_PASSWORD)
                .startAddBody()
                .add("oldPassword", oldPassword)
                .add("newPassword", newPassword)
                .build();

    }


    /**
     * POSTs the QR token under LOGIN_QR_TOKEN_PARAM, and the reply parses as a Boolean.
     */
    public static RequestBuilder<Boolean> qrLoginRequest(String loginQrToken) {
        return RequestBuilder.create(Boolean.class)
                .setUrl(ACCOUNT_QR_LOGIN)
                .setMethod(Request.Method.POST)
                .startAddBody()
                .add(LOGIN_QR_TOKEN_PARAM, loginQrToken)
                .build();

    }
}
