/*
 * Fills the whole view with a dimming color except a hole at mInnerRect, drawn as an even-odd path
 * of two rectangles; initInnerRect sets the hole and asks for a redraw.
 */
package com.lanlalor.infi.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lanlalor.infi.R;

/**
 * Dims everything under it but an inner rectangle, which keeps the touched item in sight while a
 * menu is open over it.
 */
public class CustomOverlay extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mInnerRect = new RectF();
    private final Path mPath = new Path();

    public CustomOverlay(Context context) {
        this(context, null);
    }

    public CustomOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(ContextCompat.getColor(context, R.color.black_54_opaque));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The rectangle, in this view's coordinates, that stays undimmed.
     */
    public void initInnerRect(float left, float top, float right, float bottom) {
        mInnerRect.set(left, top, right, bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt on each draw, so a new size or rectangle is picked up; reset drops
        // the previous rectangles.
        mPath.reset();
        // With EVEN_ODD fill the area inside both rectangles is covered twice and so stays
        // unfilled, whatever the direction of each rectangle.
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // An empty rectangle, as before the first initInnerRect call, adds no hole, so the whole
        // view is dimmed.
        if (!mInnerRect.isEmpty()) {
            mPath.addRect(mInnerRect, Path.Direction.CW);
        }
        canvas.drawPath(mPath, mPaint);
    }
}
