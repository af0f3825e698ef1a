/*
 * Presenter contract for search; its methods mirror SearchManager's public query-handling calls.
 */
package com.lanlalor.infi.search.mvp;

import com.lanlalor.infi.base.mvp.IBasePresenter;

public interface ISearchPresenter extends IBasePresenter<ISearchView> {
	void stopListenToQueryChanges();

	void handleQuery();

	void handleQuery(String query);

	void onQueryTextChange(String newText);
}
