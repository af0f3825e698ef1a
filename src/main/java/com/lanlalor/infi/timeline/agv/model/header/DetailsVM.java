/*
 * Holds the three-slot details bar (text plus icon for left, mid and right) of a timeline header
 * and exposes it to data binding. One setDetailsVM overload fills the slots from a group with the
 * viewer's role, a moment, a story, a user or a feed. The group, user and feed paths go through
 * the change-checking setters, which fire one property notification per changed value. The moment
 * and story paths write fields directly and then call notifyChange to refresh every binding. Each
 * slot's icon is published through four position getters, and only the one matching mIconGravity
 * returns the drawable.
 */
package com.lanlalor.infi.timeline.agv.model.header;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Feed;
import com.lanlalor.infi.database.models.Group;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.User;

public class DetailsVM extends BaseObservable {

    // Icon gravity codes: 0 = start, 1 = top, 2 = end, 3 = bottom
    private int mIconGravity = 1;
    /**
     * Drawable resource ids per slot, 0 until set; the position getters place each one at the side
     * chosen by mIconGravity.
     */
    private int mLeftIcon;
    private int mMidIcon;
    private int mRightIcon;
    /**
     * Color resource for the right icon; group roles and other users' relations replace it, while
     * moments, stories and feeds leave the last value in place.
     */
    private int mRightIconColor = R.color.black_54;

    private String mLeftText, mMidText, mRightText;
    /**
     * When a flag is true, its visibility getter returns View.GONE; when it is false, the getter
     * returns View.VISIBLE.
     */
    private boolean mIsHideLeftIcon;
    private boolean mIsHideMidIcon;
    private boolean mIsHideRightIcon;

    /**
     * Fills the bar for a group. The left slot shows the member count unless hidden, the right
     * slot shows the text, icon and icon color for the role, and the mid slot is hidden. Fields
     * this method does not touch, such as mMidText, keep values from earlier calls.
     */
    public void setDetailsVM(Group group, int role) {
        if (group != null) {
            int membersCount = group.getMembersCount();
            // Taken together, these conditions hide the member count only when the group type is
            // TYPE_CLOSED and the role is ROLE_NOT_IN_GROUP.
            if (JavaUtils.equals(group.getGroupType(), Constant.Group.GroupType.TYPE_CLOSED)
                    && (!JavaUtils.equals(group.getGroupType(), Constant.Group.GroupType.TYPE_CLOSED)
                        || JavaUtils.equals(role, Constant.Group.GroupRole.ROLE_NOT_IN_GROUP))) {
                // Only the visibility changes here; the previous left text stays stored.
                setHideLeftIcon(true);
            } else {
                // For 12 members this yields "12 " followed by the gen_members string.
                setLeftText(membersCount + " " + AndroidUtils.getString(R.string.gen_members));
                setHideLeftIcon(false);
            }

            setRightTv(role);
            setHideMidIcon(true);
            // The right icon is hidden for TYPE_SECRET and TYPE_CLOSED groups when the role is
            // ROLE_MEMBER or ROLE_EDITOR, and shown in every other case.
            boolean isDisableAddMembers = (group.getGroupType() == Constant.Group.GroupType.TYPE_CLOSED ||
                                           group.getGroupType() == Constant.Group.GroupType.TYPE_SECRET) &&
                    (role == Constant.Group.GroupRole.ROLE_MEMBER || role == Constant.Group.GroupRole.ROLE_EDITOR);
            setHideRightIcon(isDisableAddMembers);

        }
    }

    /**
     * Writes fields directly without the change checks, so notifyChange is needed to refresh
     * bindings. The right icon is hidden, but the left and mid hide flags and the right icon id
     * keep their earlier values.
     */
    public void setDetailsVM(Moment moment) {
        if (moment != null) {
            mLeftIcon = R.drawable.ic_chat_black_24px;
            mMidIcon = R.drawable.ic_radio_button_checked_black_24px;
            mLeftText = AndroidUtils.getString(R.string.comments_count_format, moment.getCommentsCounter());
            mMidText = AndroidUtils.getString(R.string.infis_count_format, moment.getInfiCounter());
            mIsHideRightIcon = true;
            notifyChange();
        }
    }

    /**
     * Sets all three icons and texts directly, then refreshes every binding with notifyChange. No
     * hide flag changes, so a slot hidden by an earlier call stays hidden.
     */
    public void setDetailsVM(Story story) {
        if (story != null) {
            mLeftIcon = R.drawable.ic_chat_black_24px;
            mMidIcon = R.drawable.ic_radio_button_checked_black_24px;
            mRightIcon = R.drawable.ic_label_black_18px;
            mLeftText = AndroidUtils.getString(R.string.comments_count_format, story.getRemoteCommentsCounter());
            mMidText = AndroidUtils.getString(R.string.infis_count_format, story.getRemoteInfisCounter());
            mRightText = AndroidUtils.getString(R.string.gen_tags);
            notifyChange();
        }
    }

