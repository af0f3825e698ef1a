/*
 * Background job that asks the server for a target's timeline years and saves each returned year
 * locally under the target id. The request is narrowed by entity type, requested years, limit,
 * offset, vendor and filter tags. Every year fetch shares one queue group, so they run one at a
 * time. The single-instance key joins entity type, target and the requested years with "#".
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Year;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class FetchYearsJob extends InfiJob {

    private static final String TAG = "FetchYearsJob";

    @Constant.Timeline.EntityType
    String userType;
    String targetId;
    List<String> years;
    String limit;
    String offset;
    @Constant.Platform.Type
    String vendor;
    List<String> filterTags;

    public FetchYearsJob(@Constant.Timeline.EntityType String userType, String targetId, List<String> years, String limit, String offset, @Constant.Platform.Type String vendor, List<String> filterTags) {
        // The key uses the target argument as passed, so a null target and the explicit self id
        // give different keys even though both fetch the same timeline.
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT)
                .addTags(TAG)
                .singleInstanceBy(TAG + TextUtils.join("#", new String[]{userType, targetId, JavaUtils.toString(years)}))
                .groupBy(TAG)
                .requireNetwork());
        this.userType = userType;
        // A null target means the signed-in user; the id is fixed when the job is built and is
        // used for both the request and the saved years.
        this.targetId = targetId == null ? AppInstance.sharedInstance().getSelfUID() : targetId;
        this.years = years;
        this.limit = limit;
        this.offset = offset;
        this.vendor = vendor;
        this.filterTags = filterTags;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        InfiResponse<InfiServerResponse<List<Year>>> infiServerResponse = TimelineAPI.getYears(userType,
                targetId, years, limit, offset, vendor, filterTags).executeSync();
        NetworkManager.throwInfiException(infiServerResponse);
        if (infiServerResponse != null) {
            List<Year> yearsResponse = infiServerResponse.getResult().mData;

            // A null or empty result saves nothing; otherwise each year is saved in its own call,
            // in the order the server returned them.
            if (JavaUtils.isNotNullNotEmpty(yearsResponse)) {
                for (Year year : yearsResponse)
                    BaseApplication.getInstance().getAppComponent().getTimelineRepository().getLocalDataSource()
                            .saveYear(targetId, year);
            }
        }

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }
}
