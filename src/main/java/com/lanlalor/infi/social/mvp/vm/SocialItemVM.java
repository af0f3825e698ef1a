/*
 * Base view model for one row in a social list, holding an entity id, a profile image URL, a name,
 * a menu resource and an optional clicks manager. Subclasses choose the menu through
 * initMenuResId, which the constructor calls once after setting the fields, and the layout through
 * getLayoutResId. The click methods pass the item itself to the clicks manager and do nothing
 * while no manager is set. Equality and hashing use the entity id only, so list items are matched
 * by the entity they show.
 */
package com.lanlalor.infi.social.mvp.vm;

import android.support.annotation.MenuRes;
import android.view.View;

import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;

@SuppressWarnings("WeakerAccess")
public abstract class SocialItemVM extends DataBindingAdapterItemBaseVM {
    //==============================================================================================
    // Constructors
    //==============================================================================================
    public SocialItemVM(String entityId, String profileImageUrl, String name) {
        // Short form with id 0 and no clicks manager.
        this(0, entityId, profileImageUrl, name, null);
    }
    //----------------------------------------------------------------------------------------------
    public SocialItemVM(int id, String entityId, String profileImageUrl, String name, SocialItemVMClicksManager socialItemVMClicksManager) {
        // The id goes to DataBindingAdapterItemBaseVM; the entity id kept here is separate from it
        // and is what equality uses.
        super(id);
        mEntityId = entityId;
        mProfileImageUrl = profileImageUrl;
        // initMenuResId is called last in this constructor, after these fields are set but before
        // any subclass constructor body has run, so an override must not rely on subclass fields,
        // which still hold their defaults at that point.
        mName = name;
        //------------------------------------------------------------------------------------------
        mSocialItemVMClicksManager = socialItemVMClicksManager;
        //------------------------------------------------------------------------------------------
        mMenuResId = initMenuResId();
    }
    //----------------------------------------------------------------------------------------------

    //==============================================================================================
    // Members
    //==============================================================================================
    @MenuRes
    private int mMenuResId;
    //----------------------------------------------------------------------------------------------
    private String mEntityId;
    /**
     * Set only in the constructor; this class has no setters for the id, image URL or name.
     */
    private String mProfileImageUrl;
    private String mName;
    //----------------------------------------------------------------------------------------------
    private SocialItemVMClicksManager mSocialItemVMClicksManager;
    //----------------------------------------------------------------------------------------------

    //==============================================================================================
    // Setters & Getters
    //==============================================================================================
    public String getEntityId() {
        return mEntityId;
    }
    //----------------------------------------------------------------------------------------------
    public String getProfileImageUrl() {
        return mProfileImageUrl;
    }
    //----------------------------------------------------------------------------------------------
    public String getName() {
        return mName;
    }
    //----------------------------------------------------------------------------------------------
    public void setSocialItemVMClicksManager(SocialItemVMClicksManager socialItemVMClicksManager) {
        mSocialItemVMClicksManager = socialItemVMClicksManager;
    }
    //----------------------------------------------------------------------------------------------
    public void onRootClick() {
        // With no manager the click is dropped; the manager receives this item, so it can tell
        // which row was tapped.
        if (mSocialItemVMClicksManager != null) {
            mSocialItemVMClicksManager.onItemRootClick(SocialItemVM.this);
        }
    }
    //----------------------------------------------------------------------------------------------
    public void onActionIconClick() {
        if (mSocialItemVMClicksManager != null) {
            mSocialItemVMClicksManager.onItemActionIconClick(SocialItemVM.this);
        }
    }
    //----------------------------------------------------------------------------------------------
    public void onMoreIconClick(View view) {
        if (mSocialItemVMClicksManager != null) {
            // The tapped view is passed on along with the item.
            mSocialItemVMClicksManager.onItemMenuClicked(SocialItemVM.this, view);
        }
    }
    //----------------------------------------------------------------------------------------------
    protected void setMenuResId(@MenuRes int menuResId) {
        // Protected so a subclass can replace the menu chosen at construction, as
        // GroupMembersBaseItemVM does when its role changes.
        mMenuResId = menuResId;
    }
    //----------------------------------------------------------------------------------------------
    @MenuRes
    public int getMenuResId() {
        return mMenuResId;
    }
    //----------------------------------------------------------------------------------------------

    //==============================================================================================
    // Helpers
    //==============================================================================================
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof SocialItemVM)) return false;

        SocialItemVM that = (SocialItemVM) o;

        // Two items are equal when both ids are null or the ids match, whatever their names,
        // images or subclasses; for example two items with entity id u1 but different names are
        // equal.
        return mEntityId != null ? mEntityId.equals(that.mEntityId) : that.mEntityId == null;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public int hashCode() {
        // A null id hashes to 0, matching the null case in equals.
        return mEntityId != null ? mEntityId.hashCode() : 0;
    }
    //----------------------------------------------------------------------------------------------

    //==============================================================================================
    // Inner Helpers
    //==============================================================================================
    public interface SocialItemVMClicksManager {
        /**
         * Each callback receives the clicked item, as passed by the click methods above.
         */
        void onItemRootClick(SocialItemVM socialItemVM);
        void onItemActionIconClick(SocialItemVM socialItemVM);
        void onItemMenuClicked(SocialItemVM socialItemVM, View view);
    }
    //----------------------------------------------------------------------------------------------

    //==============================================================================================
    // To Be Implemented
    //==============================================================================================
    @MenuRes
    protected abstract int initMenuResId();
    //----------------------------------------------------------------------------------------------
}
