/*
 * Supplies a user repository to Dagger's object graph by wrapping
 * RepositoryModule.provideUserRepository. The constructor stores the module and two providers, and
 * each get() call pulls a ContentResolver and a JobManager from those providers, passes them to
 * the module method and rejects a null result. create() is the static way to build the factory,
 * and proxyProvideUserRepository calls the module method directly with arguments the caller has
 * already resolved.
 */
package com.lanlalor.infi.base.dagger.repostories;

import android.content.ContentResolver;

import com.birbit.android.jobqueue.JobManager;
import com.lanlalor.infi.database.reposetories.base.BaseRepository;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.database.reposetories.user.remote.IUserRemoteRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideUserRepositoryFactory implements Factory<BaseRepository<IUserRemoteRepo, IUserLocalRepo>> {
    private final RepositoryModule module;
    private final Provider<ContentResolver> mResolverProvider;
    private final Provider<JobManager> mJobManagerProvider;

    public RepositoryModule_ProvideUserRepositoryFactory(
            RepositoryModule module,
            Provider<ContentResolver> mResolverProvider,
            Provider<JobManager> mJobManagerProvider) {
        // These checks run only when Java assertions are enabled; otherwise null arguments are
        // stored as given.
        assert module != null;
        this.module = module;
        assert mResolverProvider != null;
        this.mResolverProvider = mResolverProvider;
        assert mJobManagerProvider != null;
        this.mJobManagerProvider = mJobManagerProvider;
    }

    @Override
    public BaseRepository<IUserRemoteRepo, IUserLocalRepo> get() {
        // Both providers are asked again on every call, resolver first and then job manager, since
        // Java evaluates arguments left to right. A null result throws a NullPointerException
        // carrying the message below.
        return Preconditions.checkNotNull(
                module.provideUserRepository(mResolverProvider.get(), mJobManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BaseRepository<IUserRemoteRepo, IUserLocalRepo>> create(
            RepositoryModule module,
            Provider<ContentResolver> mResolverProvider,
            Provider<JobManager> mJobManagerProvider) {
        return new RepositoryModule_ProvideUserRepositoryFactory(
                module, mResolverProvider, mJobManagerProvider);
    }

    /** Proxies {@link RepositoryModule#provideUserRepository(ContentResolver, JobManager)}. */
    public static BaseRepository<IUserRemoteRepo, IUserLocalRepo> proxyProvideUserRepository(
            RepositoryModule instance, ContentResolver mResolver, JobManager mJobManager) {
        // Unlike get(), this path applies no null check to the module's result.
        return instance.provideUserRepository(mResolver, mJobManager);
    }
}
