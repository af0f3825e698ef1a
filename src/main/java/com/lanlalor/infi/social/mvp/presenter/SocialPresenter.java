/*
 * Presenter for the social activity that passes the loaded user on to the view, and drops it when
 * no view is attached.
 */
package com.lanlalor.infi.social.mvp.presenter;

import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.social.mvp.view.ISocialView;

public class SocialPresenter extends BasePresenter<ISocialView> implements ISocialPresenter {

    public SocialPresenter(ISocialView view) {
        super(view);
    }

    @Override
    public void onUserLoaderCompleted(User user) {
        if (getView() != null) {
            getView().onUserLoadCompleted(user);
        }
    }
}
