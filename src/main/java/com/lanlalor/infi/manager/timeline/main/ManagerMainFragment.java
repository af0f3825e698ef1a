/*
 * Shows the signed-in user's manager timeline and acts as the view half of an MVP pair with
 * ManagerMainPresenter. When the view is created, it sets the profile image, hides and styles a
 * floating tags bar, builds a ManagerBaseViewHelper over the recycler view and adds a scroll
 * listener. Once the activity exists, the presenter's loadData drives the init*Loader methods,
 * which start loaders on the activity's support loader manager with the presenter as callback.
 * Story actions are delegated to the helper, and results from the vendor-connect and filter
 * screens are routed back to the presenter.
 */
package com.lanlalor.infi.manager.timeline.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBinderMVPBase;
import com.lanlalor.infi.base.adapter.expandable.ExpandableDataBindingAdapter;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.databinding.ManagerMainFragmentBinder;
import com.lanlalor.infi.manager.timeline.adapter.ManagerExpandableAdapter;
import com.lanlalor.infi.manager.timeline.base.mvp.ManagerBaseViewHelper;
import com.lanlalor.infi.manager.timeline.main.mvp.IManagerMainPresenter;
import com.lanlalor.infi.manager.timeline.main.mvp.IManagerMainView;
import com.lanlalor.infi.manager.timeline.main.mvp.ManagerMainPresenter;
import com.lanlalor.infi.manager.timeline.main.mvp.model.ManagerTagsVM;
import com.lanlalor.infi.manager.timeline.vendor.connect.ManagerVendorConnectActivity;
import com.lanlalor.infi.manager.timeline.vendor.main.ManagerVendorMainActivity;
import com.lanlalor.infi.publish.edit.story.EditStoryActivity;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.agv.view.TimelineTagsBarView;
import com.lanlalor.infi.timeline.mvp.story.filter.FilterActivity;

import java.util.ArrayList;
import java.util.List;

