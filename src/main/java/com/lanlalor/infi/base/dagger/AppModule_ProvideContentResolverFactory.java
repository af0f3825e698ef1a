/*
 * Wraps AppModule's ContentResolver provider as a Dagger Factory. get() calls the module on each
 * request and rejects a null result with a NullPointerException carrying the message below;
 * create() and the static proxy give two other routes to the same module method.
 */
package com.lanlalor.infi.base.dagger;

import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the {@link ContentResolver} provided by {@link AppModule}.
 */
public final class AppModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final AppModule module;

  public AppModule_ProvideContentResolverFactory(AppModule module) {
    // This check runs only with assertions enabled, so a null module otherwise surfaces at get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ContentResolver get() {
    return Preconditions.checkNotNull(
        module.provideContentResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentResolver> create(AppModule module) {
    return new AppModule_ProvideContentResolverFactory(module);
  }

  /** Proxies {@link AppModule#provideContentResolver()}. */
  public static ContentResolver proxyProvideContentResolver(AppModule instance) {
    // Unlike get(), this proxy passes a null result through unchecked.
    return instance.provideContentResolver();
  }
}
