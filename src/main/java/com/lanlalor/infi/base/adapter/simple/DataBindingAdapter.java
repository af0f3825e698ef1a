package com.lanlalor.infi.base.adapter.simple;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.IDataBindingAdapterExpandableItemBaseVM;
import com.lanlalor.infi.base.adapter.simple.model.IDataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.binding.DataBindingViewHolder;


import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Recycler adapter whose rows are view models: each row inflates the item's layout and sets the
 * item on its binding variable. The rows are one flat list; the children of an expanded
 * {@link IDataBindingAdapterExpandableItemBaseVM} follow it in the list, and the adapter follows
 * the item's property changes to insert and remove them.
 */
public class DataBindingAdapter<T extends IDataBindingAdapterItemBaseVM>
        extends RecyclerView.Adapter<DataBindingAdapter.ItemViewHolder> {

    private final List<T> mItems = new ArrayList<>();

    /**
     * Number of children shown after each expandable item that is expanded in the list.
     */
    private final Map<Object, Integer> mShownChildren = new IdentityHashMap<>();

    private final Observable.OnPropertyChangedCallback mExpandableCallback =
            new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    onExpandableItemChanged((IDataBindingAdapterExpandableItemBaseVM<?>) sender,
                            propertyId);
                }
            };

    public DataBindingAdapter() {
    }

    public DataBindingAdapter(List<T> items) {
        setItems(items);
    }

    public List<T> getItems() {
        return mItems;
    }

    /**
     * Replaces all rows; null leaves the adapter empty.
     */
    public void setItems(List<T> items) {
        for (T item : mItems) {
            unregister(item);
        }
        mItems.clear();
        mShownChildren.clear();
        if (items != null) {
            for (T item : items) {
                mItems.add(item);
                mItems.addAll(register(item));
            }
        }
        notifyDataSetChanged();
    }

    public T getItemAt(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    public void addItem(T item) {
        addItemAt(mItems.size(), item);
    }

    public void addItems(List<T> items) {
        if (items != null && !items.isEmpty()) {
            final int start = mItems.size();
            for (T item : items) {
                mItems.add(item);
                mItems.addAll(register(item));
            }
            notifyItemRangeInserted(start, mItems.size() - start);
        }
    }

    /**
     * A position past the end adds at the end (e.g. "after the header" when there is none).
     */
    public void addItemAt(int position, T item) {
        final List<T> rows = new ArrayList<>();
        rows.add(item);
        rows.addAll(register(item));
        position = Math.min(position, mItems.size());
        mItems.addAll(position, rows);
        notifyItemRangeInserted(position, rows.size());
    }

    public void insertItemAt(int position, T item) {
        addItemAt(position, item);
    }

    /**
     * Removes the row and, for an expanded item, its children rows. An item that is not in the
     * list is ignored.
     */
    public void removeItem(T item) {
        final int position = mItems.indexOf(item);
        if (position >= 0) {
            removeItemAt(position);
        }
    }

    public void removeItemAt(int position) {
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        final T item = mItems.get(position);
        for (int i = position - 1; i >= 0; i--) {
            final Integer parentShown = mShownChildren.get(mItems.get(i));
            if (parentShown != null) {
                if (i + parentShown >= position) {
                    mShownChildren.put(mItems.get(i), parentShown - 1);
                }
                break;
            }
        }
        final int count = 1 + unregister(item);
        removeRows(position, count);
    }

    public void replaceItemAt(int position, T item) {
        removeItemAt(position);
        addItemAt(Math.min(position, mItems.size()), item);
    }

    /**
     * Keeps the rows before the index and puts the items in place of the rest.
     */
    public void replaceItemsFromIndex(int index, List<T> items) {
        final int from = Math.max(0, Math.min(index, mItems.size()));
        final int removed = mItems.size() - from;
        for (int i = mItems.size() - 1; i >= from; i--) {
            unregister(mItems.get(i));
        }
        removeRows(from, removed);
        addItems(items);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getLayoutResId();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.setItem(mItems.get(position));
        holder.bindData();
    }

    private void removeRows(int position, int count) {
        if (count > 0) {
            mItems.subList(position, position + count).clear();
            notifyItemRangeRemoved(position, count);
        }
    }

    /**
     * Starts following an expandable item; returns the children to show after it.
     */
    @SuppressWarnings("unchecked")
    private List<T> register(T item) {
        if (item instanceof IDataBindingAdapterExpandableItemBaseVM) {
            final IDataBindingAdapterExpandableItemBaseVM<?> expandable =
                    (IDataBindingAdapterExpandableItemBaseVM<?>) item;
            expandable.addOnPropertyChangedCallback(mExpandableCallback);
            if (expandable.isExpanded()) {
                mShownChildren.put(item, expandable.getChildren().size());
                return new ArrayList<>((List<T>) expandable.getChildren());
            }
        }
        return new ArrayList<>();
    }

    /**
     * Stops following the item; returns the number of its children rows shown.
     */
    private int unregister(T item) {
        if (item instanceof IDataBindingAdapterExpandableItemBaseVM) {
            item.removeOnPropertyChangedCallback(mExpandableCallback);
        }
        final Integer shown = mShownChildren.remove(item);
        return shown != null ? shown : 0;
    }

    @SuppressWarnings("unchecked")
    private void onExpandableItemChanged(IDataBindingAdapterExpandableItemBaseVM<?> item,
            int propertyId) {
        final int position = mItems.indexOf(item);
        if (position < 0) {
            return;
        }
        final List<T> children = (List<T>) item.getChildren();
        final Integer shown = mShownChildren.get(item);
        if (propertyId == BR.expanded) {
            if (item.isExpanded() && shown == null) {
                mItems.addAll(position + 1, children);
                mShownChildren.put(item, children.size());
                notifyItemRangeInserted(position + 1, children.size());
            } else if (!item.isExpanded() && shown != null) {
                mShownChildren.remove(item);
                removeRows(position + 1, shown);
            }
        } else if (shown == null) {
            // A collapsed item shows no children, so there are no rows to change.
            return;
        } else if (propertyId == BR.addChildIndex) {
            final int index = item.getAddChildIndex();
            final int count = item.getAddedChildrenCount();
            mItems.addAll(position + 1 + index, children.subList(index, index + count));
            mShownChildren.put(item, shown + count);
            notifyItemRangeInserted(position + 1 + index, count);
        } else if (propertyId == BR.removedChildIndex) {
            mShownChildren.put(item, shown - 1);
            removeRows(position + 1 + item.getRemovedChildIndex(), 1);
        } else if (propertyId == BR.children) {
            removeRows(position + 1, shown);
            mItems.addAll(position + 1, children);
            mShownChildren.put(item, children.size());
            notifyItemRangeInserted(position + 1, children.size());
        }
    }

    /**
     * Row holder: sets its item on the binding and keeps it in the root's adapter_view_item tag.
     */
    public static class ItemViewHolder extends DataBindingViewHolder<ViewDataBinding> {

        private IDataBindingAdapterItemBaseVM mItem;

        public ItemViewHolder(ViewDataBinding binder) {
            super(binder);
        }

        void setItem(IDataBindingAdapterItemBaseVM item) {
            mItem = item;
        }

        @Override
        public void bindData() {
            getBinder().setVariable(mItem.getBindingVariable(), mItem);
            getBinder().getRoot().setTag(R.id.adapter_view_item, mItem);
            getBinder().executePendingBindings();
        }
    }
}
