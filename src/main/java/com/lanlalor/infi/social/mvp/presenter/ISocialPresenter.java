/*
 * Defines the social activity's presenter contract, which also serves as the callback that
 * receives the loaded user.
 */
package com.lanlalor.infi.social.mvp.presenter;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.social.mvp.view.ISocialView;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

public interface ISocialPresenter extends IBasePresenter<ISocialView>,
        TimelineLoaderProvider.UserLoaderCallback.IUserLoaderCallback {
}
