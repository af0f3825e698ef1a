/*
 * Contract the member-list presenters call on their fragment. It covers progress, failure and
 * empty states, VM delivery, navigation to profile, chat and permission screens, and role-filtered
 * item overflow menus. It also holds the argument keys both fragments write into their bundles.
 */
package com.lanlalor.infi.timeline.mvp.group.members.view;

import android.content.Context;
import android.support.annotation.MenuRes;
import android.view.View;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.social.mvp.vm.SocialItemVM;
import com.lanlalor.infi.timeline.mvp.group.members.presenter.IGroupMembersBaseFragmentPresenter;
import com.lanlalor.infi.timeline.mvp.group.members.vm.GroupSocialItemsVM;

public interface IGroupMembersBaseFragmentView extends IBaseView<IGroupMembersBaseFragmentPresenter> {
  /**
   * Written by addCommonGroupMembersArguments into a fragment's arguments. The values equal the
   * activity's extra keys but are stored in a separate bundle.
   */
  String ARGUMENT_GROUP_ID = "group_id";
  String ARGUMENT_GROUP_TYPE = "group_type";
  String ARGUMENT_SELF_ROLE_ID = "self_role_id";

  void showProgressBar();

  void hideProgressBar();

  @Override void showProgressDialog();

  @Override void dismissProgressDialog();

  void onDataLoadingFailed();

  void onNoItems();

  void onVMReady(GroupSocialItemsVM groupSocialItemsVM);

  void startFriendActivity(String uid);

  void openChat(String entityId, String name, String profileImageUrl, String type);

  void openUserPermissionScreen(String groupId,
      @Constant.Group.GroupType int groupType,
      int groupRole,
      String entityId);

  void onPrepareItemOverflowMenu(@MenuRes int menuResId, SocialItemVM socialItemVM, View view);

  /**
   * Lets presenters reach a Context through the view. For a fragment this is Fragment.getContext,
   * which returns null while the fragment is detached.
   */
  Context getContext();
}
