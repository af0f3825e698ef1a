/*
 * Lays out up to six grid items inside this frame. It builds an AGVInfo from the items and the
 * usable width, turns its pattern tag into a layout resource, and inflates that layout as the only
 * child. It then sizes and fills the AGVItemView slots it finds in that layout. setAGVItem must
 * run before setLastItem, because setLastItem only styles the sixth slot of whatever layout is
 * inflated at that moment.
 */
package com.lanlalor.infi.feed.mvp.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.FontUtils;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.timeline.agv.controller.AGVUtils;
import com.lanlalor.infi.timeline.agv.model.AGVDimen;
import com.lanlalor.infi.timeline.agv.model.AGVInfo;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.lanlalor.infi.timeline.agv.view.AGVItemView;

import java.util.ArrayList;
import java.util.List;

public class FeedAGVView extends FrameLayout {
    public static final String TAG = "FeedAGVView";
    /**
     * Upper bound both on the items shown and on the slots looked up; any items beyond it are
     * ignored.
     */
    public static final int MAX_GRID_SIZE = 6;

    public FeedAGVView(Context context) {
        this(context, null);
    }

    public FeedAGVView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedAGVView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAGVItem(List<GridItem> items) {
        if (items == null) {
            return;
        }

        // For example, 9 items give an itemCount of 6 and 4 items give 4.
        final int itemCount = Math.min(items.size(), MAX_GRID_SIZE);
        final AGVInfo info = new AGVInfo(2, itemCount);
        info.generateOrientationsCounts(items);

        // Before the first layout pass getWidth() returns 0, so the width from the layout params
        // is used instead. Padding on both sides is subtracted so the pattern is chosen for the
        // space the grid can actually use.
        final int containerWidth = (getWidth() != 0 ? getWidth() : getLayoutParams().width)
                - getPaddingStart() - getPaddingEnd();
        info.generatePatternTag(containerWidth);

        final int layoutId = AGVUtils.getLayoutIdFromPatternKey(info.getPatternTag());

        InfiLogger.d(TAG, "setAGVItem count: " + itemCount + "  -  pattern: " + info.getPatternTag());

        // When no layout matches the pattern, the method returns before removeAllViews, so any
        // grid inflated earlier stays on screen.
        if (layoutId == -1) {
            InfiLogger.d(TAG, "setAGVItem pattern is null");
            return;
        }

        removeAllViews();

        // Inflating with this view as parent but attachToRoot false lets the layout's own params
        // be resolved against this FrameLayout before addView attaches it.
        final View agvView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(agvView);

        // Only a GridLayout root takes its column count, row count and orientation from the
        // pattern tag; any other root keeps what its XML declares.
        if (agvView instanceof GridLayout) {
            final GridLayout layout = ((GridLayout) agvView);

            final int columnCount = AGVUtils.getColumnCount(info.getPatternTag());
            final int rowCount = AGVUtils.getRowCount(info.getPatternTag());

            layout.setColumnCount(columnCount);
            layout.setRowCount(rowCount);
            layout.setOrientation(info.getPatternTag());
        }

        // Slots are gathered in id order, agvItem through agvItem6. Ids missing from the inflated
        // layout are skipped, so index i pairs the i-th slot found with the i-th dimension and the
        // i-th item.
        final List<AGVItemView> itemViews = new ArrayList<>(MAX_GRID_SIZE);
        findView(agvView, itemViews, R.id.agvItem);
        findView(agvView, itemViews, R.id.agvItem2);
        findView(agvView, itemViews, R.id.agvItem3);
        findView(agvView, itemViews, R.id.agvItem4);
        findView(agvView, itemViews, R.id.agvItem5);
        findView(agvView, itemViews, R.id.agvItem6);

        final List<AGVDimen> agvDimenList = info.getAGVDimens();

        // The loop stops when either the slots or the dimensions run out, so a layout with fewer
        // slots than items leaves the extra items unshown.
        for (int i = 0; i < itemViews.size() && i < agvDimenList.size(); i++) {
            initView(itemViews.get(i), agvDimenList.get(i), items.get(i));
        }
    }

    /**
     * Appends the view with this id when the layout has one; the cast expects every view with
     * these ids to be an AGVItemView.
     */
    public void findView(View view, List<AGVItemView> imageViews, int resId) {
        final AGVItemView imageView = ((AGVItemView) view.findViewById(resId));
        if (imageView != null) {
            imageViews.add(imageView);
        }
    }

    private void initView(AGVItemView contentView, AGVDimen agvDimen, GridItem item) {
        // Size and grid placement are applied before the content is set.
        setAGVParams(contentView, agvDimen);
        contentView.setContent(item);
    }

    /**
     * Replaces the slot's width and height with the computed dimension and, inside a GridLayout,
     * its row and column specs. setLayoutParams is called again so the changed params request a
     * new layout.
     */
    private void setAGVParams(View view, AGVDimen agvDimen) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = agvDimen.getWidth();
        layoutParams.height = agvDimen.getHeight();

        if (layoutParams instanceof GridLayout.LayoutParams) {
            ((GridLayout.LayoutParams) layoutParams).rowSpec = agvDimen.getRowSpec();
            ((GridLayout.LayoutParams) layoutParams).columnSpec = agvDimen.getColSpec();
        }

        view.setLayoutParams(layoutParams);
    }

    /**
     * Turns the sixth slot into a counter tile: for a count of 4 the title becomes "+4". The title
     * view gets 16 pixels of horizontal padding, the black_32 background colour, visibility and a
     * medium sans-serif font. Nothing happens when the current layout has no sixth slot.
     */
    public void setLastItem(int count) {
        AGVItemView lastItem = (AGVItemView) findViewById(R.id.agvItem6);
        if (lastItem != null) {
            lastItem.setTitle("+" + count);
            TextView itemTitle = ((TextView) lastItem.findViewById(R.id.tvTitle));
            if (itemTitle != null) {
                itemTitle.setPadding(16, 0, 16, 0);
                itemTitle.setBackgroundColor(
                        ContextCompat.getColor(getContext(), R.color.black_32));
                itemTitle.setVisibility(VISIBLE);
                FontUtils.setFont(itemTitle, "sans-serif-medium", null);
            }
        }
    }
}
