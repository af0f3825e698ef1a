/*
 * Loads the interests of one type through a loader and wraps each one in an item view model that
 * uses the favorite layout. The items go into a single adapter, which is bound to the view once.
 * Removing a favorite drops the item from the adapter at once, clears its favorite flag and writes
 * it to the remote source. It also sets a flag so the next loader result is ignored instead of
 * rebuilding the list.
 */
package com.lanlalor.infi.lifestyle.interest.favorite.mvp;

import android.os.Bundle;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.lifestyle.LifestyleLoaderProvider;
import com.lanlalor.infi.lifestyle.interest.favorite.mvp.model.LifeStyleFavoritesVM;
import com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM;

import java.util.ArrayList;
import java.util.List;

public class LifeStyleFavoritesPresenter extends BasePresenter<ILifeStyleFavoritesView>
        implements ILifeStyleFavoritesPresenter, LifestyleLoaderProvider.InterestsLoaderCallback.IInterestCallback,
        LifeStyleInterestItemVM.Callback {

    private static final String TAG = "LifeStyleFavoritesPrese";

    @Constant.LifeStyle.InterestsTab
    private int mType;
    /**
     * One adapter lives for the whole presenter; each load replaces its items through setItems
     * rather than creating a new adapter.
     */
    private final DataBindingAdapter<LifeStyleInterestItemVM> mAdapter = new DataBindingAdapter<>();
    /**
     * True from a local removal until the next loader result arrives, which is then dropped once.
     */
    private boolean mSkipLoadCompleted;

    public LifeStyleFavoritesPresenter(ILifeStyleFavoritesView view) {
        super(view);
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);
        // The type has to be read before the loader is started, because the loader is created with
        // it.
        mType = extras.getInt(ARG_TYPE);
        getView().initLoader(LifestyleLoaderProvider.InterestsLoaderCallback.initLoader(this, mType, true));
        getView().setViewModel(new LifeStyleFavoritesVM().setAdapter(mAdapter));
    }

    @Override
    public void onInterestsLoaderCompleted(List<BaseInterest> interests) {
        InfiLogger.d(TAG, "onInterestsLoaderCompleted() called with: interests = [" + interests.size() + "]");
        // The flag is consumed here, so only one result is skipped and later results rebuild the
        // list again.
        if (mSkipLoadCompleted) {
            mSkipLoadCompleted = false;
        } else {
            // For example, a result with 3 interests gives 3 item view models, each reporting
            // button and item clicks back to this presenter.
            List<LifeStyleInterestItemVM> items = new ArrayList<>();
            for (BaseInterest interest : interests) {
                items.add(new LifeStyleInterestItemVM(interest, R.layout.lifestyle_interest_item_favorite).setCallback(this));
            }
            mAdapter.setItems(items);
        }
    }

    @Override
    public boolean onButtonClick(LifeStyleInterestItemVM viewModel) {
        // The item leaves the adapter before the write, and the skip flag is set before the write
        // as well, so a result that arrives after the write finds it set.
        mAdapter.removeItem(viewModel);
        mSkipLoadCompleted = true;
        viewModel.getInterest().setIsFavorite(false);
        Repo.getLifestyleRepository().getRemoteDataSource()
                .addOrUpdateInterest(viewModel.getInterest(), true);
        return false;
    }

    @Override
    public void onItemClick(LifeStyleInterestItemVM viewModel, View view) {
        // Passes the tap and its source view on to the view, which decides whether an entry screen
        // opens.
        getView().showEntryScreen(viewModel.getInterest(), view);
    }
}
