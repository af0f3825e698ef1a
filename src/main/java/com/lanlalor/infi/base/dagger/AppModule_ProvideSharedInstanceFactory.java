/*
 * Adapts AppModule.provideSharedInstance() to the Factory interface. get() fails on a null result,
 * while the static proxy calls the module method directly without that check.
 */
package com.lanlalor.infi.base.dagger;

import com.lanlalor.infi.base.utilities.AppInstance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the {@link AppInstance} provided by {@link AppModule}.
 */
public final class AppModule_ProvideSharedInstanceFactory implements Factory<AppInstance> {
  private final AppModule module;

  public AppModule_ProvideSharedInstanceFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AppInstance get() {
    // Each call yields a fresh AppInstance, because the module method constructs one with new.
    return Preconditions.checkNotNull(
        module.provideSharedInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppInstance> create(AppModule module) {
    return new AppModule_ProvideSharedInstanceFactory(module);
  }

  /** Proxies {@link AppModule#provideSharedInstance()}. */
  public static AppInstance proxyProvideSharedInstance(AppModule instance) {
    return instance.provideSharedInstance();
  }
}
