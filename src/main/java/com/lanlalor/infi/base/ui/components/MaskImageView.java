package com.lanlalor.infi.base.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Cover image drawn under a dark mask at its top and bottom edges, so the toolbar and the texts
 * laid over the image stay readable whatever the image.
 */
public class MaskImageView extends AppCompatImageView {

    private static final int MASK_COLOR = 0x66000000;
    private static final int CLEAR_COLOR = 0x00000000;

    private final Paint mMaskPaint = new Paint();

    public MaskImageView(@NonNull Context context) {
        this(context, null);
    }

    public MaskImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dark at both edges, clear from a third to two thirds of the height.
        mMaskPaint.setShader(new LinearGradient(0, 0, 0, h,
                new int[]{MASK_COLOR, CLEAR_COLOR, CLEAR_COLOR, MASK_COLOR},
                new float[]{0f, 0.33f, 0.67f, 1f}, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() != null) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mMaskPaint);
        }
    }
}
