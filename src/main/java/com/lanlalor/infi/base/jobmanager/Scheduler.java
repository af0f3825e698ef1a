/*
 * Connects the app's background work to the Evernote android-job library. initInfiScheduler
 * creates the library's JobManager and registers a Scheduler as its JobCreator; from then on the
 * library calls create with a job tag and gets back the matching Job object. startInfiJobs asks
 * one job class to schedule its own work, chosen by a JobType constant. stopScheduler cancels
 * everything through JobManager.instance(), which relies on the instance made in
 * initInfiScheduler.
 */
package com.lanlalor.infi.base.jobmanager;

import android.content.Context;
import android.support.annotation.IntDef;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.lanlalor.infi.collect.ExtractionJobService;
import com.lanlalor.infi.collect.app.AppDataExtractor;
import com.lanlalor.infi.collect.calendar.CalendarDataExtractor;
import com.lanlalor.infi.collect.media.MediaDataExtractor;
import com.lanlalor.infi.database.cleaner.DbCleaner;
import com.lanlalor.infi.timeline.calendar.CalendarDailyEventCollectorJob;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Scheduler implements JobCreator {
    private static final String TAG = Scheduler.class.getSimpleName();

    @Override
    public Job create(String tag) {
        // Tags are compared literally, so these two strings must match exactly the tags the jobs
        // are scheduled under, or the job falls through to the null branch.
        if (tag.equals("DbCleaner")) {
            return new DbCleaner();
        } else if (tag.equals("CalendarDailyEventCollectorJob")) {
            return new CalendarDailyEventCollectorJob();
        } else if (tag.equals(MediaDataExtractor.getTag(true)) ||
                tag.equals(MediaDataExtractor.getTag(false)) ||
                tag.equals(AppDataExtractor.getTag(true)) ||
                tag.equals(AppDataExtractor.getTag(false)) ||
                tag.equals(CalendarDataExtractor.getTag(true)) ||
                tag.equals(CalendarDataExtractor.getTag(false))) {
            // All six extractor tags, both boolean variants of media, app and calendar, yield the
            // same ExtractionJobService type.
            return new ExtractionJobService();
        } else {
            // Returning null tells the library that this creator does not handle the tag.
            return null;
        }
    }

    public static void initInfiScheduler(Context context) {
        JobManager.create(context).addJobCreator(new Scheduler());
    }

    public static void stopScheduler() {
        JobManager.instance().cancelAll();
    }

    public static void startInfiJobs(@JobType int jobType) {
        // @JobType is checked only by lint at compile time, so any other int falls through the
        // switch and schedules nothing.
        switch (jobType) {
            case JobType.DATA_COLLECTION:
                ExtractionJobService.scheduleDataCollectJobs();
                break;
            case JobType.DB_CLEANER:
                DbCleaner.scheduleJob();
                break;
            case JobType.CALENDAR_EVENTS_DAILY_COLLECTOR:
                CalendarDailyEventCollectorJob.scheduleJob();
                break;
        }
    }

    /**
     * SOURCE retention means this annotation only lets lint restrict int parameters to these three
     * constants and leaves nothing at runtime.
     */
    @IntDef({
            JobType.DATA_COLLECTION,
            JobType.DB_CLEANER,
            JobType.CALENDAR_EVENTS_DAILY_COLLECTOR,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface JobType {
        int DATA_COLLECTION = 0;
        int DB_CLEANER = 1;
        int CALENDAR_EVENTS_DAILY_COLLECTOR = 2;
    }

}
