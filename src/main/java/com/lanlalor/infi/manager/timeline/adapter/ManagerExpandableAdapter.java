/*
 * Maps each row type of the manager timeline to a layout and defines the wrappers that the adapter
 * holds. Plain rows cover privacy, vendors, tags, a single vendor, a story and a load-more row.
 * Expandable year rows hold month rows, and month rows hold story rows. Each wrapper reports its
 * type constant and binds its view model to the viewModel variable. The header helpers keep the
 * rows that come before the first year row and replace everything after them.
 */
package com.lanlalor.infi.manager.timeline.adapter;

import android.support.annotation.NonNull;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.expandable.ExpandableDataBindingAdapter;
import com.lanlalor.infi.manager.timeline.base.mvp.model.ManagerStoryVM;
import com.lanlalor.infi.manager.timeline.base.mvp.model.ManagerYearMonthVM;
import com.lanlalor.infi.manager.timeline.main.mvp.model.ManagerPrivacyVM;
import com.lanlalor.infi.manager.timeline.main.mvp.model.ManagerTagsVM;
import com.lanlalor.infi.manager.timeline.main.mvp.model.ManagerVendorExpandableVM;
import com.lanlalor.infi.manager.timeline.vendor.main.mvp.model.ManagerVendorItemVM;

import java.util.List;

public class ManagerExpandableAdapter extends ExpandableDataBindingAdapter {

    /**
     * ManagerExpandableDivider compares types with less-than and treats every type below TYPE_YEAR
     * as a header row, so the numeric order of these constants matters.
     */
    public static final int TYPE_PRIVACY = 0;

    public static final int TYPE_VENDORS = 1;

    public static final int TYPE_TAGS = 2;

    public static final int TYPE_VENDOR = 3;

    public static final int TYPE_YEAR = 4;

    public static final int TYPE_MONTH = 5;

    public static final int TYPE_STORY = 6;

    public static final int TYPE_LOAD_MORE = 7;

    /**
     * Year rows and month rows share one layout. A type not listed here yields 0.
     */
    @Override
    public int getLayoutResIdFromType(int viewType) {
        int id = 0;
        switch (viewType) {
            case TYPE_PRIVACY:
                id = R.layout.manager_main_privacy_item;
                break;
            case TYPE_TAGS:
                id = R.layout.manager_main_tags_item;
                break;
            case TYPE_VENDORS:
                id = R.layout.manager_main_vendor_expandable_item;
                break;
            case TYPE_YEAR:
            case TYPE_MONTH:
                id = R.layout.manager_main_year_month_item;
                break;
            case TYPE_STORY:
                id = R.layout.manager_main_story_item;
                break;
            case TYPE_VENDOR:
                id = R.layout.manager_vendor_item;
                break;
            case TYPE_LOAD_MORE:
                id = R.layout.manager_main_view_more_item;
        }
        return id;
    }

    /**
     * Starts at -1 and counts the rows ahead of the first year row, so the result is the index of
     * the last of those rows. For privacy, vendors, tags, year, the index goes 0, 1, 2 and stops
     * at the year row, giving 2. An empty list gives -1, and a list with no year row gives the
     * index of its last row.
     */
    public int getLastHeaderIndex() {
        int index = -1;
        for (Item item : getItems()) {
            if (item.getType() == TYPE_YEAR) {
                break;
            }
            index++;
        }
        return index;
    }

    /**
     * With the example above, the replacement starts at index 3. With an empty list it starts at
     * 0, which replaces everything.
     */
    public void clearAndAddItemsAfterHeader(@NonNull List<Item> items) {
        int startIndex = getLastHeaderIndex() + 1;
        clearAndAddItemsFrom(startIndex, items);
    }

    public static class StoryItem extends Item<ManagerStoryVM> {
        public StoryItem(ManagerStoryVM value) {
            super(value);
        }

        @Override
        public int getType() {
            return TYPE_STORY;
        }

        @Override
        protected int getBindingVariable() {
            return BR.viewModel;
        }
    }

    /**
     * An expandable month row whose children are story rows; it keeps the month id it was built
     * with.
     */
    public static class MonthItem extends ExpandableItem<ManagerYearMonthVM, StoryItem> {
        private int mMonthId;

        public MonthItem(ManagerYearMonthVM value, int monthId) {
            super(value);
            mMonthId = monthId;
        }

        @Override
        public int getType() {
            return TYPE_MONTH;
        }

        @Override
        protected int getBindingVariable() {
            return BR.viewModel;
        }

        public int getMonthId() {
            return mMonthId;
        }
    }

    /**
     * An expandable year row whose children are month rows, which gives the year, month and story
     * nesting.
     */
    public static class YearItem extends ExpandableItem<ManagerYearMonthVM, MonthItem> {
        private int mYearId;

        public YearItem(ManagerYearMonthVM value, int yearId) {
            super(value);
            mYearId = yearId;
        }

        @Override
        public int getType() {
            return TYPE_YEAR;
        }

        @Override
        protected int getBindingVariable() {
            return BR.viewModel;
        }

        public int getYearId() {
            return mYearId;
        }
    }

    public static class TagsItem extends Item<ManagerTagsVM> {
        public TagsItem(ManagerTagsVM value) {
            super(value);
        }

        @Override
        public int getType() {
            return TYPE_TAGS;
        }

        @Override
        protected int getBindingVariable() {
            return BR.viewModel;
        }
    }

    public static class VendorsItem extends Item<ManagerVendorExpandableVM> {
        public VendorsItem(ManagerVendorExpandableVM value) {
            super(value);
        }

        @Override
        public int getType() {
            return TYPE_VENDORS;
        }

        @Override
        protected int getBindingVariable() {
            return BR.viewModel;
        }
    }

    public static class StoriesPrivacyItem extends Item<ManagerPrivacyVM> {
        public StoriesPrivacyItem(ManagerPrivacyVM value) {
            super(value);
        }

        @Override
        public int getType() {
            return TYPE_PRIVACY;
        }

        @Override
        protected int getBindingVariable() {
            return BR.viewModel;
        }
    }

    public static class VendorItem extends Item<ManagerVendorItemVM> {
        public VendorItem(ManagerVendorItemVM value) {
            super(value);
        }

        @Override
        public int getType() {
            return TYPE_VENDOR;
        }

        @Override
        protected int getBindingVariable() {
            return BR.viewModel;
        }
    }

    /**
     * Reuses the story view model and binding variable but reports TYPE_LOAD_MORE, so the adapter
     * inflates the view-more layout in place of the story layout.
     */
    public static class LoadMoreItem extends StoryItem {
        public LoadMoreItem(ManagerStoryVM viewModel) {
            super(viewModel);
        }

        @Override
        public int getType() {
            return TYPE_LOAD_MORE;
        }
    }

}
