/*
 * Group-member list item: it takes the shared row layout, role and join-time handling from
 * GroupMembersBaseItemVM and only supplies the menu for its row.
 */
package com.lanlalor.infi.social.mvp.vm;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.Constant;

@SuppressWarnings("WeakerAccess")
public class GroupMembersItemVM extends GroupMembersBaseItemVM {
    //==============================================================================================
    // Constructors
    //==============================================================================================
    public GroupMembersItemVM(String entityId, @Constant.User.RelationType int relationStatus, String profileImageUrl, String name, long joinedTime) {
        // Short form: id 0, role 0 and no clicks manager, so the item ignores clicks until a
        // manager is set.
        this(0, entityId, relationStatus, profileImageUrl, name, 0, joinedTime, null);
    }
    //----------------------------------------------------------------------------------------------
    public GroupMembersItemVM(int id, String entityId, @Constant.User.RelationType int relationStatus, String profileImageUrl, String name, int roleId, long joinedTime, SocialItemVMClicksManager socialItemVMClicksManager) {
        // Passes the clicks manager ahead of joinedTime, the order the superclass constructor
        // expects.
        super(id, entityId, relationStatus, profileImageUrl, name, roleId, socialItemVMClicksManager, joinedTime);
    }
    //----------------------------------------------------------------------------------------------

    //==============================================================================================
    // Overrides
    //==============================================================================================
    @Override
    protected int initMenuResId() {
        // Runs from the SocialItemVM constructor and from setRoleId on a role change; it returns
        // the same admin menu for every role, the one GroupFollowersItemVM also uses.
        return R.menu.menu_group_members_followers_item_for_admin;
    }
    //----------------------------------------------------------------------------------------------

}
