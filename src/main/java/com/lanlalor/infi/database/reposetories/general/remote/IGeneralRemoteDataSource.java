/*
 * Contract for general server calls: fetching version instructions for an app version and updating
 * device details.
 */
package com.lanlalor.infi.database.reposetories.general.remote;

import com.lanlalor.infi.database.reposetories.base.IBaseRemoteRepository;

public interface IGeneralRemoteDataSource extends IBaseRemoteRepository {
    void fetchAppVersionInstructions(int currentAppVersion);

    void updateDeviceDetails();
}
