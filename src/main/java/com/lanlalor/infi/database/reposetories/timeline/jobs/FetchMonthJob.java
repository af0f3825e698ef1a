/*
 * Requests the entries of one month of a target's timeline from the server and stores the returned
 * list in the local store under the user type, target and year. All month jobs share one group, so
 * the queue runs them one at a time. The tag and single-instance key are built from every request
 * argument except the filter tags and vendor, so identical requests share one key.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Month;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class FetchMonthJob extends InfiJob {
    private static final String TAG = "FetchMonthJob";

    /**
     * Filter tags sent with the request; they are not job-queue tags.
     */
    List<String> mTags;
    String targetId;
    @Constant.Timeline.EntityType
    String userType;

    /**
     * Kept as int for the store and turned into a string for the request.
     */
    int yearNumber;

    String monthNumber;

    /**
     * Passed to the server unchanged as strings, and part of the key.
     */
    String limit;
    String offset;

    @Constant.Platform.Type
    String vendor;


    public FetchMonthJob(@Constant.Timeline.EntityType String userType, String targetId,
                         int yearNumber, String monthNumber,
                         List<String> tags, String limit, String offset,
                         @Constant.Platform.Type String vendor) {
        // Key and tag are the same string, so a caller can cancel by the tag getCancellationTag
        // returns for the same arguments.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(getCancellationTag(userType, targetId, yearNumber, monthNumber, limit, offset))
                .singleInstanceBy(getCancellationTag(userType, targetId, yearNumber, monthNumber, limit, offset))
                .groupBy(TAG)
                .requireNetwork());
        this.userType = userType;
        this.targetId = targetId;

        this.yearNumber = yearNumber;
        this.monthNumber = monthNumber;

        this.limit = limit;
        this.offset = offset;
        this.vendor = vendor;

        this.mTags = tags;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        InfiResponse<InfiServerResponse<List<Month>>> response
                = TimelineAPI.getMonth(userType, targetId, Integer.toString(yearNumber),
                monthNumber, mTags, limit, offset, vendor).executeSync();

        // Throws on a failed response, so the save below only sees a successful result.
        NetworkManager.throwInfiException(response);

        // Month, limit and offset are not passed on; the store receives only user type, target,
        // year and the list.
        BaseApplication.getInstance().getAppComponent()
                .getTimelineRepository().getLocalDataSource()
                .saveMonthResponse(userType, targetId, yearNumber, response.getResult().mData);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
    }

    public static String getCancellationTag(String userType, String targetId, int yearNumber, String monthNumber, String limit, String offset) {
        // No separator follows TAG. Example: "user", "t1", 3, "4", "10", "0" give
        // "FetchMonthJobuser#t1#3#4#10#0".
        return TAG + TextUtils.join("#", new String[]{userType, targetId, Integer.toString(yearNumber), monthNumber, limit, offset});
    }

}
