/*
 * Draws dividers between the rows of the manager timeline list. getItemOffsets reserves space
 * below each row, and onDrawOver paints a drawable into that space. Both first resolve the row and
 * the row after it into the shared Items holder, then choose the height, drawable and insets from
 * that pair. Rows typed below TYPE_YEAR always get the top divider. Year rows, month rows followed
 * by a month or year, and story rows followed by a month or year get the inset list divider, but
 * only when a next row is found.
 */
package com.lanlalor.infi.manager.timeline.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.expandable.ExpandableDataBindingAdapter.Item;

public class ManagerExpandableDivider extends RecyclerView.ItemDecoration {
    private Drawable mTopDivider;

    private Drawable mListDivider;

    private int mTopDividerHeight;

    private int mListDividerMarginLong;

    private int mListDividerMargin;

    /**
     * One scratch holder is reused for every row, and each resolveItems call overwrites it.
     * Callers therefore copy its fields into locals straight after resolving.
     */
    private final Items mItems = new Items();

    public ManagerExpandableDivider(Context context) {
        mTopDivider = ContextCompat.getDrawable(context, R.drawable.bg_timeline_item_divider);
        mTopDividerHeight = context.getResources().getDimensionPixelSize(R.dimen.margin_baseX1);
        mListDivider = ContextCompat.getDrawable(context, R.drawable.manager_list_divider);
        mListDividerMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_baseX2);
        // The result is truncated, so a 30 px margin gives 105 px and a 31 px margin gives 108 px.
        mListDividerMarginLong = (int) (mListDividerMargin * 3.5f);
    }

    /**
     * Runs after the children are drawn, so dividers paint over row content. Each divider starts
     * below the child's bottom margin, plus a story row's extra top margin, and spans the parent's
     * padded width minus the start and end insets.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            mItems.resolveItems(parent, child);

            final Item item = mItems.mItem;
            final Item next = mItems.mNextItem;
            if (item != null) {
                final Drawable divider = getDrawableForItem(item, next);
                if (divider != null) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int top = child.getBottom() + params.bottomMargin + getDividerTopMarginForItem(item, next);
                    int bottom = top + getDividerHeightForItem(item);
                    int left = parent.getPaddingLeft() + getMarginStartForItem(item, next);
                    int right = parent.getWidth() - parent.getPaddingRight() - getMarginEndForItem(item);
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        }
    }

    /**
     * Sets only the bottom offset. When no item can be resolved, outRect is left untouched.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        mItems.resolveItems(parent, view);
        final Item item = mItems.mItem;
        final Item next = mItems.mNextItem;
        if (item != null) {
            outRect.bottom = getOffsetForItem(item, next);
        }
    }

    /**
     * Rows typed below TYPE_YEAR reserve mTopDividerHeight even when they are the last row. Other
     * rows reserve nothing when there is no next item. A story row followed by a month or year
     * reserves mListDividerMargin rather than the divider's height.
     */
    private int getOffsetForItem(@NonNull Item item, Item next) {
        int offset = 0;
        if (item.getType() < ManagerExpandableAdapter.TYPE_YEAR) {
            offset = mTopDividerHeight;
        } else if (!isLastItem(next)) {
            if (isYearItem(item)) {
                offset = mListDivider.getIntrinsicHeight();
            } else if (isMonthItemAndNextIsMonthOrYear(item, next)) {
                offset = mListDivider.getIntrinsicHeight();
            } else if (isStoryItemAndNextIsMonthOrYear(item, next)) {
                offset = mListDividerMargin;
            }
        }
        return offset;
    }

    private int getDividerHeightForItem(@NonNull Item item) {
        if (item.getType() < ManagerExpandableAdapter.TYPE_YEAR) {
            return mTopDividerHeight;
        } else {
            return mListDivider.getIntrinsicHeight();
        }
    }

    /**
     * Only a story row followed by a month or year gets a top margin. It equals that row's
     * reserved offset, so its divider begins below the gap.
     */
    private int getDividerTopMarginForItem(@NonNull Item item, Item next) {
        if (isStoryItemAndNextIsMonthOrYear(item, next)) {
            return getOffsetForItem(item, next);
        } else {
            return 0;
        }
    }

    /**
     * Covers the same cases as getOffsetForItem. A null result skips drawing.
     */
    private Drawable getDrawableForItem(Item item, Item next) {
        Drawable divider = null;
        if (item.getType() < ManagerExpandableAdapter.TYPE_YEAR) {
            divider = mTopDivider;
        } else if (!isLastItem(next)) {
            if (isYearItem(item)) {
                divider = mListDivider;
            } else if (isMonthItemAndNextIsMonthOrYear(item, next)) {
                divider = mListDivider;
            } else if (isStoryItemAndNextIsMonthOrYear(item, next)) {
                divider = mListDivider;
            }
        }
        return divider;
    }

    /**
     * Reads next for rows typed TYPE_YEAR or above. This is reached only after getDrawableForItem
     * has returned a divider, and for those rows that requires a next item. A month followed by a
     * month gets the long indent.
     */
    private int getMarginStartForItem(Item item, Item next) {
        int marginStart;
        if (item.getType() < ManagerExpandableAdapter.TYPE_YEAR) {
            marginStart = 0;
        } else {
            if (item.getType() == ManagerExpandableAdapter.TYPE_MONTH
                    && next.getType() == ManagerExpandableAdapter.TYPE_MONTH) {
                marginStart = mListDividerMarginLong;
            } else {
                marginStart = mListDividerMargin;
            }
        }
        return marginStart;
    }

    private int getMarginEndForItem(Item item) {
        int marginEnd;
        if (item.getType() < ManagerExpandableAdapter.TYPE_YEAR) {
            marginEnd = 0;
        } else {
            marginEnd = mListDividerMargin;
        }
        return marginEnd;
    }

    /**
     * A next item that lies past the adapter's end or cannot be resolved marks the row as last.
     */
    private boolean isLastItem(Item item) {
        return item == null;
    }

    private boolean isYearItem(Item item) {
        return item.getType() == ManagerExpandableAdapter.TYPE_YEAR;
    }

    private boolean isMonthItemAndNextIsMonthOrYear(Item item, Item next) {
        return item.getType() == ManagerExpandableAdapter.TYPE_MONTH
                && (next.getType() == ManagerExpandableAdapter.TYPE_MONTH
                || next.getType() == ManagerExpandableAdapter.TYPE_YEAR);
    }

    private boolean isStoryItemAndNextIsMonthOrYear(Item item, Item next) {
        return item.getType() == ManagerExpandableAdapter.TYPE_STORY &&
                (next.getType() == ManagerExpandableAdapter.TYPE_MONTH
                        || next.getType() == ManagerExpandableAdapter.TYPE_YEAR);
    }

    private static class Items {
        Item mItem;

        Item mNextItem;

        /**
         * When the adapter returns null for the position, the item stored in the view's
         * adapter_view_item tag is used instead.
         */
        private void resolveItems(RecyclerView parent, View contentView) {
            mItem = null;
            mNextItem = null;

            final ManagerExpandableAdapter adapter = (ManagerExpandableAdapter) parent.getAdapter();
            final int adapterPosition = parent.getChildAdapterPosition(contentView);
            mItem = adapter.getItemAt(adapterPosition);
            if (mItem == null) {
                mItem = (Item) contentView.getTag(R.id.adapter_view_item);
            }

            mNextItem = adapterPosition == RecyclerView.NO_POSITION
                    ? null : adapter.getItemAt(adapterPosition + 1);
            // The fallback reads the tag of the child right after this view, only when that
            // index is below the child count. Otherwise next stays null and the row counts as
            // last.
            if (mNextItem == null) {
                final int nextIndex = parent.indexOfChild(contentView) + 1;
                final int childCount = parent.getChildCount();
                View nextView = null;
                // indexOfChild returns -1 for a view that is not a child, which makes nextIndex 0,
                // and that case is rejected here.
                if (nextIndex > 0 && nextIndex < childCount) {
                    nextView = parent.getChildAt(nextIndex);
                }
                if (nextView != null) {
                    mNextItem = (Item) nextView.getTag(R.id.adapter_view_item);
                }
            }
        }
    }
}
