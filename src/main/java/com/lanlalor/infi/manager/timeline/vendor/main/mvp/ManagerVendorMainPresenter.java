/*
 * Drives the vendor items screen. loadData stores the key, shows a single header item built on
 * ManagerVendorItemVM, then asks the view to start three loaders and fetches vendors and timeline
 * deltas. The loader callbacks update that same header view model. Cloud details set the sync icon
 * and the privacy click, the count loaders set the story and moment totals, and timeline rows
 * replace the items after the header. A privacy click opens the connect screen, and a successful
 * connect refetches vendors. loadData must run before any callback, because each callback uses
 * mVendorViewModel.
 */
package com.lanlalor.infi.manager.timeline.vendor.main.mvp;

import android.text.TextUtils;

import com.lanlalor.infi.base.adapter.expandable.ExpandableDataBindingAdapter;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.models.Platform;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.timeline.remote.ITimelineRemoteDataSource;
import com.lanlalor.infi.manager.timeline.adapter.ManagerExpandableAdapter;
import com.lanlalor.infi.manager.timeline.base.mvp.AManagerBasePresenter;
import com.lanlalor.infi.manager.timeline.vendor.main.mvp.model.ManagerVendorItemVM;
import com.lanlalor.infi.timeline.agv.view.TimelinePrivacyAndVendorBarView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Vendor specfic presenter methods
 */
public class ManagerVendorMainPresenter extends AManagerBasePresenter<IManagerVendorMainView> implements IManagerVendorMainPresenter, TimelinePrivacyAndVendorBarView.OnPrivacyButtonClickListener {

    private static final String TAG = "ManagerVendorMainPres";
    /**
     * Created in loadData and shared by all the loader callbacks. Until loadData runs it is null.
     */
    private ManagerVendorItemVM mVendorViewModel;
    /**
     * Compared with each Platform's vendor name, and returned to the activity so it can skip
     * reloading the same key.
     */
    private String mVendorKey;

    public ManagerVendorMainPresenter(IManagerVendorMainView mView) {
        super(mView);
    }

    @Override
    public void onLoadMoreForMonth(int year, int month) {
        //not implemented
    }

    @Override
    public void loadData(String vendor) {
        mVendorKey = vendor;
        // The list starts with the header item only. Timeline rows are added after it later, by
        // onTimelineLoaderCompleted.
        List<ExpandableDataBindingAdapter.Item> keyValueList = new ArrayList<>();

        mVendorViewModel = new ManagerVendorItemVM(getView().getContext(), vendor);
        keyValueList.add(new ManagerExpandableAdapter.VendorItem(mVendorViewModel));
        getView().onDataLoaded(keyValueList);
        getView().initDataLoader(vendor);
        getView().initCloudLoader();
        getView().initTotalMomentsCountLoader(vendor);
        fetchVendors();
        fetchTimelineDeltas();
    }

    private void fetchTimelineDeltas() {
        ITimelineRemoteDataSource remoteDataSource = Repo.getTimelineRepository().getRemoteDataSource();
        remoteDataSource.fetchDeltasStoriesTimeline(AppInstance.sharedInstance().getSelfUID(), "user",0);

    }

    @Override
    public String getVendorKey() {
        return mVendorKey;
    }

    @Override
    public void onCloudDetailsLoaderCompleted(List<Platform> vendors) {
        if (vendors != null) {
            InfiLogger.d(TAG, "onCloudDetailsLoaderCompleted() called with: vendors = [" + vendors.size() + "]");
            // Only the first platform whose vendor name equals the key is used, and every branch
            // ends the loop.
            for (Platform vendor : vendors) {
                if (TextUtils.equals(vendor.getVendorName(), mVendorKey)) {
                    // The icon rotates while syncing and stops once the status changes. Syncing
                    // also removes the privacy click.
                    boolean isSyncing = vendor.getStatus() == Constant.Platform.SyncType.SYNCING;
                    mVendorViewModel.setRotateIcon(isSyncing);
                    if (isSyncing) {
                        mVendorViewModel.setOnPrivacyClickListener(null);
                        break;
                    }
                    // Example: for the key "uploader" with a status that is not syncing, the icon
                    // does not rotate, the right drawable and text are cleared, and clicks stay
                    // disabled. Any other vendor gets this presenter as its click listener.
                    if ("uploader".equals(mVendorKey)) {
                        mVendorViewModel.setRightDrawable(null);
                        mVendorViewModel.setRightText(null);
                        mVendorViewModel.setOnPrivacyClickListener(null);
                        break;
                    }
                    mVendorViewModel.setOnPrivacyClickListener(this);
                    break;
                }
            }
        }
    }

    @Override
    public void onTimelineLoaderCompleted(List<TimelineRow> timelineRows, boolean filtered) {
        // When a view is present, the rows are mapped to items that replace everything after the
        // header. Without a view, only the story count is reset to zero.
        if (getView() != null){
            List<ExpandableDataBindingAdapter.Item> items = getItemsFromRows(timelineRows);
            if (getView() != null) {
                getView().getAdapter().clearAndAddItemsAfterHeader(items);
            }

        } else {
            setTotalStoriesCount(0);
        }
    }

    @Override
    protected void setTotalStoriesCount(Integer totalStoriesCount) {
        // A null total is shown as zero stories.
        mVendorViewModel.setNumberOfStories(totalStoriesCount != null ? totalStoriesCount : 0);
    }

    @Override
    public void onPrivacyButtonClick() {
        // The key is sent to the connect screen. Its result comes back through the activity to
        // onVendorConnectSuccess.
        getView().connectToVendor(mVendorKey);
    }

    @Override
    public void onVendorConnectSuccess(String vendor) {
        // Called by the activity after the connect screen returns OK with a vendor. It refetches
        // the vendor list.
        fetchVendors();
    }

    @Override
    public void onTimelineTotalMomentsCountLoaderCompleted(Integer totalNumberOfMoments) {
        InfiLogger.d(TAG, "onTimelineTotalMomentsCountLoaderCompleted() called with: totalNumberOfMoments = [" + totalNumberOfMoments + "]");
        // A null total is shown as zero moments.
        mVendorViewModel.setNumberOfMoments(totalNumberOfMoments != null ? totalNumberOfMoments : 0);
    }


}
