/*
 * Shows one vendor's items, chosen by a vendor key read from the launching intent. For each new
 * key it builds a header view model with the user's profile image and the vendor name. It then
 * creates a ManagerBaseViewHelper over the recycler view and asks the presenter to load that
 * vendor. The list and story actions are passed on to the helper. The activity itself starts the
 * loaders, the edit screen and the connect screen. When the connect screen returns OK, the
 * presenter is told so that it can refetch vendors.
 */
package com.lanlalor.infi.manager.timeline.vendor.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.adapter.expandable.ExpandableDataBindingAdapter;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.databinding.ManagerVendorMainBinder;
import com.lanlalor.infi.manager.timeline.adapter.ManagerExpandableAdapter;
import com.lanlalor.infi.manager.timeline.base.mvp.IManagerBasePresenter;
import com.lanlalor.infi.manager.timeline.base.mvp.ManagerBaseViewHelper;
import com.lanlalor.infi.manager.timeline.vendor.connect.ManagerVendorConnectActivity;
import com.lanlalor.infi.manager.timeline.vendor.main.mvp.IManagerVendorMainPresenter;
import com.lanlalor.infi.manager.timeline.vendor.main.mvp.IManagerVendorMainView;
import com.lanlalor.infi.manager.timeline.vendor.main.mvp.ManagerVendorMainPresenter;
import com.lanlalor.infi.manager.timeline.vendor.main.mvp.model.ManagerVendorMainVM;
import com.lanlalor.infi.manager.timeline.vendor.util.VendorResourcesUtils;
import com.lanlalor.infi.publish.edit.story.EditStoryActivity;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

import java.util.List;

/**
 * Shows vendor's items
 */
public class ManagerVendorMainActivity extends ActivityBinderMVPBase<ManagerVendorMainBinder, IManagerVendorMainPresenter, IManagerVendorMainView> implements IManagerVendorMainView {


    /**
     * getStartIntent writes the vendor key under this extra name and manageIntent reads it back.
     */
    private static final String EXTRA_VENDOR_KEY = "vendorKey";

    /**
     * This request code ties the connect screen's result back to the matching case in
     * onActivityResult.
     */
    private static final int VENDOR_CONNECT_REQUEST_CODE = 123;

    private static final String TAG = "VendorMainActivity";
    private ManagerBaseViewHelper mViewHelper;

    public static Intent getStartIntent(Context context, String vendorKey){
        Intent intent = new Intent(context, ManagerVendorMainActivity.class);
        intent.putExtra(EXTRA_VENDOR_KEY, vendorKey);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first intent is handled when the activity is created, and onNewIntent handles any
        // later ones.
        manageIntent();
    }




    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in manageIntent would still return the old intent and read
        // the previous vendor key.
        setIntent(intent);
        manageIntent();
    }

    private void manageIntent(){
        String vendorKey = getIntent().getStringExtra(EXTRA_VENDOR_KEY);
        // The screen is rebuilt only when the key differs from the one the presenter last loaded.
        // For example, a new intent with the same key leaves the screen as it is. TextUtils.equals
        // treats two nulls as equal, so a null key nothing has loaded yet is skipped.
        if (!TextUtils.equals(vendorKey, getPresenter().getVendorKey())){
            ManagerVendorMainVM viewModel = new ManagerVendorMainVM(this);
            viewModel.setImageUrl(AppInstance.sharedInstance().getSelf().getBaseEntity().getProfileImageUrl());
            viewModel.setVendorName(VendorResourcesUtils.getVendorName(this, vendorKey));
            getBinder().setViewModel(viewModel);
            // The helper must exist before loadData runs, because loadData calls onDataLoaded at
            // once and that method uses mViewHelper.
            mViewHelper = new ManagerBaseViewHelper((IManagerBasePresenter) getPresenter(), this, getBinder().recyclerView);
            getPresenter().loadData(vendorKey);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results are handled. A connect result without a "vendor" extra is ignored.
        if (resultCode == RESULT_OK){

            switch (requestCode){
                case VENDOR_CONNECT_REQUEST_CODE:
                    String vendor = data.getStringExtra("vendor");
                    if (vendor != null){
                        getPresenter().onVendorConnectSuccess(vendor);
                    }
                    break;
            }

        }

    }

    @Override
    protected IManagerVendorMainPresenter initPresenter(Bundle savedInstanceState) {
        return new ManagerVendorMainPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.manager_vendor_main_activity;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDataLoaded(List<ExpandableDataBindingAdapter.Item> list) {
        // onDataLoaded and the story and adapter methods below all rely on manageIntent having
        // created mViewHelper.
        mViewHelper.onDataLoaded(list);
    }

    @Override
    public void showStory(String storyId, View sharedView) {
        mViewHelper.showStory(storyId, sharedView);
    }

    @Override
    public void shareStory(String storyId) {
        mViewHelper.shareStory(storyId);
    }

    @Override
    public void showStoryPrivacy(String storyId) {
        mViewHelper.showStoryPrivacy(storyId);
    }

    @Override
    public void showStoryOptions(View clickedView, Object story) {
        mViewHelper.showStoryOptions(clickedView, story);
    }

    @Override
    public ManagerExpandableAdapter getAdapter() {
        return mViewHelper.getAdapter();
    }

    @Override
    public void initDataLoader(String vendor) {
        // The presenter is passed as the loader callback, so the filtered timeline rows arrive in
        // onTimelineLoaderCompleted.
        TimelineLoaderProvider.FilteredTimelineLoaderCallback.initLoaderByVendor(this, getPresenter(), getSupportLoaderManager(), vendor);
    }

    @Override
    public void connectToVendor(String vendor) {
        Intent intent = ManagerVendorConnectActivity.createIntent(this, vendor);
        // The result returns to onActivityResult under VENDOR_CONNECT_REQUEST_CODE.
        startActivityForResult(intent, VENDOR_CONNECT_REQUEST_CODE);
    }

    @Override
    public void initCloudLoader() {
        TimelineLoaderProvider.CloudLoaderCallback.initLoader(this, getPresenter(),getSupportLoaderManager());
    }

    @Override
    public void initTotalMomentsCountLoader(String vendor) {
        // Counts the moments that belong to the signed-in user's UID and this vendor. The
        // presenter receives the total in onTimelineTotalMomentsCountLoaderCompleted.
        TimelineLoaderProvider.TimelineTotalMomentsCountLoaderCallback.initLoaderByVendor(this, getPresenter(), getSupportLoaderManager(), AppInstance.sharedInstance().getSelfUID(), vendor);
    }

    @Override
    public void startEditStory(String storyId) {
        // Opens the story editor for the given story with the "user" type and the signed-in user's
        // UID.
        Intent startIntent = EditStoryActivity.getStartIntent(getContext(), storyId, "user", AppInstance.sharedInstance().getSelfUID());
        startActivity(startIntent);
    }


}
