/*
 * Supplies the chat repository on demand. It keeps the module plus providers for a ContentResolver
 * and a JobManager; each get() pulls both values, calls provideChatRepository and rejects a null
 * result. Nothing is cached here, so every get() builds a new repository with new data sources.
 */
package com.lanlalor.infi.base.dagger.repostories;

import android.content.ContentResolver;

import com.birbit.android.jobqueue.JobManager;
import com.lanlalor.infi.database.reposetories.base.BaseRepository;
import com.lanlalor.infi.database.reposetories.chat.local.IChatLocalRepo;
import com.lanlalor.infi.database.reposetories.chat.remote.IChatRemoteRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideChatRepositoryFactory implements Factory<BaseRepository<IChatRemoteRepo, IChatLocalRepo>> {
  private final RepositoryModule module;

  private final Provider<ContentResolver> mResolverProvider;

  private final Provider<JobManager> mJobManagerProvider;

  public RepositoryModule_ProvideChatRepositoryFactory(RepositoryModule module, Provider<ContentResolver> mResolverProvider, Provider<JobManager> mJobManagerProvider) {
    assert module != null;
    this.module = module;
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider passes
    // through and fails at the first get() with a NullPointerException.
    assert mResolverProvider != null;
    this.mResolverProvider = mResolverProvider;
    assert mJobManagerProvider != null;
    this.mJobManagerProvider = mJobManagerProvider;
  }

  @Override
  public BaseRepository<IChatRemoteRepo, IChatLocalRepo> get() {    return Preconditions.checkNotNull(
        module.provideChatRepository(mResolverProvider.get(), mJobManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseRepository<IChatRemoteRepo, IChatLocalRepo>> create(RepositoryModule module, Provider<ContentResolver> mResolverProvider, Provider<JobManager> mJobManagerProvider) {    return new RepositoryModule_ProvideChatRepositoryFactory(module, mResolverProvider, mJobManagerProvider);
  }

  /**
   * Calls the module method directly with ready values, skipping both providers and the null
   * check.
   */
  public static BaseRepository<IChatRemoteRepo, IChatLocalRepo> proxyProvideChatRepository(RepositoryModule instance, ContentResolver mResolver, JobManager mJobManager) {
    return instance.provideChatRepository(mResolver, mJobManager);
  }
}
