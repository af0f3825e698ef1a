/*
 * Bridges Firebase JobDispatcher service callbacks to a job queue JobManager whose scheduler is a
 * FirebaseQueueScheduler. A subclass supplies the JobManager and a log tag. On each callback the
 * base class asks that manager for its scheduler and, only if it is a FirebaseQueueScheduler,
 * registers itself on create, clears itself on destroy, and forwards start and stop.
 * createSchedulerFor builds that scheduler for a concrete subclass, and the JobManager must hold
 * it before the system creates the service, or each callback only logs an error.
 */
package com.lanlalor.infi.dispatcher;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.log.JqLog;
import com.birbit.android.jobqueue.scheduling.Scheduler;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.lanlalor.infi.base.utilities.InfiLogger;

public abstract class FirebaseQueueJobSchedulerService extends JobService {
    /**
     * Creates a {@link Scheduler} for the job queue that triggers the given service.
     *
     * @param service The service to invoke, must be a subclass of this class
     * @return A scheduler that will trigger the given service.
     */
    public static FirebaseQueueScheduler createSchedulerFor(
            Class<? extends FirebaseQueueJobSchedulerService> service) {
        // Rejects only the base class itself, by identity; any subclass is accepted, and its class
        // becomes the service the dispatcher launches for each scheduled job.
        if (FirebaseQueueJobSchedulerService.class == service) {
            throw new IllegalArgumentException(
                "You must create a service that extends GcmJobSchedulerService"
            );
        }
        InfiLogger.getInstance().d("createSchedulerFor: " + service.getSimpleName());
        return new FirebaseQueueScheduler(service);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JqLog.d(getTag() + "onCreate: ");
        final FirebaseQueueScheduler scheduler = getScheduler();
        if (scheduler != null) {
            // Registering this service lets the scheduler call jobFinished on it later, when the
            // job queue reports a job done.
            scheduler.setJobService(this);
        } else {
            JqLog.e(getTag() + " has been created but it does not have a scheduler. You must"
                            + " initialize JobManager before the service is created.");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JqLog.d(getTag() + " onDestroy: ");
        final FirebaseQueueScheduler scheduler = getScheduler();
        if (scheduler != null) {
            // Once cleared, the scheduler's onFinished logs and returns without finishing any job.
            scheduler.setJobService(null);
        } else {
            JqLog.e(getTag() + " is being destroyed but it does not have a scheduler :/. You must"
                            + " initialize JobManager before the service is created.");
        }
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        JqLog.d(getTag() + " onStartJob: " + params.getTag());
        final FirebaseQueueScheduler scheduler = getScheduler();
        if (scheduler != null) {
            // The scheduler's answer goes straight back to the dispatcher; with no scheduler,
            // false is returned so the dispatcher treats the run as having no pending work.
            return scheduler.onStartJob(params);
        } else {
            JqLog.e(getTag() + " has been triggered but it does not have a scheduler. You "
                            + "must " + "initialize JobManager before the service is created.");
        }
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        JqLog.d(getTag() + " onStopJob: " + params.getTag());
        final FirebaseQueueScheduler scheduler = getScheduler();
        if (scheduler != null) {
            return scheduler.onStopJob(params);
        } else {
            JqLog.e(getTag() + " has been stopped but it does not have a scheduler. You must "
                            + "initialize JobManager before the service is created.");
        }
        return false;
    }

    @Nullable
    private FirebaseQueueScheduler getScheduler() {
        JqLog.d(getTag() + " getScheduler() called");
        // getJobManager is called on every lookup, so the scheduler is read fresh from whatever
        // manager the subclass returns at that moment; any other Scheduler type yields null.
        final Scheduler scheduler = getJobManager().getScheduler();
        if (scheduler instanceof FirebaseQueueScheduler) {
            return (FirebaseQueueScheduler)scheduler;
        } else {
            JqLog.e(getTag() + " has been created but the JobManager does not have a scheduler "
                            + "created by FrameworkJobSchedulerService.");
        }
        return null;
    }

    @NonNull
    abstract JobManager getJobManager();
    abstract String getTag();
}
