package com.lanlalor.infi.base.utilities;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.lanlalor.infi.BuildConfig;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.chat.ui.TimeStringsProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * App helpers: build flags, input validation, and dates and durations as text. Dates use the
 * device's default time zone.
 */
public final class Utility {

    private static final int MIN_PASSWORD_LENGTH = 8;

    private Utility() {
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /**
     * True for builds made with a developer's login, which debug builds may use to skip steps.
     */
    public static boolean isDeveloper() {
        return !TextUtils.isEmpty(BuildConfig.INFI_USER_NAME);
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A password needs at least 8 characters.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }

    /*
     * ################ Dates ################
     */

    public static long getCurrentUtcTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * @param month zero-based, as DatePicker and Calendar give it.
     * @return the start of that day.
     */
    public static long getTime(int year, int month, int day) {
        final Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    /**
     * @param month one-based, e.g. 1 gives January in the device's language.
     */
    public static String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    /**
     * The date in the device's medium date format, e.g. "Jan 5, 2018".
     */
    public static String timestampToDateString(long timestamp) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(timestamp));
    }

    /** Null for no timestamp (a moment's grid item has no date). */
    public static String timestampToDateString(Long timestamp, String format) {
        return timestamp == null ? null : AndroidUtils.formatDate(new Date(timestamp), format);
    }

    /**
     * "Today" or "Yesterday" for the last two days, else the date.
     */
    public static String timestampToDateWithYesterdayAndTodayString(long timestamp) {
        return android.text.format.DateUtils.getRelativeTimeSpanString(timestamp,
                System.currentTimeMillis(), android.text.format.DateUtils.DAY_IN_MILLIS).toString();
    }

    /**
     * Time since the timestamp for the last week, e.g. "5 min", else date and time.
     */
    public static String getTimeAgoCombinedFormat(long timestamp) {
        return TimeStringsProvider.newInstance(BaseApplication.getInstance(),
                TimeStringsProvider.TimeFormat.DATE_TIME_ONE_LINE).getPresentableString(timestamp);
    }

    /**
     * A duration in milliseconds as "m:ss", or "h:mm:ss" from an hour on.
     */
    public static String getDurationPresentableString(long durationMs) {
        final long hours = TimeUnit.MILLISECONDS.toHours(durationMs);
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs) % 60;
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs) % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /*
     * ################ Links ################
     */

    /**
     * The video id of a YouTube link: youtu.be/ID, youtube.com/watch?v=ID or
     * youtube.com/embed/ID.
     */
    public static String getYoutubeId(String link) throws MalformedURLException {
        final URL url = new URL(link);
        final Uri uri = Uri.parse(link);
        if (url.getHost().contains("youtu.be")) {
            return uri.getLastPathSegment();
        }
        final String id = uri.getQueryParameter("v");
        if (id != null) {
            return id;
        }
        if (uri.getLastPathSegment() != null) {
            return uri.getLastPathSegment();
        }
        throw new MalformedURLException("No YouTube video id in " + link);
    }
}
