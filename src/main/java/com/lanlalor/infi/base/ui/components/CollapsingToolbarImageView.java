/*
 * An image view inside an AppBarLayout that slides and shrinks toward the toolbar as the app bar
 * scrolls. On attach it walks up its parents to the AppBarLayout and registers an offset listener.
 * On each offset change the listener computes the start and end geometry once, then sets the
 * translation and a target size from the offset ratio and requests layout. onMeasure applies that
 * size as a square, and the listener is removed again on detach. At ratio 0 the view keeps its
 * laid-out place and size; at ratio 1 it reaches the toolbar-sized square at its target spot.
 */
package com.lanlalor.infi.base.ui.components;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.AppBarOffsetAdapter;

@SuppressWarnings("unused")
public class CollapsingToolbarImageView extends AppCompatImageView {
	private static final String TAG = "CollapsingImageView";
	private Toolbar mToolbar;
	private float mDistanceX;
	private float mDistanceY;
	private int mOriginalSize;
	private int mFinalSize;
	/**
	 * Square side used by onMeasure; zero means the normal measure pass applies.
	 */
	private int mCurrentSize;
	private int mImageSizeDiff;
	/**
	 * Padding captured during the first measurement, in start, top, end, bottom order.
	 */
	private int[] mImagePadding;
	private boolean mRemoveCollapsedPadding;
	private boolean mForceFinalSize;
	private CollapsingToolbarLayout mCollapsingLayout;
	private AppbarOffsetListener mAppbarOffsetListener;

	public CollapsingToolbarImageView(Context context) {
		this(context, null);
	}

