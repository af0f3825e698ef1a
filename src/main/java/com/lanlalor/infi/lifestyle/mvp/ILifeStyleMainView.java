/*
 * View contract for the lifestyle main screen that also receives search manager callbacks
 * directly.
 */
package com.lanlalor.infi.lifestyle.mvp;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.search.manager.SearchManager;

public interface ILifeStyleMainView extends IBaseView<ILifeStyleMainPresenter>, SearchManager
        .Callback {
}
