package com.lanlalor.infi.manager.timeline.base.mvp;

import android.support.annotation.IdRes;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.adapter.expandable.ExpandableDataBindingAdapter;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.timeline.remote.ITimelineRemoteDataSource;
import com.lanlalor.infi.manager.timeline.adapter.ManagerExpandableAdapter;
import com.lanlalor.infi.manager.timeline.base.mvp.model.ManagerLoadMoreVM;
import com.lanlalor.infi.manager.timeline.base.mvp.model.ManagerStoryVM;
import com.lanlalor.infi.manager.timeline.base.mvp.model.ManagerYearMonthVM;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * <p/>
 * An abstract base implementation of {@link IManagerBasePresenter}.
 * This class serves as parent class for any class that implement this
 * interface.
 * <p/>
 */
public abstract class AManagerBasePresenter<T extends IManagerBaseView> extends BasePresenter<T>
        implements IManagerBasePresenter<T>,
        ManagerLoadMoreVM.OnLoadMoreListener, ManagerStoryVM.OnStoryClickListener {

    private static final String TAG = "AManagerBasePresenter";
    protected static final int STORY_REQUEST_LIMIT = 5;

    private List<ExpandableDataBindingAdapter.Item> mHeaderItems;

    /**
     * Class constructor.
     * Initializes a new instance of this with the specified view.
     *
     * @param view The view attached to this presenter.
     */
    public AManagerBasePresenter(T view) {
        super(view);
    }

    /**
     * Fired when more details click,
     * informs the view with that to show story options.
     */
    @Override
    public void onStoryMoreClick(View view, ManagerStoryVM viewModel) {
        getView().showStoryOptions(view, viewModel.getTimelineRow());
    }

    @Override
    public boolean onStoryOptionsSelected(@IdRes int actionId, Object payload) {
        // Every branch acts only when the payload is a TimelineRow. Any other payload or an
        // unknown id does nothing, yet the method still returns true, so the menu click is always
        // reported as handled.
        switch (actionId) {
            case R.id.action_edit:
                if (payload instanceof TimelineRow) {
                    TimelineRow timelineRow = (TimelineRow) payload;
                    getView().startEditStory(timelineRow.getStoryId());
                }
                break;

            case R.id.action_privacy:
                if (payload instanceof TimelineRow) {
                    TimelineRow timelineRow = (TimelineRow) payload;
                    getView().showStoryPrivacy(timelineRow.getStoryId());
                }
                break;

            case R.id.action_share:
                if (payload instanceof TimelineRow) {
                    TimelineRow timelineRow = (TimelineRow) payload;
                    getView().shareStory(timelineRow.getStoryId());
                }
                break;

            case R.id.action_trash:
                if (payload instanceof TimelineRow) {
                    TimelineRow timelineRow = (TimelineRow) payload;
                    ITimelineRemoteDataSource remoteDataSource =
                            Repo.getTimelineRepository().getRemoteDataSource();
                    // Deletion goes straight to the remote data source for the story owner. This
                    // method itself changes no adapter item.
                    remoteDataSource.deleteStories(timelineRow.getStoryOwnerId(), "user",
                            Collections.singletonList(timelineRow.getStoryId()), false);
                }
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void onStoryClick(View view, ManagerStoryVM viewModel) {
        getView().showStory(viewModel.getTimelineRow().getStoryId(), view);
    }

    /**
     * @return the headerItems
     */
    public List<ExpandableDataBindingAdapter.Item> getHeaderItems() {
        return mHeaderItems;
    }

    /**
     * @param headerItems the header items
     */
    public void setHeaderItems(List<ExpandableDataBindingAdapter.Item> headerItems) {
        mHeaderItems = headerItems;
    }

    /**
     * Gets {@link ExpandableDataBindingAdapter.Item} by type from
     * the header items.
     *
     * @param type the type of the header item
     * @return the header item if found, null otherwise
     */
    protected ExpandableDataBindingAdapter.Item getHeaderItemByType(int type) {
        // check if there are header items, and not empty
        if (JavaUtils.isNotNullNotEmpty(mHeaderItems)) {
            // Returns the first item of the requested type, so later items with the same type are
            // never reached.
            for (ExpandableDataBindingAdapter.Item item : mHeaderItems) {
                if (item.getType() == type) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Builds {@link ExpandableDataBindingAdapter.Item}'s from list of {@link TimelineRow}.
     *
     * @param timelineRows the timeline rows that will build items from them
     * @return list of year items
     */
    protected List<ExpandableDataBindingAdapter.Item> getItemsFromRows(List<TimelineRow> timelineRows) {
        List<ExpandableDataBindingAdapter.Item> items;

        String[] monthsNames = AndroidUtils.getStringArray(R.array.months);
        // Year and month are read in UTC, so a story near midnight at a month's end falls into its
        // UTC month, which can differ from the device's local month.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Long storyTimestamp;
        int currYear, currMonth, prevYear = -1, prevMonth = -1;
        // count stories per year
        int currentYearCount = 0;
        // count stories per month
        int currentMonthCount = 0;
        // define the year item which correspond to the timeline row
        ManagerExpandableAdapter.YearItem yearItem = null;
        // define the month item which correspond to the timeline row
        ManagerExpandableAdapter.MonthItem monthItem = null;
        // define story view model used for every item
        ManagerStoryVM storyViewModel;
        // define timeline row used for every row
        TimelineRow timelineRow;

        // check if the list isn't empty
        if (JavaUtils.isNotNullNotEmpty(timelineRows)) {
            // initialize timeline items
            items = new ArrayList<>();

            // Grouping only compares each row with the previous kept row, so rows must arrive
            // ordered by time. If a month shows up again after a different month, it gets a second
            // month item.
            for (Iterator<TimelineRow> iterator = timelineRows.iterator(); iterator.hasNext(); ) {
                timelineRow = iterator.next();

                storyTimestamp = timelineRow.getStoryTimestamp();
                // Rows without a timestamp are logged and left out of every group and count built
                // here.
                if (storyTimestamp == null) {
                    InfiLogger.e(TAG, "storyTimestamp == null");
                    continue;
                }

                // clear calendar
                calendar.clear();
                // set story time in the calendar
                calendar.setTimeInMillis(storyTimestamp);
                // get year and month for the specific calendar
                currYear = calendar.get(Calendar.YEAR);
                currMonth = calendar.get(Calendar.MONTH);

                // This is set only when a new year item replaces an existing one. The month branch
                // below then writes the finished year's count to it.
                ManagerExpandableAdapter.YearItem prevYearItem = null;

                // check if the year changed, or the items is empty
                if (currYear != prevYear || items.isEmpty()) {
                    // keep the previous year item
                    prevYearItem = yearItem;

                    // initialize new year view model
                    ManagerYearMonthVM yearViewModel = new ManagerYearMonthVM();
                    // The title comes from the row's year id, not from the UTC year computed
                    // above. The year item is keyed by the same id, and findAdapterMonth matches
                    // on it.
                    yearViewModel.setTitle(String.valueOf(timelineRow.getYearId()));

                    yearItem = new ManagerExpandableAdapter.YearItem(yearViewModel, timelineRow.getYearId());
                    items.add(yearItem);
                }

                // A new year item has no children, so the month test below also opens a new month
                // under it. This happens even when the month index equals the previous one, as
                // with December followed by December of the year before.
                prevYear = currYear;

                // check if the month changed, or the year item has no months
                if (currMonth != prevMonth || yearItem.getChildren().isEmpty()) {
                    // check if there are month items before
                    if (monthItem != null) {
                        // set current month count to the previous month item
                        monthItem.getViewModel().setCounts(currentMonthCount, null);
                    }

                    // The finished month's stories roll into the running year total before that
                    // year is closed below. Example: 2017 has 2 March stories and 1 January story,
                    // then 2016 has 3 December stories. When December starts, the total reaches 3
                    // and goes to 2017, then resets. The 2016 item ends with 0 + 3 = 3.
                    currentYearCount += currentMonthCount;
                    currentMonthCount = 0;

                    // check if there are year items before
                    if (prevYearItem != null) {
                        // set current year count to the previous year item
                        prevYearItem.getViewModel().setCounts(currentYearCount, null);
                        // reset current year count
                        currentYearCount = 0;
                    }

                    // initialize new month view model
                    ManagerYearMonthVM monthViewModel = new ManagerYearMonthVM();
                    // Calendar.MONTH is zero-based (0 to 11 here), so the months array needs
                    // twelve January-first entries. The icon shows the one-based number, so index
                    // 0 shows "1".
                    monthViewModel.setTitle(monthsNames[currMonth]);
                    monthViewModel.setIconText(String.valueOf(currMonth + 1));
                    // The month's cover comes from its first row in list order.
                    monthViewModel.setImageUrl(timelineRow.getCoverMomentContent());

                    // The month item keeps the zero-based index, and findAdapterMonth compares
                    // against it.
                    monthItem = new ManagerExpandableAdapter.MonthItem(monthViewModel, currMonth);
                    yearItem.addChild(monthItem);
                }

                prevMonth = currMonth;

                storyViewModel = new ManagerStoryVM(timelineRow);
                storyViewModel.setListener(this);

                // monthItem is never null here, because the first kept row always opens a month.
                monthItem.addChild(new ManagerExpandableAdapter.StoryItem(storyViewModel));
                currentMonthCount++;
            }

            // check if there are month items
            if (monthItem != null) {
                // set current month count to the last month item
                monthItem.getViewModel().setCounts(currentMonthCount, null);
            }

            // check if there are year items
            if (yearItem != null) {
                // set current year count to the last year item
                yearItem.getViewModel().setCounts(currentYearCount + currentMonthCount, null);
            }

            // The total is the size of the input list, so rows skipped for a missing timestamp are
            // still included.
            setTotalStoriesCount(timelineRows.size());
        } else {
            // initialize timeline items
            items = new ArrayList<>();
            setTotalStoriesCount(0);
        }

        return items;
    }

    /**
     * Searches in the adapter for the specific {@link com.lanlalor.infi.manager.timeline.adapter.ManagerExpandableAdapter.MonthItem}.
     *
     * @param year  the year, which correspond to the story
     * @param month the month, which correspond to the story
     * @return the month item if found, null otherwise
     */
    protected ManagerExpandableAdapter.MonthItem findAdapterMonth(int year, int month) {
        // Without an attached view there is no adapter to search, so the result is null.
        if (getView() != null) {
            // loop on all the adapter items to get the ones that have the same month item
            ManagerExpandableAdapter.MonthItem monthItem;
            ManagerExpandableAdapter.YearItem yearItem;
            List<ManagerExpandableAdapter.MonthItem> monthItems;
            Iterator<ManagerExpandableAdapter.MonthItem> iterator;

            for (ExpandableDataBindingAdapter.Item item : getView().getAdapter().getItems()) {
                if (item.getType() == ManagerExpandableAdapter.TYPE_YEAR) {
                    // Any TYPE_YEAR item is cast to YearItem. The month argument must be
                    // zero-based, matching the index stored when the items were built.
                    yearItem = (ManagerExpandableAdapter.YearItem) item;

                    // check if they are the same year
                    if (yearItem.getYearId() == year) {
                        // get all the children
                        monthItems = yearItem.getChildren();
                        // initialize the iterator
                        iterator = monthItems.iterator();

                        while (iterator.hasNext()) {
                            monthItem = iterator.next();

                            // check if they are the same month item
                            if (monthItem.getMonthId() == month) {
                                // The first matching month of the first matching year wins.
                                return monthItem;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Collapses all the items and their children.
     *
     * @param items a list of all items to be collapsed
     */
    protected void collapseAll(List<ExpandableDataBindingAdapter.Item> items) {
        // Only expandable items are touched. The list itself must not be null.
        for (ExpandableDataBindingAdapter.Item item : items) {
            if (item instanceof ExpandableDataBindingAdapter.ExpandableItem) {
                collapse((ExpandableDataBindingAdapter.ExpandableItem) item);
            }
        }
    }

    /**
     * Collapses a single item.
     *
     * @param item the item to be collapsed
     */
    protected void collapse(ExpandableDataBindingAdapter.ExpandableItem item) {
        // Recursion happens only below expanded items, so an expanded child under an already
        // collapsed parent stays expanded.
        if (item.isExpanded()) {
            item.setExpanded(false);

            if (item.getChildren() != null) {
                collapseAll(item.getChildren());
            }
        }
    }

    /**
     * Fetches all the vendor's information from
     * the cloud.
     */
    protected void fetchVendors() {
        // This reaches the repository through the application component, while the trash action
        // uses Repo.
        ITimelineRemoteDataSource remoteDataSource = BaseApplication.getInstance()
                .getAppComponent().getTimelineRepository().getRemoteDataSource();
        remoteDataSource.fetchVendorsDetails();
    }

    /**
     * Sets the total stories count.
     *
     * @param count the stories count to be set
     */
    protected abstract void setTotalStoriesCount(Integer count);
}
