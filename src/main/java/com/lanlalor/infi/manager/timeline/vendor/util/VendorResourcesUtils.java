/*
 * Looks up a vendor's display name, background color and logo by building resource names from the
 * lower-cased vendor key and resolving them with Resources.getIdentifier at runtime. A lookup that
 * finds no resource gets 0 back, and each method then falls back: to the capitalized key for
 * names, to the accent color for colors, and to null for icons.
 */
package com.lanlalor.infi.manager.timeline.vendor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;

/**
 * Suppresses the lint warning for toLowerCase() and String.format() called without an explicit
 * Locale.
 */
@SuppressLint("DefaultLocale")
public class VendorResourcesUtils {
    private static final String TAG = "VendorResourcesUtils";

    private static final String COLOR_NAME_FORMAT = "cloud_%1$s";
    private static final String STRING_NAME_FORMAT = "vendor_name_%1$s";

    public static final int DEFAULT_ICON_SIZE = 48;
    /**
     * For vendor "Foo" and size 48 this gives "ic_logo_foo_black_48px".
     */
    public static final String ICON_FORMAT = "ic_logo_%1$s_black_%2$dpx";

    /**
     * Uses the application instance as the Context, so it can be called where no Activity is at
     * hand.
     */
    public static String getVendorName(String vendor) {
        return getVendorName(BaseApplication.getInstance(), vendor);
    }

    public static String getVendorName(Context context, String vendor) {
        String vendorName;
        if (JavaUtils.isEmpty(vendor)) {
            vendorName = context.getString(R.string.gen_cloud);
        } else {
            Resources resource = context.getResources();
            // For vendor "Foo" this looks for a string resource named "vendor_name_foo" in the app
            // package; getIdentifier returns 0 when none exists.
            int vendorNameStringID = resource.getIdentifier(String.format(STRING_NAME_FORMAT, vendor.toLowerCase()), "string", context.getPackageName());
            if (vendorNameStringID != 0) {
                vendorName = resource.getString(vendorNameStringID);
            } else {
                // With no matching resource the raw key is shown with its first letter
                // capitalized.
                vendorName = JavaUtils.capitalizeFirstLetter(vendor);
            }
        }
        return vendorName;
    }

    @ColorInt
    public static int getVendorBGColor(Context context, String vendor) {
        // Holds a color resource id, not a color value, until the ContextCompat call below
        // resolves it.
        int bgColor = R.color.colorAccent;
        if (vendor != null) {
            int vendorColor = getVendorBGColorResId(context, vendor);
            // fall back to the accent color when the vendor has no color resource
            if (vendorColor != 0) {
                bgColor = vendorColor;
            }
        }
        return ContextCompat.getColor(context, bgColor);
    }

    /**
     * Returns 0 when the app has no color resource named after the vendor, for example "cloud_foo"
     * for "Foo".
     */
    public static int getVendorBGColorResId(Context context, String vendor) {
        return context.getResources().getIdentifier(String.format(COLOR_NAME_FORMAT, vendor.toLowerCase()), "color", context.getPackageName());
    }

    public static Drawable getVendorIcon(Context context, String vendor) {
        return getVendorIcon(context, vendor, DEFAULT_ICON_SIZE);
    }

    /**
     * Returns null when vendor is null or when no drawable of that name and size exists, so
     * callers must accept a missing icon.
     */
    public static Drawable getVendorIcon(Context context, String vendor, int iconSize) {
        InfiLogger.d(TAG, "vendor for icon: " + vendor);
        Drawable bgIconDrawable = null;
        if (vendor != null) {
            int bgIcon = getVendorIconResId(context, vendor, iconSize);
            if (bgIcon != 0) {
                bgIconDrawable = ContextCompat.getDrawable(context, bgIcon);
            }
        }
        return bgIconDrawable;
    }

    public static String getVendorIconDrawableString(String vendor, int iconSize) {
        return String.format(ICON_FORMAT, vendor.toLowerCase(), iconSize);
    }

    @DrawableRes
    public static int getVendorIconResId(Context context, String vendor, int iconSize) {
        // Returns 0 when no drawable with the built name exists in the app package.
        return context.getResources().getIdentifier(VendorResourcesUtils.getVendorIconDrawableString(vendor, iconSize), "drawable", context.getPackageName());
    }
}
