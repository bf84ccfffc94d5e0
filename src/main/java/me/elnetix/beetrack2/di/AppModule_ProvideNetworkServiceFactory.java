/*
 * Dagger factory for NetworkService: each get asks the provider for a Retrofit and passes it to
 * AppModule's static provideNetworkService, so no module instance is needed.
 */
package me.elnetix.beetrack2.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.elnetix.beetrack2.network.NetworkService;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideNetworkServiceFactory implements Factory<NetworkService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideNetworkServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NetworkService get() {
    return provideNetworkService(retrofitProvider.get());
  }

  public static AppModule_ProvideNetworkServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideNetworkServiceFactory(retrofitProvider);
  }

  public static NetworkService provideNetworkService(Retrofit retrofit) {
    // Fails with NullPointerException if the module method returns null, since the binding is not
    // @Nullable.
    return Preconditions.checkNotNullFromProvides(AppModule.provideNetworkService(retrofit));
  }
}
