/*
 * Item for a user entry: it adds a relation status to the SocialItemVM fields, set once by the
 * constructor and read by subclasses such as GroupMembersBaseItemVM to choose icons and colors.
 */
package com.lanlalor.infi.social.mvp.vm;

import com.lanlalor.infi.base.utilities.Constant;

@SuppressWarnings("WeakerAccess")
public abstract class SocialUserItemVM extends SocialItemVM {
    //==============================================================================================
    // Constructors
    //==============================================================================================
    public SocialUserItemVM(String entityId, @Constant.User.RelationType int relationStatus, String profileImageUrl, String name) {
        // Short form with id 0 and no clicks manager.
        this(0, entityId, relationStatus, profileImageUrl, name, null);
    }
    //----------------------------------------------------------------------------------------------
    public SocialUserItemVM(int id, String entityId, @Constant.User.RelationType int relationStatus, String profileImageUrl, String name, SocialItemVMClicksManager socialItemVMClicksManager) {
        // The relation status is assigned after the superclass constructor returns, so while
        // initMenuResId runs inside that constructor getRelationStatus still returns 0.
        super(id, entityId, profileImageUrl, name, socialItemVMClicksManager);
        //------------------------------------------------------------------------------------------
        mRelationStatus = relationStatus;
    }
    //----------------------------------------------------------------------------------------------

    //==============================================================================================
    // Members
    //==============================================================================================
    private @Constant.User.RelationType int mRelationStatus;
    //----------------------------------------------------------------------------------------------

    //==============================================================================================
    // Set Or Get
    //==============================================================================================
    public @Constant.User.RelationType int getRelationStatus() {
        // This class has no setter, so the status stays as constructed.
        return mRelationStatus;
    }
    //----------------------------------------------------------------------------------------------

}
