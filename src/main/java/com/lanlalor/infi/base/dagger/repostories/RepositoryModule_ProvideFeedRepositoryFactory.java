/*
 * Builds the feed repository each time get() is called. It asks the stored providers for a
 * ContentResolver and a JobManager, passes both to provideFeedRepository and throws if the module
 * returns null. Caching is left to whoever wraps this factory, for example two get() calls give
 * two separate repositories.
 */
package com.lanlalor.infi.base.dagger.repostories;

import android.content.ContentResolver;

import com.birbit.android.jobqueue.JobManager;
import com.lanlalor.infi.database.reposetories.base.BaseRepository;
import com.lanlalor.infi.database.reposetories.feed.local.IFeedLocalDataSource;
import com.lanlalor.infi.database.reposetories.feed.remote.IFeedRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideFeedRepositoryFactory implements Factory<BaseRepository<IFeedRemoteDataSource, IFeedLocalDataSource>> {
  private final RepositoryModule module;

  private final Provider<ContentResolver> mResolverProvider;

  private final Provider<JobManager> mJobManagerProvider;

  public RepositoryModule_ProvideFeedRepositoryFactory(RepositoryModule module, Provider<ContentResolver> mResolverProvider, Provider<JobManager> mJobManagerProvider) {
    assert module != null;
    this.module = module;
    assert mResolverProvider != null;
    this.mResolverProvider = mResolverProvider;
    assert mJobManagerProvider != null;
    this.mJobManagerProvider = mJobManagerProvider;
  }

  /**
   * Both providers are asked again on every call, so a provider that is not scoped hands out a new
   * ContentResolver or JobManager each time. A null result throws NullPointerException with the
   * message below.
   */
  @Override
  public BaseRepository<IFeedRemoteDataSource, IFeedLocalDataSource> get() {    return Preconditions.checkNotNull(
        module.provideFeedRepository(mResolverProvider.get(), mJobManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor, but is typed as Factory so callers see only the interface.
   */
  public static Factory<BaseRepository<IFeedRemoteDataSource, IFeedLocalDataSource>> create(RepositoryModule module, Provider<ContentResolver> mResolverProvider, Provider<JobManager> mJobManagerProvider) {    return new RepositoryModule_ProvideFeedRepositoryFactory(module, mResolverProvider, mJobManagerProvider);
  }

  public static BaseRepository<IFeedRemoteDataSource, IFeedLocalDataSource> proxyProvideFeedRepository(RepositoryModule instance, ContentResolver mResolver, JobManager mJobManager) {
    return instance.provideFeedRepository(mResolver, mJobManager);
  }
}
