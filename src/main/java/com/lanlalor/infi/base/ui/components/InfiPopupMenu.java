/*
 * PopupMenu subclass that shows item icons and can tint them. The constructor reaches the
 * superclass's private popup helper through reflection and turns forced icons on. tryShow opens
 * the menu at given offsets through that helper, and the stored icon color is reapplied whenever
 * inflate adds items.
 */
package com.lanlalor.infi.base.ui.components;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.TintUtils;

import java.lang.reflect.Field;

public class InfiPopupMenu extends PopupMenu {
    /**
     * Zero means no tint has been set, so inflate skips tinting.
     */
    private int mMenuIconColor = 0;
    private MenuPopupHelper mMenuPopupHelper;

    public InfiPopupMenu(@NonNull Context context, @NonNull View anchor) {
        this(context, anchor, Gravity.NO_GRAVITY);
    }

    public InfiPopupMenu(@NonNull Context context, @NonNull View anchor, int gravity) {
        this(context, anchor, gravity, R.attr.popupMenuStyle, 0);
    }

    public InfiPopupMenu(@NonNull Context context, @NonNull View anchor, int gravity,
                         @AttrRes int popupStyleAttr, @StyleRes int popupStyleRes) {
        super(context, anchor, gravity, popupStyleAttr, popupStyleRes);

        // Workaround to force icons visibility for PopupMenu
        try {
            // The lookup uses the runtime class's superclass, which is PopupMenu only when the
            // instance is exactly an InfiPopupMenu. On any failure the exception is printed and
            // mMenuPopupHelper stays null.
            Field field = this.getClass().getSuperclass().getDeclaredField("mPopup");
            field.setAccessible(true);
            mMenuPopupHelper = (MenuPopupHelper) field.get(this);
            mMenuPopupHelper.setForceShowIcon(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean tryShow(int x, int y) {
        boolean shown = false;

        try {
            // If the helper is null this throws, and the fallback show() opens the menu at its
            // default position while the method still returns false.
            shown = mMenuPopupHelper.tryShow(x, y);
        } catch (Exception e) {
            e.printStackTrace();
            show();
        }

        return shown;
    }

    /**
     * Tints the items already in the menu and remembers the color for later inflate calls; returns
     * this so calls can be chained.
     */
    public InfiPopupMenu setMenuIconColor(@ColorInt int color) {
        mMenuIconColor = color;
        TintUtils.tintMenu(getMenu(), color);

        return this;
    }

    @Override
    public void inflate(@MenuRes int menuRes) {
        super.inflate(menuRes);

        if (mMenuIconColor != 0) {
            TintUtils.tintMenu(getMenu(), mMenuIconColor);
        }
    }
}
