/*
 * Search view contract that also acts as the SearchManager callback receiving debounced queries.
 */
package com.lanlalor.infi.search.mvp;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.search.manager.SearchManager;

public interface ISearchView extends IBaseView<ISearchPresenter>, SearchManager.Callback {

}
