/*
 * Dagger factory for DispatchService whose only state is the Retrofit provider. Each get asks that
 * provider for a Retrofit and hands it to AppModule.provideDispatchService, making a fresh proxy
 * per call.
 */
package me.elnetix.beetrack2.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.elnetix.beetrack2.network.DispatchService;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideDispatchServiceFactory implements Factory<DispatchService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideDispatchServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DispatchService get() {
    return provideDispatchService(retrofitProvider.get());
  }

  public static AppModule_ProvideDispatchServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideDispatchServiceFactory(retrofitProvider);
  }

  public static DispatchService provideDispatchService(Retrofit retrofit) {
    // A null result from the module fails here with NullPointerException rather than reaching an
    // injected field.
    return Preconditions.checkNotNullFromProvides(AppModule.provideDispatchService(retrofit));
  }
}
