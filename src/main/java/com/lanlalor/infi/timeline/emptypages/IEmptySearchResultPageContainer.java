package com.lanlalor.infi.timeline.emptypages;

/**
 * Lets callers reach the holder's empty-search EmptyPageVM without knowing its type.
 */
public interface IEmptySearchResultPageContainer {

    /**
     * Return the EmptyPageVM for an empty search result.
     *
     * @return EmptyPageVM
     */
    EmptyPageVM getEmptySearchResultPageVM();
}
