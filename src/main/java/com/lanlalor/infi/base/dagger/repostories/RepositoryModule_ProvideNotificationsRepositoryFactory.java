package com.lanlalor.infi.base.dagger.repostories;

import android.content.ContentResolver;

import com.birbit.android.jobqueue.JobManager;
import com.lanlalor.infi.database.reposetories.base.BaseRepository;
import com.lanlalor.infi.database.reposetories.notifications.local.INotificationsLocalDataSource;
import com.lanlalor.infi.database.reposetories.notifications.remote.INotificationsRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Lazily creates the notifications repository. The constructor stores the module and the providers
 * for a ContentResolver and a JobManager; each get() pulls both, calls
 * provideNotificationsRepository and refuses null. No result is retained, so two get() calls build
 * two repositories with four data sources between them.
 */
public final class RepositoryModule_ProvideNotificationsRepositoryFactory implements Factory<BaseRepository<INotificationsRemoteDataSource, INotificationsLocalDataSource>> {
  private final RepositoryModule module;

  private final Provider<ContentResolver> mResolverProvider;

  private final Provider<JobManager> mJobManagerProvider;

  /**
   * The asserts are checked only with assertions enabled. Without them, null arguments are stored
   * silently and fail later inside get().
   */
  public RepositoryModule_ProvideNotificationsRepositoryFactory(RepositoryModule module, Provider<ContentResolver> mResolverProvider, Provider<JobManager> mJobManagerProvider) {
    assert module != null;
    this.module = module;
    assert mResolverProvider != null;
    this.mResolverProvider = mResolverProvider;
    assert mJobManagerProvider != null;
    this.mJobManagerProvider = mJobManagerProvider;
  }

  /**
   * Providers are asked in argument order, ContentResolver then JobManager, before the module
   * method runs.
   */
  @Override
  public BaseRepository<INotificationsRemoteDataSource, INotificationsLocalDataSource> get() {    return Preconditions.checkNotNull(
        module.provideNotificationsRepository(mResolverProvider.get(), mJobManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, exposed as a static method returning the Factory interface.
   */
  public static Factory<BaseRepository<INotificationsRemoteDataSource, INotificationsLocalDataSource>> create(RepositoryModule module, Provider<ContentResolver> mResolverProvider, Provider<JobManager> mJobManagerProvider) {    return new RepositoryModule_ProvideNotificationsRepositoryFactory(module, mResolverProvider, mJobManagerProvider);
  }

  /**
   * Lets a caller with ready values invoke the module directly, with no providers and no null
   * check.
   */
  public static BaseRepository<INotificationsRemoteDataSource, INotificationsLocalDataSource> proxyProvideNotificationsRepository(RepositoryModule instance, ContentResolver mResolver, JobManager mJobManager) {
    return instance.provideNotificationsRepository(mResolver, mJobManager);
  }
}
