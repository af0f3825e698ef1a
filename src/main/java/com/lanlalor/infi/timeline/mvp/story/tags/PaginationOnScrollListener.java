package com.lanlalor.infi.timeline.mvp.story.tags;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page while the list scrolls down close to its end. It may ask again on every
 * scroll step until the page arrives, so the one who loads must ignore requests while a page is
 * loading or after the last one.
 */
public abstract class PaginationOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * How many rows before the end the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    private final RecyclerView.Adapter mAdapter;

    public PaginationOnScrollListener(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    public abstract void needMoreData();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        final int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (lastVisible != RecyclerView.NO_POSITION
                && lastVisible >= mAdapter.getItemCount() - 1 - VISIBLE_THRESHOLD) {
            needMoreData();
        }
    }
}
