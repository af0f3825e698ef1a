/*
 * Contract for views that hand out a drawable to be tinted.
 */
package com.lanlalor.infi.base.ui.components;

import android.graphics.drawable.Drawable;

public interface TintableActionView {
    Drawable getTintableDrawable();
}
