/*
 * Wraps provideGeneralRepository as a Factory. The module and the two dependency providers are
 * fixed at construction; get() resolves both dependencies, calls the module and turns a null
 * result into a NullPointerException. The class keeps no repository of its own, so single-instance
 * behaviour depends on how the caller holds it.
 */
package com.lanlalor.infi.base.dagger.repostories;

import android.content.ContentResolver;

import com.birbit.android.jobqueue.JobManager;
import com.lanlalor.infi.database.reposetories.base.BaseRepository;
import com.lanlalor.infi.database.reposetories.general.local.IGeneralLocalDataSource;
import com.lanlalor.infi.database.reposetories.general.remote.IGeneralRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideGeneralRepositoryFactory implements Factory<BaseRepository<IGeneralRemoteDataSource, IGeneralLocalDataSource>> {
  /**
   * Module instance that performs the construction. It is held so the same method can be called
   * again on every get().
   */
  private final RepositoryModule module;

  private final Provider<ContentResolver> mResolverProvider;

  private final Provider<JobManager> mJobManagerProvider;

  public RepositoryModule_ProvideGeneralRepositoryFactory(RepositoryModule module, Provider<ContentResolver> mResolverProvider, Provider<JobManager> mJobManagerProvider) {
    assert module != null;
    this.module = module;
    assert mResolverProvider != null;
    this.mResolverProvider = mResolverProvider;
    assert mJobManagerProvider != null;
    this.mJobManagerProvider = mJobManagerProvider;
  }

  /**
   * Dependencies are resolved in argument order: ContentResolver first, then JobManager. Either
   * provider failing stops the call before the module runs.
   */
  @Override
  public BaseRepository<IGeneralRemoteDataSource, IGeneralLocalDataSource> get() {    return Preconditions.checkNotNull(
        module.provideGeneralRepository(mResolverProvider.get(), mJobManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseRepository<IGeneralRemoteDataSource, IGeneralLocalDataSource>> create(RepositoryModule module, Provider<ContentResolver> mResolverProvider, Provider<JobManager> mJobManagerProvider) {    return new RepositoryModule_ProvideGeneralRepositoryFactory(module, mResolverProvider, mJobManagerProvider);
  }

  /**
   * Calls the module directly with values the caller already holds, bypassing the providers and
   * the non-null check.
   */
  public static BaseRepository<IGeneralRemoteDataSource, IGeneralLocalDataSource> proxyProvideGeneralRepository(RepositoryModule instance, ContentResolver mResolver, JobManager mJobManager) {
    return instance.provideGeneralRepository(mResolver, mJobManager);
  }
}
