/*
 * Presenter contract for a lifestyle tab: runs a typed search and supplies the tab's type and an
 * array resource of search types.
 */
package com.lanlalor.infi.lifestyle.base.mvp;

import android.support.annotation.ArrayRes;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.base.utilities.Constant;

public interface ILifeStyleFragmentPresenter<V extends ILifeStyleFragmentView>
        extends IBasePresenter<V> {
    void onSearch(String search, int type);

    @ArrayRes int getSearchTypes();

    @Constant.LifeStyle.InterestsTab int getType();
}
