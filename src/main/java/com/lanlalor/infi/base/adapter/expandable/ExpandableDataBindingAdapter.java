/*
 * RecyclerView adapter over one flat list of data-bound rows, in which an expanded parent row
 * shows its children by inserting them directly after itself. Each row supplies its view type,
 * binding variable and view model. onBindViewHolder binds these and links an expandable row's view
 * model clicks to expandItem and collapseItem. Collapsing first collapses nested expanded
 * children, then removes the direct children, and every change is reported through the matching
 * notify call. The optional OnCollapseExpandListener hears about click-driven changes only, not
 * about expandAll or collapseAll.
 */
package com.lanlalor.infi.base.adapter.expandable;

import android.databinding.BaseObservable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.DataBindingViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableDataBindingAdapter
 * .........................................................................................
 * 1) ViewModel for ExpandableTitle must extends from BaseExpandableViewModel
 * 2) add listener "android:onClick=@{viewModel::onExpandOrCollapseClick}"
 *    for expand-collapse actions to ExpandableTitle layout xml
 * <p/>
 * 3) to set OnCollapseExpandListener: setOnCollapseExpandListener
 */

public abstract class ExpandableDataBindingAdapter
		extends RecyclerView.Adapter<ExpandableDataBindingAdapter.SimpleViewHolder> {

	/**
	 * Rows as displayed; the children of an expanded parent are stored inline right after it.
	 */
	private List<Item> mItems = new ArrayList<>();
	private OnCollapseExpandListener mListener;

	//define observer listener
	private BaseExpandableViewModel.OnExpandCollapseListener mExpandCollapseListener = new BaseExpandableViewModel.OnExpandCollapseListener() {

		// Clicks pass isManually as false, so the external OnCollapseExpandListener is notified.
		@Override
		public void onCollapse(ExpandableItem expandableItem) {
			collapseItem(expandableItem, false);
		}

		@Override
		public void onExpand(ExpandableItem expandableItem) {
			expandItem(expandableItem, false);
		}
	};

	public void setOnCollapseExpandListener(OnCollapseExpandListener listener) {
		mListener = listener;
	}

	public List<Item> getItems() {
		return mItems;
	}

	/**
	 * The caller's list is copied, so later changes to it don't reach the adapter; null gives an
	 * empty list.
	 */
	public void setItems(List<Item> items) {
		mItems = new ArrayList<>();
		if (items != null) {
			mItems.addAll(items);
		}
		notifyDataSetChanged();
	}

	/**
	 * Appending and inserting at position + 1 give the same order. Example: with 5 rows and
	 * position 2, three items become rows 3, 4 and 5. An invalid position or an empty list changes
	 * nothing.
	 */
	protected void addItemsAfter(int position, @NonNull List<Item> items) {
		if (isPositionValid(position) && !items.isEmpty()) {
			int positionToInsert = position + 1;
			if (isLatItem(position)) {
				mItems.addAll(items);
				notifyItemRangeInserted(positionToInsert, items.size());
			} else {
				mItems.addAll(positionToInsert, items);
				notifyItemRangeInserted(positionToInsert, items.size());
			}
		}
	}

	protected void addItemAfter(int position, @NonNull Item item) {
		if (isPositionValid(position)) {
			int positionToInsert = position + 1;
			if (isLatItem(position)) {
				mItems.add(item);
			} else {
				mItems.add(positionToInsert, item);
			}
			notifyItemInserted(positionToInsert);
		}
	}

	/**
	 * The count is clipped at the end of the list. Example: 6 rows, position 3 and count 10 give
	 * lastPosition 6, so 3 rows are removed.
	 */
	protected void removeItemsAt(int position, int count) {
		if (isPositionValid(position)) {
			int lastPosition = Math.min(position + count, getItemCount());
			// each removal shifts the following items down to the same position
			for (int i = position; i < lastPosition; i++) {
				mItems.remove(position);
			}
			notifyItemRangeRemoved(position, lastPosition - position);
		}
	}

	/**
	 * Returns the removed row, or null without any change when the position is out of range.
	 */
	protected Item removeItemAt(int position) {
		final Item item;
		if (!isPositionValid(position)) {
			item = null;
		} else {
			item = mItems.remove(position);
			notifyItemRemoved(position);
		}
		return item;
	}

	/**
	 * Only the start position is checked; set throws IndexOutOfBoundsException if position plus
	 * the list size exceeds the row count.
	 */
	protected void replaceItemsAt(int position, @NonNull List<Item> items) {
		if (isPositionValid(position)) {
			for (int i = 0; i < items.size(); i++) {
				mItems.set(position + i, items.get(i));
			}
			notifyItemRangeChanged(position, items.size());
		}
	}

	protected Item replaceItemAt(int position, @NonNull Item item) {
		final Item oldItem;
		if (!isPositionValid(position)) {
			oldItem = null;
		} else {
			oldItem = mItems.set(position, item);
			notifyItemChanged(position);
		}
		return oldItem;
	}

	/**
	 * The position may equal the row count, which appends. Rows before it are kept through a
	 * subList view of the old list. Example: 5 rows at position 2 keep rows 0 and 1, then add the
	 * new items.
	 */
	@SuppressWarnings("unused")
	public void clearAndAddItemsFrom(int position, @NonNull List<Item> items) {
		if (isPositionValid(position) || position == getItemCount()) {
			mItems = mItems.subList(0, position);
			mItems.addAll(position, items);
			notifyDataSetChanged();
		}
	}

	/**
	 * The loop walks a copy because expandItem inserts into mItems, which would break iteration of
	 * the live list. Children inserted during the loop are not in the copy, so nested parents stay
	 * collapsed. Passing true keeps the external listener silent.
	 */
	public void expandAll() {
		for (Item item : new ArrayList<>(mItems)) {
			if (item instanceof ExpandableItem) {
				expandItem((ExpandableItem) item, true);
			}
		}
	}

	/**
	 * The loop walks a copy because collapsing removes rows; nested parents already collapsed by
	 * their parent are skipped by the isExpanded check.
	 */
	public void collapseAll() {
		for (Item item : new ArrayList<>(mItems)) {
			if (item instanceof ExpandableItem) {
				collapseItem((ExpandableItem) item, true);
			}
		}
	}

	private boolean isPositionValid(int position) {
		return (position >= 0) && (position < getItemCount());
	}

	private boolean isLatItem(int position) {
		return (position == getItemCount() - 1);
	}

	@Nullable
	public Item getItemAt(int position) {
		return isPositionValid(position) ? mItems.get(position) : null;
	}

	/**
	 * The parent is found with indexOf, so equals decides the match; an item not in the list gives
	 * -1 and nothing happens.
	 */
	protected void expandItem(ExpandableItem item, boolean isManually) {
		int parentIndex = mItems.indexOf(item);
		expandItem(item, isManually, parentIndex);
	}

	/**
	 * The item is marked expanded only when rows were inserted; a parent with no children stays
	 * collapsed and no listener is called.
	 */
	protected void expandItem(ExpandableItem item, boolean isManually, int parentIndex) {
		List<Item> children = item.getChildren();

		if (parentIndex != -1 && !children.isEmpty()) {
			addItemsAfter(parentIndex, children);
			item.setExpanded(true);

			if (mListener != null && !isManually) {
				mListener.onItemExpanded(item);
			}
		}
	}

	protected void collapseItem(ExpandableItem item, boolean isManually) {
		int parentIndex = mItems.indexOf(item);
		collapseItem(item, isManually, parentIndex);
	}

	protected void collapseItem(ExpandableItem item, boolean isManually, int parentIndex) {
		// An item that is already collapsed returns at once, which also ends the recursion for
		// collapsed nested children.
		if (item.isExpanded()) {
			List<Item> children = item.getChildren();

			if (parentIndex != -1 && !children.isEmpty()) {
				int childrenSize = children.size();
				// Nested expanded children are collapsed first, first to last, so the children end
				// up directly after the parent. Then children are removed last to first, so
				// removals don't shift indexes still to visit. Example: a parent at row 4 with 3
				// children removes rows 7, 6, 5.
				for (int i = 0; i < childrenSize; i++) {
					int index = parentIndex + i + 1;
					Item it = mItems.get(index);
					if (it instanceof ExpandableItem) {
						collapseItem((ExpandableItem) it, true, index);
					}
				}
				for (int i = childrenSize - 1; i >= 0; i--) {
					mItems.remove(parentIndex + i + 1);
				}
				item.setExpanded(false);
				// Nested rows were removed and notified by the recursive calls, so this range
				// covers only the direct children.
				notifyItemRangeRemoved(parentIndex + 1, childrenSize);

				if (mListener != null && !isManually) {
					mListener.onItemCollapsed(item);
				}
			}
		}
	}

	/**
	 * Maps the value from Item.getType to the layout inflated for that row.
	 */
	@LayoutRes
	public abstract int getLayoutResIdFromType(int viewType);

	@Override
	public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return new SimpleViewHolder<>(DataBindingUtil.inflate(inflater, getLayoutResIdFromType(viewType),
				parent, false));
	}

	/**
	 * Each bind points an expandable row's view model at this adapter's listener, so its clicks
	 * expand or collapse rows here.
	 */
	@Override
	public void onBindViewHolder(SimpleViewHolder holder, int position) {
		Item item;
		item = mItems.get(position);
		holder.bind(item);
		if (item instanceof ExpandableItem) {
			final BaseExpandableViewModel vm = ((ExpandableItem) item).getViewModel();
			vm.setListener(mExpandCollapseListener);
		}
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}

	@Override
	public int getItemViewType(int position) {
		return mItems.get(position).getType();
	}

	@SuppressWarnings("unused")
	public static class SimpleViewHolder<B extends ViewDataBinding>
			extends DataBindingViewHolder<B> {

		public SimpleViewHolder(B binder) {
			super(binder);
		}

		/**
		 * Sets the row's view model into its binding variable and tags the root view with the
		 * item, so code holding the view can read its item.
		 */
		@CallSuper
		public void bind(ExpandableDataBindingAdapter.Item item) {
			B binder = getBinder();
			binder.setVariable(item.getBindingVariable(), item.getViewModel());
			binder.getRoot().setTag(R.id.adapter_view_item, item);
		}

		/**
		 * Final and empty; binding goes through bind(Item) instead.
		 */
		@Override
		public final void bindData() {
		}
	}

	/**
	 * A row: its view model, the binding variable id it binds to, and its view type.
	 */
	public abstract static class Item<VM extends BaseObservable> {

		private VM mViewModel;

		public Item(VM viewModel) {
			mViewModel = viewModel;
		}

		protected abstract int getBindingVariable();

		public VM getViewModel() {
			return mViewModel;
		}

		public abstract int getType();
	}

	/**
	 * The constructor links the view model back to this item, so the view model's click handler
	 * reads this item's expanded state.
	 */
	public abstract static class ExpandableItem<VM extends BaseExpandableViewModel,
			ChildItem extends Item> extends ExpandableDataBindingAdapter.Item<VM> {

		private boolean mIsExpanded;
		/**
		 * Children must not change while the item is expanded, since collapsing removes exactly
		 * children.size() rows after the parent.
		 */
		private final ArrayList<ChildItem> mChildren = new ArrayList<>();

		public ExpandableItem(VM viewModel) {
			super(viewModel);
			viewModel.setExpandableItem(this);
		}

		public boolean isExpanded() {
			return mIsExpanded;
		}

		public void setExpanded(boolean expanded) {
			mIsExpanded = expanded;
		}

		public List<ChildItem> getChildren() {
			return mChildren;
		}

		/**
		 * Copies the given children into the existing list; null leaves it empty.
		 */
		public void setChildren(List<ChildItem> children) {
			mChildren.clear();
			if (children != null) {
				mChildren.addAll(children);
			}
			mChildren.trimToSize();
		}

		public void addChild(ChildItem child) {
			mChildren.add(child);
		}

		@Override
		public VM getViewModel() {
			return super.getViewModel();
		}
	}

	/**
	 * Called only for click-driven expand and collapse, after the rows have changed.
	 */
	public interface OnCollapseExpandListener {

		void onItemExpanded(Item item);

		void onItemCollapsed(Item item);
	}
}
