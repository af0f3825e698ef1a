/*
 * Wraps AppModule's NetworkManager provider as a Dagger Factory. get() delegates to the module on
 * every call and throws a NullPointerException with the message below if it returns null; create()
 * and the static proxy are alternate entry points to the same method.
 */
package com.lanlalor.infi.base.dagger;

import com.lanlalor.infi.network.NetworkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the {@link NetworkManager} provided by {@link AppModule}.
 */
public final class AppModule_ProvideNetworkManagerFactory implements Factory<NetworkManager> {
  private final AppModule module;

  public AppModule_ProvideNetworkManagerFactory(AppModule module) {
    // Checked only with assertions enabled; without them a null module fails at get() instead.
    assert module != null;
    this.module = module;
  }

  @Override
  public NetworkManager get() {
    return Preconditions.checkNotNull(
        module.provideNetworkManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkManager> create(AppModule module) {
    return new AppModule_ProvideNetworkManagerFactory(module);
  }

  /** Proxies {@link AppModule#provideNetworkManager()}. */
  public static NetworkManager proxyProvideNetworkManager(AppModule instance) {
    // This route bypasses the null check that get() applies.
    return instance.provideNetworkManager();
  }
}
