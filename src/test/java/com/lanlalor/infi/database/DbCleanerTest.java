/*
 * Checks that the application's own start already queued the clean-up: it reads the job library's
 * requests for DbCleaner's tag, finds that job pending in the system JobScheduler, and checks the
 * hour of its earliest start.
 */
package com.lanlalor.infi.database;

import android.app.job.JobScheduler;
import android.content.Context;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.lanlalor.infi.database.cleaner.DbCleaner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The application's start schedules the database clean-up (DbCleaner) with the system's job
 * scheduler, for the next 3 AM.
 */
@RunWith(RobolectricTestRunner.class)
public class DbCleanerTest {

    @Test
    public void theStartSchedulesTheCleanUpAtThree() {
        JobScheduler system = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // No set-up is needed, since Robolectric creates the Application before the test; exactly
        // one request must exist, so a duplicate schedule fails.
        Set<JobRequest> requests = JobManager.instance().getAllJobRequestsForTag(DbCleaner.TAG);

        assertEquals(1, requests.size());
        JobRequest request = requests.iterator().next();
        assertNotNull(system.getPendingJob(request.getJobId()));
        Calendar start = Calendar.getInstance();
        // Scheduled time plus start offset is the earliest run; in the default zone its hour must
        // be 3, e.g. a request made at 15:00 with a 12-hour offset.
        start.setTimeInMillis(request.getScheduledAt() + request.getStartMs());
        assertEquals(3, start.get(Calendar.HOUR_OF_DAY));
    }
}
