/*
 * Lists a group's admins, editors and members by filling the base presenter's paging hook with a
 * GroupAPI request limited to those three roles. Each request reuses the base class's shared
 * callback and current page. Each returned Member becomes a GroupMembersItemVM that reports back
 * to this presenter. The count label uses the members-count string, and nothing extra happens
 * after a page loads.
 */
package com.lanlalor.infi.timeline.mvp.group.members.presenter;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.network.models.group.Member;
import com.lanlalor.infi.network.requests.GroupAPI;
import com.lanlalor.infi.social.mvp.vm.GroupMembersBaseItemVM;
import com.lanlalor.infi.social.mvp.vm.GroupMembersItemVM;
import com.lanlalor.infi.timeline.mvp.group.members.view.IGroupMembersBaseFragmentView;

public class GroupMembersFragmentPresenter extends GroupMembersBaseFragmentPresenter
{
	private static final String TAG = "GroupMembersFragmentPresenter";

	public GroupMembersFragmentPresenter(IGroupMembersBaseFragmentView membersFollowersFragmentView)
	{
		super(membersFollowersFragmentView);
	}

	@Override
	protected void loadMoreGroupUsersOfSpecificRole()
	{
		loadMoreGroupMembers();
	}

	@Override
	protected void onCompleteLoadGroupUsersOfSpecificRole()
	{
	}

	@Override
	protected GroupMembersBaseItemVM createSocialItemVM(Member member)
	{
		return new GroupMembersItemVM(1,
		                              member.getId(),
		                              0,
		                              member.getProfileImageUrl(),
		                              member.getName(),
		                              member.getRole().getId(),
		                              member.getJoinedTime(),
		                              GroupMembersFragmentPresenter.this);
	}

	@Override
	protected int getCountIndicationResId()
	{
		return R.string.group_members_count;
	}

	private void loadMoreGroupMembers()
	{
		// Page size and page index come from the base class, which has already advanced mPage and
		// created mGetGroupMembersCallback before calling this.
		GroupAPI.getGroupMembers(mGroupId,
		                         LIMIT,
		                         mPage,
		                         new Integer[]{Constant.Group.GroupRole.ROLE_ADMIN, Constant.Group.GroupRole.ROLE_EDITOR, Constant.Group.GroupRole.ROLE_MEMBER})
		        .setRequestCallback(mGetGroupMembersCallback)
		        .execute();
	}
}
