/*
 * View contract for the social activity, which receives the loaded user, plus the search hook that
 * each list tab implements.
 */
package com.lanlalor.infi.social.mvp.view;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.social.mvp.presenter.ISocialPresenter;

public interface ISocialView extends IBaseView<ISocialPresenter> {

    void onUserLoadCompleted(User user);

    interface IQueryTextChange {
        void performSearch(String query);
    }
}
