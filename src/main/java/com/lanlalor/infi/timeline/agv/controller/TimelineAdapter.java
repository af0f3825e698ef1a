/*
 * Feeds a RecyclerView timeline from one flat list that can mix a header row, year and month
 * section rows, grid rows of photos and videos, lifestyle interest pairs, standalone
 * special-content rows, an empty-page row, and a comments header followed by comments.
 * clearAndAddAGV and partListToAGV group raw timeline rows or grid items by year or month. They
 * append section rows, split each group into grid chunks, and record each section's key and
 * position in mSectionsSparseArray. Binding dispatches on each row's view type, and grid slots get
 * gesture listeners that open an item, raise a double-tap menu or toggle multi-select state kept
 * in mSelectedIdsSet. Comment methods treat every row after mCommentsHeaderPosition as a comment,
 * and fast scrolling finds section titles by walking back from a position.
 */
package com.lanlalor.infi.timeline.agv.controller;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.DataBindingViewHolder;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.base.utilities.glide.GlideApp;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.databinding.AGVSpecialItemBinder;
import com.lanlalor.infi.databinding.CommentItemBinder;
import com.lanlalor.infi.databinding.CommentsHeaderBinder;
import com.lanlalor.infi.databinding.LifestyleItemBinder;
import com.lanlalor.infi.databinding.TimelineEmptyPageRecyclerItemBinder;
import com.lanlalor.infi.databinding.TimelineItemHeaderBinder;
import com.lanlalor.infi.databinding.TimelineSectionBinder;
import com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM;
import com.lanlalor.infi.thirdparty.comments.CommentVM;
import com.lanlalor.infi.thirdparty.comments.CommentsHeaderView;
import com.lanlalor.infi.thirdparty.fastscroll.FastScroller;
import com.lanlalor.infi.timeline.agv.model.AGVContent;
import com.lanlalor.infi.timeline.agv.model.AGVDimen;
import com.lanlalor.infi.timeline.agv.model.AGVInfo;
import com.lanlalor.infi.timeline.agv.model.AGVItem;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.lanlalor.infi.timeline.agv.model.LifestyleItem;
import com.lanlalor.infi.timeline.agv.model.MonthSectionItem;
import com.lanlalor.infi.timeline.agv.model.SectionItem;
import com.lanlalor.infi.timeline.agv.model.SpecialItem;
import com.lanlalor.infi.timeline.agv.model.TimelineCountRow;
import com.lanlalor.infi.timeline.agv.model.TimelineItem;
import com.lanlalor.infi.timeline.agv.model.YearSectionItem;
import com.lanlalor.infi.timeline.agv.model.header.HeaderItem;
import com.lanlalor.infi.timeline.agv.view.AGVItemView;
import com.lanlalor.infi.timeline.agv.view.TimelineHeaderView;
import com.lanlalor.infi.timeline.agv.view.TimelineMutualStoriesBarView;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

public class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScroller.SectionIndexer {

    private final static String TAG = "TimelineAdapter";
    private final Context mContext;
    /**
     * The one list behind every position. All add, remove and bind methods index into it directly,
     * and getList hands out this same instance.
     */
    private volatile List<TimelineItem> mList;
    private String mEntityId, mEntityType;
    private boolean mShowDoubleTapMenu;
    /**
     * Count rows keyed like sections (year * 100, or year * 100 + month). It stays null until
     * setCountRowSparseArray is called, and addYear and addMonth fall back to locally counted rows
     * when it is null or lacks a key.
     */
    private volatile SparseArray<TimelineCountRow> mCountRowSparseArray;
    private TimelineMutualStoriesBarView.MutualStoryClickListener mMutualStoryClickListener;
    private IMultiSelector mIMultiSelector;
    private IAGVItemClickListener mAGVItemClickListener;
    private ICommentListener mICommentListener;
    private LifeStyleInterestItemVM.Callback mLifestyleCallback;

    /**
     * Changed only through setMultiSelectMode and read at bind time to decide which grid slots and
     * special rows show as selected.
     */
    private boolean isMultiSelectMode;
    /**
     * Item ids of the grid items picked in multi-select mode; emptied when the mode is switched
     * off.
     */
    private HashSet<String> mSelectedIdsSet;
    /**
     * Maps a section key to the list position of its section row. Positions are recorded when
     * sections are inserted, and they are moved only by updateSectionsSparseArrayValues or rebuilt
     * by hardResetSectionsSparseArray.
     */
    private volatile SparseIntArray mSectionsSparseArray;
    /**
     * Passed to AGVUtils.generateInnerListSize to pick how many items go into each grid chunk.
     */
    private boolean isLargerImages = false;
    private IDetailsBarManager mIDetailsBarManager;
    private CommentsHeaderView.OnSendCommentListener mOnSendCommentListener;
    /**
     * Index of the comments header row. It is 0 until a comments header is added or bound.
     */
    private int mCommentsHeaderPosition;
    private TimelineTagsBarAdapter.TagsCallback mTagsCallback;

