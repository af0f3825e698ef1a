/*
 * Status event that also carries whether the failure was a connectivity error; the flag stays
 * false until setConnectivityError sets it.
 */
package com.lanlalor.infi.database.reposetories.lifestyle.event;

import com.lanlalor.infi.database.custom.StatusEvent;

public class GetHobbiesCategoriesError extends StatusEvent {
    boolean mIsConnectivityError;

    public boolean isConnectivityError() {
        return mIsConnectivityError;
    }

    public void setConnectivityError(boolean connectivityError) {
        mIsConnectivityError = connectivityError;
    }
}
