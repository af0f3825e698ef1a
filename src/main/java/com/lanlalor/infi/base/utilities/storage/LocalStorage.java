/*
 * Wraps Android SharedPreferences behind one lazily built singleton that has typed put and get
 * methods for a default file and for any named file. Methods without a file name share one
 * SharedPreferences and one Editor, opened in the constructor and kept for the life of the
 * process; methods that take sp_name open that file on every call. Every write uses apply(), so
 * later reads see the new value at once while the disk write runs in the background. The nested
 * helpers fix the key and file for each stored value: fetch times, per-target delta timestamps and
 * a splash dialog flag.
 */
package com.lanlalor.infi.base.utilities.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.lanlalor.infi.base.BaseApplication;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LocalStorage {
    public static final String TAG = "LocalStorage";

    private final Context mContext;
    private final SharedPreferences mDefaultSP;
    /**
     * One editor is reused by every default-file write, and each put is followed by apply(), which
     * commits that change together with anything else pending in the same editor.
     */
    private final SharedPreferences.Editor mDefaultEditor;

    /**
     * Private, so the only instance is the one LocalStorageHolder creates; it relies on
     * BaseApplication.getInstance() returning a usable context by the time of the first
     * getInstance call.
     */
    private LocalStorage() {
        mContext = BaseApplication.getInstance();
        mDefaultSP = mContext.getSharedPreferences("sp_infi_prefs", Context.MODE_PRIVATE);
        mDefaultEditor = mDefaultSP.edit();
    }

    // ==============================Singleton=============================================

    public static LocalStorage getInstance() {
        return LocalStorageHolder.INSTANCE;
    }

    public void putIntToPref(String key, int data) {
        mDefaultEditor.putInt(key, data);
        mDefaultEditor.apply();
    }

    /**
     * Returns 0 for a missing key, so a stored 0 and an absent key look the same; the overload
     * with a default tells them apart.
     */
    public int getIntFromPref(String key) {
        return mDefaultSP.getInt(key, 0);
    }

    public int getIntFromPref(String key, int defaultValue) {
        return mDefaultSP.getInt(key, defaultValue);
    }

    public void putStringToPref(String key, String data) {
        mDefaultEditor.putString(key, data);
        mDefaultEditor.apply();
    }

    /**
     * Null when the key is missing.
     */
    public String getStringFromPref(String key) {
        return mDefaultSP.getString(key, null);
    }

    public void putBooleanToPref(String key, boolean bool) {
        mDefaultEditor.putBoolean(key, bool);
        mDefaultEditor.apply();
    }

    /**
     * False when the key is missing.
     */
    public boolean getBooleanFromPref(String key) {
        return mDefaultSP.getBoolean(key, false);
    }

    public boolean getBooleanFromPref(String key, boolean defaultValue) {
        return mDefaultSP.getBoolean(key, defaultValue);
    }

    public void removeFromPref(String key) {
        mDefaultEditor.remove(key);
        mDefaultEditor.apply();
    }

    /**
     * Each named-file method asks the context for that file again and, for writes, takes a fresh
     * editor, so these writes never share the default editor's pending changes.
     */
    public void putStringToPref(String key, String data, String sp_name) {
        SharedPreferences sp = mContext.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, data);
        editor.apply();
    }

    public String getStringFromPref(String key, String sp_name) {
        return getStringFromPref(key, sp_name, null);
    }

    public String getStringFromPref(String key, String sp_name, String defaultValue) {
        final SharedPreferences sp = mContext.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    public void putFloatToPref(String key, float data, String sp_name) {
        SharedPreferences sp = mContext.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, data);
        editor.apply();
    }

    public float getFloatFromPref(String key, String sp_name, float default_value) {
        SharedPreferences sp = mContext.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        return sp.getFloat(key, default_value);
    }

    public void putLongToPref(String key, long data, String sp_name) {
        SharedPreferences sp = mContext.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, data);
        editor.apply();
    }

    public void putLongToPref(String key, long data) {
        mDefaultEditor.putLong(key, data);
        mDefaultEditor.apply();
    }

    public long getLongFromPref(String key) {
        return mDefaultSP.getLong(key, 0L);
    }

    public long getLongFromPref(String key, long default_value) {
        return mDefaultSP.getLong(key, default_value);
    }

    public long getLongFromPref(String key, String sp_name, long default_value) {
        SharedPreferences sp = mContext.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        return sp.getLong(key, default_value);
    }

    public void putIntToPref(String key, int data, String sp_name) {
        SharedPreferences sp = mContext.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, data);
        editor.apply();
    }

    public int getIntFromPref(String key, String sp_name, int def_value) {
        SharedPreferences sp = mContext.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        return sp.getInt(key, def_value);
    }

    public void putBooleanToPref(String key, boolean data, String sp_name) {
        SharedPreferences sp = mContext.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, data);
        editor.apply();
    }

    public boolean getBooleanFromPref(String key, String sp_name) {
        SharedPreferences sp = mContext.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    public boolean getBooleanFromPref(String key, String sp_name, boolean dfeaultValue) {
        SharedPreferences sp = mContext.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        return sp.getBoolean(key, dfeaultValue);
    }

    /**
     * The chained edit stores the whole set under one key; the getter returns null when nothing
     * was stored.
     */
    public void putStringSetToPref(String key, Set<String> values, String sp_name) {
        mContext.getSharedPreferences(sp_name, Context.MODE_PRIVATE).edit().putStringSet(key, values).apply();
    }

    public Set<String> getStringSetFromPref(String key, String sp_name) {
        return mContext.getSharedPreferences(sp_name, Context.MODE_PRIVATE).getStringSet(key, null);
    }

    public void removeKeyFromPref(String Key, String sp_name) {
        SharedPreferences sp = mContext.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(Key);
        editor.apply();
    }

    /**
     * clear() empties the whole named file, not a single key.
     */
    public void removeAllPref(String sp_name) {
        SharedPreferences sp = mContext.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * The default sp_infi_prefs file is not cleared, so values written through the default-file
     * methods, including the splash permission flag, survive logout. Clearing jobs_cache_ts also
     * resets the chat fetch time and the friends suggestion time to 0, so the next
     * getCanFetchChatRoom check returns true.
     */
    public void clearAllPrefsOnLogout() {
        // session data
        removeAllPref("sp_session");
        // last-change timestamps of synced data
        removeAllPref("deltas");
        // jobs cache timestamp
        removeAllPref("jobs_cache_ts");
        // contacts
        removeAllPref("sp_contacts");

        removeAllPref("sp_calendar");
    }

    /**
     * The holder class loads on the first getInstance call, so the instance is built then and only
     * once, and the JVM's class initialisation stops two threads from both building it.
     */
    private static class LocalStorageHolder {
        @SuppressLint("StaticFieldLeak")
        static final LocalStorage INSTANCE = new LocalStorage();
    }

    /**
     * Throttles chat room fetches with a wall-clock time stored in jobs_cache_ts.
     */
    public static final class RequestHelper {

        public static long getChatLastChange() {
            return LocalStorage.getInstance().getLongFromPref("last_chat_rooms_fetch", "jobs_cache_ts", 0);
        }

        /**
         * Records the current wall-clock time, which starts a new 30 second window for
         * getCanFetchChatRoom.
         */
        public static void defineChatLastChange() {
            LocalStorage.getInstance().putLongToPref("last_chat_rooms_fetch", System.currentTimeMillis(), "jobs_cache_ts");
        }

        /**
         * True only once more than 30 seconds have passed: with a stored 1,000,000 and a current
         * 1,025,000 the gap is 25,000, which is not over 30,000, so the result is false; a missing
         * value reads as 0, so the first check is true.
         */
        public static boolean getCanFetchChatRoom() {
            return System.currentTimeMillis() - getChatLastChange() > TimeUnit.SECONDS.toMillis(30);
        }
    }

    public static final class PermissionsHelper {

        public static void setIsShowSplashPermissionDialogs(boolean isShow) {
            // This key name starts the story delta keys, but it lives in "sp_infi_prefs"
            // rather than "deltas", so the two never collide. The getter returns true when the
            // flag was never set.
            LocalStorage.getInstance().putBooleanToPref("last_change_story_timeline", isShow, "sp_infi_prefs");
        }

        public static boolean getIsShowSplashPermissionDialogs() {
            return LocalStorage.getInstance().getBooleanFromPref("last_change_story_timeline", "sp_infi_prefs", true);
        }

    }


    /**
     * Times the friends suggestions job with SystemClock.elapsedRealtime, which counts from boot,
     * so its stored values are comparable only with that clock and never with
     * System.currentTimeMillis.
     */
    public static final class JobCacheHelper {

        public static final long CACHE_SHORT_DURATION_IN_MSEC = TimeUnit.MINUTES.toMillis(5L);  // 5mins
        public static final long CACHE_NORMAL_DURATION_IN_MSEC = TimeUnit.HOURS.toMillis(1L);  // 1hour
        public static final long CACHE_LONG_DURATION_IN_MSEC = TimeUnit.DAYS.toMillis(1L);  // 1day

        /**
         * 0 when never set, or after logout has cleared jobs_cache_ts.
         */
        public static long getNextTimeToFetchFriendsSuggestions() {
            return LocalStorage.getInstance().getLongFromPref("FetchFriendsSuggestionsJob", "jobs_cache_ts", 0);
        }

        /**
         * Stores and returns a time five minutes ahead, so at an elapsedRealtime of 10,000 ms it
         * writes 310,000.
         */
        public static long setNextTimeToFetchFriendsSuggestions() {
            long nextFetchTime = SystemClock.elapsedRealtime() + CACHE_SHORT_DURATION_IN_MSEC;

            LocalStorage.getInstance().putLongToPref("FetchFriendsSuggestionsJob", nextFetchTime, "jobs_cache_ts");

            return nextFetchTime;
        }

    }

    /**
     * Keeps the last change timestamp of each synced list in the deltas file. Lists tied to a
     * target add the target id to the key, so each target keeps its own value, and every getter
     * returns 0 when nothing is stored.
     */
    public static final class DeltasHelper {

        public static void setTimelineLastChange(String targetId, long previousChange) {
            LocalStorage.getInstance().putLongToPref("last_change_story_timeline_" + targetId, previousChange, "deltas");
        }

        public static void setYearLastChange(String targetId, int year, long previousChange) {
            // The key is the timeline key with the year's digits put before the target id, so each
            // year of each timeline keeps a value apart from the overall timeline one.
            LocalStorage.getInstance().putLongToPref("last_change_story_timeline" + year + "_" + targetId, previousChange, "deltas");
        }

        public static long getTimelineLastChangeFromPref(String targetId) {
            return LocalStorage.getInstance().getLongFromPref("last_change_story_timeline_" + targetId, "deltas", 0);
        }

        public static long getTimelineLastChangeFromPrefByYear(String targetId, int year) {
            return LocalStorage.getInstance().getLongFromPref("last_change_story_timeline" + year + "_" + targetId, "deltas", 0);
        }

        public static long getMomentsLastChange(String targetId) {
            return LocalStorage.getInstance().getLongFromPref("last_change_moments_timeline_" + targetId, "deltas", 0);
        }

        public static void setMomentsLastChange(String targetId, long previousChange) {
            LocalStorage.getInstance().putLongToPref("last_change_moments_timeline_" + targetId, previousChange, "deltas");
        }

        public static long getFriendsLastChange() {
            return LocalStorage.getInstance().getLongFromPref("last_change_friends_timeline", "deltas", 0);
        }

        public static void setFriendsLastChange(long previousChange) {
            LocalStorage.getInstance().putLongToPref("last_change_friends_timeline", previousChange, "deltas");
        }

        public static long getGroupsLastChange() {
            return LocalStorage.getInstance().getLongFromPref("last_change_groups_timeline", "deltas", 0);
        }

        public static void setGroupsLastChange(long previousChange) {
            LocalStorage.getInstance().putLongToPref("last_change_groups_timeline", previousChange, "deltas");
        }

        public static long getCirclesLastChange() {
            return LocalStorage.getInstance().getLongFromPref("last_change_circles_timeline", "deltas", 0);
        }

        public static void setCirclesLastChange(long previousChange) {
            LocalStorage.getInstance().putLongToPref("last_change_circles_timeline", previousChange, "deltas");
        }

        /**
         * This value sits under its own key in deltas and holds the timestamp the caller passes
         * from the server, apart from RequestHelper's wall-clock fetch time in jobs_cache_ts.
         */
        public static long getChatLastChange() {
            return LocalStorage.getInstance().getLongFromPref("last_known_update_of_chatroom", "deltas", 0);
        }

        public static void setChatLastChange(long serverTimestamp) {
            LocalStorage.getInstance().putLongToPref("last_known_update_of_chatroom", serverTimestamp, "deltas");
        }

    }
}
