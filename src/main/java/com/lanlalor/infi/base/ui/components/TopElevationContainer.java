/*
 * Vertical layout that places a shadow strip and a one-dp line at its top, whose combined height
 * equals the top elevation attribute. The shadow is the first child and the line the second.
 * Content added later without an index stacks below them. setTopElevation resizes only the shadow.
 */
package com.lanlalor.infi.base.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Dimension;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanlalor.infi.R;

public class TopElevationContainer extends LinearLayout {

    private float mLineHeight;
    private View mShadow;

    public TopElevationContainer(Context context) {
        this(context, null);
    }

    public TopElevationContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopElevationContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopElevationContainer, defStyleAttr, 0);
        float elevation = a.getDimension(R.styleable.TopElevationContainer_topElevation, 0);
        a.recycle();

        // One dp in pixels, truncated to an int when used as the line height.
        mLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        mShadow = new View(context);
        mShadow.setBackgroundResource(R.drawable.bg_elevation_top);
        // The shadow takes the elevation minus the line, so together they fill the elevation; for
        // example, 4 px of elevation at density 1 gives a 3 px shadow and a 1 px line.
        addView(mShadow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (elevation - mLineHeight)));

        View lineView = new View(context);
        lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_14_opaque));
        addView(lineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mLineHeight));
    }

    public void setTopElevation(@Dimension float elevation) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mShadow.getLayoutParams();
        // Same rule as in the constructor, with the elevation in pixels.
        params.height = (int) (elevation - mLineHeight);
        mShadow.setLayoutParams(params);
    }
}
