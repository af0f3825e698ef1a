package com.lanlalor.infi.base.dagger.repostories;

import android.content.ContentResolver;

import com.birbit.android.jobqueue.JobManager;
import com.lanlalor.infi.database.reposetories.base.BaseRepository;
import com.lanlalor.infi.database.reposetories.group.local.IGroupLocalDataSource;
import com.lanlalor.infi.database.reposetories.group.remote.IGroupRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces the group repository for Dagger. Each get() takes a ContentResolver and a JobManager
 * from the stored providers, calls provideGroupRepository with them and refuses a null result.
 * Since no instance is kept, repeated calls each yield a new repository unless a caching wrapper
 * sits in front.
 */
public final class RepositoryModule_ProvideGroupRepositoryFactory implements Factory<BaseRepository<IGroupRemoteDataSource, IGroupLocalDataSource>> {
  private final RepositoryModule module;

  private final Provider<ContentResolver> mResolverProvider;

  private final Provider<JobManager> mJobManagerProvider;

  /**
   * Only the asserts guard the arguments, and they run only with assertions enabled, so a null
   * here is otherwise stored and surfaces later as a NullPointerException inside get().
   */
  public RepositoryModule_ProvideGroupRepositoryFactory(RepositoryModule module, Provider<ContentResolver> mResolverProvider, Provider<JobManager> mJobManagerProvider) {
    assert module != null;
    this.module = module;
    assert mResolverProvider != null;
    this.mResolverProvider = mResolverProvider;
    assert mJobManagerProvider != null;
    this.mJobManagerProvider = mJobManagerProvider;
  }

  /**
   * The message is passed to Preconditions.checkNotNull and becomes the text of the
   * NullPointerException if the module returns null.
   */
  @Override
  public BaseRepository<IGroupRemoteDataSource, IGroupLocalDataSource> get() {    return Preconditions.checkNotNull(
        module.provideGroupRepository(mResolverProvider.get(), mJobManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseRepository<IGroupRemoteDataSource, IGroupLocalDataSource>> create(RepositoryModule module, Provider<ContentResolver> mResolverProvider, Provider<JobManager> mJobManagerProvider) {    return new RepositoryModule_ProvideGroupRepositoryFactory(module, mResolverProvider, mJobManagerProvider);
  }

  /**
   * Direct call into the module that takes no providers and does no null check, so a null from the
   * module is returned as is.
   */
  public static BaseRepository<IGroupRemoteDataSource, IGroupLocalDataSource> proxyProvideGroupRepository(RepositoryModule instance, ContentResolver mResolver, JobManager mJobManager) {
    return instance.provideGroupRepository(mResolver, mJobManager);
  }
}
