// Stand-in for android-image-cropper: CropImageView, an image with a fixed crop window drawn over it.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows the whole image, shades what lies outside the crop window and frames the window. The
 * window is centred and keeps the padding ratio of the image's width and height on each side.
 * With Guidelines.ON the window is cut in thirds.
 */
public class CropImageView extends ImageView {

    public enum Guidelines {
        ON
    }

    private final Paint mShadePaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGuidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mPaddingRatio;
    private Guidelines mGuidelines;

    CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        mShadePaint.setColor(0x99000000);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(3 * density);
        mGuidelinePaint.setStyle(Paint.Style.STROKE);
        mGuidelinePaint.setColor(0xAAFFFFFF);
        mGuidelinePaint.setStrokeWidth(density);
    }

    void setCropWindow(float paddingRatio, Guidelines guidelines) {
        mPaddingRatio = paddingRatio;
        mGuidelines = guidelines;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(image);
        image.offset(getPaddingLeft(), getPaddingTop());
        RectF window = new RectF(image);
        window.inset(image.width() * mPaddingRatio, image.height() * mPaddingRatio);

        canvas.drawRect(image.left, image.top, image.right, window.top, mShadePaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, mShadePaint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, mShadePaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, mShadePaint);
        canvas.drawRect(window, mFramePaint);
        if (mGuidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3;
                float y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, mGuidelinePaint);
                canvas.drawLine(window.left, y, window.right, y, mGuidelinePaint);
            }
        }
    }
}
