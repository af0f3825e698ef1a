/*
 * Extends the app-bar offset tracking with a color that fades between an expanded color and a
 * collapsed color as the bar scrolls. Both color resources are resolved once in the constructor.
 * Every offset change from the base class is forwarded to the four-argument callback together with
 * the blended color, so subclasses only implement that callback and onStateChanged.
 */
package com.lanlalor.infi.base.ui;

import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;

public abstract class AppBarColorOffsetAdapter extends AppBarOffsetAdapter {

    @ColorInt
    public final int EXPANDED_COLOR;

    @ColorInt
    public final int COLLAPSED_COLOR;

    /**
     * The collapsed color comes before the expanded color in the argument list.
     */
    public AppBarColorOffsetAdapter(CollapsingToolbarLayout collapsingLayout, @ColorRes int collapsedColor, @ColorRes int expandedColor) {
        super(collapsingLayout);
        this.EXPANDED_COLOR = ContextCompat.getColor(collapsingLayout.getContext(), expandedColor);
        this.COLLAPSED_COLOR = ContextCompat.getColor(collapsingLayout.getContext(), collapsedColor);

    }

    /**
     * A ratio of 0 gives EXPANDED_COLOR and 1 gives COLLAPSED_COLOR. A ratio of 0.5 gives an even
     * mix of each ARGB channel.
     */
    public int getColorByOffset(float offsetRatio) {
        return ColorUtils.blendARGB(EXPANDED_COLOR, COLLAPSED_COLOR, offsetRatio);
    }

    public int getColorByOffset() {
        return ColorUtils.blendARGB(EXPANDED_COLOR, COLLAPSED_COLOR, getOffsetRatio());
    }

    @Override
    protected final void onOffsetChanged(float offsetRatio, float scrimRatio, int verticalOffset) {
        // Being final, this hook makes every offset update reach subclasses through the
        // color-carrying callback.
        onOffsetChanged(offsetRatio, scrimRatio, verticalOffset, getColorByOffset());
    }

    public abstract void onOffsetChanged(float offsetRatio, float scrimRatio, int verticalOffset, @ColorInt int color);
}
