/*
 * Holds two flags, whether the user's timeline allows sharing and whether it allows creating, and
 * persists them as Gson JSON under one key in the sp_session preferences. API.get reads that JSON
 * back, and when nothing is stored it derives both flags from the timeline repository's lock
 * values without saving them. API.updateFrom starts from get and overlays whichever blocks the
 * network response supplies, but does not save; the result must be passed to API.save to persist.
 */
package com.lanlalor.infi.database.reposetories.timeline.datastructures;

import com.google.gson.Gson;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.network.models.privacy.PrivacyBlock;
import com.lanlalor.infi.network.models.privacy.TimelinePrivacyResponse;

public class TimelinePrivacy {
    private static final String TAG = TimelinePrivacy.class.getSimpleName();

    private Boolean isShareAllow;
    private Boolean isCreateAllow;

    public TimelinePrivacy() {
        this(false, false);
    }

    /**
     * Argument order is create first, then share, which get follows when building the fallback.
     */
    public TimelinePrivacy(boolean isCreateAllow, boolean isShareAllow) {
        this.isCreateAllow = isCreateAllow;
        this.isShareAllow = isShareAllow;
    }

    public void setShareAllow(boolean shareAllow) {
        isShareAllow = shareAllow;
    }

    public void setCreateAllow(boolean createAllow) {
        isCreateAllow = createAllow;
    }

    public Boolean isShareAllow() {
        return isShareAllow;
    }

    public Boolean isCreateAllow() {
        return isCreateAllow;
    }

    @Override
    public String toString() {
        return "TimelinePrivacy{\n" +
                "\t isShareAllow=" + isShareAllow + "\n" +
                "\t isCreateAllow=" + isCreateAllow + "}";
    }

    private static final String PREFS_TIMELINE_PRIVACY = "timeline_privacy";

    public static class API {

        public static void save(final TimelinePrivacy timelinePrivacy) {
            final Gson gson = AppInstance.sharedInstance().getAppComponent().getGson();
            final String timelinePrivacyJson = gson.toJson(timelinePrivacy);
            LocalStorage.getInstance().putStringToPref(PREFS_TIMELINE_PRIVACY, timelinePrivacyJson, "sp_session");
        }

        public static TimelinePrivacy get() {

            // A null default lets the missing-key case be told apart from a stored value.
            final String timelinePrivacyJson = LocalStorage.getInstance().getStringFromPref(PREFS_TIMELINE_PRIVACY, "sp_session", null);
            TimelinePrivacy timelinePrivacy;
            if (timelinePrivacyJson != null) {
                timelinePrivacy = BaseApplication.getInstance().getAppComponent().getGson().fromJson(timelinePrivacyJson, TimelinePrivacy.class);
            } else {
                // A lock of true means the action is not allowed, hence the negation; e.g. share
                // lock true and publish lock false give share false and create true.
                final boolean isShareAllow = !Repo.getTimelineRepository().getLocalDataSource().getUserSelfTimelineShareLock();
                final boolean isCreateAllow = !Repo.getTimelineRepository().getLocalDataSource().getUserSelfTimelinePublishPermissionsLock();
                timelinePrivacy = new TimelinePrivacy(isCreateAllow, isShareAllow);
            }

            return timelinePrivacy;
        }

        public static TimelinePrivacy updateFrom(final TimelinePrivacyResponse timelinePrivacyNetworkModel) {
            TimelinePrivacy timelinePrivacy = get();
            TimelinePrivacyResponse.DefaultBlock defaultBlock = timelinePrivacyNetworkModel.getDefaultBlock();
            if (defaultBlock != null) {
                // A missing block keeps the flag from get; a private block turns the flag off,
                // e.g. a private share block gives isShareAllow false.
                final PrivacyBlock<String> share = defaultBlock.getShare();
                if (share != null) {
                    timelinePrivacy.setShareAllow(!share.isPrivate());
                }
                final PrivacyBlock<String> create = defaultBlock.getCreate();
                if (create != null) {
                    timelinePrivacy.setCreateAllow(!create.isPrivate());
                }
            }
            return timelinePrivacy;
        }

        /**
         * Builds but does not throw the exception; callers decide what to do with it.
         */
        public static Throwable getException() {
            return new RuntimeException("timeline privacy is missing in Prefs");
        }
    }
}
