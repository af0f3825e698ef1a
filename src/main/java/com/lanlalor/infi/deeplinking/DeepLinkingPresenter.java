/*
 * Chooses which screen a notification or link launch should open. getRelevantIntent trusts the
 * INTENT_TYPE extra when the user is logged in and maps each known type to a timeline, chat,
 * friend or vendor screen built from the id extras. Otherwise it falls back to the intent's URI,
 * where only the password-reset path is recognised. Anything unmatched lands on the splash screen.
 * isSupportedDeeplink caches its first answer in isDeeplinkSupported, and both the activity and
 * getRelevantIntent reuse that answer.
 */
package com.lanlalor.infi.deeplinking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.login.LoginActivity;
import com.lanlalor.infi.login.SplashActivity;
import com.lanlalor.infi.manager.timeline.vendor.main.ManagerVendorMainActivity;
import com.lanlalor.infi.timeline.MainActivity;
import com.lanlalor.infi.timeline.mvp.friend.TimelineFriendActivity;
import com.lanlalor.infi.timeline.mvp.group.timeline.TimelineGroupActivity;
import com.lanlalor.infi.timeline.mvp.moment.TimelineMomentActivity;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryActivity;

public class DeepLinkingPresenter extends BasePresenter<IDeepLinkingView> implements IDeepLinkingPresenter {

    private static final String TAG = "DeepLinkingPresenter";
    public static final String DEEP_LINK_PATH_RESET_PASSWORD = "/api/account/reset/";
    public static final String DEEP_LINK_QUERY_PARAMETER_TOKEN = "token";

    public DeepLinkingPresenter(IDeepLinkingView mView) {
        super(mView);
    }

    @Override
    public boolean isSupportedDeeplink(Uri data) {
        // Later calls return the cached answer whatever Uri they get; within one launch both
        // callers pass the same intent data.
        if (isDeeplinkSupported != null) return isDeeplinkSupported;

        // A null Uri caches false.
        isDeeplinkSupported = false;

        if (data != null) {
            switch (data.getPath()) {
                case DEEP_LINK_PATH_RESET_PASSWORD:
                    isDeeplinkSupported = true;
                    break;
            }
        }

        return isDeeplinkSupported;
    }

    @Override
    public Intent getRelevantIntent(Context context, Intent intent) {

        // An intent with neither extras nor data goes straight to splash.
        if (intent.getExtras() != null || intent.getData() != null) {
            String type = intent.getStringExtra("INTENT_TYPE");
            String friendID = intent.getStringExtra("associated_id");
            String meID = intent.getStringExtra("entityId");
            // With no extras, or with invokerType absent or null, the entity type defaults to
            // "user".
            String entityType = intent.getExtras() != null ? intent.getExtras().getString("invokerType", "user") : "user";
            String entityID = intent.getStringExtra("storyId");
            String title = intent.getStringExtra("storyTitle");
            String action = intent.getStringExtra("action");

            // A type that is set while logged out goes to the URI branch instead of the switch; a
            // logged-in type not listed below leaves the switch and gets splash.
            if (type != null && InfiUtils.isLoggedInToInfi()) {
                switch (type) {
                    case "story":
                        return TimelineStoryActivity.getStartIntent(context, entityType, meID, entityID);
                    case "group":
                        return TimelineGroupActivity.getIntent(context, friendID);
                    case "moment":
                        // The moment counts as a friend's when entityId is not the current user's
                        // own id.
                        boolean isFriendMoment = !AppInstance.sharedInstance().isSelf(meID);
                        boolean openShare = JavaUtils.equals(action, "share");
                        // A share action opens the story screen with the same ids instead of the
                        // moment screen, so openShare is always false by the time the moment
                        // screen is built below.
                        if (openShare) {
                            return TimelineStoryActivity.getStartIntent(context, entityType, meID, entityID);
                        }
                        return TimelineMomentActivity.getIntent(context, entityType, meID, entityID, title, friendID, isFriendMoment, true, openShare);
                    case "message":
                        return MainActivity.getStartIntent(context, MainActivity.MainPagerTabs.CHAT_FRAGMENT);
                    case "user":
                        return TimelineFriendActivity.getIntent(context, friendID);
                    case "acquaintance":
                        return TimelineFriendActivity.getIntent(context, meID);
                    case "import":
                        return ManagerVendorMainActivity.getStartIntent(context, friendID);
                    case "group_moment":
                        openShare = JavaUtils.equals(action, "share");
                        // Group moments always pass true for the friend flag, unlike plain
                        // moments, and may open with sharing on.
                        return  TimelineMomentActivity.getIntent(context, entityType, meID, entityID, title, friendID, true, true, openShare);
                    case "group_story":
                        return TimelineStoryActivity.getStartIntent(context, entityType, meID, entityID);
                }
            }
            else {
                Uri data = intent.getData();
                if (isSupportedDeeplink(data)) {
                    Intent relevantIntentForDeeplink = getRelevantIntentForDeeplink(context, data);
                    // A supported path that yields no screen, such as a reset link while logged
                    // in, still ends on splash.
                    if (relevantIntentForDeeplink != null) return relevantIntentForDeeplink;
                }
            }
        }

        return SplashActivity.getStartIntent(context);
    }

    /**
     * Null until isSupportedDeeplink first runs, then fixed at true or false.
     */
    private Boolean isDeeplinkSupported;

    private Intent getRelevantIntentForDeeplink(Context context, Uri data) {
        switch (data.getPath()) {
            case DEEP_LINK_PATH_RESET_PASSWORD:
                // The token is null when the query parameter is absent and is passed to the login
                // screen either way.
                String token = data.getQueryParameter(DEEP_LINK_QUERY_PARAMETER_TOKEN);
                // Only a logged-out user gets the login screen; when logged in this returns null
                // and the caller picks splash.
                if (!InfiUtils.isLoggedInToInfi()) {
                    return LoginActivity.getIntent(context, null, token);
                }
                break;
        }
        return null;
    }
}