    public void setDetailsVM(User user) {
        if (user != null) {
            // Counts appear only for a FRIEND relation or for the signed-in user. Otherwise the left
            // and mid slots are hidden and their old text stays.
            if (user.getRelation() == Constant.User.RelationType.FRIEND ||
                    AppInstance.sharedInstance().isSelf(user.getUserId())) {
                String friendsCount, groupsCount;
                // A null count becomes an empty string, so the text is a space followed by the
                // label rather than "null".
                if (user.getFriendsCount() != null) {
                    friendsCount = user.getFriendsCount().toString();
                } else {
                    friendsCount = "";
                }
                if (user.getGroupsCount() != null) {
                    groupsCount = user.getGroupsCount().toString();
                } else {
                    groupsCount = "";
                }
                setHideLeftIcon(false);
                setHideMidIcon(false);
                setLeftText(friendsCount + " " + AndroidUtils.getString(R.string.gen_friends));
                setMidText(groupsCount  + " " + AndroidUtils.getString(R.string.gen_groups));
            } else {
                setHideLeftIcon(true);
                setHideMidIcon(true);
            }
            // The right slot is filled for every user, whatever the relation.
            setRightTv(user);
        }
    }

    /**
     * Unlike the moment and story paths, no icon ids are set here; only the texts and the right
     * slot's visibility change, each through the change-checking setters.
     */
    public void setDetailsVM(Feed feed) {
        if (feed != null) {
            setLeftText(AndroidUtils.getString(R.string.comments_count_format, feed.getCommentsCounter()));
            setMidText(AndroidUtils.getString(R.string.infis_count_format, feed.getInfisCounter()));

            // The right icon is hidden for moments. Other content types show the tags label and
            // the icon.
            if (feed.getContentType().equals("moment")) {
                setHideRightIcon(true);
            } else {
                setRightText(AndroidUtils.getString(R.string.gen_tags));
                setHideRightIcon(false);
            }
        }
    }

    /**
     * The signed-in user gets the privacy text and lock icon, with the icon color left unchanged.
     * Anyone else gets an icon, color and title derived from the relation through InfiUtils.
     */
    private void setRightTv(User user) {
        boolean isSelf = AppInstance.sharedInstance().isSelf(user.getUserId());
        if (isSelf) {
            setRightText(AndroidUtils.getString(R.string.timeline_details_bar_privacy));
            setRightIcon(R.drawable.ic_lock_black_24px);
        } else {
            int relation = user.getRelation();
            setRightIcon(InfiUtils.getFriendshipButtonResourceForRelationStatus(relation));
            setRightIconColor(InfiUtils.getFriendshipIconColorByRelation(relation));
            setRightText(InfiUtils.getFriendshipTitleByRelationStatus(relation));
        }
    }

    /**
     * The role is mapped to a string resource resolved here, plus an icon and an icon color for
     * the right slot.
     */
    private void setRightTv(int role) {
        setRightText(AndroidUtils.getString(InfiUtils.Groups.getGroupDetailsBarRoleText(role)));
        setRightIcon(InfiUtils.Groups.getGroupDetailsBarRoleIcon(role));
        setRightIconColor(InfiUtils.Groups.getGroupDetailsBarRoleIconColor(role));
    }

    @Bindable
    public String getLeftText() {
        return mLeftText;
    }

    @Bindable
    public String getMidText() {
        return mMidText;
    }

    @Bindable
    public String getRightText() {
        return mRightText;
    }

    /**
     * Selects which of the twelve position getters return a drawable; only the leftIconStart
     * property is notified.
     */
    public void setIconGravity(int iconGravity) {
        this.mIconGravity = iconGravity;
        notifyPropertyChanged(BR.leftIconStart);
    }

    /**
     * Each position getter returns its slot's drawable only when mIconGravity equals the code
     * passed in, and 0 otherwise. With the default gravity 1, getLeftIconTop returns mLeftIcon,
     * while getLeftIconStart, getLeftIconEnd and getLeftIconBottom return 0.
     */
    @Bindable
    public
    @DrawableRes
    int getLeftIconStart() {
        return getIconForGravity(mLeftIcon, 0);
    }

    @Bindable
    public
    @DrawableRes
    int getMidIconStart() {
        return getIconForGravity(mMidIcon, 0);
    }

    @Bindable
    public
    @DrawableRes
    int getRightIconStart() {
        return getIconForGravity(mRightIcon, 0);
    }

    @Bindable
    public
    @DrawableRes
    int getLeftIconTop() {
        return getIconForGravity(mLeftIcon, 1);
    }

    @Bindable
    public
    @DrawableRes
    int getMidIconTop() {
        return getIconForGravity(mMidIcon, 1);
    }

    @Bindable
    public
    @DrawableRes
    int getRightIconTop() {
        return getIconForGravity(mRightIcon, 1);
    }

    @Bindable
    public
    @DrawableRes
    int getLeftIconEnd() {
        return getIconForGravity(mLeftIcon, 2);
    }

    @Bindable
    public
    @DrawableRes
    int getMidIconEnd() {
        return getIconForGravity(mMidIcon, 2);
    }