	public CollapsingToolbarImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CollapsingToolbarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Stays zero until the first offset change, unless the final size is forced.
		if (mCurrentSize == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(mCurrentSize, mCurrentSize);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		AppBarLayout appBarLayout = findAppBarLayout(getParent());
		if (appBarLayout != null) {
			mAppbarOffsetListener = new AppbarOffsetListener(
					findCollapsingToolbarLayout(appBarLayout));
			appBarLayout.addOnOffsetChangedListener(mAppbarOffsetListener);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		AppBarLayout appBarLayout = findAppBarLayout(getParent());
		if (appBarLayout != null && mAppbarOffsetListener != null) {
			appBarLayout.removeOnOffsetChangedListener(mAppbarOffsetListener);
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Scales the captured padding by the ratio and truncates, so padding 10 at ratio 0.75 becomes
	 * 7.
	 */
	private void managePadding(float offsetRatio) {
		if (mRemoveCollapsedPadding) {
			setPaddingRelative((int) (mImagePadding[0] * offsetRatio),
					(int) (mImagePadding[1] * offsetRatio),
					(int) (mImagePadding[2] * offsetRatio),
					(int) (mImagePadding[3] * offsetRatio));
		}
	}

	private void ensureMeasurements(AppBarLayout appBarLayout) {
		// A zero mFinalSize marks that nothing has been measured yet, so this block runs on the
		// first offset change after layout and is skipped once a non-zero size is stored.
		if (mFinalSize == 0) {
			mCollapsingLayout = findCollapsingToolbarLayout(appBarLayout);
			mToolbar = findToolbar(mCollapsingLayout);

			if (mToolbar == null || mCollapsingLayout == null) {
				throw new IllegalStateException("Toolbar not found");
			}
			// Also changes the toolbar: removes the inset after the navigation button and widens
			// the title's start margin by the final image size, so the title sits after the image.
			mToolbar.setContentInsetStartWithNavigation(0);
			mOriginalSize = getHeight();
			int toolbarHeight = mToolbar.getHeight();
			int layoutHeight = mCollapsingLayout.getHeight();
			int profileMargin = getResources().getDimensionPixelSize(
					R.dimen.toolbar_profile_image_margin);

			float startX = getX();
			float startY = getY();

			mOriginalSize = getHeight();

			// The image fits the toolbar height with one margin on each side: a 56 px toolbar and
			// an 8 px margin give 40 px.
			mFinalSize = toolbarHeight - profileMargin * 2;
			// Forcing makes the start size equal the final size, so the image moves but never
			// shrinks.
			if (mForceFinalSize) {
				mCurrentSize = mFinalSize;
				mOriginalSize = mFinalSize;
			}
			mImageSizeDiff = mOriginalSize - mFinalSize;

			int marginTop = ((ViewGroup.MarginLayoutParams) ((View) getParent()).getLayoutParams()).topMargin;
			// The target top is one margin plus the final size above the collapsing layout's
			// bottom, measured from the current y and the parent's top margin. A height of 300,
			// margin 8, size 40, y 100 and top margin 0 give 152.
			mDistanceY = (layoutHeight - profileMargin - mFinalSize) - startY - marginTop;

			mDistanceX = findToolbarMarginStart(mToolbar) - startX;

			int titleMarginStart = mToolbar.getTitleMarginStart() + mFinalSize;
			mToolbar.setTitleMarginStart(titleMarginStart);

			mImagePadding = new int[]{
					getPaddingStart(),
					getPaddingTop(),
					getPaddingEnd(),
					getPaddingBottom()
			};
		}
	}

	/**
	 * Finds the navigation button of the Toolbar and returns the X position where content
	 * after it starts, falling back to the base margin when no button is found.
	 *
	 * @param toolbar App toolbar
	 * @return X position inside the toolbar where the image should end up
	 */
	private int findToolbarMarginStart(Toolbar toolbar) {
		// A marker description is set temporarily to recognise the navigation button among the
		// toolbar's children. The caller's description is restored on both the found and the
		// fallback paths.
		CharSequence cd = toolbar.getNavigationContentDescription();
		toolbar.setNavigationContentDescription("fake_description");
		int toolbarMarginStart;
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			View view = toolbar.getChildAt(i);
			if ("fake_description".equals(view.getContentDescription())) {
				view.setContentDescription(cd);
				// In left-to-right layouts, the button's right edge is where the following content
				// starts; in right-to-left layouts, its left edge.
				if (toolbar.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
					toolbarMarginStart = view.getRight();
				} else {
					toolbarMarginStart = view.getLeft();
				}
				return toolbarMarginStart;
			}
		}
		toolbar.setNavigationContentDescription(cd);
		toolbarMarginStart = getResources().getDimensionPixelSize(R.dimen.margin_baseX1);
		return toolbarMarginStart;
	}

	private Toolbar findToolbar(ViewGroup parent) {
		Toolbar toolbar;
		// Returns the cached toolbar once it is set; otherwise a depth-first search returns the
		// first Toolbar found.
		if (mToolbar == null) {
			for (int i = 0; i < parent.getChildCount(); i++) {
				View view = parent.getChildAt(i);
				if (view instanceof Toolbar) {
					toolbar = (Toolbar) view;
					return toolbar;
				} else if (view instanceof ViewGroup) {
					toolbar = findToolbar((ViewGroup) view);
					if (toolbar != null) {
						return toolbar;
					}
				}
			}
			return null;
		} else {
			return mToolbar;
		}
	}

	private CollapsingToolbarLayout findCollapsingToolbarLayout(ViewGroup parent) {
		CollapsingToolbarLayout layout;
		// Like findToolbar, this returns the cached layout or the first match in a depth-first
		// search.
		if (mCollapsingLayout == null) {
			for (int i = 0; i < parent.getChildCount(); i++) {
				View view = parent.getChildAt(i);
				if (view instanceof CollapsingToolbarLayout) {
					layout = (CollapsingToolbarLayout) view;
					return layout;
				} else if (view instanceof ViewGroup) {
					layout = findCollapsingToolbarLayout((ViewGroup) view);
					if (layout != null) {
						return layout;
					}
				}
			}
			return null;
		} else {
			return mCollapsingLayout;
		}
	}

	/**
	 * Walks up the parent chain and returns null when no AppBarLayout is an ancestor.
	 */
	private AppBarLayout findAppBarLayout(ViewParent parent) {
		if (parent == null) {
			return null;
		}
		return parent instanceof AppBarLayout ? (AppBarLayout) parent : findAppBarLayout(parent.getParent());
	}

	public void setForceFinalSize(boolean finalSize) {
		mForceFinalSize = finalSize;
	}

	public void setRemoveCollapsedPadding(boolean removeCollapsedPadding) {
		mRemoveCollapsedPadding = removeCollapsedPadding;
	}

	private class AppbarOffsetListener extends AppBarOffsetAdapter {
		private AppbarOffsetListener(CollapsingToolbarLayout collapsingLayout) {
			super(collapsingLayout);
		}

		@Override
		protected void onStateChanged(int state) {
		}

		@Override
		protected void onOffsetChanged(float offsetRatio, float scrimRatio, int offset) {
			// Runs here rather than on attach, so the view, the toolbar and the collapsing layout
			// already have their laid-out sizes.
			ensureMeasurements(getAppBarLayout());

			float translationX = offsetRatio * mDistanceX;
			setTranslationX(translationX);

			float translationY = offsetRatio * mDistanceY;
			setTranslationY(translationY);

			// Linear interpolation: an original size of 120 and a final size of 40 at ratio 0.5
			// give 80.
			mCurrentSize = (int) (mOriginalSize - (mImageSizeDiff * offsetRatio));
			// Padding runs the opposite way, full at ratio 0 and gone at ratio 1.
			managePadding(1 - offsetRatio);
			// Triggers onMeasure so the new mCurrentSize takes effect.
			requestLayout();
		}
	}
}
