/*
 * Implements AppComponent by building one provider per exposed object when the component is
 * created, then answering each getter from it. Builder collects the two modules, and build()
 * insists on an AppModule and creates a default RepositoryModule if none was set. initialize()
 * wraps every factory in DoubleCheck.provider, so each object is made at most once, on the first
 * get(), and reused after that, matching the @Singleton scope. Order matters: the job manager
 * provider needs the application provider, and every repository provider needs the content
 * resolver and job manager providers, so those are assigned first.
 */
package com.lanlalor.infi.base.dagger;

import android.app.Application;
import android.content.ContentResolver;

import com.birbit.android.jobqueue.JobManager;
import com.google.gson.Gson;
import com.lanlalor.infi.base.dagger.repostories.RepositoryModule;
import com.lanlalor.infi.base.dagger.repostories.RepositoryModule_ProvideChatRepositoryFactory;
import com.lanlalor.infi.base.dagger.repostories.RepositoryModule_ProvideFeedRepositoryFactory;
import com.lanlalor.infi.base.dagger.repostories.RepositoryModule_ProvideGeneralRepositoryFactory;
import com.lanlalor.infi.base.dagger.repostories.RepositoryModule_ProvideGroupRepositoryFactory;
import com.lanlalor.infi.base.dagger.repostories.RepositoryModule_ProvideLifestyleRepositoryFactory;
import com.lanlalor.infi.base.dagger.repostories.RepositoryModule_ProvideNotificationsRepositoryFactory;
import com.lanlalor.infi.base.dagger.repostories.RepositoryModule_ProvideTimelineRepositoryFactory;
import com.lanlalor.infi.base.dagger.repostories.RepositoryModule_ProvideUserRepositoryFactory;
import com.lanlalor.infi.database.reposetories.InfiContentResolver;
import com.lanlalor.infi.database.reposetories.base.BaseRepository;
import com.lanlalor.infi.database.reposetories.chat.local.IChatLocalRepo;
import com.lanlalor.infi.database.reposetories.chat.remote.IChatRemoteRepo;
import com.lanlalor.infi.database.reposetories.feed.local.IFeedLocalDataSource;
import com.lanlalor.infi.database.reposetories.feed.remote.IFeedRemoteDataSource;
import com.lanlalor.infi.database.reposetories.general.local.IGeneralLocalDataSource;
import com.lanlalor.infi.database.reposetories.general.remote.IGeneralRemoteDataSource;
import com.lanlalor.infi.database.reposetories.group.local.IGroupLocalDataSource;
import com.lanlalor.infi.database.reposetories.group.remote.IGroupRemoteDataSource;
import com.lanlalor.infi.database.reposetories.lifestyle.local.ILifestyleLocalDataSource;
import com.lanlalor.infi.database.reposetories.lifestyle.remote.ILifestyleRemoteDataSource;
import com.lanlalor.infi.database.reposetories.notifications.local.INotificationsLocalDataSource;
import com.lanlalor.infi.database.reposetories.notifications.remote.INotificationsRemoteDataSource;
import com.lanlalor.infi.database.reposetories.timeline.local.ITimelineLocalDataSource;
import com.lanlalor.infi.database.reposetories.timeline.remote.ITimelineRemoteDataSource;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.database.reposetories.user.remote.IUserRemoteRepo;
import com.lanlalor.infi.network.NetworkManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider field is written once in initialize() and only read after that. Each holds a
   * DoubleCheck wrapper, so repeated get() calls return the same instance.
   */
  private Provider<Application> provideApplicationProvider;

  private Provider<ContentResolver> provideContentResolverProvider;

  private Provider<JobManager> provideJobManagerProvider;

  private Provider<NetworkManager> provideNetworkManagerProvider;

  private Provider<InfiContentResolver> provideInfiContentResolverProvider;

  private Provider<BaseRepository<ITimelineRemoteDataSource, ITimelineLocalDataSource>>
      provideTimelineRepositoryProvider;

  private Provider<BaseRepository<IUserRemoteRepo, IUserLocalRepo>> provideUserRepositoryProvider;

  private Provider<BaseRepository<IGroupRemoteDataSource, IGroupLocalDataSource>>
      provideGroupRepositoryProvider;

  private Provider<BaseRepository<IFeedRemoteDataSource, IFeedLocalDataSource>>
      provideFeedRepositoryProvider;

  private Provider<BaseRepository<INotificationsRemoteDataSource, INotificationsLocalDataSource>>
      provideNotificationsRepositoryProvider;

  private Provider<BaseRepository<IChatRemoteRepo, IChatLocalRepo>> provideChatRepositoryProvider;

  private Provider<BaseRepository<IGeneralRemoteDataSource, IGeneralLocalDataSource>>
      provideGeneralRepositoryProvider;

  private Provider<BaseRepository<ILifestyleRemoteDataSource, ILifestyleLocalDataSource>>
      provideLifestyleRepositoryProvider;

  private Provider<Gson> provideGsonProvider;

  /**
   * Private so instances come only from Builder.build(), after its module checks have run.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Call appModule(...) before build(), or build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Both come from the Application stored in the module; the content resolver is read from it on
    // first use.
    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));
    this.provideContentResolverProvider =
        DoubleCheck.provider(AppModule_ProvideContentResolverFactory.create(builder.appModule));
    // Passing provideApplicationProvider means the job manager is built with the same cached
    // Application. This line must stay after the assignment above, or the factory would receive a
    // null provider.
    this.provideJobManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideJobManagerFactory.create(builder.appModule, provideApplicationProvider));
    // NetworkManager and InfiContentResolver depend only on the module.
    this.provideNetworkManagerProvider =
        DoubleCheck.provider(AppModule_ProvideNetworkManagerFactory.create(builder.appModule));
    this.provideInfiContentResolverProvider =
        DoubleCheck.provider(
            AppModule_ProvideInfiContentResolverFactory.create(builder.appModule));
    // Each repository factory gets the shared content resolver and job manager providers, so all
    // eight repositories receive the same JobManager and ContentResolver instances. With
    // DoubleCheck, two calls to getTimelineRepository() return the same object.
    this.provideTimelineRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideTimelineRepositoryFactory.create(
                builder.repositoryModule, provideContentResolverProvider, provideJobManagerProvider));
    this.provideUserRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideUserRepositoryFactory.create(
                builder.repositoryModule, provideContentResolverProvider, provideJobManagerProvider));
    this.provideGroupRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideGroupRepositoryFactory.create(
                builder.repositoryModule, provideContentResolverProvider, provideJobManagerProvider));
    this.provideFeedRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideFeedRepositoryFactory.create(
                builder.repositoryModule, provideContentResolverProvider, provideJobManagerProvider));
    this.provideNotificationsRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideNotificationsRepositoryFactory.create(
                builder.repositoryModule, provideContentResolverProvider, provideJobManagerProvider));
    this.provideChatRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideChatRepositoryFactory.create(
                builder.repositoryModule, provideContentResolverProvider, provideJobManagerProvider));
    this.provideGeneralRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideGeneralRepositoryFactory.create(
                builder.repositoryModule, provideContentResolverProvider, provideJobManagerProvider));
    // Lifestyle is the last repository. Adding a repository needs a field, an assignment here and
    // a getter below.
    this.provideLifestyleRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideLifestyleRepositoryFactory.create(
                builder.repositoryModule, provideContentResolverProvider, provideJobManagerProvider));
    // Gson has no dependencies, so its position in this sequence does not matter.
    this.provideGsonProvider =
        DoubleCheck.provider(AppModule_ProvideGsonFactory.create(builder.appModule));
  }

  /**
   * Each getter delegates to its provider. The first call on any thread builds the object, and
   * later calls return the cached one.
   */
  @Override
  public Application getApplication() {
    return provideApplicationProvider.get();
  }

  @Override
  public ContentResolver getContentResolver() {
    return provideContentResolverProvider.get();
  }

  @Override
  public JobManager getJobManager() {
    // Getting the job manager also builds the Application provider's value, because the job
    // manager factory is wired to it.
    return provideJobManagerProvider.get();
  }

  @Override
  public NetworkManager getNetworkManager() {
    return provideNetworkManagerProvider.get();
  }

  @Override
  public InfiContentResolver getInfiContentResolver() {
    return provideInfiContentResolverProvider.get();
  }

  @Override
  public BaseRepository<ITimelineRemoteDataSource, ITimelineLocalDataSource>
      getTimelineRepository() {
    return provideTimelineRepositoryProvider.get();
  }

  @Override
  public BaseRepository<IUserRemoteRepo, IUserLocalRepo> getUserRepository() {
    return provideUserRepositoryProvider.get();
  }

  @Override
  public BaseRepository<IGroupRemoteDataSource, IGroupLocalDataSource> getGroupRepository() {
    return provideGroupRepositoryProvider.get();
  }

  @Override
  public BaseRepository<IFeedRemoteDataSource, IFeedLocalDataSource> getFeedRepository() {
    return provideFeedRepositoryProvider.get();
  }

  @Override
  public BaseRepository<INotificationsRemoteDataSource, INotificationsLocalDataSource>
      getNotificationsRepository() {
    return provideNotificationsRepositoryProvider.get();
  }

  @Override
  public BaseRepository<IChatRemoteRepo, IChatLocalRepo> getChatRepository() {
    return provideChatRepositoryProvider.get();
  }

  @Override
  public BaseRepository<IGeneralRemoteDataSource, IGeneralLocalDataSource> getGeneralRepository() {
    return provideGeneralRepositoryProvider.get();
  }

  @Override
  public BaseRepository<ILifestyleRemoteDataSource, ILifestyleLocalDataSource>
      getLifestyleRepository() {
    return provideLifestyleRepositoryProvider.get();
  }

  @Override
  public Gson getGson() {
    // Returns the Gson from GsonUtils.getInfiGson(), cached after the first call.
    return provideGsonProvider.get();
  }

  /**
   * Collects the modules before building. The setters reject null through
   * Preconditions.checkNotNull, so a module can be set or left unset but never set to null.
   */
  public static final class Builder {
    private AppModule appModule;

    private RepositoryModule repositoryModule;

    private Builder() {}

    public AppComponent build() {
      // AppModule has no default because it needs an Application. Without it, build() throws
      // IllegalStateException naming the module's canonical class name.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // RepositoryModule is optional; a missing one is replaced by an instance from its
      // no-argument constructor.
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      // initialize() reads the builder's modules once, so modules set on the same builder
      // afterwards do not affect this component.
      return new DaggerAppComponent(this);
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * Required before build(); a null argument throws here rather than at build time.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
