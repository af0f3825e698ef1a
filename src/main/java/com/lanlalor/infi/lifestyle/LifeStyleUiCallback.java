/*
 * Contract the lifestyle screen offers its pages for showing search results and controlling
 * search.
 */
package com.lanlalor.infi.lifestyle;

import com.lanlalor.infi.base.adapter.search.SearchItemBaseViewModel;

import java.util.List;

public interface LifeStyleUiCallback {
    void showSearchResult(List<SearchItemBaseViewModel> possibleResults);
    void removeSearchResult(SearchItemBaseViewModel resultViewModel);
    void setSearchVisible(boolean visible);

    int getSelectedSearchDropdownItem();
    /**
     * Returned when the search-type spinner is hidden.
     */
    int NO_SELECTION = -1;
}
