/*
 * Base view model for an expandable header row. A click reads the expanded state kept on its
 * linked ExpandableItem and reports the opposite action to a listener. The ExpandableItem
 * constructor links the item, and ExpandableDataBindingAdapter sets the listener while binding the
 * row. The listener's calls then insert or remove the child rows.
 */
package com.lanlalor.infi.base.adapter.expandable;

import android.databinding.BaseObservable;
import android.support.annotation.CallSuper;

public abstract class BaseExpandableViewModel extends BaseObservable {

	private ExpandableDataBindingAdapter.ExpandableItem mExpandableItem;
	private OnExpandCollapseListener mListener;

	void setListener(OnExpandCollapseListener listener) {
		mListener = listener;
	}

	void setExpandableItem(ExpandableDataBindingAdapter.ExpandableItem expandableItem) {
		mExpandableItem = expandableItem;
	}

	@SuppressWarnings("unused")
	public final void onExpandOrCollapseClick() {
		// The state comes from the linked item, not from this class; with no linked item the click
		// takes the collapse path.
		boolean isExpand = mExpandableItem != null && !mExpandableItem.isExpanded();
		onExpandOrCollapse(isExpand);
	}

	/**
	 * Overrides must call super, or the listener is never told and the adapter's rows stay
	 * unchanged.
	 */
	@CallSuper
	protected void onExpandOrCollapse(boolean isExpand) {
		if (isExpand) {
			onExpand();
		} else {
			onCollapse();
		}
	}

	/**
	 * Before the adapter has bound this row the listener is null, so the request is dropped.
	 */
	@CallSuper
	protected void onExpand() {
		if (mListener != null) {
			mListener.onExpand(mExpandableItem);
		}
	}

	@CallSuper
	protected void onCollapse() {
		if (mListener != null) {
			mListener.onCollapse(mExpandableItem);
		}
	}

	public boolean isExpanded() {
		return mExpandableItem != null && mExpandableItem.isExpanded();
	}

	/**
	 * Implemented by ExpandableDataBindingAdapter, which turns these calls into row insertions and
	 * removals.
	 */
	interface OnExpandCollapseListener {

		void onExpand(ExpandableDataBindingAdapter.ExpandableItem expandableItem);

		void onCollapse(ExpandableDataBindingAdapter.ExpandableItem expandableItem);
	}
}
