/*
 * Shows a vertical bar summarising a user's friends and groups, with counts, individual avatars
 * and a "+N" overflow label. The outer view inflates a data-bound layout and hands it a SocialVM,
 * which holds the friend and group lists and counts and exposes them through index-based getters.
 * init(User) fills the friend side and setGroups fills the group side, and each ends with
 * notifyChange so every bound getter is read again. Click handlers open a single friend or group
 * for the first VISIBLE_ITEMS_COUNT indices and the full social screen for any other index.
 */
package com.lanlalor.infi.timeline.agv.view;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.Total;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Friend;
import com.lanlalor.infi.database.models.Member;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.databinding.SocialBarBinder;
import com.lanlalor.infi.social.mvp.view.SocialActivity;
import com.lanlalor.infi.timeline.mvp.friend.TimelineFriendActivity;
import com.lanlalor.infi.timeline.mvp.group.timeline.TimelineGroupActivity;

import java.util.ArrayList;
import java.util.List;

public class TimelineSocialBarView extends LinearLayout {
    private static final String TAG = "TimelineSocialBarView";

    /**
     * Created once in the constructor and never replaced; it is the only route from this view to
     * its VM.
     */
    private SocialBarBinder mBinder;

    /**
     * Number of slots treated as individual entries; any index at or past it counts as the "more"
     * slot in the click handlers.
     */
    private static final int VISIBLE_ITEMS_COUNT = 4;

    public TimelineSocialBarView(Context context) {
        this(context, null);
    }

    public TimelineSocialBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineSocialBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToParent set to true, the inflated layout becomes a child of this
        // LinearLayout rather than replacing it.
        mBinder = DataBindingUtil.inflate(inflater, R.layout.timeline_social_bar, this, true);
        setOrientation(VERTICAL);
    }

    /**
     * A null VM is ignored, so the previously bound VM, if any, stays in place.
     */
    public void setSocialBarVM(SocialVM socialVM) {
        if (socialVM != null) {
            mBinder.setViewModel(socialVM);
        }
    }

    public static class SocialVM extends BaseObservable {
        /**
         * One more than the visible count (4 + 1 = 5), so init keeps a fifth friend, and
         * getMoreFriendsString can see that more than four were loaded.
         */
        public static final int LIMIT_OBJECTS_TO_SHOW = VISIBLE_ITEMS_COUNT + 1;

        private Context context;

        private String mUserId;

        private int mNumberOfFriends;

        private int mNumberOfGroups;

        private List<BaseEntity> mUsers;

        private List<BaseEntity> mGroups;

        public SocialVM(Context context) {
            this.context = context;
        }

        /**
         * A null user changes nothing and fires no notification. Missing counts become 0, and
         * mUsers is always replaced with a new list, which stays empty when the user has no
         * friends.
         */
        public void init(User user) {
            if (user != null) {
                this.mUserId = user.getUserId();
                mNumberOfFriends = user.getFriendsCount() != null ? user.getFriendsCount().intValue() : 0;
                mNumberOfGroups = user.getGroupsCount() != null ? user.getGroupsCount().intValue() : 0;

                List<Friend> friends = user.getFriends();
                mUsers = new ArrayList<>();
                if (JavaUtils.isNotNullNotEmpty(friends)) {
                    // Copies at most five entries: a user with 12 friends yields 5 entries in
                    // mUsers, while the count stays 12.
                    for (int index = 0; index < friends.size() && index < LIMIT_OBJECTS_TO_SHOW; index++) {
                        mUsers.add(friends.get(index).getFriend());
                    }
                }
                notifyChange();
            }
        }

        public String getUserId() {
            return mUserId;
        }

        public void setUserId(String userId) {
            this.mUserId = userId;
        }

        public List<BaseEntity> getGroups() {
            return mGroups;
        }

        /**
         * totalMembers and its model list must be non-null. The count comes from getTotal,
         * narrowed to int, and is only used as the list's initial capacity. Every member in the
         * model list is added, with no five-item cap as in init.
         */
        public void setGroups(Total<Member> totalMembers) {
            this.mNumberOfGroups = (int) totalMembers.getTotal();
            this.mGroups = new ArrayList<>(mNumberOfGroups);
            List<Member> members = totalMembers.getModelList();
            for (int index = 0; index < members.size(); index++) {
                mGroups.add(members.get(index).getGroup());
            }
            notifyChange();
        }

        @Bindable
        public String getFriendsTitle() {
            // Formats the stored count into the string resource. The count comes from the user or
            // from setGroups, not from the list size.
            return context.getResources().getString(R.string.timeline_number_of_friends, mNumberOfFriends);
        }

        public String getGroupsTitle() {
            return context.getResources().getString(R.string.timeline_number_of_groups, mNumberOfGroups);
        }

        /**
         * Indices below 4 need mUsers to hold that index, which means init must have run with
         * enough friends. Other indices open the social screen for mUserId.
         */
        public void onFriendClick(int index) {
            InfiLogger.d(TAG, "onFriendClick() called with: " + "index = [" + index + "]");
            if (index < VISIBLE_ITEMS_COUNT) {
                TimelineFriendActivity.start(context, mUsers.get(index).getId());
            } else {
                // 0 opens the friends tab
                SocialActivity.start(context, 0, mUserId);
            }
        }

        /**
         * Same split as onFriendClick: indices below 4 need mGroups to be filled by setGroups
         * first.
         */
        public void onGroupClick(int index) {
            InfiLogger.d(TAG, "onGroupClick() called with: " + "index = [" + index + "]");
            if (index < VISIBLE_ITEMS_COUNT) {
                TimelineGroupActivity.startWithGroupId(context, mGroups.get(index).getId());
            } else {
                // 1 opens the groups tab
                SocialActivity.start(context, 1, mUserId);
            }
        }

        public int getVisibilityForFriend(int index) {
            // INVISIBLE rather than GONE, so empty slots keep their space. Before init, every slot
            // is invisible.
            return mUsers != null && index < mUsers.size() ? View.VISIBLE : View.INVISIBLE;
        }

        /**
         * Returns null for slots past the loaded list, including every slot before init.
         */
        public String getImageUrlForFriend(int index) {
            return mUsers != null && index < mUsers.size() ? mUsers.get(index).getProfileImageUrl() : null;
        }

        public int getVisibilityForGroup(int index) {
            return mGroups != null && index < mGroups.size() ? View.VISIBLE : View.INVISIBLE;
        }

        public String getImageUrlForGroup(int index) {
            return mGroups != null && index < mGroups.size() ? mGroups.get(index).getProfileImageUrl() : null;
        }

        @Bindable
        public String getMoreFriendsString() {
            // Both conditions must hold. With a count of 10 and 5 friends loaded, the label is
            // "+6". With a count of 10 but only 3 loaded, it is null.
            return mUsers != null && mUsers.size() > VISIBLE_ITEMS_COUNT && mNumberOfFriends > VISIBLE_ITEMS_COUNT ?
                    "+" + (mNumberOfFriends - VISIBLE_ITEMS_COUNT) : null;
        }

        @Bindable
        public String getMoreGroupsString() {
            // Same rule for groups. Because setGroups loads the whole model list, size exceeds 4
            // whenever more than four members came back.
            return mGroups != null && mGroups.size() > VISIBLE_ITEMS_COUNT && mNumberOfGroups > VISIBLE_ITEMS_COUNT ?
                    "+" + (mNumberOfGroups - VISIBLE_ITEMS_COUNT) : null;
        }
    }
}
