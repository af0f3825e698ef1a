/*
 * Presenter that owns a SearchManager and passes every search call to it unchanged. The view is
 * handed to the manager as its callback, so debounced, length-checked queries go straight back to
 * the view.
 */
package com.lanlalor.infi.search.mvp;

import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.search.manager.SearchManager;

public class SearchPresenter extends BasePresenter<ISearchView> implements ISearchPresenter {
	private SearchManager mSearchManager;

	public SearchPresenter(ISearchView view) {
		super(view);
		mSearchManager = new SearchManager(view);
	}

	// Presenter methods
	@Override
	public void stopListenToQueryChanges() {
		mSearchManager.stopListenToQueryChanges();
	}

	@Override
	public void handleQuery() {
		mSearchManager.handleQuery();
	}

	@Override
	public void handleQuery(String query) {
		mSearchManager.handleQuery(query);
	}

	@Override
	public void onQueryTextChange(String newText) {
		mSearchManager.onQueryTextChange(newText);
	}


}
