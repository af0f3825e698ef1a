/*
 * Presenter contract for the lifestyle main screen that adds handling of search queries.
 */
package com.lanlalor.infi.lifestyle.mvp;

import com.lanlalor.infi.base.mvp.IBasePresenter;

public interface ILifeStyleMainPresenter extends IBasePresenter<ILifeStyleMainView> {

    void onQuerySearch(String query);
}
