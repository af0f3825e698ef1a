/*
 * Declares the contract for the presenter of the interest entry screen. It joins the base
 * presenter, bound to the entry view, with callbacks from the interest loader, related item view
 * models, preview link and buy clicks, and the wellness buy dialog. The activity reads the title,
 * image and menu resource from it and forwards its menu clicks and related-item results to it. It
 * also declares success and failure hooks for fetching an interest and its related items from the
 * network.
 */
package com.lanlalor.infi.lifestyle.interest.entry.mvp.presenter;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.lifestyle.LifestyleLoaderProvider;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryActivityVM;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryTopDetailsVM;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryWellnessDialogVM;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.view.ILifeStyleInterestEntryActivityView;
import com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM;
import com.lanlalor.infi.network.base.Response;
import com.lanlalor.infi.network.models.lifestyle.ILifeStyleInterestGetItemsResponse;

import java.util.List;

public interface ILifeStyleInterestEntryActivityPresenter extends IBasePresenter<ILifeStyleInterestEntryActivityView>,
        LifestyleLoaderProvider.InterestLoaderCallback.IInterestCallback, LifeStyleInterestItemVM.Callback,
        LifeStyleInterestEntryTopDetailsVM.InterestPreviewLinkListener,
        LifeStyleInterestEntryTopDetailsVM.onBuyClickListener,
        LifeStyleInterestEntryWellnessDialogVM.WellnessBuyDialogCallback {

    /**
     * Tells whether the interest is handled as local rather than fetched from the network.
     */
    boolean isLocal();

    @Constant.LifeStyle.InterestType
    int getInterestType();

    LifeStyleInterestEntryActivityVM getActivityVM();

    String getTitle();

    String getImageUrl();

    /**
     * A null result makes the activity inflate no menu; otherwise it is one of three menu
     * resources the activity tints.
     */
    Integer getRelevantMenuResId();

    void onAddInterestClick();

    void onRemoveInterestClick();

    void onUnFavoriteClick();

    void onAddInterestToFavoriteClick();

    void onGetInterestFromNetworkFailed();

    void onGetRelatedItemsFromNetworkFailed();

    <T extends BaseInterest> void onGetInterestFromNetworkSuccess(T response);

    <T extends BaseInterest> void onGetRelatedItemsFromNetworkSuccess(Response<ILifeStyleInterestGetItemsResponse<T>> response);

    void onRelatedItemsReady(List<LifeStyleInterestItemVM> relatedItems);

    /**
     * Receives an item changed on a related entry screen, which the activity takes from its
     * activity result.
     */
    void onRelatedItemChangedResult(BaseInterest changedItem);

    String getInterestId();
}
