/*
 * Gradient drawable that draws one line of bold, centered text over its shape. It reports the
 * measured text plus padding as its intrinsic size. The size, color and padding setters return the
 * drawable for chaining. Only setText measures, so those setters must run before setText for the
 * size to reflect them.
 */
package com.lanlalor.infi.base.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.text.TextUtils;
import android.util.TypedValue;

public class TextDrawable extends GradientDrawable {

    /**
     * In sp, converted to pixels with the display metrics in the constructor.
     */
    private static final float DEFAULT_TEXT_SIZE = 15.0F;
    @ColorInt
    private static final int DEFAULT_COLOR = 0xFF000000;

    private String mText;
    private int mTextPadding;
    private Paint mTextPaint;

    private int mWidth;
    private int mHeight;

    public TextDrawable(Context context) {
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(DEFAULT_COLOR);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE,
                context.getResources().getDisplayMetrics()));
    }

    public TextDrawable setTextSize(@Dimension float size) {
        mTextPaint.setTextSize(size);
        return this;
    }

    public TextDrawable setTextColor(@ColorInt int color) {
        mTextPaint.setColor(color);
        return this;
    }

    public TextDrawable setTextPadding(@Dimension int textPadding) {
        mTextPadding = textPadding;
        return this;
    }

    /**
     * @param text null, empty or string with length >= 1
     */
    public void setText(String text) {
        // Unchanged text returns early, skipping measurement and redraw.
        if (TextUtils.equals(text, mText)) return;

        mText = text;
        if (TextUtils.isEmpty(text)) {
            mWidth = 0;
            mHeight = 0;
        } else {
            // Width adds the padding on both sides, while height adds it once to the font line
            // spacing; for example, text 40 px wide with padding 8 gives width 56.
            mWidth = (int) mTextPaint.measureText(mText, 0, mText.length()) + 2 * mTextPadding;
            mHeight = mTextPaint.getFontMetricsInt(null) + mTextPadding;
        }

        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mText == null) return;
        Rect bounds = getBounds();
        // Center alignment places the text horizontally; subtracting half of descent plus ascent
        // (ascent is negative) moves the baseline so the glyphs sit vertically centered in the
        // bounds.
        canvas.drawText(mText, 0, mText.length(), bounds.centerX(),
                bounds.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }
}
