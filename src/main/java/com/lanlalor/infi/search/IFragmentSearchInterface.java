/*
 * Implemented by fragments that react to a changed search query.
 */
package com.lanlalor.infi.search;

public interface IFragmentSearchInterface {
    void onQueryChanged(String query);
}
