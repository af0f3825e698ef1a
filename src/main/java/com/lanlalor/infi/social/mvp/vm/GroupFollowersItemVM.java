/*
 * Group-follower list item: it reuses the member row layout, role and join-time handling from
 * GroupMembersBaseItemVM and only supplies the menu for its row.
 */
package com.lanlalor.infi.social.mvp.vm;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.Constant;

@SuppressWarnings("WeakerAccess")
public class GroupFollowersItemVM extends GroupMembersBaseItemVM {
    //==============================================================================================
    // Constructors
    //==============================================================================================
    public GroupFollowersItemVM(String entityId, @Constant.User.RelationType int relationStatus, String profileImageUrl, String name, long joinedTime) {
        // Short form: id 0, role 0 and no clicks manager, so clicks on this item are ignored until
        // setSocialItemVMClicksManager is called.
        this(0, entityId, relationStatus, profileImageUrl, name, 0, joinedTime, null);
    }
    //----------------------------------------------------------------------------------------------
    public GroupFollowersItemVM(int id, String entityId, @Constant.User.RelationType int relationStatus, String profileImageUrl, String name, int roleId, long joinedTime, SocialItemVMClicksManager socialItemVMClicksManager) {
        // Arguments are reordered to the superclass order, which takes the clicks manager before
        // joinedTime.
        super(id, entityId, relationStatus, profileImageUrl, name, roleId, socialItemVMClicksManager, joinedTime);
    }
    //----------------------------------------------------------------------------------------------

    //==============================================================================================
    // Helpers
    //==============================================================================================
    @Override
    protected int initMenuResId() {
        // Called from the SocialItemVM constructor and again from setRoleId when the role changes;
        // it returns the same admin menu for every role.
        return R.menu.menu_group_members_followers_item_for_admin;
    }
    //----------------------------------------------------------------------------------------------

}
