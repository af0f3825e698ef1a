/*
 * Base view model for a row in a group's member or follower list, adding a role, a join time and a
 * settable menu manager on top of a user item with its relation status. Role changes re-derive the
 * row's menu through initMenuResId and notify data binding. Join-time changes notify both the time
 * and the subtitle arguments built from it. Appearance getters map the relation status to an icon
 * and a color, and hide the icon on the row of the entity AppInstance reports as self. Equality
 * and hashing both depend only on the entity id.
 */
package com.lanlalor.infi.social.mvp.vm;

import android.databinding.Bindable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.MenuRes;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;

@SuppressWarnings("WeakerAccess")
public abstract class GroupMembersBaseItemVM extends SocialUserItemVM {
    //==============================================================================================
    // Members
    //==============================================================================================
    private SocialMenuManager mSocialMenuManager;
    //----------------------------------------------------------------------------------------------
    private String mSubtitle;
    private int mRoleId;
    private long mJoinedTime;
    //----------------------------------------------------------------------------------------------

    //==============================================================================================
    // Constructors
    //==============================================================================================
    public GroupMembersBaseItemVM(String entityId, @Constant.User.RelationType int relationStatus, String profileImageUrl, String name, long joinedTime) {
        // Short form: id 0, role 0 and no clicks manager.
        this(0, entityId, relationStatus, profileImageUrl, name, 0, null, joinedTime);
    }
    //----------------------------------------------------------------------------------------------
    public GroupMembersBaseItemVM(int id, String entityId, @Constant.User.RelationType int relationStatus, String profileImageUrl, String name, int roleId, SocialItemVMClicksManager socialItemVMClicksManager, long joinedTime) {
        super(id, entityId, relationStatus, profileImageUrl, name, socialItemVMClicksManager);
        // Goes through the setter, but mRoleId starts at 0, so a roleId of 0 changes nothing and
        // the menu stays as the SocialItemVM constructor set it; a nonzero role such as 2 sets the
        // menu again and sends a roleId notification.
        setRoleId(roleId);
        // Assigned directly rather than through setJoinedTime, so no change notification is sent
        // during construction.
        mJoinedTime = joinedTime;
    }
    //----------------------------------------------------------------------------------------------

    //==============================================================================================
    // Overrides
    //==============================================================================================
    @Override
    public int getLayoutResId() {
        return R.layout.group_member_or_follower_item;
    }
    //----------------------------------------------------------------------------------------------

    //==============================================================================================
    // Setters & Getters
    //==============================================================================================
    public void setSocialMenuManager(SocialMenuManager socialMenuManager) {
        mSocialMenuManager = socialMenuManager;
    }
    //----------------------------------------------------------------------------------------------
    public SocialMenuManager getSocialMenuManager() {
        return mSocialMenuManager;
    }
    //----------------------------------------------------------------------------------------------
    @Bindable
    public int getRoleId() {
        return mRoleId;
    }
    //----------------------------------------------------------------------------------------------
    public void setRoleId(int roleId) {
        // Equal roles return early, so setting the same value again neither rebuilds the menu nor
        // notifies bindings.
        if (!JavaUtils.equals(mRoleId, roleId)) {
            // The field is updated before initMenuResId runs, so an override that reads getRoleId
            // sees the new role.
            mRoleId = roleId;
            //--------------------------------------------------------------------------------------
            setMenuResId(initMenuResId());
            //--------------------------------------------------------------------------------------
            notifyPropertyChanged(BR.roleId);
        }
    }
    //----------------------------------------------------------------------------------------------
    @Bindable
    public long getJoinedTime() {
        return mJoinedTime;
    }
    //----------------------------------------------------------------------------------------------
    public void setJoinedTime(long joinedTime) {
        if (mJoinedTime != joinedTime) {
            mJoinedTime = joinedTime;

            // subtitleArgs is derived from mJoinedTime, so it is notified too; without that, a
            // bound subtitle would keep showing the old date.
            notifyPropertyChanged(BR.joinedTime);
            notifyPropertyChanged(BR.subtitleArgs);
        }
    }
    //----------------------------------------------------------------------------------------------
    @Bindable
    public Object[] getSubtitleArgs() {
        // A fresh one-element array on each call, holding the join time formatted with dd MMMM
        // yyyy, which in standard date patterns gives a two-digit day, the full month name and a
        // four-digit year.
        return new Object[]{Utility.timestampToDateString(mJoinedTime, "dd MMMM yyyy")};
    }
    //----------------------------------------------------------------------------------------------
    // for appearance
    //----------------------------------------------------------------------------------------------
    public @DrawableRes int getMainIcon() {
        // Icon, color and visibility are worked out from the relation status or entity id on each
        // call and are not stored in this model.
        return InfiUtils.getFriendshipButtonResourceForRelationStatus(getRelationStatus());
    }
    //----------------------------------------------------------------------------------------------
    public @ColorRes int getMainIconColor() {
        return InfiUtils.getFriendshipIconColorByRelation(getRelationStatus());
    }
    //----------------------------------------------------------------------------------------------
    public int getMainIconVisibility() {
        // GONE for the entity AppInstance reports as self, so the user's own row shows no relation
        // icon.
        return AppInstance.sharedInstance().isSelf(getEntityId()) ? View.GONE : View.VISIBLE;
    }
    //----------------------------------------------------------------------------------------------

    //==============================================================================================
    // Helpers
    //==============================================================================================
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only GroupMembersBaseItemVM instances can be equal, and only their entity ids are
        // compared, so a member item and a follower item with the same id are equal even if role
        // or join time differ.
        if (o == null || !(o instanceof GroupMembersBaseItemVM)) return false;

        GroupMembersBaseItemVM that = (GroupMembersBaseItemVM) o;
        //------------------------------------------------------------------------------------------
        return JavaUtils.equals(getEntityId(), that.getEntityId());
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public int hashCode() {
        // The superclass hash uses the entity id alone, which keeps it consistent with the id-only
        // equality above.
        return super.hashCode();
    }
    //----------------------------------------------------------------------------------------------
    //==============================================================================================
    // Inner Helpers
    //==============================================================================================
    public interface SocialMenuManager {
        /**
         * Lets a caller map a role id to a row menu resource.
         */
        @MenuRes
        int getItemMenuResId(int roleId);
    }
    //----------------------------------------------------------------------------------------------
}
