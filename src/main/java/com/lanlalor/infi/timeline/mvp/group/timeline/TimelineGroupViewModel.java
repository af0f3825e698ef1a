/*
 * Holds the group and the viewer's member record for the group timeline header, copying the
 * group's name, profile image, cover image and about text into the inherited display fields. When
 * the profile image is tapped it opens the image screen, choosing a group-aware launch with the
 * group type and member role once a member is known. The activity is held through a weak
 * reference, so this object does not keep it reachable.
 */
package com.lanlalor.infi.timeline.mvp.group.timeline;

import android.app.Activity;
import android.view.View;

import com.lanlalor.infi.base.utilities.ImageChooser;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Group;
import com.lanlalor.infi.database.models.Member;
import com.lanlalor.infi.timeline.mvp.TimelineViewModel;
import com.lanlalor.infi.timeline.mvp.standalone.ProfileImageActivity;

import java.lang.ref.WeakReference;

public class TimelineGroupViewModel extends TimelineViewModel {

    private WeakReference<Activity> mActivityWeakReference;
    private Group mGroup;
    private Member mMember;

    public TimelineGroupViewModel(Activity activity) {
        mActivityWeakReference = new WeakReference<>(activity);
    }

    public Group getGroup() {
        return mGroup;
    }

    /**
     * A null group only clears mGroup and leaves earlier display values; title and profile image
     * change only when the group has an entity, while cover and subtitle change for any non-null
     * group.
     */
    public void setTimelineGroupViewModel(Group group) {
        mGroup = group;
        if (group != null) {
            BaseEntity entity = group.getEntity();
            if (entity != null) {
                setTitle(entity.getName());
                setProfileImage(entity.getProfileImageUrl());
            }
            setCoverImage(group.getCoverImage());
            setSubtitle(group.getAbout());
        }
    }

    public Member getMember() {
        return mMember;
    }

    public void setMember(Member member) {
        mMember = member;
    }

    @Override
    public void onProfileImageClicked(View imageView) {
        // Nothing opens until a group with an entity is set.
        if (mGroup != null && mGroup.getEntity() != null) {
            final Activity activity = JavaUtils.getWeakRef(mActivityWeakReference);
            // Without a member the generic launch is used with the "group" kind; with one, the
            // group type and member role id are passed so the image screen gets the member's role.
            if (mMember == null) {
                ProfileImageActivity.startActivity(activity
                        , imageView
                        , mGroup.getEntity().getProfileImageUrl()
                        , mGroup.getEntity().getId()
                        , "group"
                        , ImageChooser.ChooseType.TYPE_PROFILE);
            } else {
                ProfileImageActivity.startActivityForGroup(activity
                        , imageView
                        , mGroup.getEntity().getProfileImageUrl()
                        , ImageChooser.ChooseType.TYPE_PROFILE
                        , mGroup.getEntity().getId()
                        , mGroup.getGroupType()
                        , mMember.getRoleId());
            }
        }
    }

    /**
     * The presenter checks this before filling the header, which needs both the group and the
     * member's role.
     */
    public boolean hasGroupAndMember() {
        return mGroup != null && mMember != null;
    }
}
