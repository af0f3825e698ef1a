/*
 * Feeds a ViewPager with pages built from a list of bindable view models, inflating each item's
 * own data-binding layout and reusing bindings per layout id. instantiateItem takes a pooled
 * binding for the item's layout or inflates a new one, sets the item on it, records its layout id
 * in mLayoutIds and adds its root to the pager. destroyItem removes the root and pushes the
 * binding back onto the stack for that layout id. Because getItemPosition reports every page as
 * gone, each notifyDataSetChanged from setItems or removeItem makes the pager destroy and rebuild
 * all pages, and the destroyed bindings go back into the pool.
 */
package com.lanlalor.infi.base.adapter.pager;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.base.adapter.simple.model.IDataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.InfiLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class DataBindingPagerAdapter<T extends IDataBindingAdapterItemBaseVM> extends PagerAdapter {
    private static final String TAG = "DataBindingPagerAdapter";

    private final List<T> mItems = new ArrayList<>();
    /**
     * Recycled bindings, keyed by layout id.
     */
    private final SparseArray<Stack<ViewDataBinding>> mViews = new SparseArray<>();
    /**
     * Layout id of each binding that is currently attached as a page.
     */
    private final Map<ViewDataBinding, Integer> mLayoutIds = new HashMap<>();
    private ViewPager mViewPager;

    public void setItems(List<T> items) {
        // List.equals compares element by element, so passing an equal list does nothing. A null
        // argument never equals the held list, so the held list is left empty.
        if (!mItems.equals(items)) {
            mItems.clear();
            // Dropping the pool means bindings made for the old data are not reused. Pages that
            // are still attached may be pooled again as the pager destroys them.
            mViews.clear();
            if (items != null) {
                mItems.addAll(items);
            }
            if (mItems instanceof ArrayList) {
                ((ArrayList<T>) mItems).trimToSize();
            }
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        return mItems;
    }

    public boolean removeItem(T item) {
        InfiLogger.d(TAG, "removeItem() called with: item = [" + item + "]");
        boolean ret = mItems.remove(item);
        // 如果一共就只有一个这种item， 就需要清一清stack
        boolean hasMore = false;
        // Example: if items A and B both use layout x, removing A keeps x's pool for B. Removing B
        // afterwards clears that pool and drops it.
        for (T it : mItems) {
            if (it.getLayoutResId() == item.getLayoutResId()) {
                hasMore = true;
                break;
            }
        }
        if (!hasMore) {
            Stack<ViewDataBinding> stack = mViews.get(item.getLayoutResId());
            if (stack != null) {
                stack.clear();
                mViews.remove(item.getLayoutResId());
            }
        }
        notifyDataSetChanged();
        return ret;
    }

    @Override
    public int getItemPosition(Object object) {
        InfiLogger.d(TAG, "getItemPosition() called with: object = [" + object + "]");
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the binding itself, so a view matches only when it is that binding's
        // root.
        return object instanceof ViewDataBinding && view == ((ViewDataBinding) object).getRoot();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The container is cast once and kept. Hosting this adapter in a ViewGroup that is not a
        // ViewPager throws ClassCastException.
        if (mViewPager == null) {
            mViewPager = (ViewPager) container;
        }
        T viewModel = mItems.get(position);
        Stack<ViewDataBinding> stack = getStack(position);
        ViewDataBinding binding = null;
        if (!stack.isEmpty()) {
            binding = stack.pop();
        }
        if (binding == null) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            binding = DataBindingUtil.inflate(inflater, viewModel.getLayoutResId(), container, false);
        }
        // A recycled binding still holds the item it showed before, so the variable is set again
        // for every page.
        binding.setVariable(viewModel.getBindingVariable(), viewModel);
        mLayoutIds.put(binding, viewModel.getLayoutResId());
        container.addView(binding.getRoot());
        return binding;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewDataBinding binder = (ViewDataBinding) object;
        container.removeView(binder.getRoot());
        Integer layoutResId = mLayoutIds.remove(binder);
        // A binding is pooled only if it was tracked and its position still exists in the possibly
        // shrunken list. Otherwise it is dropped.
        if (position < mItems.size() && layoutResId != null) {
            Stack<ViewDataBinding> stack = mViews.get(layoutResId);
            if (stack == null) {
                stack = new Stack<>();
                mViews.put(layoutResId, stack);
            }
            stack.push(binder);
        }
    }

    @NonNull
    private Stack<ViewDataBinding> getStack(int position) {
        T viewModel = mItems.get(position);
        Stack<ViewDataBinding> stack = mViews.get(viewModel.getLayoutResId());
        if (stack == null) {
            stack = new Stack<>();
            mViews.put(viewModel.getLayoutResId(), stack);
        }
        return stack;
    }
}
