/*
 * Draws a horizontal divider under selected rows of an expandable RecyclerView list, inset by a
 * fixed margin on both sides. The constructor reads the theme's list divider drawable and the
 * margin once. For each attached child, onDraw reads the adapter item stored under the
 * adapter_view_item tag and asks isItemNeedDivider whether that row gets a line.
 */
package com.lanlalor.infi.timeline.mvp.story.tags;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.expandable.ExpandableDataBindingAdapter;

public class StoryTagsExpandableDivider extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[] {
            android.R.attr.listDivider
    };

    private Drawable divider;
    private int marginStartEnd;

    public StoryTagsExpandableDivider(Context context) {
        // The attribute array must be recycled once the drawable is read, so the drawable is
        // copied into a field first.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();

        marginStartEnd = context.getResources().getDimensionPixelSize(R.dimen.margin_baseX2);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // The margin is taken off both ends. For example, with a width of 1080, no padding and a
        // margin of 32, the divider spans x from 32 to 1048.
        left += marginStartEnd;
        right -= marginStartEnd;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            ExpandableDataBindingAdapter.Item item =
                    (ExpandableDataBindingAdapter.Item) child.getTag(R.id.adapter_view_item);

            if (isItemNeedDivider(parent, item, childCount, i)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);

                divider.draw(c);
            }
        }
    }

    private boolean isItemNeedDivider(RecyclerView parent,
                                      ExpandableDataBindingAdapter.Item item,
                                      int childCount,
                                      int index) {
        boolean isExpandableItem = item instanceof ExpandableDataBindingAdapter.ExpandableItem;

        // Only attached children are checked, so the last row on screen counts as the last item
        // even when more rows exist off-screen.
        View nextChild = (index + 1 < childCount) ? parent.getChildAt(index + 1) : null;
        boolean isNextChildExpandable = nextChild != null
                && nextChild.getTag(R.id.adapter_view_item)
                instanceof ExpandableDataBindingAdapter.ExpandableItem;

        // Two children of the same expanded group get no line between them. A child or expanded
        // group followed by a group row does get one. A null item fails the instanceof check and
        // is treated as a non-group row.
        boolean isThisLastItem = nextChild == null;

        // divider under collapsed groups, before the next group and after the last item
        return !((!isExpandableItem || ((ExpandableDataBindingAdapter.ExpandableItem) item).isExpanded())
                && !isNextChildExpandable
                && !isThisLastItem);
    }
}
