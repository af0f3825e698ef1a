/*
 * List item for a blocked entity: it carries only the id, image URL and name of SocialItemVM, with
 * no relation status, and reports 0 for both its layout and its menu resource.
 */
package com.lanlalor.infi.social.mvp.vm;

@SuppressWarnings("WeakerAccess")
public class SocialBlockedItemVM extends SocialItemVM {
    //==============================================================================================
    // Constructors
    //==============================================================================================
    public SocialBlockedItemVM(String entityId, String profileImageUrl, String name) {
        // Short form with id 0 and no clicks manager, so the click handlers do nothing until one
        // is set.
        this(0, entityId, profileImageUrl, name, null);
    }
    //----------------------------------------------------------------------------------------------
    public SocialBlockedItemVM(int id, String entityId, String profileImageUrl, String name, SocialItemVMClicksManager socialItemVMClicksManager) {
        super(id, entityId, profileImageUrl, name, socialItemVMClicksManager);
    }
    //----------------------------------------------------------------------------------------------

    //==============================================================================================
    // Overrides
    //==============================================================================================
    @Override
    public int getLayoutResId() {
        // This override and initMenuResId both return 0, so the class names no layout or menu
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
