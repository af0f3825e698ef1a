/*
 * Drives the detail screen for one lifestyle interest. It reads the interest id, type and an
 * optional prefilled interest from the launch extras, builds one activity view model, then loads
 * the full interest either from the local database through a loader or from the remote source.
 * Every interest to display goes through onItemLoaded, which fills the header and summary view
 * models and requests related items. Related items are merged with local favorite flags by a
 * database lookup before they reach the related view model. Network and database answers arrive
 * through static callback classes that hold the presenter contract and check it for null. The
 * fields mIsLocal, mInterest and mLoaderComplete are shared by these paths and decide both the
 * data source and the options menu.
 */
package com.lanlalor.infi.lifestyle.interest.entry.mvp.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.mvp.MvpCallback;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.submodels.ActorInterests;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.database.models.submodels.BookInterests;
import com.lanlalor.infi.database.models.submodels.MovieTVShowInterest;
import com.lanlalor.infi.database.models.submodels.MusicAlbumInterests;
import com.lanlalor.infi.database.models.submodels.MusicianBandInterests;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.lifestyle.remote.ILifestyleRemoteDataSource;
import com.lanlalor.infi.lifestyle.LifestyleLoaderProvider;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryActivityVM;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryRelatedVM;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntrySummaryVM;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryTopDetailsVM;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryWellnessDialogVM;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.view.ILifeStyleInterestEntryActivityView;
import com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM;
import com.lanlalor.infi.network.base.Callback;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.Response;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.lifestyle.ILifeStyleInterestGetItemsResponse;
import com.lanlalor.infi.network.models.lifestyle.WellnessDetailsResponse;
import com.lanlalor.infi.network.requests.LifestyleAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Besides the screen contract, this presenter is the listener for its view models (buy button,
 * preview link, wellness dialog, related item clicks) and the target of every callback class
 * below.
 */
