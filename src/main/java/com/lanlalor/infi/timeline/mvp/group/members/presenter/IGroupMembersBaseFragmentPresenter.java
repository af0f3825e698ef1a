/*
 * Sets out what a group members or followers list presenter offers its fragment and its rows:
 * adapter access, paging, menu handling, and the hooks that add and remove requests report to. It
 * also takes on the click and menu contracts that row view models call back into.
 */
package com.lanlalor.infi.timeline.mvp.group.members.presenter;

import android.support.annotation.MenuRes;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.social.mvp.vm.GroupMembersBaseItemVM;
import com.lanlalor.infi.social.mvp.vm.SocialItemVM;
import com.lanlalor.infi.timeline.mvp.group.members.view.IGroupMembersBaseFragmentView;

public interface IGroupMembersBaseFragmentPresenter extends IBasePresenter<IGroupMembersBaseFragmentView>, SocialItemVM.SocialItemVMClicksManager, GroupMembersBaseItemVM.SocialMenuManager
{
	@interface VM_Ids
	{
		int SOCIAL_ITEM = 1;
	}

	// Adapter--------------------------------------------------------------------------------------------------
	
	RecyclerView.Adapter getAdapter();

	// Loading data ---------------------------------------------------------------------------------------------------

	void loadMoreGroupUsers();

	// Methods called from the peers ---------------------------------------------------------------------------------------------------

	void onItemMenuItemClicked(SocialItemVM socialItemVM, MenuItem menuItem);

	/**
	 * Returns the menu item ids to hide for a given row, based on the row's role and the viewer's
	 * role.
	 */
	@MenuRes
	int[] getMenuItemsToRemoveBasedOnRole(SocialItemVM socialItemVM);

	/**
	 * Updates the role of the row whose entity id matches.
	 */
	void onChangeRoleResult(String userId, int groupRole);

	void showProgressDialog();

	void dismissProgressDialog();

	/**
	 * Called by the add and remove request callbacks after the progress dialog is dismissed.
	 */
	void onAddMemberSuccess(GroupMembersBaseItemVM socialItemVM);

	void onAddMemberFailure(GroupMembersBaseItemVM socialItemVM);

	void onRemoveMemberSuccess(GroupMembersBaseItemVM socialItemVM);

	void onRemoveMemberFailure(GroupMembersBaseItemVM socialItemVM);

	void notifyGroup();
}
