/*
 * Declares what a view must offer its presenter: a two-way presenter link, progress and toast
 * feedback, snackbars through IShowSnackbar, and loader setup and teardown so the presenter can
 * start and stop data loads through the view.
 */
package com.lanlalor.infi.base.mvp;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.lanlalor.infi.base.Inheritance.IShowSnackbar;
import com.lanlalor.infi.database.custom.InfiLoaderCallback2;

public interface IBaseView<T extends IBasePresenter> extends IShowSnackbar {

    T getPresenter();

    void setPresenter(T presenter);

    void showProgressDialog();

    void dismissProgressDialog();

    void showToast(@StringRes int resId, Object... messageData);

    void initLoader(InfiLoaderCallback2 infiLoaderCallback);

    void destroyLoader(int loaderId);

    <D> Loader<D> initLoader(int id, Bundle args, LoaderManager.LoaderCallbacks<D> callbacks);
}
