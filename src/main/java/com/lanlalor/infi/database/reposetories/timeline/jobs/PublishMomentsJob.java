/*
 * Job that carries a list of publish items together with a story id, an entity id and a privacy
 * value. Every instance shares one queue group, so they run one at a time. Neither network nor
 * persistence is requested in its parameters.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.publish.model.PublishItem;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class PublishMomentsJob extends InfiJob {
    private static final String TAG = "PublishMomentsJob";
    private List<PublishItem> mItems;
    private String mStoryId;
    @Constant.Moment.Privacy
    private int mPrivacy;
    private String mEntityId;

    public PublishMomentsJob(String entityId, String storyId, List<PublishItem> items, @Constant.Moment.Privacy int privacy) {
        // items must not be null, since its size is read here; three items add the tag "3" next to
        // the privacy value as text.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG, String.valueOf(items.size()), String.valueOf(privacy))
                .groupBy(TAG));
        mItems = items;
        mStoryId = storyId;
        mPrivacy = privacy;
        mEntityId = entityId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

}
