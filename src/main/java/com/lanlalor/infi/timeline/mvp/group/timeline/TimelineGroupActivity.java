/*
 * Hosts the group timeline fragment, building it from either a group id or a parcelable Group
 * found in the launching extras. The static helpers always launch by id, and that id then becomes
 * the entity whose data the holder is told not to remove.
 */
package com.lanlalor.infi.timeline.mvp.group.timeline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanlalor.infi.base.Inheritance.Activities.SimpleFragmentActivityHolder;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBase;
import com.lanlalor.infi.database.models.Group;

public class TimelineGroupActivity extends SimpleFragmentActivityHolder {

    private static final String TAG = "TimelineGroupActivity";

    public static final String EXTRA_GROUP = "extra_group";
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    private String mEntityId;

    public static void startWithGroupId(Context context, String groupId) {
        Intent starter = getIntent(context, groupId);
        context.startActivity(starter);
    }

    /**
     * Only EXTRA_GROUP_ID is put in the intent, so getFragment takes its id branch for intents
     * built here.
     */
    public static Intent getIntent(Context context, String groupId) {
        Intent starter = new Intent(context, TimelineGroupActivity.class);
        starter.putExtra(EXTRA_GROUP_ID, groupId);
        return starter;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * The id wins when both extras are present. mEntityId is set only in the id branch, so a
     * launch with just a Group leaves doNotRemoveDataOfEntity returning null.
     */
    @Override
    protected FragmentBase getFragment(Bundle extras) {
        TimelineGroupFragment timelineGroupFragment;
        if (extras.containsKey(EXTRA_GROUP_ID)) {
            mEntityId = extras.getString(EXTRA_GROUP_ID);
            timelineGroupFragment =
                    TimelineGroupFragment.newInstance(
                            extras.getString(EXTRA_GROUP_ID));
        } else {
            timelineGroupFragment =
                    TimelineGroupFragment.newInstance(
                            (Group) extras.getParcelable(EXTRA_GROUP));
        }
        return timelineGroupFragment;
    }

    @Override
    public String doNotRemoveDataOfEntity() {
        return mEntityId;
    }
}
