/*
 * Runs the hobbies tab of the lifestyle screen. It loads hobby categories from a local loader and
 * from the remote data source, shows one category row per category in a shared adapter, and starts
 * a loader per category that fills in the user's chosen hobbies for that row. On the first load, a
 * counter waits until every category loader has reported back, then hands the adapter to the view
 * and fetches hobbies remotely. Adding to a category opens a dialog fed from a per-category cache
 * or from a network request, and the dialog's result is diffed into add and remove calls. Search
 * results leave out hobbies the user already has, and category fetch errors arrive over the event
 * bus while the view is attached.
 */
package com.lanlalor.infi.lifestyle.hobbies.mvp.presenter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.search.SearchItemBaseViewModel;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.adapter.simple.SimpleDataBindingAdapter;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.mvp.MvpCallback;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Hobby;
import com.lanlalor.infi.database.models.HobbyCategory;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.lifestyle.event.GetHobbiesCategoriesError;
import com.lanlalor.infi.lifestyle.LifestyleLoaderProvider;
import com.lanlalor.infi.lifestyle.hobbies.mvp.model.LifeStyleHobbiesFragmentVM;
import com.lanlalor.infi.lifestyle.hobbies.mvp.view.ILifeStyleHobbiesView;
import com.lanlalor.infi.lifestyle.hobbies.viewmodels.LifeStyleHobbiesListCategoryVM;
import com.lanlalor.infi.lifestyle.hobbies.viewmodels.LifeStyleHobbiesListHobbyVM;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.lifestyle.HobbyCategoryItemsResponse;
import com.lanlalor.infi.network.models.lifestyle.HobbyItemResponse;
import com.lanlalor.infi.network.requests.LifestyleAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LifeStyleHobbiesPresenter extends BasePresenter<ILifeStyleHobbiesView> implements
        ILifeStyleHobbiesPresenter {

    /**
     * Tags the per-category items request made from the add-category click.
     */
    private static final String TAG = "LifeStyleHobbiesFragmen";

    /**
     * Replaced on every add-category click, because each instance holds that click's drawable and
     * category row.
     */
    private GetHobbyCategoryItemsCallback mGetHobbyCategoryItemsCallback;

    private SearchHobbiesCallback mSearchHobbiesCallback;

    /**
     * Category id to the full list of hobbies offered in that category, filled from network
     * responses so that a second click on the same category skips the request.
     */
    private HashMap<String, List<Hobby>> mAllCategoriesHobbiesMap = new HashMap<>();

    /**
     * Category id to the hobbies the user has chosen, written by the category loader and by
     * removals, and read by search to hide hobbies already chosen.
     */
    private HashMap<String, List<Hobby>> mAllUserChoicesHobbies = new HashMap<>();

    private SimpleDataBindingAdapter mAdapter;

    /**
     * Number of category loaders still to report during the first load; set from the category
     * count and decremented per completion.
     */
    private int mHobbiesLoaderCallbacksCount = 0;

    /**
     * Cleared once the first load finishes, so later loader refreshes neither reset the counter
     * nor fetch hobbies from the remote again.
     */
    private boolean mIsFirstLoad = true;

    /**
     * The adapter exists from construction on, so getAdapter returns it even before the first load
     * finishes.
     */
    public LifeStyleHobbiesPresenter(ILifeStyleHobbiesView view) {
        super(view);
        initAdapter();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Life cycle methods
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Registering on attach lets the category error subscriber below receive events only while
        // a view is present.
        AppInstance.sharedInstance().registerToBus(this);
    }

    @Override
    public void onViewDetached() {
        // Unregisters before the base detach runs, so no bus event reaches the presenter after its
        // view is gone.
        AppInstance.sharedInstance().unregisterFromBus(this);
        super.onViewDetached();
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);
        // The view model is set before loading starts, so the view has one when the loader results
        // arrive.
        getView().setViewModel(new LifeStyleHobbiesFragmentVM());
        fetchData();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Data loading Logic
    ///////////////////////////////////////////////////////////////////////////

    private void finishLoadingData() {
        // The adapter reaches the view only once all category rows have their children, and only
        // after that are hobbies fetched from the remote.
        getView().setAdapter(mAdapter);
        fetchHobbiesFromRemote();
    }

    private void fetchData() {
        // Local categories go to the loader first; the remote fetch then refreshes the stored
        // data.
        fetchCategoriesFromLocal();
        fetchCategoriesFromRemote();
    }

    private void fetchCategoriesFromLocal() {
        getView().initLoader(LifestyleLoaderProvider.HobbyCategoriesLoaderCallback.initLoader(this));
    }

    private void fetchCategoriesFromRemote() {
        Repo.getLifestyleRepository().getRemoteDataSource().fetchHobbiesCategories();
    }

    private void fetchHobbiesFromRemote() {
        Repo.getLifestyleRepository().getRemoteDataSource().fetchHobbies();
    }

    private void initAdapter() {
        mAdapter = new SimpleDataBindingAdapter();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Interface implementation
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onAddCategoryClick(LifeStyleHobbiesListCategoryVM vm, Drawable drawable) {
        // A cached list for this category id lets the dialog open at once; otherwise the dialog
        // opens from the request callback after the response arrives.
        if (mAllCategoriesHobbiesMap.containsKey(vm.getCategory().getId())) {
            showAddHobbiesDialog(vm.getCategory(),
                    mAllCategoriesHobbiesMap.get(vm.getCategory().getId()),
                    hobbiesViewModelsToData(vm.getChildren()),
                    drawable);
        } else {
            LifestyleAPI.getHobbyCategoryItems(vm.getCategory().getId())
                    .setTag(TAG)
                    .setRequestCallback(getGetHobbyCategoryItemsCallback(drawable, vm))
                    .execute();
        }
    }

    @Override
    public void showAddHobbiesDialog(HobbyCategory category, List<Hobby> allHobbies, List<Hobby> categorySelectedHobbies, Drawable drawable) {
        // The view method takes the selected hobbies before the full list, the reverse of this
        // method's own parameter order.
        getView().showAddHobbiesDialog(category, categorySelectedHobbies, allHobbies, drawable);
    }

    @Override
    public void onRemoveHobbyItemClick(LifeStyleHobbiesListHobbyVM vm) {
        removeHobby(vm.getHobby());
        // Finds the existing row by searching for a fresh view model built from the same category,
        // so a match depends on how category view models compare as equal.
        int categoryVmIndex = mAdapter.getItems().indexOf(
                new LifeStyleHobbiesListCategoryVM(this, vm.getHobby().getCategory()));
        if (categoryVmIndex >= 0) {
            LifeStyleHobbiesListCategoryVM categoryVM = (LifeStyleHobbiesListCategoryVM)
                    mAdapter.getItemAt(categoryVmIndex);
            if (categoryVM != null) {
                categoryVM.removeChild(vm);
            }
        }
        getView().showToast(R.string.lifestyle_item_removed_format, vm.getHobby().getTitle());
    }

    private void removeHobby(Hobby hobby) {
        // Sends the removal to the remote data source as a single-item removed list with no added
        // list.
        Repo.getLifestyleRepository().getRemoteDataSource()
                .addRemoveHobbies(null, Collections.singletonList(hobby), false);
        // Dropping the hobby from the choices map lets later searches offer it again.
        List<Hobby> hobbies = mAllUserChoicesHobbies.get(hobby.getCategory().getId());
        if (hobbies != null) {
            hobbies.remove(hobby);
        }
    }

    @Override
    public DataBindingAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onSearchItemActionButtonClick(SearchItemBaseViewModel<Hobby> searchItemVM) {
        // Saves the chosen search result, then removes it from the shown results so it cannot be
        // added twice from the same list.
        Repo.getLifestyleRepository().getRemoteDataSource()
                .addOrUpdateHobby(searchItemVM.getData(), true);
        getView().removeSearchResult(searchItemVM);
        getView().showToast(R.string.lifestyle_item_added_format, searchItemVM.getTitle());
    }

    @Override
    public void onSearch(String searchString, int mode) {
        // The mode argument is not used, and a null is passed as the second search argument.
        LifestyleAPI.searchHobbies(searchString, null)
                .setRequestCallback(getSearchHobbiesCallback())
                .execute();
    }

    @Override
    public
    @Constant.LifeStyle.InterestsTab
    int getType() {
        return Constant.LifeStyle.InterestsTab.HOBBIES;
    }

    @Override
    public int getSearchTypes() {
        return 0;
    }

    @Override
    public void onHobbyCategoriesLoaderCompleted(List<HobbyCategory> hobbyCategories) {
        // A null or empty result leaves the adapter and the first-load counter as they were.
        if (JavaUtils.isNotNullNotEmpty(hobbyCategories)) {
            List<DataBindingAdapterItemBaseVM> list = new ArrayList<>(hobbyCategories.size());
            if (mIsFirstLoad) {
                // For example, three categories set the counter to 3, and the third category
                // loader to complete brings it to zero.
                mHobbiesLoaderCallbacksCount = hobbyCategories.size();
            }
            for (HobbyCategory category : hobbyCategories) {
                LifeStyleHobbiesListCategoryVM categoryVM = new LifeStyleHobbiesListCategoryVM(this, category);
                list.add(categoryVM);
                // Category loaders start only while a view is attached; rows are still added
                // without one.
                if (getView() != null) {
                    getView().initLoader(LifestyleLoaderProvider.CategoryHobbiesLoaderCallback.initLoader(this, category.getId()));
                }
            }
            // Replaces every row at once with the freshly built category rows.
            mAdapter.setItems(list);
        }
    }

    @Override
    public void onCategoryHobbiesLoaderCompleted(List<Hobby> hobbies, String categoryId) {
        // Update Children
        int categoryVmIndex = mAdapter.getItems().indexOf(
                new LifeStyleHobbiesListCategoryVM(this, new HobbyCategory(categoryId)));
        if (categoryVmIndex >= 0) {
            LifeStyleHobbiesListCategoryVM categoryVM = (LifeStyleHobbiesListCategoryVM)
                    mAdapter.getItemAt(categoryVmIndex);
            if (categoryVM != null) {
                categoryVM.setChildren(hobbiesDataToViewModels(hobbies));
                categoryVM.setExpandedAndNotifyArrow(true);
            }
        }

        // Update user choices map
        mAllUserChoicesHobbies.put(categoryId, hobbies);

        if (mIsFirstLoad) {
            // Guarded so the counter never drops below zero.
            if (mHobbiesLoaderCallbacksCount > 0) {
                --mHobbiesLoaderCallbacksCount;
            }
            if (mHobbiesLoaderCallbacksCount == 0) {
                // Called before the flag is cleared; with three categories it runs once, when the
                // third loader completes, and never again.
                finishLoadingData();
                mIsFirstLoad = false;
            }
        }
    }

    @Override
    public List<Hobby> hobbiesViewModelsToData(List<LifeStyleHobbiesListHobbyVM> viewModels) {
        // Returns null rather than an empty list for null or empty input, and that null is passed
        // on into the add dialog.
        List<Hobby> hobbies = null;
        if (JavaUtils.isNotNullNotEmpty(viewModels)) {
            hobbies = new ArrayList<>(viewModels.size());
            for (LifeStyleHobbiesListHobbyVM vm : viewModels) {
                hobbies.add(vm.getHobby());
            }
        }
        return hobbies;
    }

    @Override
    public List<LifeStyleHobbiesListHobbyVM> hobbiesDataToViewModels(List<Hobby> hobbies) {
        // Like the reverse conversion, null or empty input yields null, so the category row
        // receives null children.
        List<LifeStyleHobbiesListHobbyVM> vms = null;
        if (JavaUtils.isNotNullNotEmpty(hobbies)) {
            vms = new ArrayList<>(hobbies.size());
            for (Hobby h : hobbies) {
                vms.add(new LifeStyleHobbiesListHobbyVM(this, h));
            }
        }
        return vms;
    }

    @Override
    public void processAddingHobbiesResult(HobbyCategory category, List<Hobby> oldSelected, List<Hobby> newSelected) {
        // The row is expanded even when nothing changed, so the result is visible after the dialog
        // closes.
        int categoryVmIndex = mAdapter.getItems().indexOf(new LifeStyleHobbiesListCategoryVM(this, category));
        if (categoryVmIndex >= 0) {
            LifeStyleHobbiesListCategoryVM categoryVM = (LifeStyleHobbiesListCategoryVM)
                    mAdapter.getItemAt(categoryVmIndex);
            if (categoryVM != null) {
                categoryVM.setExpandedAndNotifyArrow(true);
            }
        }
        List<Hobby> removedHobbies = null;
        List<Hobby> addedHobbies = null;
        if (JavaUtils.isNotNullNotEmpty(newSelected)) {
            if (JavaUtils.isNotNullNotEmpty(oldSelected)) {
                // Diffs by equality: old [A, B] and new [B, C] give added [C] and removed [A].
                addedHobbies = new ArrayList<>(newSelected);
                addedHobbies.removeAll(oldSelected);
                removedHobbies = new ArrayList<>(oldSelected);
                removedHobbies.removeAll(newSelected);
            } else {
                // With nothing selected before, every new selection is an addition and nothing is
                // removed.
                addedHobbies = newSelected;
            }
        } else if (JavaUtils.isNotNullNotEmpty(oldSelected)) {
            // With nothing selected now, every old selection is a removal.
            removedHobbies = oldSelected;
        }
        // Empty diffs become null, so identical old and new lists lead to no remote call at all.
        if (!JavaUtils.isNotNullNotEmpty(addedHobbies)) {
            addedHobbies = null;
        }
        if (!JavaUtils.isNotNullNotEmpty(removedHobbies)) {
            removedHobbies = null;
        }
        if (addedHobbies != null || removedHobbies != null) {
            Repo.getLifestyleRepository().getRemoteDataSource()
                    .addRemoveHobbies(addedHobbies, removedHobbies, true);
        }
    }

    @Override
    public boolean[] getSelectedHobbiesBooleanArray(List<Hobby> allHobbies, List<Hobby> selectedHobbies) {
        // Null inputs are treated as empty lists, so a null full list yields a zero-length array.
        if (selectedHobbies == null) {
            selectedHobbies = new ArrayList<>(0);
        }
        if (allHobbies == null) {
            allHobbies = new ArrayList<>(0);
        }
        boolean[] selectedArray = new boolean[allHobbies.size()];
        if (JavaUtils.isNotNullNotEmpty(selectedHobbies)) {
            for (int i = 0; i < allHobbies.size(); ++i) {
                // Each entry lines up with the same index in the full list and is true when an
                // equal hobby is among the selected ones.
                selectedArray[i] = selectedHobbies.contains(allHobbies.get(i));
            }
        } else {
            for (int i = 0; i < allHobbies.size(); ++i) {
                selectedArray[i] = false;
            }
        }

        return selectedArray;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Event Bus subscribers
    ///////////////////////////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetHobbiesCategoriesError e) {
        // On a connectivity error, the retry listener repeats only the remote category fetch; the
        // local loader is not restarted.
        if (e.isConnectivityError()) {
            getView().showNoConnectivityForFetchCategories(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fetchCategoriesFromRemote();
                }
            });
        } else {
            getView().showFetchCategoriesFailed(R.string.gen_something_went_wrong);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Inner Classes
    ///////////////////////////////////////////////////////////////////////////

    private SearchHobbiesCallback getSearchHobbiesCallback() {
        // Created once and reused, since it holds only the choices map and the presenter, not
        // per-request state.
        if (mSearchHobbiesCallback == null) {
            mSearchHobbiesCallback = new SearchHobbiesCallback(this, mAllUserChoicesHobbies);
        }
        return mSearchHobbiesCallback;
    }

    private GetHobbyCategoryItemsCallback getGetHobbyCategoryItemsCallback(Drawable categoryImage, LifeStyleHobbiesListCategoryVM vm) {
        // The callback holds the clicked category, so each request needs its own
        mGetHobbyCategoryItemsCallback = new GetHobbyCategoryItemsCallback(this, categoryImage, vm, mAllCategoriesHobbiesMap);
        return mGetHobbyCategoryItemsCallback;
    }

    /**
     * Holds the drawable, category row and cache map weakly, so a pending request does not keep
     * them alive; if any of them has been cleared, the response is dropped and no dialog appears.
     */
    private static class GetHobbyCategoryItemsCallback extends MvpCallback<ILifeStyleHobbiesPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<HobbyCategoryItemsResponse>>> {

        private WeakReference<Drawable> mDrawableWeakReference;

        private WeakReference<LifeStyleHobbiesListCategoryVM> mVMWeakReference;

        private WeakReference<HashMap<String, List<Hobby>>> mMapWeakReference;

        private GetHobbyCategoryItemsCallback(ILifeStyleHobbiesPresenter presenter, Drawable categoryImage, LifeStyleHobbiesListCategoryVM vm, HashMap<String, List<Hobby>> allCategoriesHobbiesMap) {
            super(presenter);
            mDrawableWeakReference = new WeakReference<>(categoryImage);
            mVMWeakReference = new WeakReference<>(vm);
            mMapWeakReference = new WeakReference<>(allCategoriesHobbiesMap);
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable error) {
            // The failure message is shown only while a view is attached.
            if (getPresenter().getView() != null) {
                getPresenter().getView().showCannotAddHobbies();
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<HobbyCategoryItemsResponse>> response) {
            if (getPresenter().getView() != null) {
                HobbyCategoryItemsResponse data = response.getResult().getData();
                Drawable categoryImage = JavaUtils.getWeakRef(mDrawableWeakReference);
                LifeStyleHobbiesListCategoryVM vm = JavaUtils.getWeakRef(mVMWeakReference);
                HashMap<String, List<Hobby>> map = JavaUtils.getWeakRef(mMapWeakReference);
                if (categoryImage != null && vm != null && map != null) {
                    // Caches the category's full hobby list before opening the dialog, so the next
                    // click on this category opens it without a request.
                    map.put(vm.getCategory().getId(), data.getHobbies());
                    // The response object itself is passed as the category, and the row's current
                    // children are passed as the selected hobbies.
                    getPresenter().showAddHobbiesDialog(data,
                            data.getHobbies(),
                            getPresenter().hobbiesViewModelsToData(vm.getChildren()),
                            categoryImage);
                }
            }
        }
    }

    /**
     * Holds the choices map weakly; once it is cleared, responses are ignored and no results are
     * shown.
     */
    private static class SearchHobbiesCallback extends MvpCallback<ILifeStyleHobbiesPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<List<HobbyItemResponse>>>> {

        private WeakReference<HashMap<String, List<Hobby>>> mMapWeakReference;

        private SearchHobbiesCallback(ILifeStyleHobbiesPresenter presenter,
                                      HashMap<String, List<Hobby>> allUserChoicesHobbies) {
            super(presenter);
            mMapWeakReference = new WeakReference<>(allUserChoicesHobbies);
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable error) {

        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<List<HobbyItemResponse>>> response) {
            List<SearchItemBaseViewModel> items = new ArrayList<>();
            HashMap<String, List<Hobby>> map = JavaUtils.getWeakRef(mMapWeakReference);
            if (map != null) {
                for (HobbyItemResponse hobby : response.getResult().getData()) {
                    // Skips a result whose category already holds an equal hobby in the user's
                    // choices, so only hobbies not yet chosen are offered.
                    if (map.containsKey(hobby.getCategory().getId())) {
                        if (map.get(hobby.getCategory().getId()).contains(hobby)) {
                            continue;
                        }
                    }
                    SearchItemBaseViewModel<Hobby> vm = new SearchItemBaseViewModel<Hobby>()
                            .setImageSource(hobby.getCategory().getBackground())
                            .setTitle(hobby.getTitle())
                            .setData(hobby)
                            .setIconRes(R.drawable.ic_add_white_24px)
                            .setIconTintColorRes(R.color.black_54_opaque)
                            .setActionButton(R.drawable.ic_add_white_24px, R.color.black_54_opaque,
                                    (SearchItemBaseViewModel.SearchItemActionButtonClickListener) getPresenter());
                    items.add(vm);
                }
                // Results are built even without a view but are shown only while one is attached.
                if (getPresenter().getView() != null) {
                    getPresenter().getView().showSearchResult(items);
                }
            }
        }
    }
}
