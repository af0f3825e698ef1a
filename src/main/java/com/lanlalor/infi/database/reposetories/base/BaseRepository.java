/*
 * Pairs one remote and one local data source, fixed at construction, and hands each back through
 * its getter; the bounds require the remote side to run jobs and the local side to expose a
 * ContentResolver.
 */
package com.lanlalor.infi.database.reposetories.base;

public class BaseRepository <IRemote extends IBaseRemoteRepository, ILocal extends IBaseLocalRepository> implements IBaseRepository<IRemote, ILocal>{

    private final IRemote remoteDataSource;
    private final ILocal localDataSource;

    public BaseRepository(IRemote remoteDataSource, ILocal localDataSource) {
        this.remoteDataSource = remoteDataSource;
        this.localDataSource = localDataSource;
    }
    @Override
    public IRemote getRemoteDataSource() {
        return remoteDataSource;
    }
    @Override
    public ILocal getLocalDataSource() {
        return localDataSource;
    }

}