public class LifeStyleInterestEntryPresenter
        extends BasePresenter<ILifeStyleInterestEntryActivityView>
        implements ILifeStyleInterestEntryActivityPresenter {

    /**
     * Bundle keys read in onViewCreated; the parcelable under EXTRA_BASE_INTEREST overrides the id
     * and type given by EXTRA_INTEREST_ID and EXTRA_INTEREST_TYPE.
     */
    public static final String EXTRA_BASE_INTEREST = "extra_base_interest";
    public static final String EXTRA_IMAGE_URL = "extra_imageUrl";
    public static final String EXTRA_INTEREST_ID = "extra_interest_id";
    public static final String EXTRA_INTEREST_TYPE = "extra_interest_type";
    public static final String EXTRA_IS_LOCAL = "extra_is_local";
    public static final String EXTRA_TITLE = "extra_title";

    /**
     * Also the prefix of every request tag built by getRequestTag, so the cancellation in
     * onViewDestroyed matches the requests started here.
     */
    private static final String TAG = "LifeStyleInterestEntryP";

    /**
     * Set when the delayed transition fires while no view is attached; onViewResumed replays the
     * transition once and clears the flag.
     */
    private boolean mNeedToPlayEnterTransition;
    private String mInterestId;
    @Constant.LifeStyle.InterestType
    private int mInterestType;
    /**
     * Latest interest shown on screen; null until the first load from the extras, the loader or
     * the network.
     */
    private BaseInterest mInterest;
    /**
     * True when the interest is treated as stored locally; it picks the loader over the network in
     * loadInterestFromRelevantDataSource and feeds the menu choice.
     */
    private boolean mIsLocal;
    /**
     * Created once and reused for every single-interest request, forwarding each answer back to
     * this presenter.
     */
    private GetInterestCallback<BaseInterest> mGetInterestCallback = new GetInterestCallback<>(this);
    private GetRelatedItemsCallback<BaseInterest> mGetRelatedItemsCallback = new GetRelatedItemsCallback<>(this);
    private LifeStyleInterestEntryActivityVM mActivityVM;
    private String mTitle;
    /**
     * Set once the loader has delivered any result; until then getRelevantMenuResId returns null
     * for local interests.
     */
    private boolean mLoaderComplete;
    /**
     * Keeps the most recent database lookup callback referenced by the presenter; each
     * related-items response replaces it.
     */
    private FetchInterestsByIdCallback<? extends BaseInterest> mFetchInterestsByIdCallback;
    private String mImageUrl;
    /**
     * Created lazily on the first valid order and reused for later orders.
     */
    private BuyWellnessCallback mBuyWellnessCallback;

    public LifeStyleInterestEntryPresenter(ILifeStyleInterestEntryActivityView view) {
        super(view);
    }

    /**
     * Builds a fresh activity view model from the title, image URL and type, with no subtitle,
     * summary text or related items yet, and hands it to the view. Calling it again replaces the
     * previous model, so anything set on the old one is dropped.
     */
    private void initViewModel() {
        mActivityVM = new LifeStyleInterestEntryActivityVM(mTitle,
                new LifeStyleInterestEntryTopDetailsVM(mTitle,
                        null,
                        mImageUrl, mInterestType),
                new LifeStyleInterestEntrySummaryVM(null,
                null),
                null,
                null);  // related interest may not exist at first
        // Only wellness interests get the buy click listener; other types leave it unset.
        if (mInterestType == Constant.LifeStyle.InterestType.WELLNESS) {
            mActivityVM.getTopDetailsVM().setOnBuyClickListener(this);
        }
        getView().setActivityVM(mActivityVM);
    }

    /**
     * Reads the launch extras and starts loading; with null extras nothing happens and mActivityVM
     * stays null. The transition is postponed before any load so that playEnterTransition can
     * start it once content is ready.
     */
    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);
        if (extras != null) {
            mInterestId = extras.getString(EXTRA_INTEREST_ID);
            mInterestType = extras.getInt(EXTRA_INTEREST_TYPE);
            mIsLocal = extras.getBoolean(EXTRA_IS_LOCAL, false);
            mTitle = extras.getString(EXTRA_TITLE);
            mImageUrl = extras.getString(EXTRA_IMAGE_URL);
            getView().postponeTransition();
            // getInt returns 0 when the type key is absent, so in that case the view model is
            // built only if the parcelable interest below supplies a type.
            if (mInterestType != 0) {
                initViewModel();
            }

            BaseInterest baseInterestExtra = extras.getParcelable(EXTRA_BASE_INTEREST);
            // A prefilled interest replaces the id and type and is shown at once through
            // onItemLoaded, before the full data is requested.
            if (baseInterestExtra != null) {
                mInterestId = baseInterestExtra.getId();
                mInterestType = baseInterestExtra.getType();
                initViewModel();
                onItemLoaded(baseInterestExtra);
                loadInterestFromRelevantDataSource();  //Get complete data from network/database
            }
            // Loads from the loader when mIsLocal is set, otherwise from the network; this runs
            // whether or not a prefilled interest was given.
            loadInterestFromRelevantDataSource();

            // For wellness interests, the header title and subtitle come straight from the
            // prefilled list item. Field 3 becomes the summary content, and field 4 goes with the
            // id into a dialog view model used for ordering. These setters run after onItemLoaded,
            // so they override the header that processItemLoaded wrote.
            if (baseInterestExtra != null && baseInterestExtra.getType() == Constant.LifeStyle.InterestType.WELLNESS) {
                String listItemTitle = baseInterestExtra.getListItemTitle();
                String listItemSubtitle = baseInterestExtra.getListItemSubtitle();
                String summary = baseInterestExtra.getField(3);
                String price = baseInterestExtra.getField(4);
                LifeStyleInterestEntryWellnessDialogVM wellnessDialogVM = new LifeStyleInterestEntryWellnessDialogVM(price, mInterestId);
                wellnessDialogVM.setCallback(this);
                mActivityVM.getTopDetailsVM().setTitle(listItemTitle);
                mActivityVM.getTopDetailsVM().setSubtitle(listItemSubtitle);
                mActivityVM.getSummaryVM().setContent(summary);
                mActivityVM.getTopDetailsVM().setLifeStyleInterestEntryWellnessDialogVM(wellnessDialogVM);

                ILifestyleRemoteDataSource remoteDataSource =
                        Repo.getLifestyleRepository().getRemoteDataSource();

                remoteDataSource.getWellnessDetails();
            }
        }
    }

    /**
     * Cancels every pending request carrying this screen's tag before the base class detaches the
     * view. The tag uses mInterest's id when set, otherwise mInterestId, so it matches requests
     * sent under the same id.
     */
    @Override
    public void onViewDestroyed() {
        BaseApplication
                .getInstance()
                .getAppComponent()
                .getNetworkManager()
                .cancelPendingRequests(getRequestTag());
        super.onViewDestroyed();
    }

    /**
     * Replays a delayed transition that fired while the view was detached.
     */
    @Override
    public void onViewResumed() {
        super.onViewResumed();
        if (mNeedToPlayEnterTransition) {
            mNeedToPlayEnterTransition = false;
            playEnterTransition(true);
        }
    }

    /**
     * Starts the database loader for the current id and type; its results come back through
     * onInterestLoaderCompleted.
     */
    private void getInterestFromLocalDatabase() {
        getView().initLoader(
                LifestyleLoaderProvider.InterestLoaderCallback.initLoader(this, mInterestId, mInterestType));
    }

    /**
     * Handles each loader result. It sets mLoaderComplete first so that getRelevantMenuResId can
     * choose a menu for local interests from now on.
     */
    @Override
    public void onInterestLoaderCompleted(BaseInterest interest) {
        InfiLogger.d(TAG, "onItemLoaded() called with: interest = [" + interest + "]");
        mLoaderComplete = true;

        if (interest == null) {
            // Nothing has been shown and the database has no row, so the network is asked instead.
            // The transition is then left to onGetInterestFromNetworkSuccess or
            // onGetInterestFromNetworkFailed.
            if (mInterest == null) {
                getInterestFromNetwork();
                return;
            } else {
                //Interest deleted from local database and data is no longer local. Adjust flag
                if (mIsLocal) {
                    // Clearing mIsLocal makes getRelevantMenuResId return the new-item menu, and
                    // the null favorite flag is how an unsaved interest is marked elsewhere in
                    // this presenter.
                    mIsLocal = false;
                    mInterest.setIsFavorite(null);
                    getView().setRelatedItemResult(mInterest);
                    getView().invalidateMenu();
                    return;
                }
                return;
            }
        }

        // A row exists, so the interest is local from now on and the loader's copy replaces
        // whatever was shown.
        mIsLocal = true;
        mInterest = interest;
        if (mInterest != null) {
            onItemLoaded(mInterest);
            if (!mInterest.hasAllData()) {
                //Although the item is in local db, we need to sync it.
                //It will save in local db if successful and most up-to-dated data will come from local db automatically after save
                getInterestFromNetwork();
            }
        }

        // Reached for every non-null result, so each repeated loader result schedules another
        // delayed transition.
        playEnterTransition(true);
    }

    /**
     * Requests the interest by id and type under this screen's tag; mGetInterestCallback routes
     * the answer to the success or failure handler below.
     */
    private void getInterestFromNetwork() {
        ILifestyleRemoteDataSource remoteDataSource =
                Repo.getLifestyleRepository().getRemoteDataSource();

        remoteDataSource.getLifestyleInterest(mInterestId, mInterestType, getRequestTag(), mGetInterestCallback);
    }

    /**
     * Starts the transition at once, without delay, so the screen still appears when loading
     * fails.
     */
    @Override
    public void onGetInterestFromNetworkFailed() {
        playEnterTransition(false);
        AndroidUtils.showDebugToast("onGetInterestFromNetworkFailed");
    }

    /**
     * A null interest changes nothing except starting the transition.
     */
    @Override
    public <T extends BaseInterest> void onGetInterestFromNetworkSuccess(T interest) {
        if (interest != null) {
            // When the interest is already local, the network copy is not shown directly. It is
            // saved with mInterest's favorite flag, so the save keeps the user's local choice
            // instead of the server's value.
            if (mIsLocal && mInterest != null) {
                //Interest loaded from network if
                //1. Network fetch was triggered and successful but loader loaded interest from local database after that.
                //2. Loader complete first and complete fetch from network.
                // Sync complete data to local database to be used to all view through loader (the loader listening to change in database)
                interest.setHasAllData();
                interest.setIsFavorite(mInterest.isFavorite());
                Repo.getLifestyleRepository().getLocalDataSource().addInterest(
                        RepoCallParam.asyncCall().useNotifyObserver(true), interest);
            } else {
                // Not local: the network copy becomes mInterest and is shown, which also starts a
                // related-items request through onItemLoaded.
                mInterest = interest;
                onItemLoaded(mInterest);
            }
        }

        playEnterTransition(true);
    }

    @Override
    public void onPreviewLinkClick(String url) {
        getView().showPreviewLink(url);
    }

    @Override
    public void onBuyClick() {
        getView().onBuyClick();
    }

    /**
     * The view checks whether the order form is valid. On success the error is cleared, the order
     * is sent with the wellness id, the view's address and qty, and the dialog closes without
     * waiting; BuyWellnessCallback reports the outcome. UUID.fromString throws
     * IllegalArgumentException if wellnessId is not in UUID form. The dialog view model read here
     * is the one onViewCreated attaches for wellness interests.
     */
    @Override
    public void onPlaceOrderClick(String wellnessId, int qty){
        LifeStyleInterestEntryWellnessDialogVM dialogVM = mActivityVM.getTopDetailsVM().getLifeStyleInterestEntryWellnessDialogVM();
        if (getView().isValidOrder()) {
            dialogVM.setOrderError(false, null);

            if (mBuyWellnessCallback == null) {
                mBuyWellnessCallback = new BuyWellnessCallback(this);
            }

            String orderAddress = getView().getWellnessOrderAddress();
            LifestyleAPI.buyWellness(UUID.fromString(wellnessId), orderAddress, qty)
                    .setRequestCallback(mBuyWellnessCallback)
                    .execute();
            getView().closeWellnessDialog();
        } else {
            dialogVM.setOrderError(true, AndroidUtils.getString(R.string.err_fill_required_fields));
        }
    }

    @Override
    public void onQuantitySpinnerClick() {
        getView().onQuantitySpinnerClick();
    }

    /**
     * Asks the remote source for items related to the given interest under this screen's tag. It
     * is called from onItemLoaded, so every shown interest starts a new request.
     */
    private <T extends BaseInterest> void getRelatedItems(T baseInterest) {
        ILifestyleRemoteDataSource remoteDataSource =
                Repo.getLifestyleRepository().getRemoteDataSource();

        remoteDataSource.getInterestRelatedItems(
                baseInterest.getId(),
                baseInterest.getType(),
                getRequestTag(),
                mGetRelatedItemsCallback);
    }

    @Override
    public void onGetRelatedItemsFromNetworkFailed() {
        // Nothing to do on failure.
    }

    /**
     * Related items are not shown straight from the network. Their ids are first looked up in the
     * local database so that FetchInterestsByIdCallback can copy local favorite flags onto them
     * and fill itemViewModels, which starts empty here. A null or empty item list leaves the
     * related section unchanged.
     */
    @Override
    public <T extends BaseInterest> void onGetRelatedItemsFromNetworkSuccess(Response<ILifeStyleInterestGetItemsResponse<T>> result) {
        List<T> items = result.getResult().getItems();
        if (JavaUtils.isNotNullNotEmpty(items)) {
            List<LifeStyleInterestItemVM> itemViewModels = new ArrayList<>(items.size());
            Repo.getLifestyleRepository().getLocalDataSource().fetchInterestsByIds(
                    RepoCallParam.asyncCall()
                            .useNotifyObserver(false)
                            .callback(getFetchInterestsByIdCallback(items, itemViewModels)),
                    getItemsIds(items));
        }
    }

    /**
     * Returns null, not an empty list, for null or empty input; for items a and b it returns their
     * two ids in the same order.
     */
    private <T extends BaseInterest> List<String> getItemsIds(List<T> items) {
        List<String> itemIds = null;
        if (JavaUtils.isNotNullNotEmpty(items)) {
            itemIds = new ArrayList<>(items.size());
            for (T item : items) {
                itemIds.add(item.getId());
            }
        }
        return itemIds;
    }

    /**
     * With a delay, the transition runs 200 ms later on a Handler bound to the calling thread's
     * looper; if the view is gone by then, mNeedToPlayEnterTransition hands it to onViewResumed.
     * Without a delay it runs at once and needs an attached view.
     */
    private void playEnterTransition(boolean withDelay) {
        if (withDelay) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        getView().playEnterTransition();
                    } else {
                        mNeedToPlayEnterTransition = true;
                    }
                }
            }, 200);
        } else {
            getView().playEnterTransition();
        }
    }

    private void loadInterestFromRelevantDataSource() {
        if (mIsLocal) {
            getInterestFromLocalDatabase();
        } else {
            getInterestFromNetwork();
        }
    }

    @Override
    public boolean isLocal() {
        return mIsLocal;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public String getInterestId() {
        return mInterestId;
    }

    @Override
    public int getInterestType() {
        return mInterestType;
    }

    @Override
    public LifeStyleInterestEntryActivityVM getActivityVM() {
        return mActivityVM;
    }

    /**
     * Builds the tag used for requests and their cancellation: TAG followed by an id, preferring
     * mInterest's id over mInterestId. For example, id "42" gives TAG + "42"; with neither id set
     * it is TAG alone.
     */
    private String getRequestTag() {
        String tag = TAG;
        if (mInterest != null) {
            tag += mInterest.getId();
        } else if (JavaUtils.isNotEmpty(mInterestId)) {
            tag += mInterestId;
        }
        return tag;
    }

    /**
     * Binds a new callback to these two lists, so each related-items response gets its own
     * callback; the field keeps only the newest one.
     */
    private <T extends BaseInterest> FetchInterestsByIdCallback getFetchInterestsByIdCallback(List<T> items, List<LifeStyleInterestItemVM> itemViewModels) {
        mFetchInterestsByIdCallback = new FetchInterestsByIdCallback<>(this, items, itemViewModels);
        return mFetchInterestsByIdCallback;
    }

    /**
     * Toggles a related item's favorite state. A null flag means the item is not saved yet, so it
     * is added with favorite false and the added toast is shown. Otherwise the flag is inverted
     * and saved, so true becomes false and the removed-from-favorites toast is shown. The method
     * always returns true.
     */
    @Override
    public boolean onButtonClick(LifeStyleInterestItemVM viewModel) {
        BaseInterest baseInterest = viewModel.getInterest();
        if (baseInterest != null) {
            Boolean isFavorite = baseInterest.isFavorite();
            if (isFavorite == null) {
                baseInterest.setIsFavorite(false);
                addInterestToLocalDatabase(baseInterest);
            } else {
                baseInterest.setIsFavorite(!isFavorite);
                Repo.getLifestyleRepository().getRemoteDataSource().addOrUpdateInterest(baseInterest, !isFavorite);
                getView().showToast(!isFavorite ? R.string.lifestyle_item_favorite_format : R.string.lifestyle_item_favorite_removed_format, baseInterest.getListItemTitle());
            }
        }
        return true;
    }

    /**
     * Saves the interest with the boolean argument true and shows the added toast; the favorite
     * flag is whatever the caller set beforehand.
     */
    private void addInterestToLocalDatabase(BaseInterest baseInterest) {
        Repo.getLifestyleRepository().getRemoteDataSource().addOrUpdateInterest(baseInterest, true);
        getView().showToast(R.string.lifestyle_item_added_format, baseInterest.getListItemTitle());
    }

    /**
     * Opens the detail screen for the clicked item. The first argument compares the item's id with
     * 4, the id that FetchInterestsByIdCallback gives every related item view model.
     */
    @Override
    public void onItemClick(LifeStyleInterestItemVM viewModel, View sourceView) {
        getView().openInterestItemActivity(viewModel.getId() == 4,
                viewModel.getInterest().getId(), viewModel.getInterest().getType(),
                viewModel.getInterest().isFavorite(),
                sourceView);
    }

    /**
     * Adds the current interest with favorite false, then starts the loader so later database
     * results reach onInterestLoaderCompleted, and reports the interest to the view. mInterest
     * must be non-null here.
     */
    @Override
    public void onAddInterestClick() {
        mInterest.setIsFavorite(false);
        addInterestToLocalDatabase(mInterest);
        getInterestFromLocalDatabase();
        getView().setRelatedItemResult(mInterest);
    }

    /**
     * Chooses the menu. Wellness interests get none (null), and non-local interests get the
     * new-item menu. Local interests get null until the loader completes, then the new-item menu
     * when there is no interest or no favorite flag, otherwise the favorite or unfavorite menu by
     * the flag. For example, local, loaded and isFavorite false gives
     * menu_interest_entry_for_unfavorite_item.
     */
    @Override
    public Integer getRelevantMenuResId() {
        return mInterestType != Constant.LifeStyle.InterestType.WELLNESS ?
                (mIsLocal ?
                        (mLoaderComplete ?
                                (mInterest == null ?
                                        R.menu.menu_interest_entry_for_new_item :
                                        (
                                                (mInterest.isFavorite() != null) ?
                                                        (mInterest.isFavorite() ?
                                                                R.menu.menu_interest_entry_for_favorite_item :
                                                                R.menu.menu_interest_entry_for_unfavorite_item) :
                                                        R.menu.menu_interest_entry_for_new_item)) :
                                (null)) :
                        Integer.valueOf(R.menu.menu_interest_entry_for_new_item)) :
                null;
    }

    /**
     * Removes the current interest and shows a toast; mInterest must be non-null, and mIsLocal is
     * not changed here.
     */
    @Override
    public void onRemoveInterestClick() {
        Repo.getLifestyleRepository().getRemoteDataSource().removeInterest(mInterest);
        getView().showToast(R.string.lifestyle_item_removed_format, mInterest.getListItemTitle());
    }

    @Override
    public void onUnFavoriteClick() {
        updateFavoriteState(false);
    }

    @Override
    public void onAddInterestToFavoriteClick() {
        updateFavoriteState(true);
    }

    /**
     * Shared by both favorite menu actions: it sets the flag on mInterest, saves it, reports it to
     * the view and shows the matching toast. mInterest must be non-null.
     */
    private void updateFavoriteState(boolean isFavorite) {
        mInterest.setIsFavorite(isFavorite);
        Repo.getLifestyleRepository().getRemoteDataSource().addOrUpdateInterest(mInterest, true);
        getView().setRelatedItemResult(mInterest);
        if (isFavorite) {
            getView().showToast(R.string.lifestyle_item_favorite_format, mInterest.getListItemTitle());
        } else {
            getView().showToast(R.string.lifestyle_item_favorite_removed_format, mInterest.getListItemTitle());
        }
    }

    /**
     * initViewModel leaves the related model null, so the first delivery creates it; later
     * deliveries only swap its items.
     */
    @Override
    public void onRelatedItemsReady(List<LifeStyleInterestItemVM> itemViewModels) {
        LifeStyleInterestEntryRelatedVM relatedVM = mActivityVM.getRelatedVM();
        if (relatedVM == null) {
            relatedVM = new LifeStyleInterestEntryRelatedVM(itemViewModels);
            mActivityVM.setRelatedVM(relatedVM);
        } else {
            relatedVM.setRelatedItems(itemViewModels);
        }
    }

    /**
     * Forwards the single-interest response to the presenter. The presenter reference may be gone
     * by the time the answer arrives, hence the null checks; a null result is passed on and
     * ignored by onGetInterestFromNetworkSuccess.
     */
    private static class GetInterestCallback<T extends BaseInterest>
            extends MvpCallback<ILifeStyleInterestEntryActivityPresenter>
            implements Callback<Response<T>> {

        GetInterestCallback(ILifeStyleInterestEntryActivityPresenter contract) {
            super(contract);
        }

        @Override
        public void onRequestFailure(Throwable ex) {
            InfiLogger.e(TAG, "onRequestFailure: ", ex);
            if (getPresenter() != null) {
                getPresenter().onGetInterestFromNetworkFailed();
            }
        }

        @Override
        public void onRequestSuccess(Response<T> result) {
            InfiLogger.d(TAG, "onRequestSuccess() called with: response = [" + result + "]");
            if (getPresenter() != null) {
                getPresenter().onGetInterestFromNetworkSuccess(result.getResult());
            }
        }
    }

    /**
     * Forwards the related-items response unchanged to the presenter, which unwraps the item list
     * itself.
     */
    private static class GetRelatedItemsCallback<T extends BaseInterest>
            extends MvpCallback<ILifeStyleInterestEntryActivityPresenter>
            implements Callback<Response<ILifeStyleInterestGetItemsResponse<T>>> {

        private GetRelatedItemsCallback(ILifeStyleInterestEntryActivityPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onRequestFailure(Throwable ex) {
            InfiLogger.e(TAG, "onRequestFailure: ", ex);
            if (getPresenter() != null) {
                getPresenter().onGetRelatedItemsFromNetworkFailed();
            }
        }

        @Override
        public void onRequestSuccess(Response<ILifeStyleInterestGetItemsResponse<T>> result) {
            InfiLogger.d(TAG, "onRequestSuccess() called with: response = [" + result + "]");
            if (getPresenter() != null) {
                getPresenter().onGetRelatedItemsFromNetworkSuccess(result);
            }
        }
    }

    /**
     * Merges the database lookup into the related items and builds their view models. It runs
     * whether isSuccess is true or false, and only needs both lists to be present.
     */
    private static class FetchInterestsByIdCallback<T extends BaseInterest>
            extends MvpCallback<ILifeStyleInterestEntryActivityPresenter>
            implements RepoCallParam.Callback<Object> {

        /**
         * Both lists are held until the database answers.
         */
        private List<T> mRelatedItems;
        /**
         * Starts empty and is filled here, then handed to onRelatedItemsReady.
         */
        private List<LifeStyleInterestItemVM> mViewModels;

        private FetchInterestsByIdCallback(ILifeStyleInterestEntryActivityPresenter presenter, List<T> items, List<LifeStyleInterestItemVM> itemViewModels) {
            super(presenter);
            mRelatedItems = items;
            mViewModels = itemViewModels;
        }

        @Override
        public void onRepoCallFinish(boolean isSuccess, Object additionalParam) {
            if (getPresenter() != null) {
                List<T> relatedItems = mRelatedItems;
                List<LifeStyleInterestItemVM> viewModels = mViewModels;
                if (viewModels != null && relatedItems != null) {
                    List<BaseInterest> localInterests;
                    // When non-null, additionalParam is cast to the list of local interests. Each
                    // local interest found in the related list by indexOf, and therefore by
                    // equals, gives its favorite flag to the network item. For example, related
                    // items a, b and c with local b marked favorite yield b marked favorite and
                    // three view models.
                    if (additionalParam != null) {
                        localInterests = (List<BaseInterest>) additionalParam;
                        for (BaseInterest localInterest : localInterests) {
                            int relatedItemIndex = relatedItems.indexOf(localInterest);
                            if (relatedItemIndex >= 0) {
                                relatedItems.get(relatedItemIndex).setIsFavorite(localInterest.isFavorite());
                            }
                        }
                    }

                    for (T relatedItem : relatedItems) {
                        LifeStyleInterestItemVM lifeStyleInterestItemVM = new LifeStyleInterestItemVM(4, relatedItem, R.layout.lifestyle_interest_item_related);
                        // The cast throws ClassCastException unless the presenter also implements
                        // LifeStyleInterestItemVM.Callback.
                        lifeStyleInterestItemVM.setCallback((LifeStyleInterestItemVM.Callback) getPresenter());
                        viewModels.add(lifeStyleInterestItemVM);
                    }
                    getPresenter().onRelatedItemsReady(viewModels);
                }
            }
        }
    }

    /**
     * Updates the matching related item after a change elsewhere. A throwaway view model is built
     * only to find the existing one by indexOf, so the match depends on LifeStyleInterestItemVM
     * equality; the found model gets the new interest. Any exception, such as when no related
     * model exists yet, is printed and ignored.
     */
    @Override
    public void onRelatedItemChangedResult(BaseInterest relatedItem) {
        try {
            LifeStyleInterestItemVM lifeStyleInterestItemVM = new LifeStyleInterestItemVM(4, relatedItem, R.layout.lifestyle_interest_item_related);
            int indexOfItem = mActivityVM.getRelatedVM().getAdapter().getItems().indexOf(lifeStyleInterestItemVM);
            LifeStyleInterestItemVM relatedInterestVm = mActivityVM.getRelatedVM().getAdapter().getItemAt(indexOfItem);
            if (relatedInterestVm != null) {
                relatedInterestVm.setInterest(relatedItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The common path for every interest to display: it sets the title, fills the header and
     * summary, starts a related-items request and rebuilds the menu if a view is attached.
     * mActivityVM must already exist, so the interest type must be known first.
     */
    private void onItemLoaded(BaseInterest baseInterest) {
        mActivityVM.setTitle(baseInterest.getListItemTitle());
        processItemLoaded(baseInterest);
        getRelatedItems(baseInterest);
        if (getView() != null) {
            getView().invalidateMenu();
        }
    }

    /**
     * Maps each interest subtype to a header title, a multi-line subtitle, summary text and a
     * preview link; an unknown subtype leaves all of them null, which clears the header. Music
     * albums and bands show the summary collapsed, and every other type shows it expanded.
     */
    private void processItemLoaded(BaseInterest baseInterest) {
        String headerTitle = null;
        String headerSubtitle = null;

        String sourceTitle = null;
        String sourceSubtitle = null;
        String sourcePreviewUrl = null;

        boolean isExpandable = true;
        if (baseInterest instanceof ActorInterests) {
            ActorInterests actorInterests = (ActorInterests) baseInterest;
            headerTitle = actorInterests.getName();

            // Picks one of three formats by which birth fields are present: both fields, place
            // only or date only; with neither the text stays null.
            String placeAndDateOfBirth = null;
            if (JavaUtils.isNotEmpty(actorInterests.getPlaceOfBirth())) {
                if (JavaUtils.isNotEmpty(actorInterests.getDateOfBirth())) {
                    placeAndDateOfBirth = getView().getStringWithArgs(
                            R.string.lifestyle_place_of_birth_with_date_format,
                            actorInterests.getPlaceOfBirth(),
                            actorInterests.getDateOfBirth());
                } else {
                    placeAndDateOfBirth = getView().getStringWithArgs(
                            R.string.lifestyle_place_of_birth_format,
                            actorInterests.getPlaceOfBirth());
                }
            } else if (JavaUtils.isNotEmpty(actorInterests.getDateOfBirth())) {
                placeAndDateOfBirth = getView().getStringWithArgs(
                        R.string.lifestyle_born_on_format,
                        actorInterests.getDateOfBirth());
            }
            String dateOfDeath = null;
            if (JavaUtils.isNotEmpty(actorInterests.getDateOfDeath())) {
                dateOfDeath = getView().getStringWithArgs(
                        R.string.lifestyle_died_on_format,
                        actorInterests.getDateOfDeath());
            }
            // Joins the gender text, birth line and death line with newline separators.
            headerSubtitle = JavaUtils.getSeparatedString("\n",
                    actorInterests.getGenderPresentableResId() != null ?
                            getView().getStringWithArgs(actorInterests.getGenderPresentableResId().intValue()) : null,
                    placeAndDateOfBirth,
                    dateOfDeath);

            sourceTitle = actorInterests.getLongBio();
            sourcePreviewUrl = actorInterests.getHomepage();
        } else if (baseInterest instanceof BookInterests) {
            BookInterests bookInterests = (BookInterests) baseInterest;
            headerTitle = bookInterests.getTitle();
            headerSubtitle = JavaUtils.getSeparatedString("\n",
                    bookInterests.getAuthor(),
                    bookInterests.getGenre(),
                    bookInterests.getPublisher(),
                    bookInterests.getYearOfPublication());

            sourceTitle = bookInterests.getSummary();
            sourcePreviewUrl = bookInterests.getPreviewLink();
        } else if (baseInterest instanceof MovieTVShowInterest) {
            MovieTVShowInterest movieTVShowInterests = (MovieTVShowInterest) baseInterest;
            headerTitle = movieTVShowInterests.getTitle();
            headerSubtitle = JavaUtils.getSeparatedString("\n",
                    movieTVShowInterests.getGenre(),
                    movieTVShowInterests.getYear());

            sourceTitle = movieTVShowInterests.getPlot();
        } else if (baseInterest instanceof MusicAlbumInterests) {
            MusicAlbumInterests musicAlbumInterests = (MusicAlbumInterests) baseInterest;
            headerTitle = musicAlbumInterests.getName();
            headerSubtitle = JavaUtils.getSeparatedString("\n",
                    musicAlbumInterests.getArtist(),
                    musicAlbumInterests.getGenres(),
                    musicAlbumInterests.getYear(),
                    musicAlbumInterests.getLabel());

            sourcePreviewUrl = musicAlbumInterests.getExternalUrl();
            // The track list, when present, becomes the summary with the label as its subtitle;
            // otherwise the album has no summary text.
            if (JavaUtils.isNotEmpty(musicAlbumInterests.getTracks())) {
                sourceTitle = musicAlbumInterests.getTracks();
                sourceSubtitle = musicAlbumInterests.getLabel();
            }
            isExpandable = false;
        } else if (baseInterest instanceof MusicianBandInterests) {
            MusicianBandInterests musicianBandInterests = (MusicianBandInterests) baseInterest;
            headerTitle = musicianBandInterests.getName();
            headerSubtitle = musicianBandInterests.getGenres();

            sourcePreviewUrl = musicianBandInterests.getExternalUrl();
            isExpandable = false;
        }
        LifeStyleInterestEntryTopDetailsVM topDetailsVM = mActivityVM.getTopDetailsVM();
        topDetailsVM.setTitle(headerTitle);
        topDetailsVM.setSubtitle(headerSubtitle);
        // Only the first image is used; an interest with no images keeps the image URL taken from
        // the extras.
        if (baseInterest.getImageCount() > 0) {
            topDetailsVM.setImageSource(baseInterest.getImage(0));
        }
        topDetailsVM.setPreviewLinkUrl(sourcePreviewUrl);
        topDetailsVM.setPreviewLinkListener(this);

        // A new summary model replaces the old one on every load, so content set on the previous
        // model is lost.
        LifeStyleInterestEntrySummaryVM summaryVM =
                new LifeStyleInterestEntrySummaryVM(sourceTitle, sourceSubtitle);
        summaryVM.setExpanded(isExpandable);
        mActivityVM.setSummaryVM(summaryVM);
    }

    /**
     * Reports the order outcome as a toast, but only while both the presenter and its view are
     * still attached.
     */
    private static class BuyWellnessCallback
            extends MvpCallback<ILifeStyleInterestEntryActivityPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<WellnessDetailsResponse>>> {

        public BuyWellnessCallback(ILifeStyleInterestEntryActivityPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<WellnessDetailsResponse>> response) {
            Log.d(TAG, "onInfiRequestSuccess() called with: response = [" + response + "]");
            if (getPresenter() != null && getPresenter().getView() != null) {
                getPresenter().getView().showToast(R.string.order_confirmed);
            }
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable t) {
            Log.e(TAG, "onInfiRequestFailure: ", t);
            if (getPresenter() == null || getPresenter().getView() == null) {
                return;
            }
            // Status codes 950 and 951 each map to their own message. A null status or any other
            // code keeps -1, which selects the generic failure toast.
            int message = -1;
            if (status != null) {
                switch (status.code) {
                    case 950: {
                        message = R.string.err_wellness_insufficient_ume;
                        break;
                    }
                    case 951: {
                        message = R.string.err_wellness_operation_not_available;
                        break;
                    }
                }
            }
            if (message == -1) {
                getPresenter().getView().showToast(R.string.order_failed);
            } else {
                getPresenter().getView().showToast(message);
            }
        }
    }
}
