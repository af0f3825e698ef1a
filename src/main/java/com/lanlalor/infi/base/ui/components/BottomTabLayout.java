/*
 * A TabLayout drawn upside down for use at the bottom of a screen, with optional text badges on
 * tabs. The constructor flips the whole layout vertically, so each tab title is flipped back and
 * given the sans-serif font. This happens whether the tab was added by addTab or created by
 * setupWithViewPager. setupBadge stores the badge style, and setBadgeText then places a
 * TextDrawable with that style at the end of a tab's title, reusing it on later calls.
 */
package com.lanlalor.infi.base.ui.components;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalor.infi.base.utilities.FontUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;

public class BottomTabLayout extends TabLayout {

	@ColorInt
	private int mBadgeTextColor, mBadgeBgColor;
	@Dimension
	private int mBadgeCornerRadius, mBadgePadding, mBadgeMargin;
	private float mBadgeTextSize;

	public BottomTabLayout(Context context) {
		this(context, null);
	}

	public BottomTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Mirrors the layout on the vertical axis, so any text inside must be mirrored again to
		// read upright.
		setScaleY(-1);
	}

	/**
	 * Adds the tab and fontifies its title.
	 */
	@Override
	public void addTab(@NonNull Tab tab) {
		super.addTab(tab);
		// Relies on TabLayout's internal structure: the first child holds the tab views, and each
		// tab view's second child is the title. Any other view at that spot makes the TextView
		// cast throw.
		TextView tabText = (TextView) ((ViewGroup) ((ViewGroup) getChildAt(0))
				.getChildAt(tab.getPosition())).getChildAt(1);
		tabText.setScaleY(-1);
		tabText.setTypeface(FontUtils.getFont("sans-serif"), Typeface.NORMAL);
	}

	@Override
	public void setupWithViewPager(@Nullable ViewPager viewPager) {
		super.setupWithViewPager(viewPager);

		if (viewPager != null) {
			// Expects the pager to have an adapter, and fixes up one title per page by index.
			for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
				TextView tabText = (TextView) ((ViewGroup) ((ViewGroup) getChildAt(0)).getChildAt(i)).getChildAt(1);
				tabText.setScaleY(-1);
				tabText.setTypeface(FontUtils.getFont("sans-serif"), Typeface.NORMAL);
			}
		}
	}

	/**
	 * Must be called before the first setBadgeText for a tab, because a badge copies these values
	 * only when it is created. Until then, colors and sizes are zero.
	 */
	public void setupBadge(@ColorInt int badgeTextColor, @ColorInt int badgeBgColor,
	                       @Dimension int badgePadding, @Dimension int badgeCornerRadius,
	                       @Dimension float badgeTextSize, @Dimension int badgeMargin) {
		mBadgeTextColor = badgeTextColor;
		mBadgeBgColor = badgeBgColor;
		mBadgeTextSize = badgeTextSize;
		mBadgeCornerRadius = badgeCornerRadius;
		mBadgePadding = badgePadding;
		mBadgeMargin = badgeMargin;
	}

	public void setBadgeText(int tabPosition, String badgeText) {
		TextView tab = (TextView) ((ViewGroup) ((ViewGroup) getChildAt(0))
				.getChildAt(tabPosition)).getChildAt(1);
		if (tab != null) {
			// Index 2 is the end slot of the relative compound drawables.
			Drawable compoundDrawable = tab.getCompoundDrawablesRelative()[2];
			TextDrawable actualDrawable;
			if (compoundDrawable != null && compoundDrawable instanceof TextDrawable) {
				actualDrawable = (TextDrawable) compoundDrawable;
			} else {
				actualDrawable = createBadge();
				/**
				 * Setup padding just once.
				 */
				tab.setCompoundDrawablePadding(JavaUtils
						.isNotNullNotEmptyNotWhiteSpaceOnly(badgeText) ? mBadgeMargin : 0);
			}
			actualDrawable.setText(badgeText);
			tab.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, actualDrawable, null);
		}
	}

	private TextDrawable createBadge() {
		TextDrawable badge = new TextDrawable(getContext())
				.setTextColor(mBadgeTextColor)
				.setTextPadding(mBadgePadding)
				.setTextSize(mBadgeTextSize);
		badge.setColor(mBadgeBgColor);
		badge.setCornerRadius(mBadgeCornerRadius);
		return badge;
	}
}
