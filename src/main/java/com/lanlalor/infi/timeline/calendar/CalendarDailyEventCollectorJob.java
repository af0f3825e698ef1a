/*
 * Runs the daily calendar import as a background job and keeps it recurring. Each run imports
 * events through CalendarFetcher.splitDailyEvents and then starts the media upload service. On
 * success it schedules itself again for a six-hour window that opens five minutes after the next
 * local midnight. If either call throws, the run returns RESCHEDULE and skips that scheduling.
 */
package com.lanlalor.infi.timeline.calendar;

import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.media.InfiMediaUploadService;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class CalendarDailyEventCollectorJob extends Job {
    public static final String TAG = "CalendarDailyEventCollectorJob";

    @Override
    @NonNull
    protected Result onRunJob(Params params) {
        BaseApplication appContext = BaseApplication.getInstance();
        try {
            CalendarFetcher.splitDailyEvents(appContext, appContext.getContentResolver());
            InfiMediaUploadService.startService();
        } catch (Throwable throwable) {
            InfiLogger.e(TAG, "CalendarDailyEventCollectorJob - onRunJob: " +
                    "Failed to fetch calendar daily events", throwable);
            // Returning here skips scheduleJob, so a failed run is retried through the library's
            // reschedule rather than through a new midnight window.
            return Result.RESCHEDULE;
        }
        // setUpdateCurrent below replaces any request already queued under the same tag, so
        // rescheduling here does not stack runs.
        scheduleJob();
        return Result.SUCCESS;
    }


    public static void scheduleJob() {
        long whenToStart = timeUntilMidnight();
        // Both bounds are delays from now, and the job also waits for a connected network.
        long whenToEnd = whenToStart + TimeUnit.HOURS.toMillis(6);
        InfiLogger.d(TAG, "The job scheduled to run between " + whenToStart + " - " + whenToEnd);
        new JobRequest.Builder(TAG)
            .setExecutionWindow(whenToStart, whenToEnd)
            .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
            .setUpdateCurrent(true)
            .setPersisted(true)
            .build()
            .schedule();
    }

    /**
     * @return The next midnight (start of tomorrow) in millis since epoch.
     */
    private static long whenToStartInMsecSinceEpoch() {
        Calendar calendar = Calendar.getInstance();
        long aDayFromNowSinceEpoch = calendar.getTimeInMillis() + TimeUnit.DAYS.toMillis(1);

        calendar.setTimeInMillis(aDayFromNowSinceEpoch);
        // Clear the clock.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // In millis.
        return calendar.getTimeInMillis();
    }

    /**
     * @return The time in msec until midnight (12:00 AM) plus five minutes
     */
    private static long timeUntilMidnight() {
        final long MILLIS_IN_DAY = TimeUnit.DAYS.toMillis(1);
        Calendar rightNow = Calendar.getInstance();
        // Offset to add since we're not UTC.
        long offset = rightNow.get(Calendar.ZONE_OFFSET) + rightNow.get(Calendar.DST_OFFSET);
        // Shifts UTC time into local wall-clock time so the modulo below counts from local
        // midnight. Example: at UTC+2 with 21:30 UTC, local time is 23:30 and millisTillNow is
        // 23.5 hours, so the result is 30 minutes plus 5, which is 2,100,000 ms.
        long currentTime = rightNow.getTimeInMillis() + offset;
        long millisTillNow = currentTime % MILLIS_IN_DAY;
        return (MILLIS_IN_DAY - millisTillNow) + TimeUnit.MINUTES.toMillis(5);
    }
}