    /**
     * Starts with an empty list and no selection. entityId is later checked against the current
     * user to decide whether lifestyle add buttons show, and showDoubleTapMenu decides whether
     * double taps reach the click listener.
     */
    public TimelineAdapter(Context context, boolean showDoubleTapMenu, String entityId, String entityType) {
        this.mContext = context;
        this.mEntityId = entityId;
        this.mEntityType = entityType;
        this.mSelectedIdsSet = new HashSet<>();
        this.mList = new ArrayList<>();
        this.mSectionsSparseArray = new SparseIntArray();
        this.mShowDoubleTapMenu = showDoubleTapMenu;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever rows are inserted or removed before
        // it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The value is also the RecyclerView view type, so holders are only recycled between rows
        // of the same type, and for grid rows between rows of the same pattern.
        return mList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int patternTag) {
        Log.i(TAG, "patternTag: " + patternTag);
        RecyclerView.ViewHolder holder = null;
        // Each fixed type inflates its own data-binding layout; any other value falls through to
        // the default branch.
        switch (patternTag) {
            case TimelineItemType.NULL:
                // NULL yields no holder, and onBindViewHolder skips binding when the holder is
                // null.
                holder = null;
                break;
            case TimelineItemType.HEADER:
                TimelineItemHeaderBinder headerBinder = DataBindingUtil.inflate(LayoutInflater.from(recyclerView.getContext()), R.layout.timeline_item_header, recyclerView, false);
                holder = new ViewHolderHeader(headerBinder);
                break;
            // Year and month sections share one layout; the month-only text size is applied later
            // in onViewHolderSection.
            case TimelineItemType.SECTION_YEAR:
            case TimelineItemType.SECTION_MONTH:
                TimelineSectionBinder sectionBinder = DataBindingUtil.inflate(LayoutInflater.from(recyclerView.getContext()), R.layout.timeline_item_section, recyclerView, false);
                holder = new ViewHolderSection(sectionBinder);
                break;
            case TimelineItemType.SPECIAL:
                AGVSpecialItemBinder docItemBinder = DataBindingUtil.inflate(LayoutInflater.from(recyclerView.getContext()), R.layout.agv_special_item, recyclerView, false);
                holder = new ViewHolderSpecial(docItemBinder);
                break;

            case TimelineItemType.COMMENTS_HEADER:
                CommentsHeaderBinder commentsHeaderBinder = DataBindingUtil.inflate(LayoutInflater.from(recyclerView.getContext()), R.layout.comments_header, recyclerView, false);
                holder = new ViewHolderCommentsHeader(commentsHeaderBinder);
                break;

            case TimelineItemType.COMMENT:
                CommentItemBinder commentItemBinder = DataBindingUtil.inflate(LayoutInflater.from(recyclerView.getContext()), R.layout.comment_item, recyclerView, false);
                holder = new ViewHolderComment(commentItemBinder);
                break;

            case TimelineItemType.EMPTY_PAGE_ITEM:
                TimelineEmptyPageRecyclerItemBinder emptyTimelineItemBinder = DataBindingUtil.inflate(LayoutInflater.from(recyclerView.getContext()), R.layout.timeline_empty_page_recycler_item, recyclerView, false);
                holder = new ViewHolderEmptyPage(emptyTimelineItemBinder);
                break;

            case TimelineItemType.LIFESTYLE:
                LifestyleItemBinder lifestyleItemBinder = DataBindingUtil.inflate(LayoutInflater.from(recyclerView.getContext()), R.layout.timeline_lifestyle_item, recyclerView, false);
                holder = new ViewHolderLifestyle(lifestyleItemBinder);
                break;

            default:
                // For AGV rows the view type is the layout resource of the pattern
                int layoutResId = patternTag;
                View view = LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false);
                holder = new ViewHolderAGV(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // Guards against the null holder created for the NULL view type.
        if (h != null) {
            Log.i(TAG, "onBindViewHolder position " + position + ":" + String.valueOf(h.getClass()));
            TimelineItem timelineItem = mList.get(position);
            int timelineItemType = timelineItem.getType();

            // Dispatch uses the item's own type, which is the type its holder was created for, so
            // each cast below matches the holder built in onCreateViewHolder.
            switch (timelineItemType) {
                case TimelineItemType.HEADER:
                    onViewHolderHeader((ViewHolderHeader) h, position);
                    break;

                case TimelineItemType.SECTION_YEAR:
                case TimelineItemType.SECTION_MONTH:
                    onViewHolderSection((ViewHolderSection) h, position);
                    break;

                case TimelineItemType.SPECIAL:
                    onViewHolderSpecial((ViewHolderSpecial) h, position);
                    break;

                case TimelineItemType.COMMENTS_HEADER:
                    onViewHolderCommentsHeader((ViewHolderCommentsHeader) h, position);
                    break;

                case TimelineItemType.COMMENT:
                    onViewHolderComment((ViewHolderComment) h, position);
                    break;

                case TimelineItemType.EMPTY_PAGE_ITEM:
                    onViewHolderEmptyPage((ViewHolderEmptyPage) h, position);
                    break;

                case TimelineItemType.LIFESTYLE:
                    onViewHolderLifestyle((ViewHolderLifestyle) h, position);
                    break;

                default:
                    onViewHolderAGV((ViewHolderAGV) h, position);
                    break;
            }
        }
    }

    private void onViewHolderHeader(ViewHolderHeader h, int position) {
        TimelineItem timelineItem = mList.get(position);
        if (timelineItem.getType() == TimelineItemType.HEADER) {
            TimelineHeaderView header = (TimelineHeaderView) h.itemView;
            // The header model is bound first, then the header view gets the listeners held by the
            // adapter. Setting a listener later reaches the header only when it is bound again.
            h.mBinder.setViewModel((HeaderItem) timelineItem);

            header.setMutualClickListener(h.mBinder, mMutualStoryClickListener);
            header.setDetailsBarManager(h.mBinder, mIDetailsBarManager);
            header.setTagsBarCallback(h.mBinder, mTagsCallback);
        }
    }

    private void onViewHolderSection(ViewHolderSection h, int position) {
        TimelineItem timelineItem = mList.get(position);
        SectionItem sectionItem = (SectionItem) timelineItem;
        h.mSectionBinder.setSection(sectionItem);
        // Year and month rows are separate view types and so separate recycling pools, so only
        // month holders ever get this smaller text size.
        boolean isMonth = timelineItem.getType() == TimelineAdapter.TimelineItemType.SECTION_MONTH;
        if (isMonth) {
            h.mSectionBinder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, AndroidUtils.getDimension(R.dimen.infi_text_size_default));
        }
        // Position 1 is the first row after index 0, where setHeader and clearAGVData keep the
        // header, so the topmost section hides its separator.
        h.mSectionBinder.separator1.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
    }

    private void onViewHolderLifestyle(ViewHolderLifestyle h, int position) {
        TimelineItem timelineItem = mList.get(position);
        LifestyleItem lifestyleItem = (LifestyleItem) timelineItem;
        h.mBinder.setViewModel(lifestyleItem);

        // ACTIVITY interests never show the add button
        boolean isLeftAdd = lifestyleItem.get(0).getInterest().getType() == Constant.LifeStyle.InterestType.ACTIVITY;
        // has(1) guards the right slot, since a lifestyle row holds a single interest when an odd
        // count closes a chunk. With no second interest isRightAdd stays false, so the right
        // button depends only on the self check.
        boolean isRightAdd = lifestyleItem.has(1) && lifestyleItem.get(1).getInterest().getType() == Constant.LifeStyle.InterestType.ACTIVITY;

        // Add buttons show only when the timeline's entity is the current user.
        boolean self = AppInstance.sharedInstance().isSelf(mEntityId);

        int leftAdd = (self && !isLeftAdd) ? View.VISIBLE : View.GONE;
        int rightAdd = (self && !isRightAdd) ? View.VISIBLE : View.GONE;
        h.mBinder.leftContent.btnAdd.setVisibility(leftAdd);
        h.mBinder.rightContent.btnAdd.setVisibility(rightAdd);
    }

    private void onViewHolderAGV(ViewHolderAGV h, int externalPosition) {
        handleAGVContent(externalPosition, h);
    }


