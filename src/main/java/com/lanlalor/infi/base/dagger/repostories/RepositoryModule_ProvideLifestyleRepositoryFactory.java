package com.lanlalor.infi.base.dagger.repostories;

import android.content.ContentResolver;

import com.birbit.android.jobqueue.JobManager;
import com.lanlalor.infi.database.reposetories.base.BaseRepository;
import com.lanlalor.infi.database.reposetories.lifestyle.local.ILifestyleLocalDataSource;
import com.lanlalor.infi.database.reposetories.lifestyle.remote.ILifestyleRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out lifestyle repositories through the Factory interface. get() fetches a ContentResolver
 * and a JobManager from its providers, calls provideLifestyleRepository and throws
 * NullPointerException if that returns null. Nothing is stored between calls, so repeated get()
 * calls build new repositories unless the caller caches the first.
 */
public final class RepositoryModule_ProvideLifestyleRepositoryFactory implements Factory<BaseRepository<ILifestyleRemoteDataSource, ILifestyleLocalDataSource>> {
  /**
   * Kept so provideLifestyleRepository can be invoked on the same module instance each time.
   */
  private final RepositoryModule module;

  /**
   * Queried on every get(), not once at construction, so whatever scoping this provider has
   * decides whether the ContentResolver is shared.
   */
  private final Provider<ContentResolver> mResolverProvider;

  private final Provider<JobManager> mJobManagerProvider;

  public RepositoryModule_ProvideLifestyleRepositoryFactory(RepositoryModule module, Provider<ContentResolver> mResolverProvider, Provider<JobManager> mJobManagerProvider) {
    assert module != null;
    this.module = module;
    assert mResolverProvider != null;
    this.mResolverProvider = mResolverProvider;
    assert mJobManagerProvider != null;
    this.mJobManagerProvider = mJobManagerProvider;
  }

  @Override
  public BaseRepository<ILifestyleRemoteDataSource, ILifestyleLocalDataSource> get() {    return Preconditions.checkNotNull(
        module.provideLifestyleRepository(mResolverProvider.get(), mJobManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseRepository<ILifestyleRemoteDataSource, ILifestyleLocalDataSource>> create(RepositoryModule module, Provider<ContentResolver> mResolverProvider, Provider<JobManager> mJobManagerProvider) {    return new RepositoryModule_ProvideLifestyleRepositoryFactory(module, mResolverProvider, mJobManagerProvider);
  }

  /**
   * Skips the providers and the null check; the caller supplies both dependencies and gets the
   * module's result unchanged.
   */
  public static BaseRepository<ILifestyleRemoteDataSource, ILifestyleLocalDataSource> proxyProvideLifestyleRepository(RepositoryModule instance, ContentResolver mResolver, JobManager mJobManager) {
    return instance.provideLifestyleRepository(mResolver, mJobManager);
  }
}
