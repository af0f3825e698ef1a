/*
 * Generic pair of one remote and one local data source.
 */
package com.lanlalor.infi.database.reposetories.base;

public interface IBaseRepository <IRemote, ILocal>{
    IRemote getRemoteDataSource();
    ILocal getLocalDataSource();
}
