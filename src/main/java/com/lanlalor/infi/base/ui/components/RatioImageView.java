/*
 * Image view that derives its measured height from its measured width and a width-to-height ratio.
 * The ratio is either set explicitly or taken from the default measurement, and the larger of it
 * and the max ratio is used. Both values come from XML attributes and can be changed later, which
 * requests a new layout.
 */
package com.lanlalor.infi.base.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.lanlalor.infi.R;

public class RatioImageView extends MaskImageView {
    /**
     * -1 marks an unset value, and both constants share it.
     */
    public static final float NO_MAX_RATIO = -1;
    public static final float DEFAULT_RATIO = -1;

    private float mMaxRatio;
    private float mImageRatio;

    public RatioImageView(@NonNull Context context) {
        this(context, null);
    }

    public RatioImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        mMaxRatio = a.getFloat(R.styleable.RatioImageView_maxRatio, NO_MAX_RATIO);
        mImageRatio = a.getFloat(R.styleable.RatioImageView_imageRatio, DEFAULT_RATIO);
        a.recycle();
    }

    public void setMaxRatio(float maxRatio) {
        if (maxRatio == mMaxRatio) return;
        mMaxRatio = maxRatio;
        requestLayout();
        invalidate();
    }

    public void setImageRatio(float imageRatio) {
        if (mImageRatio == imageRatio) return;
        mImageRatio = imageRatio;
        requestLayout();
        invalidate();
    }

    public float getImageRatio() {
        return mImageRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the default measurement when no explicit ratio is set and either there is no max
        // ratio or the height is 0, which would otherwise be a division by zero below.
        if (mImageRatio == DEFAULT_RATIO &&
                (getMeasuredHeight() == 0 || mMaxRatio == NO_MAX_RATIO)) return;

        final int measuredWidth = getMeasuredWidth();
        // Example: width 300, height 400, no explicit ratio, max ratio 1.5; the measured ratio is
        // 0.75, the max gives 1.5, and the height becomes 200.
        final float imageRatio = mImageRatio == DEFAULT_RATIO ? measuredWidth / (float) getMeasuredHeight() : mImageRatio;
        final float ratio = Math.max(imageRatio, mMaxRatio);
        final int measuredHeight = (int) (measuredWidth / ratio);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
