package com.lanlalor.infi.base.adapter.simple.model;

import android.databinding.Bindable;
import android.support.annotation.NonNull;

import com.lanlalor.infi.BR;

import java.util.ArrayList;
import java.util.List;

/**
 * Row that owns child rows. While it is expanded the adapter shows its children right after it;
 * each change of the children is announced through a property change (addChildIndex,
 * removedChildIndex, children, expanded) that the adapter follows.
 */
public abstract class DataBindingAdapterExpandableItemBaseVM<T extends IDataBindingAdapterItemBaseVM>
        extends DataBindingAdapterItemBaseVM implements IDataBindingAdapterExpandableItemBaseVM<T> {

    private final List<T> mChildren = new ArrayList<>();
    private boolean mIsExpanded;
    private Integer mAddChildIndex;
    private Integer mAddedChildrenCount;
    private Integer mPreviousChildrenCount;
    private Integer mRemovedChildIndex;
    private Callback mExpandableCallback;

    public DataBindingAdapterExpandableItemBaseVM() {
    }

    public DataBindingAdapterExpandableItemBaseVM(int id) {
        super(id);
    }

    @Override
    @Bindable
    public boolean isExpanded() {
        return mIsExpanded;
    }

    /**
     * Also tells the expandable callback, when one is set, after a real change.
     */
    @SuppressWarnings("unchecked")
    public void setExpanded(boolean expanded) {
        if (mIsExpanded != expanded) {
            mIsExpanded = expanded;
            notifyPropertyChanged(BR.expanded);
            if (mExpandableCallback != null) {
                mExpandableCallback.onExpandOrCollapse(this);
            }
        }
    }

    public void toggleExpanded() {
        setExpanded(!mIsExpanded);
    }

    public void setExpandableCallback(Callback callback) {
        mExpandableCallback = callback;
    }

    @NonNull
    @Override
    @Bindable
    public List<T> getChildren() {
        return mChildren;
    }

    public void setChildren(List<T> children) {
        mPreviousChildrenCount = mChildren.size();
        mChildren.clear();
        if (children != null) {
            mChildren.addAll(children);
        }
        notifyPropertyChanged(BR.children);
    }

    public void addChild(T child) {
        addChildAt(child, mChildren.size());
    }

    public void addChildAt(T child, int position) {
        mChildren.add(position, child);
        onChildrenAdded(position, 1);
    }

    public void addChildren(List<T> children) {
        addChildrenAt(children, mChildren.size());
    }

    public void addChildrenAt(List<T> children, int position) {
        if (children != null && !children.isEmpty()) {
            mChildren.addAll(position, children);
            onChildrenAdded(position, children.size());
        }
    }

    private void onChildrenAdded(int position, int count) {
        mAddChildIndex = position;
        mAddedChildrenCount = count;
        notifyPropertyChanged(BR.addChildIndex);
    }

    /**
     * A child that is not in the list is ignored.
     */
    public void removeChild(T child) {
        final int index = mChildren.indexOf(child);
        if (index >= 0) {
            removeChild(index);
        }
    }

    public void removeChild(int position) {
        mChildren.remove(position);
        mRemovedChildIndex = position;
        notifyPropertyChanged(BR.removedChildIndex);
    }

    /**
     * Index of the first child of the last addition.
     */
    @Override
    @Bindable
    public Integer getAddChildIndex() {
        return mAddChildIndex;
    }

    @Override
    public Integer getAddedChildrenCount() {
        return mAddedChildrenCount;
    }

    /**
     * Number of children before the last setChildren.
     */
    @Override
    public Integer getPreviousChildrenCount() {
        return mPreviousChildrenCount;
    }

    @Override
    @Bindable
    public Integer getRemovedChildIndex() {
        return mRemovedChildIndex;
    }

    /**
     * Told after the item was expanded or collapsed.
     */
    public interface Callback<VM extends DataBindingAdapterExpandableItemBaseVM> {
        void onExpandOrCollapse(VM viewModel);
    }
}
