package com.lanlalor.infi.base.utilities;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Colors drawables, menus and toolbars. Drawables are mutated first, so other users of the same
 * resource keep their colors.
 */
public final class TintUtils {

    private TintUtils() {
    }

    /**
     * Tints the drawable in place and returns it, null for a null drawable.
     */
    public static Drawable tint(Drawable drawable, @ColorInt int color) {
        if (drawable == null) {
            return null;
        }
        final Drawable mutated = drawable.mutate();
        mutated.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return mutated;
    }

    public static Drawable tint(Context context, Drawable drawable, @ColorRes int colorResId) {
        return tint(drawable, ContextCompat.getColor(context, colorResId));
    }

    public static Drawable tint(Context context, @DrawableRes int drawableResId,
            @ColorRes int colorResId) {
        return tint(context, ContextCompat.getDrawable(context, drawableResId), colorResId);
    }

    /**
     * Tints the icon of each item, and of the items of its sub menus.
     */
    public static void tintMenu(Menu menu, @ColorInt int color) {
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (item.getIcon() != null) {
                item.setIcon(tint(item.getIcon(), color));
            }
            if (item.hasSubMenu()) {
                tintMenu(item.getSubMenu(), color);
            }
        }
    }

    /**
     * Tints the navigation and overflow icons of the toolbar.
     */
    public static void tintToolbar(Toolbar toolbar, @ColorInt int color) {
        if (toolbar == null) {
            return;
        }
        if (toolbar.getNavigationIcon() != null) {
            toolbar.setNavigationIcon(tint(toolbar.getNavigationIcon(), color));
        }
        if (toolbar.getOverflowIcon() != null) {
            toolbar.setOverflowIcon(tint(toolbar.getOverflowIcon(), color));
        }
    }

    public static void tintMenuAndToolbar(Toolbar toolbar, @ColorInt int color) {
        if (toolbar != null) {
            tintToolbar(toolbar, color);
            tintMenu(toolbar.getMenu(), color);
        }
    }
}
