/*
 * Screen that hosts the add-members fragment: getStartIntent packs the group id, role and type
 * into intent extras, and getFragment reads them back to build the fragment.
 */
package com.lanlalor.infi.timeline.mvp.group.addmembers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanlalor.infi.base.Inheritance.Activities.SimpleFragmentActivityHolder;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBase;
import com.lanlalor.infi.base.utilities.Constant;

public class AddMembersActivity extends SimpleFragmentActivityHolder {
    public static final String TAG = "AddMembersActivity";

    public AddMembersActivity() {
    }

    /**
     * The extra keys are the fragment's own ARG_ constants, so getFragment can read back exactly
     * what was stored here.
     */
    public static Intent getStartIntent(Context context, String groupId, int groupRole, @Constant.Group.GroupType int groupType) {
        return new Intent(context, AddMembersActivity.class).
                putExtra(AddMembersFragment.ARG_GROUP_ID, groupId)
                .putExtra(AddMembersFragment.ARG_GROUP_ROLE, groupRole)
                .putExtra(AddMembersFragment.ARG_GROUP_TYPE, groupType);
    }


    @Override
    protected FragmentBase getFragment(Bundle extras) {
        String groupId = extras.getString(AddMembersFragment.ARG_GROUP_ID);
        // When an int extra is absent, -1 is passed on instead of Bundle's usual 0 default.
        int groupRole = extras.getInt(AddMembersFragment.ARG_GROUP_ROLE, -1);
        int groupType = extras.getInt(AddMembersFragment.ARG_GROUP_TYPE, -1);
        return AddMembersFragment.newInstance(groupId, groupRole, groupType);
    }


    @Override
    public String getTag() {
        return TAG;
    }
}
