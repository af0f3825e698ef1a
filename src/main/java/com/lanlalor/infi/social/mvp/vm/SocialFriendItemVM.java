/*
 * Friend list item: a user item that adds a relation status to id, image URL and name, and reports
 * 0 for both its layout and its menu resource.
 */
package com.lanlalor.infi.social.mvp.vm;

import com.lanlalor.infi.base.utilities.Constant;

@SuppressWarnings("WeakerAccess")
public class SocialFriendItemVM extends SocialUserItemVM {
    //==============================================================================================
    // Constructors
    //==============================================================================================
    public SocialFriendItemVM(String entityId, @Constant.User.RelationType int relationStatus, String profileImageUrl, String name) {
        // Short form with id 0 and no clicks manager; clicks are ignored until
        // setSocialItemVMClicksManager supplies one.
        this(0, entityId, relationStatus, profileImageUrl, name, null);
    }
    //----------------------------------------------------------------------------------------------
    public SocialFriendItemVM(int id, String entityId, @Constant.User.RelationType int relationStatus, String profileImageUrl, String name, SocialItemVMClicksManager socialItemVMClicksManager) {
        super(id, entityId, relationStatus, profileImageUrl, name, socialItemVMClicksManager);
    }
    //----------------------------------------------------------------------------------------------

    //==============================================================================================
    // Overrides
    //==============================================================================================
    @Override
    public int getLayoutResId() {
        // Returning 0 here and from initMenuResId means the class supplies no layout or menu
        // resource id of its own.
        return 0;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    protected int initMenuResId() {
        // initMenuResId runs in the SocialItemVM constructor, and nothing here calls setMenuResId,
        // so getMenuResId stays 0 for this item.
        return 0;
    }
    //----------------------------------------------------------------------------------------------
}
