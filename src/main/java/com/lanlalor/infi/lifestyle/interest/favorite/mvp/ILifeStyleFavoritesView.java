/*
 * View contract the favorites presenter drives to bind its list and navigate.
 */
package com.lanlalor.infi.lifestyle.interest.favorite.mvp;

import android.view.View;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.lifestyle.interest.favorite.mvp.model.LifeStyleFavoritesVM;

public interface ILifeStyleFavoritesView extends IBaseView<ILifeStyleFavoritesPresenter> {
    void setViewModel(LifeStyleFavoritesVM viewModel);

    /**
     * Called with the tapped item's interest and the view it came from.
     */
    void showEntryScreen(BaseInterest interest, View view);
}
