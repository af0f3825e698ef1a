/*
 * Shows a group's members using the shared member-list screen; it differs from
 * GroupFollowersFragment only in building a GroupMembersFragmentPresenter and reporting its own
 * tag.
 */
package com.lanlalor.infi.timeline.mvp.group.members.view;

import android.os.Bundle;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.timeline.mvp.group.members.presenter.GroupMembersFragmentPresenter;
import com.lanlalor.infi.timeline.mvp.group.members.presenter.IGroupMembersBaseFragmentPresenter;

public class GroupMembersFragment extends GroupMembersBaseFragment {
  private static final String TAG = "GroupMembersFragment";

  @Override protected IGroupMembersBaseFragmentPresenter initPresenter() {
    return new GroupMembersFragmentPresenter(this);
  }

  /**
   * Typed as the base class. GroupMembersActivity adds the result straight into its
   * single-fragment container in MEMBERS_ONLY mode.
   */
  public static GroupMembersBaseFragment newInstance(String groupId, @Constant.Group.GroupType int groupType,
      int selfRoleId) {
    GroupMembersFragment fragment = new GroupMembersFragment();
    Bundle bundle = new Bundle();
    addCommonGroupMembersArguments(bundle, groupId, groupType, selfRoleId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public String getFragmentTag() {
    return TAG;
  }
}
