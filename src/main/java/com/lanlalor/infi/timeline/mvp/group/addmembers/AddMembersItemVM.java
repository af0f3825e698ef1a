/*
 * View model for one row of the add-members list, built from a Member and the viewer's own role.
 * It exposes title, image and icon values to data binding and refreshes them when its setters
 * change a value. The member's role id picks the action icon, its color and which popup menu
 * resource to use. Row, icon and menu clicks are passed on to an AddMembersItemVMClicksManager,
 * which the presenter sets.
 */
package com.lanlalor.infi.timeline.mvp.group.addmembers;

import android.databinding.Bindable;
import android.support.annotation.MenuRes;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.network.models.Role;
import com.lanlalor.infi.network.models.group.Member;

public class AddMembersItemVM extends DataBindingAdapterItemBaseVM {

    private String mTitle;
    private String mSubtitle;
    private String mImage;
    /**
     * Role of the viewing user, combined with mRoleId to choose the popup menu.
     */
    private int mSelfRoleId;
    private AddMembersItemVMClicksManager mAddMembersItemVMClicksManager;
    private Member mMember;

    /**
     * Role of the listed member; it stays 0 until setMember or setMemberRole assigns one.
     */
    private int mRoleId;
    @MenuRes
    private int mMenuId;


    /**
     * The self role is set before the member because setMemberRole reads mSelfRoleId when it looks
     * up mMenuId.
     */
    public AddMembersItemVM(int selfRoleId, Member member) {
        setSelfRoleId(selfRoleId);
        setMember(member);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.add_members_item;
    }


    @Bindable
    public String getTitle() {
        return mTitle;
    }

    @Bindable
    public String getSubtitle() {
        return mSubtitle;
    }

    @Bindable
    public String getImage() {
        return mImage;
    }

    @Bindable
    public int getMainIcon() {
        return InfiUtils.Groups.getGroupAddMemberIcon(mRoleId);
    }

    @Bindable
    public int getMainIconColor() {
        return InfiUtils.Groups.getGroupAddMemberIconColor(mRoleId);
    }

    @Bindable
    public int getMainIconVisibility() {
        // Hides the add/remove icon on the viewer's own row.
        return AppInstance.sharedInstance().isSelf(mMember.getId()) ?
                View.GONE : View.VISIBLE;
    }

    public void setTitle(String title) {
        // The equality check skips the binding notification when the value is unchanged.
        if (!JavaUtils.equals(mTitle, title)) {
            this.mTitle = title;
            notifyPropertyChanged(BR.title);
        }
    }

    public void setSubtitle(String subtitle) {
        if (!JavaUtils.equals(mSubtitle, subtitle)) {
            this.mSubtitle = subtitle;
            notifyPropertyChanged(BR.subtitle);
        }
    }

    public void setImage(String image) {
        if (!JavaUtils.equals(mImage, image)) {
            this.mImage = image;
            notifyPropertyChanged(BR.image);
        }
    }

    public void setAddMembersItemVMClicksManager(AddMembersItemVMClicksManager listener) {
        this.mAddMembersItemVMClicksManager = listener;
    }


    public Member getMember() {
        return mMember;
    }


    /**
     * Title and image are written straight to the fields, and one notifyChange then refreshes
     * every binding. A null member is stored, but the title, image and role stay as they were.
     */
    public void setMember(Member member) {
        this.mMember = member;
        if (member != null) {
            mTitle = member.getName();
            mImage = member.getProfileImageUrl();
            Role role = member.getRole();
            // Members without a role are treated as non-members (500)
            setMemberRole(role == null ? Constant.Group.GroupRole.ROLE_NOT_IN_GROUP : role.getId());
            notifyChange();
        }
    }


    public void setMemberRole(int roleId) {
        // mMenuId is recomputed only when the role actually changes. Example: a new item starts at
        // 0, so setMember with ROLE_NOT_IN_GROUP changes it and triggers the lookup, and a later
        // add success switching to ROLE_MEMBER looks up the menu again.
        if (mRoleId != roleId) {
            this.mRoleId = roleId;
            mMenuId = InfiUtils.Groups.getAddMemberOptionMenuByRole(mSelfRoleId, mRoleId);
            notifyPropertyChanged(BR.mainIcon);
            notifyPropertyChanged(BR.mainIconColor);
        }
    }


    public int getRoleId() {
        return mRoleId;
    }

    @Bindable
    public int getSelfRoleId() {
        return mSelfRoleId;
    }

    public void setSelfRoleId(int selfRoleId) {
        if (mSelfRoleId != selfRoleId) {
            this.mSelfRoleId = selfRoleId;
            notifyPropertyChanged(BR.selfRoleId);
            notifyPropertyChanged(BR.mainIcon);
            notifyPropertyChanged(BR.mainIconColor);
        }
    }

    public void onRootClick() {
        if (mAddMembersItemVMClicksManager != null) {
            mAddMembersItemVMClicksManager.onItemRootClick(this);
        }
    }


    public void onActionIconClick() {
        if (mAddMembersItemVMClicksManager != null) {
            mAddMembersItemVMClicksManager.onItemActionIconClick(this);
        }
    }

    public void onMoreIconClick(View view) {
        // With no menu resource there is nothing to show, so the case is reported to remote
        // logging and no popup opens.
        if (mMenuId == 0) {
            InfiLogger.getInstance().logRemoteException(
                    new Exception("AddMembersItemVM -> onMoreIconClick: mMenuId == 0"));
        } else {
            PopupMenu popup = new PopupMenu(view.getContext(), view);
            popup.getMenu().removeItem(R.id.menu_action_share_to_my_timeline);
            MenuInflater inflater = popup.getMenuInflater();
            // Menu items come from the resource chosen for the current role pair in setMemberRole.
            inflater.inflate(mMenuId, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (mAddMembersItemVMClicksManager != null) {
                        mAddMembersItemVMClicksManager.onItemMenuItemClicked(AddMembersItemVM.this, menuItem);
                    }
                    // The click is consumed even when no clicks manager is set.
                    return true;
                }
            });
            // MenuPopupHelper is used instead of popup.show() so that the menu icons can be forced
            // visible; it takes the popup's menu cast to MenuBuilder.
            MenuPopupHelper menuHelper = new
                    MenuPopupHelper(view.getContext(), (MenuBuilder) popup.getMenu(), view);
            menuHelper.setForceShowIcon(true);
            menuHelper.show();
        }
    }


    /**
     * Receiver of row clicks; IAddMembersPresenter extends this interface, so the presenter is the
     * implementation set on each item.
     */
    public interface AddMembersItemVMClicksManager {

        void onItemRootClick(AddMembersItemVM addMembersItemVM);

        void onItemActionIconClick(AddMembersItemVM addMembersItemVM);

        void onItemMenuItemClicked(AddMembersItemVM addMembersItemVM, MenuItem menuItem);
    }
}
