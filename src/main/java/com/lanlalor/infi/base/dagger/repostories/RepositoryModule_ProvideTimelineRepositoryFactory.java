package com.lanlalor.infi.base.dagger.repostories;

import android.content.ContentResolver;

import com.birbit.android.jobqueue.JobManager;
import com.lanlalor.infi.database.reposetories.base.BaseRepository;
import com.lanlalor.infi.database.reposetories.timeline.local.ITimelineLocalDataSource;
import com.lanlalor.infi.database.reposetories.timeline.remote.ITimelineRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps provideTimelineRepository as a Factory. It stores the module and the providers for a
 * ContentResolver and a JobManager; get() resolves both, calls the module and throws
 * NullPointerException on a null result. Because the factory keeps nothing, each get() builds a
 * new repository, so any sharing depends on a caching wrapper.
 */
public final class RepositoryModule_ProvideTimelineRepositoryFactory implements Factory<BaseRepository<ITimelineRemoteDataSource, ITimelineLocalDataSource>> {
  private final RepositoryModule module;

  private final Provider<ContentResolver> mResolverProvider;

  private final Provider<JobManager> mJobManagerProvider;

  /**
   * Arguments are stored as given. The asserts only reject null when the JVM runs with assertions
   * enabled.
   */
  public RepositoryModule_ProvideTimelineRepositoryFactory(RepositoryModule module, Provider<ContentResolver> mResolverProvider, Provider<JobManager> mJobManagerProvider) {
    assert module != null;
    this.module = module;
    assert mResolverProvider != null;
    this.mResolverProvider = mResolverProvider;
    assert mJobManagerProvider != null;
    this.mJobManagerProvider = mJobManagerProvider;
  }

  /**
   * A null from provideTimelineRepository is turned into a NullPointerException carrying the
   * message below, instead of being returned.
   */
  @Override
  public BaseRepository<ITimelineRemoteDataSource, ITimelineLocalDataSource> get() {    return Preconditions.checkNotNull(
        module.provideTimelineRepository(mResolverProvider.get(), mJobManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseRepository<ITimelineRemoteDataSource, ITimelineLocalDataSource>> create(RepositoryModule module, Provider<ContentResolver> mResolverProvider, Provider<JobManager> mJobManagerProvider) {    return new RepositoryModule_ProvideTimelineRepositoryFactory(module, mResolverProvider, mJobManagerProvider);
  }

  /**
   * Calls the module directly with values the caller already holds, with no providers and no null
   * check.
   */
  public static BaseRepository<ITimelineRemoteDataSource, ITimelineLocalDataSource> proxyProvideTimelineRepository(RepositoryModule instance, ContentResolver mResolver, JobManager mJobManager) {
    return instance.provideTimelineRepository(mResolver, mJobManager);
  }
}