    private void onViewHolderSpecial(ViewHolderSpecial h, int externalPosition) {
        TimelineItem timelineItem = mList.get(externalPosition);
        if (timelineItem.getType() == TimelineItemType.SPECIAL) {
            SpecialItem specialItem = (SpecialItem) timelineItem;
            h.mBinder.setContent(specialItem);
            Moment.Info momentInfo = null;
            // The grid item may wrap a Moment or a TimelineRow. Any other object leaves momentInfo
            // null, and null is passed as is to the icon and background helpers.
            Object item = specialItem.getGridItem().getItem();
            if (item instanceof Moment) {
                momentInfo = ((Moment) item).getInfo();
            } else if (item instanceof TimelineRow) {
                momentInfo = ((TimelineRow) item).getMomentInfo();
            }

            String contentType = specialItem.getContentType();
            int typeIcon = MomentUtils.getIconResId(momentInfo, contentType);
            h.mBinder.typeImage.setImageResource(typeIcon);

            boolean isSelected = false;
            // Outside multi-select mode the indicator stays hidden whatever the id set holds.
            if (isMultiSelectMode) {
                if (mSelectedIdsSet.contains(specialItem.getGridItem().getItemId())) {
                    isSelected = true;
                }
            }
            h.mBinder.selectIv.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            final int backgroundResId = MomentUtils.generateBackground(momentInfo, contentType);
            // Clearing the previous target first keeps a background still loading for the item
            // this recycled holder showed before from landing on the new one.
            GlideApp.with(mContext).clear(h.mBgTarget);
            h.mBgTarget = GlideApp.with(mContext).load(backgroundResId).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    h.mBinder.docBg.setBackground(resource);
                }
            });
            // A new listener is attached on every bind, so its captured position and grid item
            // match the row now shown.
            h.itemView.setOnTouchListener(new OnAGVItemTouchListener(externalPosition, specialItem.getGridItem(), h.itemView));
        }
    }

    private void onViewHolderCommentsHeader(ViewHolderCommentsHeader h, int position) {
        // Comments are taken to fill every position after this one. The value is set when the
        // comments header is added, and again when it is bound.
        mCommentsHeaderPosition = position;
        h.mBinder.commentsHeaderView.setOnSendCommentClickListener(mOnSendCommentListener);
    }

    private void onViewHolderComment(ViewHolderComment h, int position) {
        // Casts directly to CommentVM, so rows of the COMMENT type must be CommentVM instances.
        CommentVM timelineItem = (CommentVM) mList.get(position);
        h.setComment(timelineItem);
        // Long presses go to mICommentListener together with this comment.
        h.itemView.setOnTouchListener(new OnCommentTouchListener(h.itemView, timelineItem));
    }

    private void onViewHolderEmptyPage(ViewHolderEmptyPage h, int position) {
        EmptyPageVM emptyPageVM = (EmptyPageVM) mList.get(position);
        h.setEmptyPageVM(emptyPageVM);
    }

    /**
     * Empties the list except for a header at index 0, and always forgets section positions. A
     * list of zero or one row is left untouched, so a single non-header row survives. Nothing is
     * notified here; clearAndAddGridItems and clearAndAddAGV refresh the whole view after
     * refilling.
     */
    public void clearAGVData() {
        mSectionsSparseArray.clear();
        if (mList.size() > 1) {
            TimelineItem headerItem = mList.get(0);
            // Everything except the header is dropped, including comments and any empty-page row.
            mList.clear();
            if (headerItem.getType() == TimelineItemType.HEADER) {
                mList.add(headerItem);
            }
        }
    }

    public TimelineItem getItem(int index) {
        return mList.get(index);
    }

    public void addItem(TimelineItem item) {
        addItem(mList.size(), item);
    }

    /**
     * Later rows shift by one, but recorded section positions are not moved here. They change only
     * through updateSectionsSparseArrayValues or hardResetSectionsSparseArray.
     */
    public void addItem(int position, TimelineItem item) {
        mList.add(position, item);
        // Comments fill every position after their header, also before the header is first drawn.
        if (item.getType() == TimelineItemType.COMMENTS_HEADER) {
            mCommentsHeaderPosition = position;
        }
        notifyItemInserted(position);
    }

    /**
     * Checks index 0 first, where setHeader puts the header, then scans the rest. It returns null
     * for an empty list or for a list without a header.
     */
    public HeaderItem getHeader() {
        if (JavaUtils.isNotNullNotEmpty(mList)) {
            TimelineItem timelineItem = getItem(0);
            if (timelineItem != null && timelineItem.getType() == TimelineItemType.HEADER) {
                return (HeaderItem) timelineItem;
            } else {
                for (int i = 0; i < mList.size(); i++) {
                    if (getItem(i).getType() == TimelineItemType.HEADER) {
                        return (HeaderItem) getItem(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first empty-page row found, or null.
     */
    public EmptyPageVM getEmptyPageVM() {
        if (JavaUtils.isNotNullNotEmpty(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                TimelineItem timelineItem = getItem(i);
                if (timelineItem.getType() == TimelineItemType.EMPTY_PAGE_ITEM) {
                    return (EmptyPageVM) timelineItem;
                }
            }
        }
        return null;
    }

    /**
     * Removes the first existing empty-page row, then appends the new one at the end. Each step
     * sends its own notify call.
     */
    public void addEmptyPageItem(final EmptyPageVM emptyPageVM) {
        removeEmptyPage();
        addItem(emptyPageVM);
    }

    /**
     * Stops after the first match, so at most one empty-page row is removed per call.
     */
    private void removeEmptyPage() {
        for (int i = 0; i < mList.size(); i++) {
            if (getItem(i).getType() == TimelineItemType.EMPTY_PAGE_ITEM) {
                removeItem(i);
                break;
            }
        }
    }

    /**
     * A header already at index 0 is replaced in place with a change notification. Otherwise the
     * new header is inserted at index 0, pushing every other row down by one.
     */
    public void setHeader(TimelineItem headerItemVM) {
        if (JavaUtils.isNotNullNotEmpty(mList)) {
            TimelineItem timelineItem = getItem(0);
            if (timelineItem != null && timelineItem.getType() == TimelineItemType.HEADER) {
                changeItem(0, headerItemVM);
            } else {
                addItem(0, headerItemVM);
            }
        } else {
            addItem(0, headerItemVM);
        }
    }

    /**
     * Later rows move down one index; recorded section positions are not touched.
     */
    public void removeItem(int index) {
        mList.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Replaces the row without shifting anything, so recorded positions stay valid.
     */
    private void changeItem(int index, TimelineItem item) {
        mList.set(index, item);
        notifyItemChanged(index);
    }

    /**
     * The live list, not a copy. Changes made through it skip the adapter's notify calls.
     */
    public List<TimelineItem> getList() {
        return mList;
    }

    /**
     * Appends the section at the end of the list.
     */
    private void addSection(String title, String subtitle, int key, int type) {
        addSection(title, subtitle, key, type, mList.size());
    }

    /**
     * A blank or null title adds nothing, not even a key entry. The section is inserted without
     * any notify call.
     */
    private void addSection(String title, String subtitle, int key, int type, int position) {
        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(title)) {
            SectionItem section;
            if (type == TimelineItemType.SECTION_YEAR) {
                section = new YearSectionItem(title, subtitle);
            } else {
                section = new MonthSectionItem(title, subtitle);
            }

            // Keys above 9999 hold year * 100 + month, smaller keys only the year
            int year = key;
            // For example, key 201905 gives year 2019 and month 5, and key 2019 gives year 2019
            // with no month. Key 201900, as clearAndAddAGV builds for year sections, sets month 0.
            if (key > 9999) {
                year = key / 100;
            }
            section.setYear(year);

            // Stays -1 for a year-only key, so setMonth is skipped.
            int month = -1;
            if (key > 9999) {
                month = key % 100;
            }
            if (month != -1) {
                section.setMonth(month);
            }

            mList.add(position, section);
            // Records the section's key and its position at insertion time. If the key already
            // exists, its earlier position is overwritten.
            mSectionsSparseArray.append(key, position);
        }
    }

    /**
     * Walks back from position to the nearest section row and returns its title. Reaching the
     * header first gives the general-info string, and finding neither returns null.
     */
    @Override
    public String getSectionText(int position) {
        String section = null;
        for (int i = position; i >= 0; i--) {
            TimelineItem item = getItem(i);
            if (item.getType() == TimelineAdapter.TimelineItemType.SECTION_YEAR || item.getType() == TimelineAdapter.TimelineItemType.SECTION_MONTH) {
                SectionItem sectionItem = (SectionItem) item;
                section = sectionItem.getTitle();
                break;
            }
            if (item.getType() == TimelineItemType.HEADER) {
                section = AndroidUtils.getString(R.string.gen_info);
                break;
            }
        }
        return section;
    }

    /**
     * A null or empty group adds neither a section nor any rows. Groups that pass get a
     * single-item cover row before their grid rows.
     */
    private void addAGVWithSection(String title, String subtitle, List<GridItem> innerList, int key, int type) {
        if (innerList != null && !innerList.isEmpty()) {
            addSection(title, subtitle, key, type);
            partListToAGV(innerList, true);
        }
    }

    /**
     * Replaces every row except the header with the items split into grid chunks, with no section
     * rows and no cover row.
     */
    public void clearAndAddGridItems(List<GridItem> gridItems) {
        clearAGVData();
        partListToAGV(gridItems, false);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the timeline from rows grouped into runs of equal year id, and in month state also
     * of equal month id within each year. Each year should form one contiguous run. A year that
     * shows up again later opens another section under the same key and overwrites the earlier
     * recorded position.
     */
    public void clearAndAddAGV(List<TimelineRow> timelineRows, @Constant.Timeline.TimelineState int timelineState) {
        clearAGVData();
        if (JavaUtils.isNotNullNotEmpty(timelineRows)) {
            int manageRows = timelineRows.size();
            // There is no increment here: addYear and addMonth consume the whole run of the
            // current year and return the index of the first row of the next year.
            for (int i = 0; i < manageRows; ) {
                TimelineRow timelineRow = timelineRows.get(i);
                final int year = timelineRow.getYearId();
                // Year sections use key year * 100; for example 2019 gives 201900, and month
                // sections add the month to it.
                final int key = year * 100;

                // STATE_YEARS groups the rows by year only
                if (timelineState == Constant.Timeline.TimelineState.STATE_YEARS) {
                    int countCurrYear = 0;
                    i = addYear(timelineRows, manageRows, year, i, countCurrYear, timelineRow, key);
                } else {
                    int countCurrYear = 0;
                    i = addMonth(timelineRows, manageRows, year, i, countCurrYear, timelineRow, key);
                }
            }
        }
        // Replaces the locally counted subtitles with remote counts for each key present in the
        // count array.
        updateSectionsCounts();
        notifyDataSetChanged();

        // The header model is told after the list has been rebuilt and the view refreshed.
        if (getHeader() != null) {
            getHeader().notifyTimelineChanged();
        }
    }

    /**
     * Builds one year section with a cover row and grid rows. Every row of the year is counted,
     * but rows stop being collected once nine normal items are held. Low-priority rows are set
     * aside and used only to bring the year up to eight items. Returns the index just past the
     * year's last row.
     */
    private int addYear(List<TimelineRow> timelineRows, int manageRows, final int year, int i, int countCurrYear, TimelineRow timelineRow, final int key) {
        List<GridItem> yearContent = new ArrayList<>();
        List<TimelineRow> allLowPriorityYearContent = new ArrayList<>();


        // The i < manageRows check keeps the loop inside the list, and timelineRow is reloaded
        // only while rows remain.
        while (year == timelineRow.getYearId() && i < manageRows) {
            i++;
            countCurrYear++;
            // Once nine normal items are held, later rows of the year, low priority or not, are
            // only counted and skipped.
            if (yearContent.size() > 8) {
                if (i < manageRows) {
                    timelineRow = timelineRows.get(i);
                }
                continue;
            }
            if (timelineRow.isLowPriority()) {
                allLowPriorityYearContent.add(timelineRow);
            } else {
                yearContent.add(new AGVContent(timelineRow));
            }

            if (i < manageRows) {
                timelineRow = timelineRows.get(i);
            }
        }

        int yearContentSize = yearContent.size();
        // For example, five normal rows and four low-priority rows give eight items: the first
        // three low-priority rows are appended after the normal ones.
        if (yearContentSize < 8 && allLowPriorityYearContent.size() != 0) {
            int lowPriorityYearStoriesListNeeded = 8 - yearContentSize;
            for (int j = 0; j < Math.min(lowPriorityYearStoriesListNeeded, allLowPriorityYearContent.size()); j++) {
                yearContent.add(new AGVContent(allLowPriorityYearContent.get(j)));
            }
        }
        String subtitle;
        // Uses the remote count for this year's key when there is one, else the rows seen locally.
        if (mCountRowSparseArray != null) {
            TimelineCountRow countRow = mCountRowSparseArray.get(key);
            int count = countRow != null ? countRow.getRemoteCount() : countCurrYear;
            subtitle = count + " " + AndroidUtils.getString(R.string.gen_Stories);
        } else {
            subtitle = countCurrYear + " " + AndroidUtils.getString(R.string.gen_Stories);
        }
        addAGVWithSection(String.valueOf(year), subtitle, yearContent, key, TimelineItemType.SECTION_YEAR);
        return i;
    }

    /**
     * Lays out one year in month state. A year section comes first, then each run of equal month
     * ids gets a month section, a cover row and grid rows. Returns the index of the first row
     * outside this year.
     */
    private int addMonth(List<TimelineRow> timelineRows, int manageRows, final int year, int i, int countCurrYear, TimelineRow timelineRow, final int key) {
        final SectionItem yearSection = new YearSectionItem(String.valueOf(year), null);
        yearSection.setYear(year);
        // This placeholder reserves the year's slot before month rows are appended. It is swapped
        // for yearSection at the end, once the year's total is known.
        addSection(String.valueOf(year), null, key, TimelineItemType.SECTION_YEAR);
        while (year == timelineRow.getYearId() && i < manageRows) {
            int month = timelineRow.getMonthId();
            List<GridItem> monthContent = new ArrayList<>();
            int countCurrMonth = 0;
            while (year == timelineRow.getYearId() && month == timelineRow.getMonthId() && i < manageRows) {
                monthContent.add(new AGVContent(timelineRow));
                i++;
                countCurrMonth++;
                countCurrYear++;
                if (i < manageRows)
                    timelineRow = timelineRows.get(i);
            }
            // For example, key 201900 and month 3 give monthKey 201903.
            int monthKey = key + month;
            String subtitle;
            if (mCountRowSparseArray != null) {
                TimelineCountRow monthCount = mCountRowSparseArray.get(monthKey);
                int count = monthCount != null ? monthCount.getRemoteCount() : countCurrMonth;
                subtitle = count + " " + AndroidUtils.getString(R.string.gen_Stories);
            } else {
                subtitle = countCurrMonth + " " + AndroidUtils.getString(R.string.gen_Stories);
            }
            // Utility.getMonth turns the month id into the section title. Every month passes
            // through addAGVWithSection, so each month opens with its own single-item cover row.
            addAGVWithSection(Utility.getMonth(month), subtitle, monthContent, monthKey, TimelineItemType.SECTION_MONTH);
        }
        // This subtitle counts local rows only; updateSectionsCounts may later overwrite it with
        // the remote count for key.
        String subtitle = countCurrYear + " " + AndroidUtils.getString(R.string.gen_Stories);
        yearSection.setSubtitle(subtitle);

        // The position recorded for key still points at the placeholder, because month rows were
        // only appended after it. yearSection carries only the year, not the month 0 the
        // placeholder got from its key.
        int index = mSectionsSparseArray.get(key);
        mList.set(index, yearSection);
        return i;
    }

    /**
     * Inserts month sections and grid rows for one year's items, starting at startPosition,
     * without any notify call. Items are grouped into runs of the same calendar month, read in
     * UTC, and each run gets a section followed by grid rows with no cover. Returns the number of
     * rows inserted, section rows included, which is how far later positions moved.
     */
    public int addAGVWithMonthsToYear(List<GridItem> gridItems, int startPosition, final int year) {
        int size = 0;
        int agvItemsAdded;
        if (JavaUtils.isNotNullNotEmpty(gridItems)) {
            List<GridItem> monthContent = new ArrayList<>();
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            int currMonth = 0;
            calendar.setTimeInMillis(gridItems.get(0).getDate());
            // Months are 1-based here; for example, a date in March gives 3.
            int prevMonth = calendar.get(Calendar.MONTH) + 1;
            for (GridItem gridItem : gridItems) {
                calendar.setTimeInMillis(gridItem.getDate());
                currMonth = calendar.get(Calendar.MONTH) + 1;
                // A change of month closes the previous run. For example, months 3, 3, 2 give a
                // two-item section for month 3, and the run for month 2 is closed after the loop.
                if (prevMonth != currMonth && !monthContent.isEmpty()) {
                    int key = year + prevMonth;
                    TimelineCountRow countRow = mCountRowSparseArray.get(key);
                    String subtitle = Utility.getMonth(prevMonth);
                    // A missing count row gives a count of 0, not the number of items in the run.
                    int count = countRow != null ? countRow.getRemoteCount() : 0;
                    prevMonth = currMonth;

                    String sectionSubTitle = count + " " + AndroidUtils.getString(R.string.gen_Stories);
                    // The section takes the slot at the old startPosition and its grid rows
                    // follow, so startPosition ends just past both.
                    startPosition++;
                    addSection(subtitle, sectionSubTitle, key, TimelineItemType.SECTION_MONTH, startPosition - 1);
                    agvItemsAdded = partListToAGV(monthContent, false, startPosition);
                    size += agvItemsAdded;
                    // One more for the section row itself.
                    size++;
                    startPosition += agvItemsAdded;
                    monthContent.clear();
                }
                monthContent.add(gridItem);
            }
            // Flushes the last run. startPosition is not advanced afterwards because nothing more
            // is inserted.
            if (!monthContent.isEmpty()) {
                int key = year + currMonth;
                TimelineCountRow countRow = mCountRowSparseArray.get(key);
                String subtitle = Utility.getMonth(currMonth);
                int count = countRow != null ? countRow.getRemoteCount() : 0;
                String sectionSubTitle = count + " " + AndroidUtils.getString(R.string.gen_Stories);
                startPosition++;
                addSection(subtitle, sectionSubTitle, key, TimelineItemType.SECTION_MONTH, startPosition - 1);
                agvItemsAdded = partListToAGV(monthContent, false, startPosition);
                size += agvItemsAdded;
                size++;
                monthContent.clear();
            }
        }
        return size;
    }

    /**
     * Appends the rows at the end of the list.
     */
    private void partListToAGV(List<GridItem> list, boolean isYearPartList) {
        partListToAGV(list, isYearPartList, mList.size());
    }

    /**
     * Splits items into list rows starting at position and returns how many rows were inserted,
     * without any notify call. With isYearPartList, the first item becomes a one-item cover row.
     * The rest is cut into chunks sized by AGVUtils.generateInnerListSize. Each chunk becomes a
     * grid row, then its lifestyle moments as rows of two interests, then each other typed item as
     * its own special row.
     */
    private int partListToAGV(List<GridItem> list, boolean isYearPartList, int position) {
        int mListItemSize = 0;
        if (JavaUtils.isNotNullNotEmpty(list)) {
            final int manageRows = list.size();
            int startFrom = 0;
            if (isYearPartList) {
                // The cover row holds exactly one item, the first in the list, with a pattern tag
                // generated from the screen width.
                AGVInfo headInfo = new AGVInfo(1, 1, "H");
                headInfo.generatePatternTag(AndroidUtils.getScreenWidth());
                List<GridItem> innerCoverList = new ArrayList<>(1);
                innerCoverList.add(list.get(startFrom++));
                AGVItem coverItem = new AGVItem(headInfo, innerCoverList);
                mList.add(position++, coverItem);
                mListItemSize++;
            }
            for (; startFrom < manageRows; ) {
                int initialSize = AGVUtils.generateInnerListSize(isLargerImages);
                int subMonthCount = manageRows - startFrom - initialSize;
                // This keeps a single item from being left for the next chunk: a chunk under five
                // takes it, and a chunk of five shrinks to four so that two remain. For example,
                // six left with size 5 gives 4 now and 2 next, and four left with size 3 gives one
                // chunk of 4.
                if (subMonthCount == 1) {
                    if (initialSize < 5) {
                        initialSize++;
                    } else if (initialSize == 5) {
                        initialSize--;
                    }
                } else if (initialSize + startFrom > manageRows) {
                    initialSize = manageRows - startFrom;
                }

                List<GridItem> innerList = new ArrayList<>(initialSize);
                List<TimelineItem> innerSpecialList = new ArrayList<>(initialSize);
                List<GridItem> innerLifestyleList = new ArrayList<>(initialSize);
                AGVInfo info = new AGVInfo(2, initialSize);
                AGVItem item = new AGVItem(info, innerList);


                int patternSize = startFrom + initialSize;
                // Lifestyle and special items take no grid slot, so each one extends patternSize
                // and the grid still tries to collect initialSize items. The j < manageRows check
                // stops at the end of the list.
                for (int j = startFrom; j < patternSize; j++) {
                    if (j < manageRows) {
                        GridItem gridItem = list.get(j);
                        // A null content type never becomes a special row. A "lifestyle" content
                        // type whose item type is not "moment" goes into the grid.
                        boolean notImage = !JavaUtils.equalsIgnoreCase(gridItem.getContentType(), "image");
                        boolean notVideo = !JavaUtils.equalsIgnoreCase(gridItem.getContentType(), "video");
                        boolean notLifestyle = !JavaUtils.equalsIgnoreCase(gridItem.getContentType(), "lifestyle");
                        if (!notLifestyle && JavaUtils.equals(gridItem.getType(), "moment")) {
                            innerLifestyleList.add(gridItem);
                            patternSize++;
                        } else if (notImage && notVideo && notLifestyle && gridItem.getContentType() != null) {
                            SpecialItem specialItem = new SpecialItem(gridItem);
                            innerSpecialList.add(specialItem);
                            patternSize++;
                        } else {
                            innerList.add(gridItem);
                        }
                    }
                }
                // A chunk made only of lifestyle or special items adds no grid row.
                if (innerList.size() > 0) {
                    // Orientation counts are generated from the chunk's items before the pattern
                    // tag is generated.
                    info.generateOrientationsCounts(innerList);
                    info.generatePatternTag(AndroidUtils.getScreenWidth());
                    mList.add(position++, item);
                    mListItemSize++;
                }

                int addedLifestyleInnerItems = 0;
                LifestyleItem pairLifestyleItem = null;
                for (int j = 0; j < innerLifestyleList.size(); j++) {
                    GridItem gridItem = innerLifestyleList.get(j);
                    LifeStyleInterestItemVM lifeStyleInterestItemVM = new LifeStyleInterestItemVM(gridItem);
                    lifeStyleInterestItemVM.setCallback(mLifestyleCallback);
                    // For example, three interests give a row of two and then, at the last index,
                    // a row of one.
                    if (pairLifestyleItem == null || addedLifestyleInnerItems == 0) {
                        pairLifestyleItem = new LifestyleItem(lifeStyleInterestItemVM);
                        addedLifestyleInnerItems = 1;
                    } else {
                        pairLifestyleItem.add(lifeStyleInterestItemVM);
                        addedLifestyleInnerItems++;
                    }

                    if (addedLifestyleInnerItems == 2 || (j == innerLifestyleList.size() - 1 && addedLifestyleInnerItems == 1)) {
                        mList.add(position++, pairLifestyleItem);
                        addedLifestyleInnerItems = 0;
                        mListItemSize++;
                    }
                }
                // Special rows come after the chunk's grid and lifestyle rows, one item per row.
                for (TimelineItem specialItem : innerSpecialList) {
                    mList.add(position++, specialItem);
                    mListItemSize++;
                }
                // Moves past every item consumed in this chunk, whatever its kind.
                startFrom += innerList.size();
                startFrom += innerSpecialList.size();
                startFrom += innerLifestyleList.size();
            }
        }
        return mListItemSize;
    }

    /**
     * Pairs slot i of the holder's layout with grid item i and dimension i, so a pattern layout
     * must not hold more slots than the row has items and dimensions. A row with no dimension list
     * is left unbound. When the root is a GridLayout, its columns, rows and orientation come from
     * the row's pattern tag.
     */
    private void handleAGVContent(int externalPosition, ViewHolderAGV viewHolder) {
        TimelineItem timelineItem = mList.get(externalPosition);

        AGVItem item = (AGVItem) timelineItem;
        List<GridItem> innerList = item.getGridItems();
        AGVInfo info = item.getInfo();
        List<AGVDimen> agvDimens = info.getAGVDimens();
        if (agvDimens != null) {
            List<AGVItemView> AGVItemViewList = viewHolder.mAGVItemViewArrayList;
            for (int i = 0; i < AGVItemViewList.size(); i++) {
                AGVItemView agvItemView = AGVItemViewList.get(i);
                initView(agvItemView, innerList.get(i), externalPosition, agvDimens.get(i));
            }

            boolean isGridLayout = viewHolder.itemView instanceof GridLayout;
            if (isGridLayout) {
                GridLayout grid = (GridLayout) viewHolder.itemView;
                int columnCount = AGVUtils.getColumnCount(info.getPatternTag());
                int rowCount = AGVUtils.getRowCount(info.getPatternTag());
                grid.setColumnCount(columnCount);
                grid.setRowCount(rowCount);
                grid.setOrientation(AGVUtils.getGridOrientationFromKey(info.getPatternTag()));
            }
        }
    }

    /**
     * Each bind replaces the slot's touch listener so it carries the current position and item,
     * then applies the slot's size.
     */
    private void initView(AGVItemView mAgvItemView, GridItem gridItem, int externalPosition, AGVDimen agvDimen) {
        mAgvItemView.setContent(gridItem);
        boolean isSelected = false;
        // Outside multi-select mode no slot shows as selected.
        if (isMultiSelectMode) {
            if (mSelectedIdsSet.contains(gridItem.getItemId())) {
                isSelected = true;
            }
        }
        mAgvItemView.setSelected(isSelected);
        mAgvItemView.setOnTouchListener(new OnAGVItemTouchListener(externalPosition, gridItem, mAgvItemView));
        setLayoutParams(mAgvItemView, agvDimen);
    }

    /**
     * Width and height come from the dimension; row and column specs apply only when the slot's
     * parent is a GridLayout.
     */
    private void setLayoutParams(View view, AGVDimen agvDimen) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = agvDimen.getWidth();
        lp.height = agvDimen.getHeight();
        if (lp instanceof GridLayout.LayoutParams) {
            ((GridLayout.LayoutParams) lp).rowSpec = agvDimen.getRowSpec();
            ((GridLayout.LayoutParams) lp).columnSpec = agvDimen.getColSpec();
        }
        view.setLayoutParams(lp);
    }


    /**
     * The header gets this manager when it is bound, so a header already on screen keeps the old
     * one until it is bound again.
     */
    public void setDetailsBarManager(final IDetailsBarManager iDetailsBarManager) {
        this.mIDetailsBarManager = iDetailsBarManager;
    }

    public void setMutualStoryClickListener(TimelineMutualStoriesBarView.MutualStoryClickListener mutualStoryClickListener) {
        this.mMutualStoryClickListener = mutualStoryClickListener;
    }

    public void setMultiSelectorListener(IMultiSelector multiSelectedListener) {
        this.mIMultiSelector = multiSelectedListener;
    }

    /**
     * Read when a long press fires, so a new listener also reaches rows already shown.
     */
    public void setCommentListener(ICommentListener commentListener) {
        this.mICommentListener = commentListener;
    }

    /**
     * Stored into each lifestyle view model when partListToAGV builds it, so it has to be set
     * before rows are loaded.
     */
    public void setLifestyleCallback(LifeStyleInterestItemVM.Callback lifestyleCallback) {
        mLifestyleCallback = lifestyleCallback;
    }

    /**
     * Acts only on a real change. The new mode is stored first so that clearSelection sees it,
     * then every row is redrawn to show or hide selection marks.
     */
    public void setMultiSelectMode(boolean multiSelectMode) {
        if (isMultiSelectMode != multiSelectMode) {
            this.isMultiSelectMode = multiSelectMode;
            clearSelection();
            notifyDataSetChanged();
        }
    }

    /**
     * Given to the comments header view when that row is bound.
     */
    public void setOnSendCommentListener(CommentsHeaderView.OnSendCommentListener onSendCommentListener) {
        this.mOnSendCommentListener = onSendCommentListener;
    }

    /**
     * Read when a tap or double tap fires, so a new listener also reaches rows already shown.
     */
    public void setAGVItemClickListener(IAGVItemClickListener AGVItemClickListener) {
        this.mAGVItemClickListener = AGVItemClickListener;
    }

    public void setTagsCallback(TimelineTagsBarAdapter.TagsCallback tagsCallback) {
        this.mTagsCallback = tagsCallback;
    }

    /**
     * Clears the ids and reports zero selected only when the mode has just been switched off;
     * entering the mode keeps the set.
     */
    private void clearSelection() {
        if (!isMultiSelectMode) {
            mSelectedIdsSet.clear();
            mIMultiSelector.onMultiSelectItemSelected(0);
        }
    }

    public boolean isMultiSelectMode() {
        return isMultiSelectMode;
    }

    /**
     * Toggles the item's id in the set, reports the new count and redraws the row at the position
     * the touch listener captured. Nothing happens without a multi-select listener.
     */
    private void selectItem(int externalListPosition, GridItem gridItem) {
        if (mIMultiSelector != null) {
            String itemId = gridItem.getItemId();

            if (mSelectedIdsSet.contains(itemId)) {
                mSelectedIdsSet.remove(itemId);
            } else {
                mSelectedIdsSet.add(itemId);
            }

            mIMultiSelector.onMultiSelectItemSelected(mSelectedIdsSet.size());
            notifyItemChanged(externalListPosition);
        }
    }

    /**
     * The live set, not a copy.
     */
    public HashSet<String> getSelectedIdsSet() {
        return mSelectedIdsSet;
    }

    public SparseIntArray getSectionsSparseArray() {
        return mSectionsSparseArray;
    }

    public SparseArray<TimelineCountRow> getCountRowSparseArray() {
        return mCountRowSparseArray;
    }

    /**
     * Only stored here; subtitles pick it up during the next clearAndAddAGV or
     * addAGVWithMonthsToYear.
     */
    public void setCountRowSparseArray(SparseArray<TimelineCountRow> countRowSparseArray) {
        mCountRowSparseArray = countRowSparseArray;
    }

    /**
     * Sets each section's subtitle to its remote story count. A key with no recorded section makes
     * get return 0, so the row at index 0 is checked and changed only if it is a section.
     */
    private void updateSectionsCounts() {
        if (mCountRowSparseArray != null) {
            for (int i = 0; i < mCountRowSparseArray.size(); i++) {
                int key = mCountRowSparseArray.keyAt(i);
                TimelineCountRow countRow = mCountRowSparseArray.get(key);
                if (countRow != null) {
                    int position = mSectionsSparseArray.get(key);
                    TimelineItem timelineItem = mList.get(position);
                    if (timelineItem != null && timelineItem instanceof SectionItem) {
                        SectionItem section = (SectionItem) timelineItem;
                        String subtitle = countRow.getRemoteCount() + " " + AndroidUtils.getString(R.string.gen_Stories);
                        section.setSubtitle(subtitle);
                    }
                }
            }
        }
    }

    /**
     * Shifts recorded positions by itemsAdded - itemsRemoved for every key smaller than
     * sectionKey, since SparseIntArray keeps its keys in ascending order. sectionKey's own entry
     * is not moved, and with months false only year keys (multiples of 100) move. An absent
     * sectionKey gives a negative index, so nothing changes. For example, with 201800 at 12 and
     * 201900 at 4, sectionKey 201900, two removed and five added moves 201800 to 15.
     */
    public void updateSectionsSparseArrayValues(int sectionKey, int itemsRemoved, int itemsAdded, boolean months) {
        InfiLogger.d(TAG, "updateSectionsSparseArrayValues() called with: sectionKey = [" + sectionKey + "], itemsRemoved = [" + itemsRemoved + "], itemsAdded = [" + itemsAdded + "]");
        int diff = itemsAdded - itemsRemoved;

        if (diff != 0) {
            int sectionsIndex = mSectionsSparseArray.indexOfKey(sectionKey);
            int loopStart = sectionsIndex - 1;
            for (int i = loopStart; i > -1; i--) {
                int key = mSectionsSparseArray.keyAt(i);
                int value = mSectionsSparseArray.get(key);
                if (months || key % 100 == 0) {
                    mSectionsSparseArray.put(key, value + diff);
                }
            }
        }
    }

    /**
     * True for an empty list or one holding only header and empty-page rows. Any section, grid,
     * lifestyle, special or comment row makes it false.
     */
    public boolean isEmptyTimeline() {
        if (JavaUtils.isNotNullNotEmpty(mList)) {
            for (TimelineItem timelineItem : mList) {
                int type = timelineItem.getType();

                if (type != TimelineItemType.HEADER && type != TimelineItemType.EMPTY_PAGE_ITEM) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Rebuilds the key-to-position map from the list using each section's own key. put keeps the
     * map right whatever order the keys appear in along the list.
     */
    public void hardResetSectionsSparseArray() {
        mSectionsSparseArray.clear();
        for (int i = 0; i < mList.size(); i++) {
            TimelineItem timelineItem = mList.get(i);
            if (timelineItem.getType() == TimelineItemType.SECTION_YEAR || timelineItem.getType() == TimelineItemType.SECTION_MONTH) {
                SectionItem sectionItem = (SectionItem) timelineItem;
                mSectionsSparseArray.put(sectionItem.getKey(), i);
            }
        }
    }

    public int getCommentsHeaderPosition() {
        return mCommentsHeaderPosition;
    }

    /**
     * Returns every row after the comments header, each cast to CommentVM. When the header index
     * is past the end it returns null, and when the header is the last row it returns an empty
     * list.
     */
    public List<CommentVM> getComments() {
        int firstCommentPosition = mCommentsHeaderPosition + 1;
        List<CommentVM> commentVMS;
        if (mList.size() < firstCommentPosition) {
            commentVMS = null;
        } else {
            commentVMS = new ArrayList<>();
            for (int i = firstCommentPosition; i < mList.size(); i++) {
                commentVMS.add((CommentVM) mList.get(i));
            }
        }
        return commentVMS;
    }

    public CommentVM getComment(int position) {
        return (CommentVM) mList.get(position);
    }

    /**
     * Drops the existing comments after the header, then appends the new ones at the end of the
     * list.
     */
    public void setComments(List<CommentVM> comments) {
        removeComments();

        if (JavaUtils.isNotNullNotEmpty(comments)) {
            int itemCount = getItemCount();
            mList.addAll(comments);
            notifyItemRangeInserted(itemCount, comments.size());
        }
    }

    /**
     * A new comment goes directly under the header, above the older ones; null is ignored.
     */
    public void addComment(CommentVM commentItemVM) {
        if (commentItemVM != null) {
            mList.add(mCommentsHeaderPosition + 1, commentItemVM);
            notifyItemInserted(mCommentsHeaderPosition + 1);
        }
    }

    /**
     * Appended at the end of the list, after the existing comments.
     */
    public void addComments(List<CommentVM> comments) {
        if (JavaUtils.isNotNullNotEmpty(comments)) {
            mList.addAll(comments);
            int newCommentsListSize = comments.size();
            notifyItemRangeInserted(mList.size() - newCommentsListSize, newCommentsListSize);
        }
    }

    /**
     * indexOf and remove both match with equals, so the first equal row is removed and its index
     * is notified.
     */
    public void deleteComment(CommentVM comment) {
        int index = mList.indexOf(comment);
        if (index > -1) {
            mList.remove(comment);
            notifyItemRemoved(index);
        }
    }

    /**
     * Each remove at the same index shifts the next comment into it, so itemCount -
     * firstCommentPosition removals clear the whole tail. Math.max keeps the notified count from
     * going negative when the header index lies past the end.
     */
    private void removeComments() {
        int firstCommentPosition = mCommentsHeaderPosition + 1;
        int itemCount = mList.size();
        for (int i = firstCommentPosition; i < itemCount; i++) {
            mList.remove(firstCommentPosition);
        }
        notifyItemRangeRemoved(firstCommentPosition, Math.max(0, itemCount - firstCommentPosition));
    }

    /**
     * Hears from the adapter when a long press asks to enter multi-select, and gets the selection
     * count after each toggle or after the selection is cleared.
     */
    public interface IMultiSelector {
        void onMultiSelectStateChanged(boolean isMultiSelectMode);

        void onMultiSelectItemSelected(int selectedItemsCount);
    }

    public interface IMultiSelectView {
        void showMultiSelectToolbar(boolean b);

        void updateMultiSelectToolbar(int size);

        HashSet<String> getSelectedItemsIds();
    }

    private static class ViewHolderLifestyle extends RecyclerView.ViewHolder {
        private final LifestyleItemBinder mBinder;

        private ViewHolderLifestyle(LifestyleItemBinder lifestyleItemBinder) {
            super(lifestyleItemBinder.getRoot());
            this.mBinder = lifestyleItemBinder;
        }
    }

    private static class ViewHolderSection extends RecyclerView.ViewHolder {
        private final TimelineSectionBinder mSectionBinder;

        private ViewHolderSection(TimelineSectionBinder sectionBinder) {
            super(sectionBinder.getRoot());
            this.mSectionBinder = sectionBinder;
        }
    }

    private static class ViewHolderHeader extends RecyclerView.ViewHolder {
        private TimelineItemHeaderBinder mBinder;

        public TimelineItemHeaderBinder getBinder() {
            return mBinder;
        }

        private ViewHolderHeader(TimelineItemHeaderBinder headerBinder) {
            super(headerBinder.getRoot());
            this.mBinder = headerBinder;
        }
    }

    public interface IAGVItemClickListener {
        void onAGVItemClick(GridItem gridItem);

        void onAGVItemDoubleTap(View view, MotionEvent motionEvent, GridItem gridItem);
    }

    public interface ICommentListener {
        void onCommentLongClick(View view, CommentVM comment);
    }

    public interface IDetailsBarManager {
        void onDetailsBarIconClicked(@IdRes int resId, View view);
    }

    private static class ViewHolderSpecial extends RecyclerView.ViewHolder {
        private final AGVSpecialItemBinder mBinder;
        /**
         * The most recent Glide target for the background, kept so the next bind can clear it.
         */
        private SimpleTarget<Drawable> mBgTarget;

        ViewHolderSpecial(AGVSpecialItemBinder docItemBinder) {
            super(docItemBinder.getRoot());
            this.mBinder = docItemBinder;
        }
    }

    /**
     * Turns raw touches on a grid slot or a special row into gestures for the item and row
     * position captured at bind time.
     */
    private class OnAGVItemTouchListener implements View.OnTouchListener {

        private GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                InfiLogger.d(TAG, "onLongPress");
                // Items whose content type is "lifestyle" are kept out of selection.
                if (!JavaUtils.equals(mGridItem.getContentType(), "lifestyle")) {
                    // Only a long press outside multi-select mode asks the host to enter it; the
                    // item is toggled either way.
                    if (!isMultiSelectMode && mIMultiSelector != null) {
                        mIMultiSelector.onMultiSelectStateChanged(true);
                    }
                    selectItem(mExternalListPosition, mGridItem);
                }

            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                InfiLogger.d(TAG, "onSingleTapConfirmed");
                if (isMultiSelectMode) {
                    if (JavaUtils.equals(mGridItem.getContentType(), "lifestyle")) {
                        return false;
                    }
                    selectItem(mExternalListPosition, mGridItem);
                } else {
                    if (mAGVItemClickListener != null) {
                        mAGVItemClickListener.onAGVItemClick(mGridItem);
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                InfiLogger.d(TAG, "onDoubleTap");
                // Without the double-tap menu the event is left unconsumed.
                if (!mShowDoubleTapMenu) {
                    return false;
                } else {
                    mAGVItemClickListener.onAGVItemDoubleTap(mView, e, mGridItem);
                    return true;
                }
            }
        });
        private int mExternalListPosition;
        private GridItem mGridItem;
        private View mView;

        private OnAGVItemTouchListener(int externalListPosition, GridItem gridItem, View view) {
            mExternalListPosition = externalListPosition;
            mGridItem = gridItem;
            mView = view;
        }

        /**
         * Always consumes the event so the detector sees each sequence from its first down event;
         * the view's own click handling never runs.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            gestureDetector.onTouchEvent(motionEvent);
            return true;
        }
    }


    /**
     * Slots are looked up in a fixed id order and missing ones are skipped. List index i is
     * therefore the i-th present slot, which handleAGVContent pairs with grid item i.
     */
    private static class ViewHolderAGV extends RecyclerView.ViewHolder {
        private ArrayList<AGVItemView> mAGVItemViewArrayList;

        private ViewHolderAGV(View view) {
            super(view);
            this.mAGVItemViewArrayList = new ArrayList<>();
            findView(view, R.id.agvItem);
            findView(view, R.id.agvItem2);
            findView(view, R.id.agvItem3);
            findView(view, R.id.agvItem4);
            findView(view, R.id.agvItem5);
        }

        private void findView(View view, int layoutID) {
            AGVItemView imageVideoSlot = (AGVItemView) view.findViewById(layoutID);
            if (imageVideoSlot != null) {
                mAGVItemViewArrayList.add(imageVideoSlot);
            }
        }
    }

    private static class ViewHolderEmptyPage extends DataBindingViewHolder<TimelineEmptyPageRecyclerItemBinder> {

        private EmptyPageVM mEmptyPageVM;

        ViewHolderEmptyPage(TimelineEmptyPageRecyclerItemBinder binder) {
            super(binder);
        }

        @Override
        public void bindData() {
        }

        public void setEmptyPageVM(EmptyPageVM emptyPageVM) {
            this.mEmptyPageVM = emptyPageVM;
            getBinder().setEmptyPageVM(mEmptyPageVM);
        }
    }

    /**
     * Detects only long presses on a comment row and passes the row view and its comment to
     * mICommentListener.
     */
    private class OnCommentTouchListener implements View.OnTouchListener {
        private GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                InfiLogger.d(TAG, "onLongPress");
                if (mICommentListener != null) {
                    mICommentListener.onCommentLongClick(mView, mGridItem);
                }
            }
        });
        private final CommentVM mGridItem;
        private final View mView;

        private OnCommentTouchListener(View view, CommentVM gridItem) {
            this.mGridItem = gridItem;
            this.mView = view;
        }

        /**
         * As with grid slots, every event is consumed, so taps on a comment row do nothing beyond
         * feeding the detector.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            gestureDetector.onTouchEvent(motionEvent);
            return true;
        }
    }

    private static class ViewHolderCommentsHeader extends RecyclerView.ViewHolder {
        private CommentsHeaderBinder mBinder;

        ViewHolderCommentsHeader(CommentsHeaderBinder binder) {
            super(binder.getRoot());
            this.mBinder = binder;
        }
    }

    public static class ViewHolderComment extends DataBindingViewHolder<CommentItemBinder> {

        private CommentVM mComment;

        public ViewHolderComment(CommentItemBinder binder) {
            super(binder);
        }

        @Override
        public void bindData() {
        }

        /**
         * Binding goes through this setter, and bindData stays empty.
         */
        public void setComment(CommentVM comment) {
            this.mComment = comment;
            getBinder().setComment(mComment);
        }
    }

    /**
     * Source-only int constants for the fixed view types. AGV appears in neither switch; any type
     * not listed reaches the default branches, which treat the row as a grid row.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TimelineItemType {
        int NULL = -1;

        int HEADER = 0;
        int SECTION_YEAR = 1;
        int SECTION_MONTH = 2;
        int AGV = 3;
        int SPECIAL = 4;
        int COMMENTS_HEADER = 5;
        int COMMENT = 6;
        int EMPTY_PAGE_ITEM = 7;
        int LIFESTYLE = 8;
    }

    public interface IEmptyPageTimeline {
        boolean isEmptyTimeline();

        boolean isInFilterMode();
    }


}
