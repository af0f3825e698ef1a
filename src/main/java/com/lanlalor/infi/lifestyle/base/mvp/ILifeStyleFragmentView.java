/*
 * View contract a lifestyle tab implements to show a list of search results or remove a single
 * one.
 */
package com.lanlalor.infi.lifestyle.base.mvp;

import com.lanlalor.infi.base.adapter.search.SearchItemBaseViewModel;
import com.lanlalor.infi.base.mvp.IBaseView;

import java.util.List;

public interface ILifeStyleFragmentView<P extends ILifeStyleFragmentPresenter> extends IBaseView<P> {
    void showSearchResult(List<SearchItemBaseViewModel> list);
    void removeSearchResult(SearchItemBaseViewModel viewModel);
}
