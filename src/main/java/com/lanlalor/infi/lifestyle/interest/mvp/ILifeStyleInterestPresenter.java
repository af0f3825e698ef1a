/*
 * Presenter contract for an interest tab fragment. It extends the loader callback, the item and
 * favorites view model callbacks, and the search item click and button listeners for BaseInterest,
 * so one presenter receives events from all of them.
 */
package com.lanlalor.infi.lifestyle.interest.mvp;

import android.support.annotation.StringRes;

import com.lanlalor.infi.base.adapter.search.SearchItemBaseViewModel;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.lifestyle.LifestyleLoaderProvider;
import com.lanlalor.infi.lifestyle.base.mvp.ILifeStyleFragmentPresenter;
import com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestFavoritesVM;
import com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM;

import java.util.List;

public interface ILifeStyleInterestPresenter extends ILifeStyleFragmentPresenter<ILifeStyleInterestView>
        , LifestyleLoaderProvider.InterestsLoaderCallback.IInterestCallback
        , LifeStyleInterestItemVM.Callback
        , SearchItemBaseViewModel.SearchItemActionButtonClickListener<BaseInterest>
        , SearchItemBaseViewModel.SearchItemClickListener<BaseInterest>
        , LifeStyleInterestFavoritesVM.Callback
{

    /**
     * Returns a string resource id, not the text itself.
     */
    @StringRes
    int getInterestName();

    /**
     * Takes item view models that are already wrapped, not raw interests.
     */
    void setRecommended(List<LifeStyleInterestItemVM> interests);
}