public class ManagerMainFragment extends FragmentBinderMVPBase<ManagerMainFragmentBinder, IManagerMainPresenter, IManagerMainView>
        implements IManagerMainView {
    public static final String TAG = "ManagerMainFragment";

    /**
     * Lets onActivityResult tell a result from the filter screen apart from one from the
     * vendor-connect screen.
     */
    private static final int REQUEST_CODE_FILTER_ACTIVITY = 213;
    public static final int VENDOR_CONNECT_REQUEST_CODE = 123;

    /**
     * Created in onViewCreated; every method that delegates to it, and the scroll listener,
     * assumes the view has already been created.
     */
    private ManagerBaseViewHelper mViewHelper;

    public static ManagerMainFragment newInstance() {
        return new ManagerMainFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.manager_main_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //set profile photo
        User user = AppInstance.sharedInstance().getSelf();
        // With no signed-in user or no base entity, no image URL is bound.
        if (user != null) {
            if (user.getBaseEntity() != null) {
                getBinder().setImageUrl(user.getBaseEntity().getProfileImageUrl());
            }
        }

        //set tags bar style
        TimelineTagsBarView tagsBar = getBinder().tagsBar.tagsBar;
        // Starts hidden; the scroll listener shows it only after the list scrolls past the in-list
        // tags row, and the elevation lifts it above the list.
        tagsBar.setVisibility(View.GONE);
        tagsBar.setBackgroundColor(Color.WHITE);
        ViewCompat.setElevation(tagsBar, getResources().getDimension(R.dimen.toolbar_elevation));

        // init recycler view controller
        mViewHelper = new ManagerBaseViewHelper(getPresenter(), getActivity(), getBinder().recyclerView);

        //add tags bar scroll listener
        getBinder().recyclerView.addOnScrollListener(new RecyclerViewScrollListener());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loading waits until here because the init*Loader callbacks need getActivity() and its
        // support loader manager.
        getPresenter().loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        InfiLogger.d(TAG, "onActivityResult() called with: " + "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");


        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == VENDOR_CONNECT_REQUEST_CODE) {
                String vendor = data.getStringExtra("vendor");
                // A missing vendor extra skips both notifying the presenter and opening the vendor
                // screen.
                if (vendor != null) {
                    // The presenter is told about the connection before the vendor's screen is
                    // launched.
                    getPresenter().onVendorConnectSuccess(vendor);
                    showVendor(vendor);
                }
            } else if (requestCode == REQUEST_CODE_FILTER_ACTIVITY) {
                getPresenter().onFilterActivityResult(data);
            }
        }
    }

    @Override
    protected ManagerMainPresenter initPresenter() {
        return new ManagerMainPresenter(this);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public String getFragmentName(Context context) {
        return context.getString(R.string.timeline_manager_title);
    }

    @Override
    public boolean shouldAddOptionsMenu() {
        return false;
    }

    @Override
    public void onTagsFilter(boolean isChanged) {
        final TimelineTagsBarView tagsBar = getBinder().tagsBar.tagsBar;
        final float y = tagsBar.getY();
        // Hides the bar only when it is showing and isChanged is false; otherwise nothing happens.
        if (tagsBar.getVisibility() == View.VISIBLE && !isChanged) {
            // Slides the bar up by its own height, then hides it and restores the Y captured
            // before the animation, so the next show starts from the original position.
            tagsBar.animate().translationY(-tagsBar.getHeight()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    tagsBar.setVisibility(View.GONE);
                    tagsBar.setY(y);
                }
            });
        }
    }

    @Override
    public void onTagsLoaded(ManagerTagsVM manager) {
        getBinder().setTagsViewModel(manager);
    }

    @Override
    public void onDataLoaded(List<ExpandableDataBindingAdapter.Item> items) {
        // The helper owns the adapter and layout manager, so the items go straight to it.
        mViewHelper.onDataLoaded(items);
    }

    @Override
    public void showStory(String storyUID, View view) {
        mViewHelper.showStory(storyUID, view);
    }

    @Override
    public void shareStory(String storyUID) {
        mViewHelper.shareStory(storyUID);
    }

    @Override
    public void showStoryPrivacy(String storyUID) {
        mViewHelper.showStoryPrivacy(storyUID);
    }

    @Override
    public void showStoryOptions(View view, Object viewModel) {
        mViewHelper.showStoryOptions(view, viewModel);
    }

    @Override
    public ManagerExpandableAdapter getAdapter() {
        return mViewHelper.getAdapter();
    }

    @Override
    public void connectToVendor(String vendor) {
        // Started for result so the connected vendor comes back through onActivityResult under
        // VENDOR_CONNECT_REQUEST_CODE.
        Intent intent = ManagerVendorConnectActivity.createIntent(getContext(), vendor);
        startActivityForResult(intent, VENDOR_CONNECT_REQUEST_CODE);
    }

    @Override
    public void showVendor(String vendor) {
        Intent intent = ManagerVendorMainActivity.getStartIntent(getContext(), vendor);
        // Plain start with no result expected, unlike connectToVendor.
        startActivity(intent);
    }

    @Override
    public void initUserLoader() {
        // Each init*Loader reads the current UID and registers the presenter as callback on the
        // activity's loader manager, so loader results reach the presenter rather than this
        // fragment.
        String uid = AppInstance.sharedInstance().getSelfUID();
        TimelineLoaderProvider.UserLoaderCallback.initLoader(getActivityBase(), getPresenter(), getActivity().getSupportLoaderManager(), uid);
    }

    @Override
    public void initTagsLoader() {
        String uid = AppInstance.sharedInstance().getSelfUID();
        TimelineLoaderProvider.TagsLoaderCallback.initTimelineLoaderForUser(getActivityBase(), getPresenter(), getActivity().getSupportLoaderManager(), uid);
    }

    @Override
    public void initTagFilterLoader(ArrayList<String> tags) {
        String uid = AppInstance.sharedInstance().getSelfUID();
        // The given tags limit the timeline loader to matching stories.
        TimelineLoaderProvider.FilteredTimelineLoaderCallback.initLoaderByTag(getActivityBase(), getPresenter(), getActivity().getSupportLoaderManager(), uid, tags);
    }

    @Override
    public void initDataLoader() {
        String uid = AppInstance.sharedInstance().getSelfUID();
        TimelineLoaderProvider.FilteredTimelineLoaderCallback.initLoader(getActivityBase(), getPresenter(), getActivity().getSupportLoaderManager(), uid);
    }

    @Override
    public void initTotalMomentsCountLoader(ArrayList<String> tags) {
        String uid = AppInstance.sharedInstance().getSelfUID();
        TimelineLoaderProvider.TimelineTotalMomentsCountLoaderCallback.initLoaderByTags(getActivityBase(), getPresenter(), getActivity().getSupportLoaderManager(), uid, tags);
    }

    @Override
    public void startFilterActivity() {
        String uid = AppInstance.sharedInstance().getSelfUID();
        User self = AppInstance.sharedInstance().getSelf();
        // Same null guard as onViewCreated: the photo URL is null when there is no user or no base
        // entity.
        String photoUrl = self != null && self.getBaseEntity() != null ? self.getBaseEntity().getProfileImageUrl() : null;
        startActivityForResult(FilterActivity.getStartIntentFilterTimeline(getContext(), uid, "user", photoUrl), REQUEST_CODE_FILTER_ACTIVITY);
    }

    @Override
    public void showUploaderDialog() {
        // The only button has a null listener, so OK simply dismisses the dialog.
        new InfiDialogBuilder(getContext())
                .setIconTint(R.color.white)
                .setIcon(R.drawable.ic_computer_black_24dp)
                .setTitle(R.string.manager_dashboard_vendor_uploader_dialog_title)
                .setMessage(R.string.manager_dashboard_vendor_uploader_dialog_body)
                .setPositiveButton(R.string.gen_OK, null)
                .show();
    }

    @Override
    public void initCloudLoader() {
        // Unlike the other loaders, this one takes no UID.
        TimelineLoaderProvider.CloudLoaderCallback.initLoader(getActivityBase(), getPresenter(), getActivity().getSupportLoaderManager());
    }

    /**
     * Keeps the floating tags bar in step with the tags row inside the list, so the bar stays
     * reachable once that row scrolls away.
     */
    private class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Does nothing unless the presenter reports a tags filter and a row index other than
            // -1.
            if (getPresenter().hasTagsFilter()) {
                int tabBarIndex = getPresenter().findTagsIndex();

                if (tabBarIndex != -1) {

                    LinearLayoutManager llm = mViewHelper.getLayoutManager();
                    int firstIndex = llm.findFirstCompletelyVisibleItemPosition();

                    // NO_POSITION is returned when no item is fully visible, for example when one
                    // item is taller than the viewport; the listener then waits for a later
                    // scroll.
                    if (firstIndex != RecyclerView.NO_POSITION) {
                        TimelineTagsBarView tabBar = getBinder().tagsBar.tagsBar;

                        int visibility = tabBar.getVisibility();
                        // For example, with the tags row at index 3 and first fully visible item
                        // 4, the row has scrolled up so the bar shows; at 3 or lower it is hidden.
                        int shouldBeVisibility = firstIndex > tabBarIndex ? View.VISIBLE : View.GONE;
                        // Acting only on a change avoids syncing the two views on every scroll
                        // event.
                        if (visibility != shouldBeVisibility) {
                            // retrieve original view
                            TimelineTagsBarView originView = ((TimelineTagsBarView) llm.findViewByPosition(tabBarIndex));

                            // sync views
                            if (originView != null) {
                                // When showing, the floating bar copies the in-list row; when
                                // hiding, the row copies the floating bar so changes made there
                                // carry back.
                                if (shouldBeVisibility == View.VISIBLE) {
                                    tabBar.syncWithView(originView);
                                } else {
                                    originView.syncWithView(tabBar);
                                }
                            }

                            tabBar.setVisibility(shouldBeVisibility);
                        }
                    }
                }
            }
        }
    }

    public void highlightPlatforms() {
        // The presenter highlights the platform first, then the first-usage snackbar is shown on
        // the fragment's root view.
        getPresenter().highlightPlatform();
        InfiSnackbars.platformsFirstUsage(getBinder().getRoot()).show();
    }

    @Override
    public void startEditStory(String storyID) {
        Intent intent = EditStoryActivity.getStartIntent(getContext(), storyID, "user", AppInstance.sharedInstance().getSelfUID());
        // Started from the activity without a request code, so no result returns to this fragment.
        getActivity().startActivity(intent);
    }
}
