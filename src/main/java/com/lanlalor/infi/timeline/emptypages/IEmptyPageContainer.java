package com.lanlalor.infi.timeline.emptypages;

/**
 * Lets callers reach the holder's EmptyPageVM without knowing its concrete type.
 */
public interface IEmptyPageContainer {

    /**
     * Return the EmptyPageVM
     *
     * @return EmptyPageVM
     */
    EmptyPageVM getEmptyPageVM();
}