    @Bindable
    public
    @DrawableRes
    int getRightIconEnd() {
        return getIconForGravity(mRightIcon, 2);
    }

    @Bindable
    public
    @DrawableRes
    int getLeftIconBottom() {
        return getIconForGravity(mLeftIcon, 3);
    }

    @Bindable
    public
    @DrawableRes
    int getMidIconBottom() {
        return getIconForGravity(mMidIcon, 3);
    }

    @Bindable
    public
    @DrawableRes
    int getRightIconBottom() {
        return getIconForGravity(mRightIcon, 3);
    }

    /**
     * Returns the same color resource as getRightIconColor, under a separate bindable name.
     */
    @Bindable
    public
    @ColorRes
    int getRightIconColorBottom() {
        return mRightIconColor;
    }

    @Bindable
    @ColorRes
    public int getRightIconColor() {
        return mRightIconColor;
    }

    @Bindable
    public int getLeftIconVisibility() {
        return mIsHideLeftIcon ? View.GONE : View.VISIBLE;
    }

    @Bindable
    public int getMidIconVisibility() {
        return mIsHideMidIcon ? View.GONE : View.VISIBLE;
    }

    @Bindable
    public int getRightIconVisibility() {
        return mIsHideRightIcon ? View.GONE : View.VISIBLE;
    }

    /**
     * This setter and those below write and notify only when the value differs, so repeating a
     * value fires no binding update.
     */
    public void setHideLeftIcon(boolean isHideLeftIcon) {
        if (this.mIsHideLeftIcon != isHideLeftIcon) {
            this.mIsHideLeftIcon = isHideLeftIcon;
            notifyPropertyChanged(BR.leftIconVisibility);
        }
    }

    public void setHideMidIcon(boolean isHideMidIcon) {
        if (this.mIsHideMidIcon != isHideMidIcon) {
            this.mIsHideMidIcon = isHideMidIcon;
            notifyPropertyChanged(BR.midIconVisibility);
        }
    }

    public void setHideRightIcon(boolean isHideRightIcon) {
        if (this.mIsHideRightIcon != isHideRightIcon) {
            this.mIsHideRightIcon = isHideRightIcon;
            notifyPropertyChanged(BR.rightIconVisibility);
        }
    }

    public void setLeftIcon(@DrawableRes int mLeftIcon) {
        if (this.mLeftIcon != mLeftIcon) {
            this.mLeftIcon = mLeftIcon;
            notifyPropertyChanged(BR.leftIconStart);
        }
    }

    public void setMidIcon(int mMidIcon) {
        if (this.mMidIcon != mMidIcon) {
            this.mMidIcon = mMidIcon;
            notifyPropertyChanged(BR.midIconStart);
            notifyPropertyChanged(BR.normalTextColor);
        }
    }

    public void setRightIcon(int mRightIcon) {
        if (this.mRightIcon != mRightIcon) {
            this.mRightIcon = mRightIcon;
            notifyPropertyChanged(BR.rightIconStart);
        }
    }

    /**
     * Compared ignoring case, so a new text that differs only in letter case is not stored and
     * fires no notification; the mid text follows the same rule.
     */
    public void setLeftText(String mLeftText) {
        if (!JavaUtils.equalsIgnoreCase(mLeftText, this.mLeftText)) {
            this.mLeftText = mLeftText;
            notifyPropertyChanged(BR.leftText);
        }
    }

    public void setMidText(String mMidText) {
        if (!JavaUtils.equalsIgnoreCase(mMidText, this.mMidText)) {
            this.mMidText = mMidText;
            notifyPropertyChanged(BR.midText);
        }
    }

    /**
     * Compared case-sensitively, unlike the left and mid texts.
     */
    public void setRightText(String mRightText) {
        if (!JavaUtils.equals(mRightText, this.mRightText)) {
            this.mRightText = mRightText;
            notifyPropertyChanged(BR.rightText);
        }
    }

    public void setRightIconColor(int color) {
        if (mRightIconColor != color) {
            mRightIconColor = color;
            notifyPropertyChanged(BR.rightIconColor);
        }
    }

    // Returns the drawable only for the slot matching the current icon gravity, 0 otherwise
    private int getIconForGravity(int drawable, int gravity) {
        if (mIconGravity != gravity) {
            return 0;
        } else {
            return drawable;
        }
    }

    /**
     * Fixed color resource that does not depend on any field.
     */
    @ColorRes
    @Bindable
    public int getNormalTextColor() {
        return R.color.black_54;
    }

    @Override
    public String toString() {
        // Lists texts, icon ids and the right icon color; gravity and hide flags are not included.
        return "DetailsVM{" +
                "mLeftText='" + mLeftText + '\'' +
                ", mMidText='" + mMidText + '\'' +
                ", mRightText='" + mRightText + '\'' +
                ", mLeftIcon=" + mLeftIcon +
                ", mMidIcon=" + mMidIcon +
                ", mRightIcon=" + mRightIcon +
                ", mRightIconColor=" + mRightIconColor +
                '}';
    }
}
