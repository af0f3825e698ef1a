package com.lanlalor.infi.base.application;

/**
 * Title: EAppState<br>
 * Description: The different state of the application functionality
 */
public enum EAppState {

    FOREGROUND("Foreground"),
    BACKGROUND("Background"),
    CLOSED("Closed");


    private final String mRemoteName;

    /**
     * Constructor.
     *
     * @param name The string name of that state when used in a remote system.
     */
    EAppState(final String name) {
        // Keeps the remote string apart from the constant's name(), so constants can be renamed
        // without changing the value used remotely.
        mRemoteName = name;
    }

    public String getRemoteName() {
        return mRemoteName;
    }

}
