// Stand-in for MaterialArcMenu: ArcMenu, a menu whose items open on a quarter arc around its main button.
package com.sa90.materialarcmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The last child is the main button, anchored in the bottom-left corner; tapping it toggles the
 * menu. The other children are the items: shown on a quarter arc around the main button while the
 * menu is open, and gone while it is closed. Rotate the view to open the arc towards another
 * corner.
 */
public class ArcMenu extends FrameLayout {

    // The arc's radius, in main button sizes.
    private static final float RADIUS_FACTOR = 2f;

    private boolean mIsOpen;
    private StateChangeListener mStateChangeListener;

    public ArcMenu(Context context) {
        super(context);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            getChildAt(getChildCount() - 1).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleMenu();
                }
            });
        }
    }

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        mStateChangeListener = stateChangeListener;
    }

    /**
     * Opens a closed menu and closes an open one, and tells the listener.
     */
    public void toggleMenu() {
        mIsOpen = !mIsOpen;
        updateItemVisibility();
        if (mStateChangeListener != null) {
            if (mIsOpen) {
                mStateChangeListener.onMenuOpened();
            } else {
                mStateChangeListener.onMenuClosed();
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateItemVisibility();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        if (count == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Hidden items are measured too, so the menu has the same size open and closed.
        for (int i = 0; i < count; i++) {
            measureChild(getChildAt(i), MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }
        // Room for the main button plus the arc, and half an item beyond the arc.
        int size = getMainSize() + (int) (RADIUS_FACTOR * getMainSize()) + getMaxItemSize() / 2;
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        View main = getChildAt(count - 1);
        int mainLeft = getPaddingLeft();
        int mainBottom = bottom - top - getPaddingBottom();
        main.layout(mainLeft, mainBottom - main.getMeasuredHeight(),
                mainLeft + main.getMeasuredWidth(), mainBottom);
        float centerX = mainLeft + main.getMeasuredWidth() / 2f;
        float centerY = mainBottom - main.getMeasuredHeight() / 2f;
        float radius = RADIUS_FACTOR * getMainSize();

        int items = count - 1;
        for (int i = 0; i < items; i++) {
            View item = getChildAt(i);
            // Items spread evenly from straight up to straight right; a single item sits halfway.
            double angle = items == 1 ? Math.PI / 4 : Math.PI / 2 * i / (items - 1);
            int x = (int) (centerX + radius * Math.sin(angle) - item.getMeasuredWidth() / 2f);
            int y = (int) (centerY - radius * Math.cos(angle) - item.getMeasuredHeight() / 2f);
            item.layout(x, y, x + item.getMeasuredWidth(), y + item.getMeasuredHeight());
        }
    }

    private void updateItemVisibility() {
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(mIsOpen ? VISIBLE : GONE);
        }
    }

    private int getMainSize() {
        View main = getChildAt(getChildCount() - 1);
        return Math.max(main.getMeasuredWidth(), main.getMeasuredHeight());
    }

    private int getMaxItemSize() {
        int size = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View item = getChildAt(i);
            size = Math.max(size, Math.max(item.getMeasuredWidth(), item.getMeasuredHeight()));
        }
        return size;
    }
}
