/*
 * Presenter for a manager screen that builds an expandable list of header items (privacy, vendors,
 * and later tags) and places timeline rows after them. loadData creates the headers, hands them to
 * the view and starts the view's loaders. Each loader callback then finds its header by type and
 * updates that header's view model. Tag filtering lives in mFilteredTags, which changes either
 * through tag clicks or through a filter-activity result applied on resume; each change restarts
 * the tag filter and total moments count loaders. Vendor clicks branch on vendor name and status,
 * and a sticky EventBus event, received while the presenter is registered between attach and
 * detach, marks the smartphone vendor connected.
 */
package com.lanlalor.infi.manager.timeline.main.mvp;

import android.content.Intent;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.adapter.expandable.ExpandableDataBindingAdapter;
import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Platform;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.firstsplit.FirstSplitIntentService;
import com.lanlalor.infi.firstsplit.SecondSplitStats;
import com.lanlalor.infi.manager.timeline.adapter.ManagerExpandableAdapter;
import com.lanlalor.infi.manager.timeline.base.mvp.AManagerBasePresenter;
import com.lanlalor.infi.manager.timeline.main.mvp.model.ManagerPrivacyVM;
import com.lanlalor.infi.manager.timeline.main.mvp.model.ManagerTagsVM;
import com.lanlalor.infi.manager.timeline.main.mvp.model.ManagerVendorExpandableVM;
import com.lanlalor.infi.manager.timeline.main.view.VendorView;
import com.lanlalor.infi.timeline.agv.model.InfiTag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManagerMainPresenter extends AManagerBasePresenter<IManagerMainView> implements IManagerMainPresenter {
    private static final String TAG = "ManagerMainPresenter";
    private ManagerTagsVM mTagsVM;
    /**
     * Tags returned by the filter activity, held until onViewResumed applies them once and sets
     * this back to null.
     */
    private List<InfiTag> mPendingTags;
    /**
     * Unfiltered total story count, taken from the first count that arrives while this is still
     * null; restored on the privacy header when the last filter tag is unchecked.
     */
    private Integer mTotalStories;
    /**
     * Currently selected filter tags; this class only mutates the list in place and never
     * reassigns it.
     */
    private List<InfiTag> mFilteredTags = new ArrayList<>();
    private final ManagerVendorExpandableVM mVendorExpandableVM = new ManagerVendorExpandableVM();
    private List<Tag> mAllTags;
    /**
     * True from loadData until the first timeline result, so that only the first batch of rows is
     * also appended to mItems.
     */
    private boolean mIsFirstTime;
    /**
     * Header items followed by the first batch of timeline rows; the same list is handed to the
     * view and to the base presenter.
     */
    private List<ExpandableDataBindingAdapter.Item> mItems;

    public ManagerMainPresenter(IManagerMainView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Reusing and clearing the list keeps repeated loadData calls from stacking duplicate
        // headers.
        if (mItems == null) {
            mItems = new ArrayList<ExpandableDataBindingAdapter.Item>();
        } else {
            mItems.clear();
        }
        // The privacy item is added first and the vendors item second. Later lookups by header
        // type TYPE_PRIVACY and TYPE_VENDORS cast their view models to ManagerPrivacyVM and
        // ManagerVendorExpandableVM.
        ManagerPrivacyVM managerPrivacyExpandableVM = new ManagerPrivacyVM(getView().getContext());
        mItems.add(new ManagerExpandableAdapter.StoriesPrivacyItem(managerPrivacyExpandableVM));
        mItems.add(new ManagerExpandableAdapter.VendorsItem(mVendorExpandableVM));
        getView().onDataLoaded(mItems);

        // Gives the same list to the base presenter; every getHeaderItemByType lookup below
        // searches headers by type.
        setHeaderItems(mItems);

        // Set before the loaders start so the first onTimelineLoaderCompleted appends its rows to
        // mItems.
        mIsFirstTime = true;
        getView().initTagsLoader();
        getView().initUserLoader();
        getView().initCloudLoader();
        getView().initDataLoader();

        initTotalMomentsCountsLoader();

        fetchVendors();
    }

    private void initTotalMomentsCountsLoader() {
        // Stays null when no filter is active, and the count loader then receives null. With a
        // filter, names are lowercased and blank names skipped, e.g. "Beach" and "" give
        // ["beach"]. The resume and click paths pass names without lowercasing.
        ArrayList<String> filteredTags = null;
        if (hasTagsFilter()) {
            filteredTags = new ArrayList<>(mFilteredTags.size());
            for (InfiTag filteredTag : mFilteredTags) {
                if (JavaUtils.isNotEmpty(filteredTag.getTag())) {
                    filteredTags.add(filteredTag.getTag().toLowerCase());
                }
            }
        }
        getView().initTotalMomentsCountLoader(filteredTags);
    }

    @Override
    protected void setTotalStoriesCount(Integer count) {
        // Only the first count is kept as the unfiltered total; later counts, such as filtered
        // ones, still update the privacy header below.
        if (mTotalStories == null) {
            mTotalStories = count;
        }
        ExpandableDataBindingAdapter.Item item = getHeaderItemByType(ManagerExpandableAdapter.TYPE_PRIVACY);
        if (item != null) {
            ManagerPrivacyVM vm = (ManagerPrivacyVM) item.getViewModel();
            // A null count is shown as 0.
            vm.setNumberOfStories(count != null ? count : 0);
        }
    }

    @Override
    public boolean hasTagsFilter() {
        return !mFilteredTags.isEmpty();
    }

    @Override
    public void highlightPlatform() {
        ExpandableDataBindingAdapter.Item cloudItem = getHeaderItemByType(ManagerExpandableAdapter.TYPE_VENDORS);
        if (cloudItem != null) {
            ManagerVendorExpandableVM expandableVM = (ManagerVendorExpandableVM) cloudItem.getViewModel();
            expandableVM.setExpanded(true);
        }
    }

    @Override
    public void onFilterActivityResult(Intent data) {
        if (data != null) {
            // Only stored here; the filter is applied in onViewResumed, after the view is back in
            // the foreground.
            mPendingTags = data.getParcelableArrayListExtra("tagsResult");
        }
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        // A null or empty result leaves the current filter unchanged.
        if (JavaUtils.isNotNullNotEmpty(mPendingTags)) {
            // Copies the pending tags and clears the field first, so the same result is never
            // applied twice.
            List<InfiTag> pendingTags = new ArrayList<>(mPendingTags);
            mPendingTags = null;

            setSelectedFilteredTags(pendingTags);

            // collect the tag names of the selected InfiTags
            ArrayList<String> arrayList = new ArrayList<>(mFilteredTags.size());
            for (InfiTag infiTag : mFilteredTags) {
                if (JavaUtils.isNotEmpty(infiTag.getTag())) {
                    arrayList.add(infiTag.getTag());
                }
            }

            // initialize loader for the selected tags
            mTagsVM.setInfiTags(mFilteredTags);

            // Both loaders get the tag names, so the timeline rows and the moments count follow
            // the new selection.
            getView().initTagFilterLoader(arrayList);
            getView().initTotalMomentsCountLoader(arrayList);
            getView().onTagsFilter(true);
        }
    }

    /**
     * Replaces the content of {@link #mFilteredTags} in place, keeping the same list instance.
     */
    private void setSelectedFilteredTags(Collection<InfiTag> tags) {
        mFilteredTags.clear();
        if (JavaUtils.isNotNullNotEmpty(tags)) {
            mFilteredTags.addAll(tags);
        }
    }

    @Override
    public void onTagsAdapterTagClicked(InfiTag tag) {
        InfiLogger.d(TAG, TAG + " - onTagGroupTagClicked() called with: tag = [" + tag + "]");
        IManagerMainView view = getView();
        if (view != null) {
            // A checked tag is added and an unchecked one removed; removal relies on InfiTag
            // equality to find the matching entry.
            if (tag.getIsChecked()) {
                mFilteredTags.add(tag);
            } else {
                mFilteredTags.remove(tag);
            }
            boolean hasTagsFilter = hasTagsFilter();
            // A null list here makes the count loader run without a filter once the last tag is
            // unchecked.
            ArrayList<String> filteredTags = null;
            if (hasTagsFilter) {
                filteredTags = new ArrayList<>(mFilteredTags.size());
                for (InfiTag filteredTag : mFilteredTags) {
                    if (JavaUtils.isNotEmpty(filteredTag.getTag())) {
                        filteredTags.add(filteredTag.getTag());
                    }
                }
                view.initTagFilterLoader(filteredTags);
            } else {
                // When the filter becomes empty, the headers collapse, the items are re-sent, the
                // privacy header gets back mTotalStories (0 if no count ever arrived) and the tags
                // header gets the full tag list again.
                collapseAll(mItems);
                view.onDataLoaded(mItems);

                ExpandableDataBindingAdapter.Item privacyItem = getHeaderItemByType(ManagerExpandableAdapter.TYPE_PRIVACY);
                if (privacyItem != null) {
                    Integer totalNumberOfMoments = mTotalStories;
                    if (totalNumberOfMoments == null) {
                        totalNumberOfMoments = 0;
                    }
                    ManagerPrivacyVM privacyItemVM = (ManagerPrivacyVM) privacyItem.getViewModel();
                    privacyItemVM.setNumberOfStories(totalNumberOfMoments);
                }

                mTagsVM.setTags(mAllTags);
            }
            // Runs in both branches, with the names or with null.
            view.initTotalMomentsCountLoader(filteredTags);
            view.onTagsFilter(hasTagsFilter);
        }
    }

    @Override
    public void onTagsAdapterArrowClicked() {
        // The chosen tags come back through onFilterActivityResult and are applied on resume.
        getView().startFilterActivity();
    }

    @Override
    public void onCloudDetailsLoaderCompleted(List<Platform> platforms) {
        InfiLogger.d(TAG, "onCloudDetailsLoaderCompleted() called with: platforms = ["
                + (platforms != null ? platforms.size() : null) + "]");
        ExpandableDataBindingAdapter.Item vendorItem = getHeaderItemByType(ManagerExpandableAdapter.TYPE_VENDORS);
        if (vendorItem != null) {
            // Stays null when platforms is null or empty, so setVendors then receives null.
            List<VendorView.ViewModel> vendorList = null;
            if (JavaUtils.isNotNullNotEmpty(platforms)) {
                vendorList = new ArrayList<>(platforms.size());
                if (JavaUtils.isNotNullNotEmpty(platforms)) {
                    for (Platform vendor : platforms) {
                        VendorView.ViewModel vendorVM = new VendorView.ViewModel(vendor);
                        // Registers this presenter as the click listener, so onVendorClicked
                        // handles each vendor row.
                        vendorVM.setOnVendorClickListener(this);
                        vendorList.add(vendorVM);
                    }
                }
            }
            ManagerVendorExpandableVM vendorExpandableVM = (ManagerVendorExpandableVM) vendorItem.getViewModel();
            vendorExpandableVM.setVendors(vendorList);
        }
    }

    @Override
    public void onVendorClicked(VendorView.ViewModel vendorVM) {
        final Platform vendor = vendorVM.getVendor();
        // A smartphone entry acts only when its status is DISCONNECTED. Any other status does
        // nothing on click.
        if ("smartphone".equals(vendor.getVendorName())) {
            if (vendor.getStatus() == Constant.Platform.SyncType.DISCONNECTED) {
                // Starts the second split with the application instance; the snackbar is shown
                // only if a view is still attached.
                FirstSplitIntentService.startSecondSplit(BaseApplication.getInstance());
                IManagerMainView managerMainView = getView();
                if (managerMainView != null) {
                    InfiSnackbars.getSnackbar(managerMainView.getSnackbarViewContainer(), R.string.second_split_finish_snackbar_title).show();
                }
            }
        } else {
            // For other vendors, DISCONNECTED leads to a connect flow and any other status opens
            // the vendor.
            if (vendor.getStatus() == Constant.Platform.SyncType.DISCONNECTED) {
                if ("uploader".equals(vendor.getVendorName())) {
                    // The uploader vendor gets a dialog instead of the generic connect flow.
                    getView().showUploaderDialog();
                } else {
                    getView().connectToVendor(vendor.getVendorName());
                }
            } else {
                getView().showVendor(vendor.getVendorName());
            }
        }
    }

    @Override
    public void onVendorConnectSuccess(String vendorKey) {
    }

    @Override
    public void onUserLoaderCompleted(User user) {
        if (user != null) {
            ExpandableDataBindingAdapter.Item item = getHeaderItemByType(ManagerExpandableAdapter.TYPE_PRIVACY);
            if (item != null) {
                ManagerPrivacyVM vm = (ManagerPrivacyVM) item.getViewModel();
                // Privacy is applied only when the user, the header and its view model are all
                // present.
                if (vm != null) {
                    vm.setPrivacy(user.getTimelinePrivacy());
                }
            }
        }
    }

    @Override
    public void onLoadMoreForMonth(int year, int month) {
        // Only logs the year and month; nothing is loaded.
        InfiLogger.d(TAG, "onLoadMoreForMonth() called with: year = [" + year + "], month = [" + month + "]");
    }

    @Override
    public void onTimelineLoaderCompleted(List<TimelineRow> timelineRows, boolean setFilter) {
        // Rows are converted on every call, while only the first result also goes into mItems.
        List<ExpandableDataBindingAdapter.Item> serverItems = getItemsFromRows(timelineRows);
        if (mIsFirstTime) {
            mIsFirstTime = false;
            //we should add all these items to the items list
            mItems.addAll(serverItems);
        }
        IManagerMainView view = getView();
        if (view != null) {
            // The adapter replaces everything after the headers with the new rows, so each loader
            // result replaces the previous rows.
            view.getAdapter().clearAndAddItemsAfterHeader(serverItems);
        }
    }

    @Override
    public void onTagsLoaderCompleted(List<Tag> tags) {
        // Results arriving with no view attached are dropped. mAllTags is updated even for an
        // empty list, but the tags header is only created for a non-empty one.
        if (getView() != null) {
            mAllTags = tags;
            if (JavaUtils.isNotNullNotEmpty(tags)) {
                // The tags view model is created once, and the tags header is appended after the
                // privacy and vendors items whenever it is missing.
                if (mTagsVM == null) {
                    mTagsVM = new ManagerTagsVM();
                    mTagsVM.setCallback(this);
                }
                // The tags header is appended after privacy and vendors only once; later results
                // reuse it.
                if (getHeaderItemByType(ManagerExpandableAdapter.TYPE_TAGS) == null) {
                    mItems.add(new ManagerExpandableAdapter.TagsItem(mTagsVM));
                    getView().onDataLoaded(mItems);
                }
                ExpandableDataBindingAdapter.Item tagsItem = getHeaderItemByType(ManagerExpandableAdapter.TYPE_TAGS);
                ((ManagerTagsVM) tagsItem.getViewModel()).setTags(tags);
                // Hands the view the same view model that now holds the tags.
                getView().onTagsLoaded((ManagerTagsVM) tagsItem.getViewModel());
            }
        }
    }

    @Override
    public void onTimelineTotalMomentsCountLoaderCompleted(Integer totalNumberOfMoments) {
        InfiLogger.d(TAG, "onTimelineTotalMomentsCountLoaderCompleted() called with: totalNumberOfMoments = [" + totalNumberOfMoments + "]");
        // This path has no null check and assumes the privacy header exists, as it does after
        // loadData.
        ExpandableDataBindingAdapter.Item privacyItem = getHeaderItemByType(ManagerExpandableAdapter.TYPE_PRIVACY);
        ManagerPrivacyVM privacyItemVM = (ManagerPrivacyVM) privacyItem.getViewModel();
        // Sets the moments count, which is a separate value from the story count set by
        // setTotalStoriesCount.
        privacyItemVM.setNumberOfMoments(totalNumberOfMoments);
    }

    @Override
    public int findTagsIndex() {
        ExpandableDataBindingAdapter.Item item = getHeaderItemByType(ManagerExpandableAdapter.TYPE_TAGS);
        // Returns the position in the adapter's items, or -1 when there is no tags header yet.
        return item != null ? getView().getAdapter().getItems().indexOf(item) : -1;
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Registering here delivers the sticky SecondSplitStats event right away if it was posted
        // earlier.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetached() {
        // Unregisters before the base detach so no event reaches a presenter without a view.
        EventBus.getDefault().unregister(this);
        super.onViewDetached();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSecondSplitFinished(SecondSplitStats stats) {
        // Nothing happens if the vendors header is missing. An empty vendor list is passed back to
        // setVendors unchanged.
        ExpandableDataBindingAdapter.Item cloudItem = getHeaderItemByType(ManagerExpandableAdapter.TYPE_VENDORS);
        if (cloudItem != null) {
            ManagerVendorExpandableVM expandableVM = (ManagerVendorExpandableVM) cloudItem.getViewModel();
            List<VendorView.ViewModel> vendors = expandableVM.getVendors();
            if (JavaUtils.isNotNullNotEmpty(vendors)) {
                for (VendorView.ViewModel vendorViewModel : vendors) {
                    Platform vendor = vendorViewModel.getVendor();
                    if ("smartphone".equals(vendor.getVendorName())) {
                        vendor.setStatus(Constant.Platform.SyncType.CONNECTED);
                        // The smartphone entry takes the stories counter from the stats through
                        // setImage, and notifyChange refreshes its row.
                        vendor.setImage(stats.getStoriesCounter());
                        vendorViewModel.notifyChange();
                        // Only the first smartphone entry is updated.
                        break;
                    }
                }
            }
            // Gives the same list back to the expandable view model after the entry was changed in
            // place.
            expandableVM.setVendors(vendors);
        }
    }
}
