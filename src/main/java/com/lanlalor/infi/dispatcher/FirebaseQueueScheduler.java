/*
 * Schedules job queue wake-ups through Firebase JobDispatcher and routes the dispatcher's
 * callbacks back into the job queue. request turns a SchedulerConstraint into a dispatcher Job
 * whose extras carry the constraint and whose tag is the constraint's UUID, and records each tag
 * in preferences keyed by the service class so cancelAll can cancel them later. When the
 * dispatcher starts or stops the service, the service calls onStartJob or onStopJob, which rebuild
 * the constraint from the extras and hand it to the base Scheduler. The JobParameters travel as
 * the constraint's data, so onFinished can pass them to the service registered through
 * setJobService.
 */
package com.lanlalor.infi.dispatcher;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.log.JqLog;
import com.birbit.android.jobqueue.network.NetworkUtil;
import com.birbit.android.jobqueue.scheduling.Scheduler;
import com.birbit.android.jobqueue.scheduling.SchedulerConstraint;
import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class FirebaseQueueScheduler extends Scheduler {

    private static final String TAG = "FirebaseQueueScheduler";

    private static final String KEY_UUID = "uuid";
    private static final String KEY_NETWORK_STATUS = "networkStatus";
    private static final String KEY_DELAY = "delay";
    private static final String KEY_OVERRIDE_DEADLINE = "deadline";

    private final Class<? extends FirebaseQueueJobSchedulerService> serviceClass;
    /**
     * Read from the application when the scheduler is constructed, so BaseApplication must already
     * exist then.
     */
    private FirebaseJobDispatcher dispatcher = BaseApplication.getInstance().getJobDispatcher();


    /**
     * Set by the service on create and cleared on destroy; while null, onFinished cannot report
     * completion.
     */
    private FirebaseQueueJobSchedulerService jobService;
    FirebaseQueueScheduler(Class<? extends FirebaseQueueJobSchedulerService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    void setJobService(@Nullable FirebaseQueueJobSchedulerService service) {
        this.jobService = service;
    }

    @Override
    public void request(SchedulerConstraint constraint) {
        // With no override deadline the window closes a fixed size after the delay: a 5000 ms
        // delay gives 5000 + 604800000 ms, so the trigger runs from 5 s to 604805 s.
        final long deadline = constraint.getOverrideDeadlineInMs() == null ? constraint
                .getDelayInMs() + TimeUnit.SECONDS.toMillis(getExecutionWindowSizeInSeconds()) :
                constraint.getOverrideDeadlineInMs();
        int start = (int) TimeUnit.MILLISECONDS.toSeconds(constraint.getDelayInMs());
        int end = (int) TimeUnit.MILLISECONDS.toSeconds(deadline);
        // Seconds are truncated, so close values can collapse: a delay of 5000 ms and an override
        // deadline of 5500 ms both give 5 s, and end is pushed to 6 so the window is never empty.
        if (end <= start) {
            end = start + 1;
        }
        final String tag = constraint.getUuid();

        Job.Builder builder = dispatcher.newJobBuilder()
                .setService(serviceClass)
                .setConstraints(toNetworkState(constraint.getNetworkStatus()))
                .setLifetime(Lifetime.FOREVER)
                .setTag(tag)
                .setExtras(toBundle(constraint))
                .setTrigger(Trigger.executionWindow(start, end));
        Job job = builder.build();

        // keep track of all scheduled tags so that cancelAll can cancel them by tag
        persistTag(tag);

        dispatcher.schedule(job);
    }

    int getExecutionWindowSizeInSeconds() {
        // Seven days in seconds; used only when a constraint has no override deadline.
        return (int) TimeUnit.DAYS.toSeconds(7);
    }

    // maps the job queue network status to a job dispatcher network constraint
    private static int toNetworkState(int networkStatus) {
        // Queue status 0 needs no network and maps to no constraint. Unknown values fall back to
        // the constraint of status 1.
        switch (networkStatus) {
            case NetworkUtil.DISCONNECTED:
                return 0;
            case NetworkUtil.METERED:
                return Constraint.ON_ANY_NETWORK;
            case NetworkUtil.UNMETERED:
                return Constraint.ON_UNMETERED_NETWORK;
            default:
                JqLog.e("unknown network status %d. Defaulting to CONNECTED",
                        networkStatus);
                return Constraint.ON_ANY_NETWORK;
        }
    }

    static Bundle toBundle(SchedulerConstraint constraint) {
        Bundle bundle = new Bundle();
        // The UUID key is left out when null, and fromBundle then generates a random UUID, so a
        // rebuilt constraint always has one.
        if (constraint.getUuid() != null) {
            bundle.putString(KEY_UUID, constraint.getUuid());
        }
        bundle.putInt(KEY_NETWORK_STATUS, constraint.getNetworkStatus());
        bundle.putLong(KEY_DELAY, constraint.getDelayInMs());
        if (constraint.getOverrideDeadlineInMs() != null) {
            bundle.putLong(KEY_OVERRIDE_DEADLINE, constraint.getOverrideDeadlineInMs());
        }
        return bundle;
    }

    static SchedulerConstraint fromBundle(Bundle bundle) throws Exception {
        final SchedulerConstraint schedulerConstraint
                = new SchedulerConstraint(bundle.getString(KEY_UUID));
        if (schedulerConstraint.getUuid() == null) {
            schedulerConstraint.setUuid(UUID.randomUUID().toString());
        }
        // Missing keys fall back to network status 0 and a delay of 0 ms; the override deadline is
        // set only when its key was written.
        schedulerConstraint.setNetworkStatus(bundle.getInt(KEY_NETWORK_STATUS, 0));
        schedulerConstraint.setDelayInMs(bundle.getLong(KEY_DELAY, 0));
        if (bundle.containsKey(KEY_OVERRIDE_DEADLINE)) {
            schedulerConstraint
                .setOverrideDeadlineInMs(bundle.getLong(KEY_OVERRIDE_DEADLINE));
        }
        return schedulerConstraint;
    }

    boolean onStartJob(JobParameters params) {
        final SchedulerConstraint constraint;
        try {
            // Any exception while rebuilding is logged and turned into false, which tells the
            // dispatcher no work is pending for this run.
            constraint = fromBundle(params.getExtras());
        } catch (Exception e) {
            JqLog.e(e, "bad bundle from framework job scheduler start callback.");
            return false;
        }
        JqLog.d("[FB Scheduler] start job %s", constraint);
        // Stored so onFinished can find this run's JobParameters and call jobFinished with them.
        constraint.setData(params);
        return start(constraint);
    }

    boolean onStopJob(JobParameters params) {
        final SchedulerConstraint constraint;
        try {
            constraint = fromBundle(params.getExtras());
        } catch (Exception e) {
            JqLog.e(e, "bad bundle from job scheduler stop callback");
            return false;
        }
        return stop(constraint);
    }

    @Override
    public void onFinished(SchedulerConstraint constraint, boolean reschedule) {
        InfiLogger.d(TAG,
                String.format("[FB Scheduler] on finished job %s. reschedule:%s", constraint,
                reschedule));
        JobService service = jobService;
        // Both checks log and return, so the dispatcher is not told the job finished when no
        // service is registered or the data is not JobParameters.
        if (service == null) {
            JqLog.e("[FB Scheduler] scheduler onFinished is called but i don't have a job service");
            return;
        }
        final Object data = constraint.getData();
        if (!(data instanceof JobParameters)) {
            JqLog.e("[FB Scheduler] cannot obtain the job parameters");
            return;
        }
        JobParameters params = (JobParameters) data;
        // When reschedule is true, the dispatcher is asked to run the same job again.
        service.jobFinished(params, reschedule);
    }

    @Override
    public void cancelAll() {
        InfiLogger.d(TAG, "cancelAll() called");
        final Set<String> tags = getPersistedTags();
        if (JavaUtils.isNotNullNotEmpty(tags)) {
            for (String tag :tags) {
                dispatcher.cancel(tag);
            }
            // Saving null clears the stored set once every tag has been cancelled; with no stored
            // tags nothing is cancelled or cleared.
            savePersistedTags(null);
        }
    }

    private void persistTag(String tag) {
        final Set<String> savedTags = getPersistedTags();
        // Adds to a new HashSet copied from the stored one; being a set, a repeated UUID is kept
        // once.
        final Set<String> newTags = new HashSet<>();

        if (savedTags != null) {
            newTags.addAll(savedTags);
        }
        newTags.add(tag);
        savePersistedTags(newTags);
    }

    private Set<String> getPersistedTags() {
        // The key depends only on the service's simple name, so schedulers for different service
        // classes keep separate tag sets in the same "sp_session" store.
        final String key = serviceClass.getSimpleName() + "-jobs";
        return LocalStorage.getInstance().getStringSetFromPref(key,
                "sp_session");
    }

    private void savePersistedTags(Set<String> tags) {
        final String key = serviceClass.getSimpleName() + "-jobs";
        LocalStorage.getInstance().putStringSetToPref(key, tags, "sp_session");
    }
}
