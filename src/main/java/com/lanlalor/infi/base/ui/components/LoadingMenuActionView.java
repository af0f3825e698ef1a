/*
 * Menu action view that shows a sync icon spinning while loading and hides it otherwise. The icon
 * starts hidden and only rotateImage toggles it, while getTintableDrawable exposes the icon so
 * TintableActionView callers can tint it.
 */
package com.lanlalor.infi.base.ui.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanlalor.infi.R;

@Keep
public class LoadingMenuActionView extends FrameLayout implements TintableActionView {
    private ImageView mImageView;

    public LoadingMenuActionView(Context context) {
        this(context, null);
    }

    public LoadingMenuActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingMenuActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImageView = new AppCompatImageView(context);
        mImageView.setImageResource(R.drawable.ic_sync_black_24px);
        addView(mImageView);
        mImageView.setVisibility(View.GONE);

        int padding = getResources().getDimensionPixelSize(R.dimen.margin_baseX2);
        setPadding(padding, padding, padding, padding);
    }

    public void rotateImage(boolean isRotating) {
        if (isRotating) {
            mImageView.setVisibility(View.VISIBLE);

            Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise_infinite);
            // The animation runs on this whole layout rather than on the image, so the padded
            // frame rotates with the icon. Calling again replaces the running animation.
            startAnimation(rotation);
        } else {
            // getAnimation returns null when nothing was started, so stopping an idle view only
            // resets rotation and hides the icon.
            Animation current = getAnimation();
            if (current != null) {
                current.cancel();
            }
            setRotation(0);
            mImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public Drawable getTintableDrawable() {
        return mImageView.getDrawable();
    }
}
