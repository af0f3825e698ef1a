/*
 * Maps a moment privacy constant to its icon and display name. The int overloads return resource
 * ids, and the Context overloads resolve those ids to a Drawable or a String.
 */
package com.lanlalor.infi.privacy.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.Constant;

public class PrivacyResourceUtils {

    /**
     * Resolves through the int overload, so an unknown privacy value still yields the fallback
     * drawable.
     */
    public static Drawable getIcon(Context context, @Constant.Moment.Privacy int privacy) {
        @DrawableRes int iconResId = getIcon(privacy);
        return ContextCompat.getDrawable(context, iconResId);
    }

    @DrawableRes
    public static int getIcon(@Constant.Moment.Privacy int privacy) {
        // Fallback icon for any value other than PRIVATE, FRIENDS or PUBLIC.
        int iconResId = R.drawable.ic_priority_high_black_24px;

        switch (privacy) {
            case Constant.Moment.Privacy.PRIVATE:
                iconResId = R.drawable.ic_lock_black_24px;
                break;
            case Constant.Moment.Privacy.FRIENDS:
                iconResId = R.drawable.ic_group_black_24px;
                break;
            case Constant.Moment.Privacy.PUBLIC:
                iconResId = R.drawable.ic_language_black_24px;
                break;
        }

        return iconResId;
    }

    public static String getName(Context context, @Constant.Moment.Privacy int privacy) {
        @StringRes int nameResId = getName(privacy);
        return context.getString(nameResId);
    }

    @StringRes
    public static int getName(@Constant.Moment.Privacy int privacy) {
        // Fallback name for unmatched values. FRIENDS maps to the social label, so
        // getName(FRIENDS) yields privacy_type_social.
        int nameResId = R.string.nav_privacy;

        switch (privacy) {
            case Constant.Moment.Privacy.PRIVATE:
                nameResId = R.string.privacy_type_private;
                break;
            case Constant.Moment.Privacy.FRIENDS:
                nameResId = R.string.privacy_type_social;
                break;
            case Constant.Moment.Privacy.PUBLIC:
                nameResId = R.string.privacy_type_public;
                break;
        }

        return nameResId;
    }
}
