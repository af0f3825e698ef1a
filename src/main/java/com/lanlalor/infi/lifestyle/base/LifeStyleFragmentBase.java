/*
 * Base fragment for the lifestyle tabs that connects its MVP view interface to the host activity
 * and shows or hides the host's search button as the list scrolls. onAttach casts the host context
 * to LifeStyleUiCallback and onDetach clears it. The two search result calls are passed straight
 * to that host. Subclasses supply the RecyclerView, and onViewCreated attaches a scroll listener
 * to it. That listener pushes getSearchButtonVisibility to the host on every scroll and records
 * whether the user has ever dragged the list.
 */
package com.lanlalor.infi.lifestyle.base;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBinderMVPBase;
import com.lanlalor.infi.base.adapter.search.SearchItemBaseViewModel;
import com.lanlalor.infi.lifestyle.LifeStyleUiCallback;
import com.lanlalor.infi.lifestyle.base.mvp.ILifeStyleFragmentPresenter;
import com.lanlalor.infi.lifestyle.base.mvp.ILifeStyleFragmentView;

import java.util.List;

/**
 * Shared base for the lifestyle tab fragments: search result forwarding and
 * search button visibility driven by the list's scroll position.
 */
public abstract class LifeStyleFragmentBase<B extends ViewDataBinding, P extends ILifeStyleFragmentPresenter<V>, V extends ILifeStyleFragmentView<P>>
        extends FragmentBinderMVPBase<B, P, V>
        implements ILifeStyleFragmentView<P> {

    private LifeStyleUiCallback mUiCallback;

    /**
     * Becomes true the first time the scroll state turns to dragging and is never reset here, so
     * scrolls that are not drags leave it false.
     */
    private boolean mHasUserScrolled;

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // This runs for every scroll delta, including scrolls made from code, so the button
            // tracks the list position continuously.
            getUiCallback().setSearchVisible(getSearchButtonVisibility());
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (!mHasUserScrolled) {
                mHasUserScrolled = newState == RecyclerView.SCROLL_STATE_DRAGGING;
            }
        }
    };

    /**
     * May return null, in which case no scroll listener is added and getSearchButtonVisibility
     * always reports visible.
     */
    protected abstract RecyclerView getRecyclerView();

    protected LifeStyleUiCallback getUiCallback() {
        return mUiCallback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement LifeStyleUiCallback.
        mUiCallback = (LifeStyleUiCallback) context;
    }

    @Override
    public void onDetach() {
        mUiCallback = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list must exist once super.onViewCreated returns, or the button's visibility never
        // follows scrolling.
        if(null != getRecyclerView()) {
            getRecyclerView().addOnScrollListener(mOnScrollListener);
        }
    }

    @Override
    public P getPresenter() {
        return super.getPresenter();
    }

    @Override
    public void showSearchResult(List<SearchItemBaseViewModel> list) {
        getUiCallback().showSearchResult(list);
    }

    @Override
    public void removeSearchResult(SearchItemBaseViewModel viewModel) {
        getUiCallback().removeSearchResult(viewModel);
    }

    /**
     * Returns false only when the last adapter item is completely visible and its bottom lies
     * closer than margin_baseX4 to the list's padded bottom edge. For example, height 1000, bottom
     * padding 40 and item bottom 950 give a distance of 10, which hides the button if that
     * dimension exceeds 10 pixels.
     */
    public boolean getSearchButtonVisibility() {
        RecyclerView recyclerView = getRecyclerView();

        if (null != recyclerView) {
            // Assumes a LinearLayoutManager; any other layout manager makes this cast throw.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisableItemIndex = layoutManager.findLastCompletelyVisibleItemPosition();

            // The value is RecyclerView.NO_POSITION (-1) when no item is completely visible, which
            // keeps the button shown.
            if (lastVisableItemIndex >= 0) {
                int totalItems = recyclerView.getAdapter().getItemCount();

                // Hide the search button when the last item sits too close to the list bottom
                if (lastVisableItemIndex == totalItems - 1) {
                    View lastVisableItemView = layoutManager.findViewByPosition(lastVisableItemIndex);
                    int distance = recyclerView.getHeight()
                            - getRecyclerView().getPaddingBottom()
                            - lastVisableItemView.getBottom();
                    int padding = getResources().getDimensionPixelSize(R.dimen.margin_baseX4);

                    if (distance < padding) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    protected boolean hasUserScrolled() {
        return mHasUserScrolled;
    }
}
