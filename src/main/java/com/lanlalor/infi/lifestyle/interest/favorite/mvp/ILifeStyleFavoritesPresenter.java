/*
 * Presenter contract for the favorites screen; it also owns the intent extra key for the interest
 * type.
 */
package com.lanlalor.infi.lifestyle.interest.favorite.mvp;

import com.lanlalor.infi.base.mvp.IBasePresenter;

public interface ILifeStyleFavoritesPresenter extends IBasePresenter<ILifeStyleFavoritesView> {
    String ARG_TYPE = "type";
}
