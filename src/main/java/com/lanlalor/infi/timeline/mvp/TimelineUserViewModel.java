/*
 * Binds one user to the timeline header. The constructor stores the activity and passes the user
 * to setUser, which copies the title, subtitle and images into the parent's observable fields. A
 * profile-image click opens ProfileImageActivity with that user's image URL and id.
 */
package com.lanlalor.infi.timeline.mvp;

import android.app.Activity;
import android.view.View;

import com.lanlalor.infi.base.utilities.ImageChooser;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.timeline.mvp.standalone.ProfileImageActivity;

public class TimelineUserViewModel extends TimelineViewModel {

    private User mUser;
    private Activity mActivity;

    public TimelineUserViewModel(User user, Activity activity) {
        mActivity = activity;
        setUser(user);
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        // A null user is ignored, so the previous user and header fields stay as they were; a null
        // passed to the constructor leaves mUser null.
        if (user != null) {
            super.setTimelineViewModel(user);
            mUser = user;
        }
    }

    @Override
    public void onProfileImageClicked(View view) {
        // Does nothing until a non-null user has been set; otherwise it passes the literal type
        // "user" and the profile chooser type.
        if (mUser != null)
            ProfileImageActivity.startActivity(mActivity, view, mUser.getBaseEntity().getProfileImageUrl(), mUser.getUserId(), "user", ImageChooser.ChooseType.TYPE_PROFILE);

    }
}
