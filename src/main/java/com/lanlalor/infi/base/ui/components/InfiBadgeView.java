/*
 * Wraps a single hidden TextView badge in a FrameLayout. The constructor builds and styles the
 * badge as child 0, and every other method reaches it through getTextView. Callers can restyle it
 * with setBackground and setTextColor, then toggle it with show or hide, optionally passing the
 * text to display.
 */
package com.lanlalor.infi.base.ui.components;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.JavaUtils;

@Keep
public class InfiBadgeView extends FrameLayout {
    /**
     * Index of the badge inside this layout. getTextView casts whatever child sits here, so no
     * other view may be added before the badge.
     */
    public static final int TEXT_VIEW_INDEX = 0;

    public InfiBadgeView(Context context) {
        this(context, null);
    }

    public InfiBadgeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfiBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TextView notificationBadge = new TextView(context);

        notificationBadge.setGravity(Gravity.CENTER);
        notificationBadge.setTypeface(null, Typeface.BOLD);
        notificationBadge.setTextColor(ContextCompat.getColor(context, R.color.white));
        notificationBadge.setBackgroundResource(R.drawable.nav_notification_badge_background);

        final int margin = getResources().getDimensionPixelSize(R.dimen.margin_baseX05);

        final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, margin, 0);
        params.gravity = Gravity.CENTER;

        notificationBadge.setLayoutParams(params);
        // The badge starts hidden and appears only once show is called.
        notificationBadge.setVisibility(GONE);

        addView(notificationBadge);
    }

    /**
     * Takes a drawable resource id rather than a Drawable, so it overloads the View method and
     * restyles the badge, not this container.
     */
    public void setBackground(@DrawableRes int background) {
        getTextView().setBackgroundResource(background);
    }

    public void setTextColor(@ColorInt int textColor) {
        getTextView().setTextColor(textColor);
    }

    public void setText(String text) {
        getTextView().setText(text);
    }

    /**
     * Makes the badge visible first, then replaces the text only when it differs from what getText
     * returns, so repeating the same value changes nothing.
     */
    public void show(String text) {
        show();

        if (!JavaUtils.equals(getText(), text)) {
            setText(text);
        }
    }

    public void show() {
        if (getTextView().getVisibility() != VISIBLE) {
            getTextView().setVisibility(VISIBLE);
        }
    }

    public void hide() {
        if (getTextView().getVisibility() != GONE) {
            getTextView().setVisibility(GONE);
        }
    }

    private TextView getTextView() {
        return (TextView) getChildAt(TEXT_VIEW_INDEX);
    }

    public String getText() {
        return getTextView().getText().toString();
    }
}
