/*
 * Hosts the friend timeline. start opens it only when the id differs from the signed-in user's id,
 * getIntent puts the id under EXTRA_USER_ID, and getFragment reads it back to build the fragment
 * and to report which entity's data to keep.
 */
package com.lanlalor.infi.timeline.mvp.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanlalor.infi.base.Inheritance.Activities.SimpleFragmentActivityHolder;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBase;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.JavaUtils;

public class TimelineFriendActivity extends SimpleFragmentActivityHolder {
    public static final String EXTRA_USER_ID = "extra_user";
    private static final String TAG = "TimelineFriendActivity";
    private String mEntityId;
    private String mEntityType;

    /**
     * Passing the user's own id does nothing and sends no intent.
     */
    public static void start(Context context, String friendId) {
        boolean isSelf = JavaUtils.equals(friendId, AppInstance.sharedInstance().getSelfUID());
        if (!isSelf) {
            Intent starter = getIntent(context, friendId);
            context.startActivity(starter);
        }
    }

    public static Intent getIntent(Context context, String friendId) {
        Intent starter = new Intent(context, TimelineFriendActivity.class);
        starter.putExtra(EXTRA_USER_ID, friendId);
        return starter;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public String doNotRemoveDataOfEntity() {
        // This is null until getFragment has run, because mEntityId is only assigned there.
        return mEntityId;
    }

    @Override
    protected FragmentBase getFragment(Bundle extras) {
        mEntityId = extras.getString(EXTRA_USER_ID);
        mEntityType = "user";
        return TimelineFriendFragment.newInstance(mEntityId);
    }
}
