/*
 * Wraps AppModule's JobManager provider as a Dagger Factory that depends on a second provider for
 * the Application. On each get(), the Application is fetched from that provider first and handed
 * to the module, and a null JobManager is rejected. The static proxy instead takes the Application
 * directly from its caller and skips the null check.
 */
package com.lanlalor.infi.base.dagger;

import android.app.Application;

import com.birbit.android.jobqueue.JobManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the {@link JobManager} provided by {@link AppModule}.
 */
public final class AppModule_ProvideJobManagerFactory implements Factory<JobManager> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideJobManagerFactory(
      AppModule module, Provider<Application> applicationProvider) {
    // Both asserts run only when assertions are enabled; a null argument otherwise shows up when
    // get() is first called.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public JobManager get() {
    // The application provider is asked again on every call, so the module receives whatever
    // instance that provider yields at that moment.
    return Preconditions.checkNotNull(
        module.provideJobManager(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JobManager> create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideJobManagerFactory(module, applicationProvider);
  }

  /** Proxies {@link AppModule#provideJobManager(Application)}. */
  public static JobManager proxyProvideJobManager(AppModule instance, Application application) {
    return instance.provideJobManager(application);
  }
}
