/*
 * Presenter actions the circle edit screen calls: confirm, back handling and search text events.
 */
package com.lanlalor.infi.privacy.circle.edit.mvp;

import android.support.v7.widget.SearchView;

import com.lanlalor.infi.base.mvp.IBasePresenter;

public interface IEditCirclePresenter extends IBasePresenter<IEditCircleView>,
        SearchView.OnQueryTextListener {
    void onConfirmClick();
    boolean canGoBack();
}
