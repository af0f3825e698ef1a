/*
 * Reports a single sync timestamp to the server for each named calendar, sending one synchronous
 * request per name in list order. The job is persisted, needs a network and is single-instance per
 * timestamp, and it has no local side effects when it is added or cancelled.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.responses.CalenderSyncedResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class ChangeLastSyncedCalendarJob extends InfiJob {

    private static final String TAG = "CreateCommentJob";

    private final List<String> mCalendarPkNames;
    private final long mTimestamp;

    public ChangeLastSyncedCalendarJob(List<String> calendarPk, long timestamp) {
        // singleInstanceBy keys on TAG plus the timestamp, so queuing again with the same
        // timestamp while one copy is still waiting does not add a second copy.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).addTags(TAG).singleInstanceBy(TAG + timestamp).persist().requireNetwork());

        mCalendarPkNames = calendarPk;
        mTimestamp = timestamp;

    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {

        // The list must be non-null; if the response check throws for one calendar, the remaining
        // calendars are not sent in that run.
        for (String calendarPkName : mCalendarPkNames) {
            InfiResponse<InfiServerResponse<CalenderSyncedResponse>> infiCalendarSyncResponse =
                    TimelineAPI.setCalendarUserTimestamp(calendarPkName, mTimestamp).executeSync();
            NetworkManager.throwInfiException(infiCalendarSyncResponse);
        }

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

}
