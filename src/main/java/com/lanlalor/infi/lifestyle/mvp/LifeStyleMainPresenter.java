/*
 * A presenter that passes each search query from the view to a search manager. The view doubles as
 * that manager's callback, so results go straight back to it.
 */
package com.lanlalor.infi.lifestyle.mvp;

import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.search.manager.SearchManager;

public class LifeStyleMainPresenter extends BasePresenter<ILifeStyleMainView> implements
        ILifeStyleMainPresenter {

    private SearchManager mSearchManager;

    public LifeStyleMainPresenter(ILifeStyleMainView view) {
        super(view);
        mSearchManager = new SearchManager(view);
    }

    @Override
    public void onQuerySearch(String query) {
        // Every query change is forwarded as is, with no filtering here.
        mSearchManager.onQueryTextChange(query);
    }
}
