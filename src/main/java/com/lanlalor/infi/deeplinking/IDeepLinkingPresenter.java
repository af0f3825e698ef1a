/*
 * Presenter contract the deep-link entry screen calls to test a link and to pick the screen to
 * launch.
 */
package com.lanlalor.infi.deeplinking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanlalor.infi.base.mvp.IBasePresenter;

public interface IDeepLinkingPresenter extends IBasePresenter<IDeepLinkingView> {
    Intent getRelevantIntent(Context context, Intent intent);

    boolean isSupportedDeeplink(Uri data);
}
