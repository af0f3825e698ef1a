/*
 * Builds a drag shadow from a drawable, falling back to a light grey colour, sized to half the
 * dragged view. The drawable is held in a static field, so every builder draws whichever drawable
 * was set most recently by a constructor or setShadowImage.
 */
package com.lanlalor.infi.timeline.agv.view;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class AGVDragShadowBuilder extends View.DragShadowBuilder {

    private static Drawable shadow;

    private static final int DIFFERENCE_SIZE = 7;

    public AGVDragShadowBuilder(View v) {
        this(v, null);
    }

    public AGVDragShadowBuilder(View v, final Drawable drawable) {
        super(v);
        // light gray fallback when no shadow drawable is given
        shadow = drawable != null ? drawable : new ColorDrawable(0xFFCCCCCC);
    }


    @Override
    public void onProvideShadowMetrics(Point size, Point touch) {
        int width = getView().getWidth();
        int height = getView().getHeight();
        // For a 200x100 view, the bounds are 193x93, the shadow is 100x50, and the touch point
        // (50,25) sits at the shadow's centre.
        shadow.setBounds(0, 0, width - DIFFERENCE_SIZE, height - DIFFERENCE_SIZE);
        size.set(width / 2, height / 2);
        touch.set(width / 4, height / 4);
    }


    @Override
    public void onDrawShadow(Canvas canvas) {
        shadow.draw(canvas);
    }

    public void setShadowImage(Drawable shadowImage) {
        shadow = shadowImage;
    }
}
