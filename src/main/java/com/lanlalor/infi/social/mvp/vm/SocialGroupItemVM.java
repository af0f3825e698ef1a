/*
 * Group list item: it holds only the id, image URL and name of SocialItemVM, with no relation
 * status, and reports 0 for its layout and menu resources.
 */
package com.lanlalor.infi.social.mvp.vm;

@SuppressWarnings("WeakerAccess")
public class SocialGroupItemVM extends SocialItemVM {
    //==============================================================================================
    // Constructors
    //==============================================================================================
    public SocialGroupItemVM(String entityId, String profileImageUrl, String name) {
        // Short form with id 0 and no clicks manager, so the item ignores clicks until a manager
        // is set.
        this(0, entityId, profileImageUrl, name, null);
    }
    //----------------------------------------------------------------------------------------------
    public SocialGroupItemVM(int id, String entityId, String profileImageUrl, String name, SocialItemVMClicksManager socialItemVMClicksManager) {
        super(id, entityId, profileImageUrl, name, socialItemVMClicksManager);
    }
    //----------------------------------------------------------------------------------------------

    //==============================================================================================
    // Overrides
    //==============================================================================================
    @Override
    public int getLayoutResId() {
        // Returning 0 here and from initMenuResId means the class supplies no layout or menu
        // resource of its own.
        return 0;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    protected int initMenuResId() {
        return 0;
    }
    //----------------------------------------------------------------------------------------------
}
