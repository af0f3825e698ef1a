/*
 * Specializes the shared member-list presenter for followers. Each load asks GroupAPI for the next
 * page of members holding only the follower role, and results flow to the inherited callback. Each
 * returned Member becomes a GroupFollowersItemVM.
 */
package com.lanlalor.infi.timeline.mvp.group.members.presenter;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.network.models.group.Member;
import com.lanlalor.infi.network.requests.GroupAPI;
import com.lanlalor.infi.social.mvp.vm.GroupFollowersItemVM;
import com.lanlalor.infi.social.mvp.vm.GroupMembersBaseItemVM;
import com.lanlalor.infi.timeline.mvp.group.members.view.IGroupMembersBaseFragmentView;

public class GroupFollowersFragmentPresenter extends GroupMembersBaseFragmentPresenter {
    private static final String TAG = "GroupFollowersFragmentPresenter";

    public GroupFollowersFragmentPresenter(IGroupMembersBaseFragmentView mView) {
        super(mView);
    }

    @Override
    protected void loadMoreGroupUsersOfSpecificRole() {
        loadMoreGroupFollowers();
    }

    /**
     * Left empty, so finishing a load adds nothing beyond the base presenter's own handling.
     */
    @Override
    protected void onCompleteLoadGroupUsersOfSpecificRole() {

    }

    @Override
    protected GroupMembersBaseItemVM createSocialItemVM(Member member) {
        // Copies the id, image URL, name, role id and joined time from the member, and passes this
        // presenter as the last argument.
        return new GroupFollowersItemVM(
                1,
                member.getId(),
                0,
                member.getProfileImageUrl(),
                member.getName(),
                member.getRole().getId(),
                member.getJoinedTime(),
                this);
    }

    @Override
    protected int getCountIndicationResId() {
        return R.string.group_followers_count;
    }


    /**
     * mGroupId, LIMIT, mPage and mGetGroupMembersCallback are inherited, so the paging position is
     * kept by the base presenter.
     */
    private void loadMoreGroupFollowers() {
        // page size 30, filtered to the follower role
        GroupAPI.getGroupMembers(mGroupId, LIMIT, mPage, new Integer[]{Constant.Group.GroupRole.ROLE_FOLLOWER})
                .setRequestCallback(mGetGroupMembersCallback)
                .execute();
    }
}
