/*
 * Declares the contract for the interest entry view, which the presenter drives and
 * LifeStyleInterestEntryActivity implements: binding the view model, opening related items, menu
 * refresh, enter transitions and the wellness buy dialog.
 */
package com.lanlalor.infi.lifestyle.interest.entry.mvp.view;

import android.view.View;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryActivityVM;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.presenter.ILifeStyleInterestEntryActivityPresenter;

public interface ILifeStyleInterestEntryActivityView extends IBaseView<ILifeStyleInterestEntryActivityPresenter> {

    void setActivityVM(LifeStyleInterestEntryActivityVM activityVM);

    /**
     * A null isFavorite selects the network intent, and any other value selects the local one.
     */
    void openInterestItemActivity(boolean isSimilarItem, String interestId, int interestType, Boolean isFavorite,
                                  View view);

    void finishBecauseItemWasDeleted();

    void invalidateMenu();

    String getStringWithArgs(int resId, Object... args);

    void showPreviewLink(String previewLink);

    void setRelatedItemResult(BaseInterest changedItem);

    void postponeTransition();

    void playEnterTransition();

    void onBuyClick();

    void onQuantitySpinnerClick();

    boolean isValidOrder();

    void closeWellnessDialog();

    /**
     * Returns null while no buy dialog exists.
     */
    String getWellnessOrderAddress();
}
