/*
 * Base adapter for a horizontal time bar: subclasses turn a list of years into a flat list of
 * items through createItems, and each item is shown as either a text row or a divider row. setData
 * replaces the whole list, and a single selected position is tracked. setSelected moves that
 * selection and asks RecyclerView to rebind the old and new rows, while text holders pass clicks
 * to the registered listener by adapter position. Items compare by year and month only, which lets
 * setSelected(year, month) find a position with a throwaway DummyItem.
 */
package com.lanlalor.infi.timeline.timebar;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.DataBindingViewHolder;
import com.lanlalor.infi.databinding.TimeBarItemDividerBinder;
import com.lanlalor.infi.databinding.TimeBarItemTextBinder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public abstract class TimeBarBaseAdapter extends RecyclerView.Adapter<DataBindingViewHolder> {

    private static final String TAG = "TimeBarBaseAdapter";
    private static final int TYPE_DIVIDER = 0;
    private static final int TYPE_TEXT = 1;
    /**
     * Flat list mixing text rows and dividers, rebuilt wholesale by setData; indexes into it are
     * the RecyclerView positions.
     */
    private final List<Item> items = new ArrayList<>();
    /**
     * Index of the highlighted row; starts at 0 and is kept across setData and clear, and
     * getSelectedItem returns null if the list has become too short for it.
     */
    private int selected;
    private Context context;
    private OnItemClickListener mListener;

    public TimeBarBaseAdapter(Context context) {
        this.context = context;
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<TimeBarView.Year> data) {
        items.clear();
        items.addAll(createItems(data));
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    Item getSelectedItem() {
        return getItemAt(selected);
    }

    Item getItemAt(int position) {
        // A -1 from a failed search, or any index past the end, yields null instead of throwing.
        return position >= 0 && position < getItemCount() ? getItems().get(position) : null;
    }

    List<Item> getItems() {
        return items;
    }

    protected Context getContext() {
        return context;
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DataBindingViewHolder holder;
        // Any view type other than TYPE_TEXT gets a divider holder, matching getItemViewType,
        // which only returns the two values.
        if (viewType == TYPE_TEXT) {
            TimeBarItemTextBinder binder = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.timeline_timebar_item_text, parent, false);
            holder = new TextViewHolder(binder);
        } else {
            TimeBarItemDividerBinder binder = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.timeline_timebar_item_divider, parent, false);
            holder = new DividerViewHolder(binder);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(DataBindingViewHolder holder, int position) {
        holder.bindData();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof DividerItem ? TYPE_DIVIDER : TYPE_TEXT;
    }

    void onItemClick(int position) {
        if (mListener != null) {
            mListener.onItemClick(position);
        }
    }

    protected int getPadding() {
        return getContext().getResources().getDimensionPixelSize(R.dimen.margin_baseX2);
    }

    protected boolean showSelector() {
        return true;
    }

    int setSelected(int year, int month) {
        // indexOf goes through Item.equals, so a DummyItem with year 2017 and month 3 finds the
        // row for that month; the result is -1 when absent, and then the selection is left
        // untouched.
        int index = items.indexOf(new DummyItem(year, month));
        setSelected(index);
        return index;
    }

    boolean setSelected(int selected) {
        // Ignored for -1, the current selection, or a divider. Otherwise, moving from 3 to 5
        // stores 5, rebinds rows 3 and 5 so both redraw their highlight, and returns true. The
        // boolean payloads are not read by onBindViewHolder here, so both rows get a full
        // bindData.
        if (selected != -1 && selected != this.selected && !(items.get(selected) instanceof DividerItem)) {
            final int prevSelected = this.selected;
            this.selected = selected;
            notifyItemChanged(prevSelected, false);
            notifyItemChanged(selected, true);
            return true;
        }
        return false;
    }

    @NonNull
    protected abstract List<Item> createItems(List<TimeBarView.Year> data);

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static abstract class Item {
        /**
         * Negative so that a DividerItem, which keeps its type in the month field, never equals a
         * real month; TimeBarMonthAdapter tests month >= 0 to tell the two apart.
         */
        static final int TYPE_DIVIDER_YEAR = -2;
        static final int TYPE_DIVIDER = -1;
        static final int TYPE_TEXT = -3;

        public int year;
        public int month;

        Item(int year, int month) {
            this.year = year;
            this.month = month;
        }

        int getType() {
            return TYPE_TEXT;
        }

        abstract String getText();

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Items of different subclasses are equal when year and month match, which is what
            // lets DummyItem find a MonthItem.
            if (o == null || !(o instanceof Item)) return false;

            Item item = (Item) o;

            return year == item.year && month == item.month;
        }

        @Override
        public int hashCode() {
            // Built from the same two fields as equals, so equal items hash alike.
            int result = year;
            result = 31 * result + month;
            return result;
        }

        @Retention(RetentionPolicy.SOURCE)
        @IntDef({TYPE_DIVIDER, TYPE_TEXT, TYPE_DIVIDER_YEAR})
        @interface Type {
        }
    }

    private static class DummyItem extends Item {

        DummyItem(int year, int month) {
            super(year, month);
        }

        @Override
        String getText() {
            return null;
        }
    }

    static class DividerItem extends Item {

        /**
         * The second argument is one of the Item type constants, stored in month and handed back
         * by getType.
         */
        DividerItem(int year, int type) {
            super(year, type);
        }

        @Override
        int getType() {
            return month;
        }

        @Override
        String getText() {
            return null;
        }
    }

    public class TextViewHolder extends DataBindingViewHolder<TimeBarItemTextBinder>
        implements View.OnClickListener {

        TextViewHolder(TimeBarItemTextBinder binder) {
            super(binder);
            // One view model per holder, created with the adapter's padding hook; a rebind only
            // refreshes its fields.
            binder.setViewModel(new TimeBarItemTextViewModel(binder.getRoot().getContext(), getPadding()));
            binder.getRoot().setOnClickListener(this);
        }

        @Override
        public void bindData() {
            // The view model's set does not notify, so the invalidateAll that follows is what
            // makes the binding re-read every value; the first and last flags give the outer rows
            // edge padding.
            getBinder().getViewModel().set(items.get(getAdapterPosition()).getText(),
                getAdapterPosition() == selected, showSelector(), getAdapterPosition() == 0,
                getAdapterPosition() == getItemCount() - 1);
            getBinder().invalidateAll();
        }

        @Override
        public void onClick(View v) {
            onItemClick(getAdapterPosition());
        }
    }

    public class DividerViewHolder extends DataBindingViewHolder<TimeBarItemDividerBinder> {

        DividerViewHolder(TimeBarItemDividerBinder binder) {
            super(binder);
            TimeBarItemDividerViewModel viewModel = new TimeBarItemDividerViewModel(binder
                .getRoot().getContext(), getPadding());
            binder.setViewModel(viewModel);
        }

        @Override
        public void bindData() {
            DividerItem item = (DividerItem) items.get(getAdapterPosition());
            // The type picks the drawable and padding inside the divider view model.
            getBinder().getViewModel().set(item.getType());
        }
    }
}
