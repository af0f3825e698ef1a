/*
 * Shows a group's followers using the shared member-list screen; it differs from
 * GroupMembersFragment only in building a GroupFollowersFragmentPresenter and reporting its own
 * tag.
 */
package com.lanlalor.infi.timeline.mvp.group.members.view;

import android.os.Bundle;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.timeline.mvp.group.members.presenter.GroupFollowersFragmentPresenter;
import com.lanlalor.infi.timeline.mvp.group.members.presenter.IGroupMembersBaseFragmentPresenter;

public class GroupFollowersFragment extends GroupMembersBaseFragment {
  private static final String TAG = "GroupFollowersFragment";

  @Override protected IGroupMembersBaseFragmentPresenter initPresenter() {
    return new GroupFollowersFragmentPresenter(this);
  }

  /**
   * Packs the group id, group type and caller's role id into the arguments bundle under the shared
   * keys, so a fragment that is recreated later gets the same values back.
   */
  public static GroupFollowersFragment newInstance(String groupId,
      @Constant.Group.GroupType int groupType, int selfRoleId) {
    GroupFollowersFragment fragment = new GroupFollowersFragment();
    Bundle bundle = new Bundle();
    addCommonGroupMembersArguments(bundle, groupId, groupType, selfRoleId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public String getFragmentTag() {
    return TAG;
  }
}
