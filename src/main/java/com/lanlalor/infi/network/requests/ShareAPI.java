/*
 * Builds Volley request descriptions for sharing: moments and stories with chosen targets, the
 * user's own account by email, and public links for a story or moment. Paths are composed from the
 * share prefixes, with %s filled by the item id, and each method returns a configured
 * RequestBuilder with a POST method without sending it.
 */
package com.lanlalor.infi.network.requests;

import com.android.volley.Request;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.responses.ShareResponse;

import java.util.List;

public class ShareAPI {
    private static final String URL_PREFIX = "/share/";
    private static final String URL_PREFIX_STORY = "/share/story/";
    private static final String URL_PREFIX_MOMENT = "/share/moment/";
    /**
     * Composed paths: momentId "m1" gives "/share/moment/m1/", and the link variant gives
     * "/share/moment/m1/link".
     */
    private static final String URL_SHARE_MOMENT = URL_PREFIX_MOMENT + "%s/";
    private static final String URL_SHARE_STORY = URL_PREFIX_STORY + "%s/";
    private static final String URL_SHARE_ACCOUNT_BY_EMAIL = "/share/account/self";
    private static final String URL_SHARE_MOMENT_BY_EMAIL = URL_SHARE_MOMENT + "byMail";
    private static final String URL_SHARE_STORY_BY_EMAIL = URL_SHARE_STORY + "byMail";
    private static final String URL_GET_EXTERNAL_LINK_FOR_MOMENT = URL_PREFIX_MOMENT + "%s/" + "link";
    private static final String URL_GET_EXTERNAL_LINK_FOR_STORY = URL_PREFIX_STORY + "%s/" + "link";
    private static final String URL_GET_STORY_OR_MOMENT_TO_SHOW = URL_PREFIX + "%s";


    /**
     * Sends the target ids as a list with the target type and a block flag; shareStoryRequest
     * builds the same body on the story path.
     */
    public static RequestBuilder<ShareResponse> shareMomentRequest(String momentId, List<String> value, String type, boolean isBlock) {
        return RequestBuilder.create(ShareResponse.class)
                .setUrl(String.format(URL_SHARE_MOMENT, momentId))
                .startAddBody()
                .add("target_id", value)
                .add("target_type", type)
                .add("block_share", isBlock)
                .build()
                .setMethod(Request.Method.POST);
    }

    public static RequestBuilder<ShareResponse> shareStoryRequest(String storyId, List<String> value, String type, boolean isBlock) {
        return RequestBuilder.create(ShareResponse.class)
                .setUrl(String.format(URL_SHARE_STORY, storyId))
                .startAddBody()
                .add("target_id", value)
                .add("target_type", type)
                .add("block_share", isBlock)
                .build()
                .setMethod(Request.Method.POST);

    }

    /**
     * All addresses go in one request as a list under the "email" key.
     */
    public static RequestBuilder<Status> shareAccountByMailRequest(List<String> emails) {
        return RequestBuilder.create(Status.class)
                .setUrl(URL_SHARE_ACCOUNT_BY_EMAIL)
                .startAddBody()
                .add("email", emails)
                .build()
                .setMethod(Request.Method.POST);
    }

    /**
     * POST with no body; the id is the only input, and the response is read as a plain String.
     */
    public static RequestBuilder<String> requestUnauthorizedShareURLForStory(String itemId) {
        return RequestBuilder.create(String.class)
                .setUrl(String.format(URL_GET_EXTERNAL_LINK_FOR_STORY, itemId))
                .setMethod(Request.Method.POST);
    }

    public static RequestBuilder<String> requestUnauthorizedShareURLForMoment(String itemId) {
        return RequestBuilder.create(String.class)
                .setUrl(String.format(URL_GET_EXTERNAL_LINK_FOR_MOMENT, itemId))
                .setMethod(Request.Method.POST);
    }

}
