package com.lanlalor.infi.collect;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.collect.app.AppDataExtractor;
import com.lanlalor.infi.collect.calendar.CalendarDataExtractor;
import com.lanlalor.infi.collect.media.MediaDataExtractor;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Collects the device's data, one kind per job: the photos of the media store, the installed
 * apps and the calendar events. Each kind runs once right after log-in and then once a day. No
 * service takes the collected data here, so each run hands it to the log.
 */
public class ExtractionJobService extends Job {

    private static final String TAG = "ExtractionJobService";

    /**
     * The one-off runs start within this window after scheduling.
     */
    private static final long ONE_OFF_WINDOW_END = TimeUnit.MINUTES.toMillis(1);

    /**
     * Only what the models mark with @Expose is written out.
     */
    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /**
     * Schedules every extractor once now and periodically once a day. Scheduling again replaces
     * the pending requests of the same tags, so repeated log-ins never stack runs.
     */
    public static void scheduleDataCollectJobs() {
        final String[] oneOffTags = {MediaDataExtractor.getTag(false), AppDataExtractor.getTag(false),
                CalendarDataExtractor.getTag(false)};
        for (String tag : oneOffTags) {
            new JobRequest.Builder(tag)
                    .setExecutionWindow(1L, ONE_OFF_WINDOW_END)
                    .setUpdateCurrent(true)
                    .build()
                    .schedule();
        }
        final String[] periodicTags = {MediaDataExtractor.getTag(true), AppDataExtractor.getTag(true),
                CalendarDataExtractor.getTag(true)};
        for (String tag : periodicTags) {
            new JobRequest.Builder(tag)
                    .setPeriodic(TimeUnit.DAYS.toMillis(1))
                    .setUpdateCurrent(true)
                    .setPersisted(true)
                    .build()
                    .schedule();
        }
    }

    @Override
    @NonNull
    protected Result onRunJob(Params params) {
        final String tag = params.getTag();
        final Context context = getContext();
        try {
            final List<?> data;
            if (tag.equals(MediaDataExtractor.getTag(true)) || tag.equals(MediaDataExtractor.getTag(false))) {
                data = MediaDataExtractor.extract(context);
            } else if (tag.equals(AppDataExtractor.getTag(true)) || tag.equals(AppDataExtractor.getTag(false))) {
                data = AppDataExtractor.extract(context);
            } else if (tag.equals(CalendarDataExtractor.getTag(true)) || tag.equals(CalendarDataExtractor.getTag(false))) {
                data = CalendarDataExtractor.extract(context);
            } else {
                InfiLogger.w(TAG, "onRunJob: unknown tag " + tag);
                return Result.FAILURE;
            }
            InfiLogger.d(TAG, tag + ": " + data.size() + " items " + GSON.toJson(data));
            return Result.SUCCESS;
        } catch (RuntimeException e) {
            // A provider that fails now, e.g. while the storage is not mounted, is tried again.
            InfiLogger.e(TAG, "onRunJob: " + tag, e);
            return Result.RESCHEDULE;
        }
    }
}
