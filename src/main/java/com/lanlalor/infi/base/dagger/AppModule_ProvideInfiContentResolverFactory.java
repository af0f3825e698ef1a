/*
 * Wraps AppModule.provideInfiContentResolver() as a Factory so the component can build the
 * resolver on demand. Each get() calls the module method again, so caching is left to the provider
 * that wraps this factory.
 */
package com.lanlalor.infi.base.dagger;

import com.lanlalor.infi.database.reposetories.InfiContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the {@link InfiContentResolver} provided by {@link AppModule}.
 */
public final class AppModule_ProvideInfiContentResolverFactory implements Factory<InfiContentResolver> {
  private final AppModule module;

  public AppModule_ProvideInfiContentResolverFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public InfiContentResolver get() {
    // A null from the module fails here with a NullPointerException carrying the given message.
    return Preconditions.checkNotNull(
        module.provideInfiContentResolver(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InfiContentResolver> create(AppModule module) {
    return new AppModule_ProvideInfiContentResolverFactory(module);
  }

  /** Proxies {@link AppModule#provideInfiContentResolver()}. */
  public static InfiContentResolver proxyProvideInfiContentResolver(AppModule instance) {
    // Unlike get(), this makes no null check.
    return instance.provideInfiContentResolver();
  }
}
