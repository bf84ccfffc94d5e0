/*
 * Supplies NetworkStatusChecker instances for Dagger. create wraps a NetworkService provider, and
 * each get call asks that provider for a service and hands it to newInstance, which builds a new
 * checker every time.
 */
package me.elnetix.beetrack2.network;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkStatusChecker_Factory implements Factory<NetworkStatusChecker> {
  private final Provider<NetworkService> networkServiceProvider;

  public NetworkStatusChecker_Factory(Provider<NetworkService> networkServiceProvider) {
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public NetworkStatusChecker get() {
    return newInstance(networkServiceProvider.get());
  }

  public static NetworkStatusChecker_Factory create(
      Provider<NetworkService> networkServiceProvider) {
    return new NetworkStatusChecker_Factory(networkServiceProvider);
  }

  // Builds a checker straight from a given service, without going through the provider.
  public static NetworkStatusChecker newInstance(NetworkService networkService) {
    return new NetworkStatusChecker(networkService);
  }
}
