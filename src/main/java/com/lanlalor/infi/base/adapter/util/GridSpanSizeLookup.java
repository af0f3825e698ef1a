package com.lanlalor.infi.base.adapter.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;

/**
 * Span sizes of a grid of {@link DataBindingAdapter} rows: an {@link IFullSpanSize} item spans
 * the whole row, an {@link IGridSpanSize} item its own span, any other item one span.
 */
public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final RecyclerView mRecyclerView;

    public GridSpanSizeLookup(RecyclerView recyclerView) {
        this(recyclerView, false);
    }

    /**
     * @param isSpanIndexCacheEnabled lets the layout manager cache span indexes, for lists whose
     *                                spans don't change while shown.
     */
    public GridSpanSizeLookup(RecyclerView recyclerView, boolean isSpanIndexCacheEnabled) {
        mRecyclerView = recyclerView;
        setSpanIndexCacheEnabled(isSpanIndexCacheEnabled);
    }

    @Override
    public int getSpanSize(int position) {
        final RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        final Object item = adapter instanceof DataBindingAdapter
                ? ((DataBindingAdapter) adapter).getItemAt(position) : null;
        if (item instanceof IFullSpanSize
                && mRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return ((GridLayoutManager) mRecyclerView.getLayoutManager()).getSpanCount();
        } else if (item instanceof IGridSpanSize) {
            return ((IGridSpanSize) item).getSpan();
        }
        return 1;
    }
}
