package com.lanlalor.infi.base.application;

/**
 * Title: AppStateChangedBusEvent<br>
 * Description: The event that carries the new state of the application.
 */

public class AppStateChangedBusEvent {
    // -------------------------------------------------------------------------------------------------
    // Private Fields.
    // -------------------------------------------------------------------------------------------------
    private final EAppState mAppState;
    //------------------------
    // Constructor.
    //------------------------

    /**
     * Will be created whenever the state of the application changes.
     *
     * @param appState The new state of the application.
     */
    public AppStateChangedBusEvent(EAppState appState) {
        // Not null-checked, so a null state is carried as is.
        mAppState = appState;
    }

    // -----------------------------------------------------------------------------------
    // Getters.
    // -----------------------------------------------------------------------------------
    public EAppState getAppState() {
        // The event is immutable; every listener reads the same state.
        return mAppState;
    }
}
