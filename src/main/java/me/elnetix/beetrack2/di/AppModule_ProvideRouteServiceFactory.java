/*
 * Supplies RouteService instances to Dagger by taking a Retrofit from the injected provider and
 * passing it to AppModule.provideRouteService.
 */
package me.elnetix.beetrack2.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

import retrofit2.Retrofit;

public final class AppModule_ProvideRouteServiceFactory implements Factory<RouteService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideRouteServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RouteService get() {
    // Calls the provider on every get, so whether the Retrofit is shared depends on that
    // provider's scope.
    return provideRouteService(retrofitProvider.get());
  }

  public static AppModule_ProvideRouteServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideRouteServiceFactory(retrofitProvider);
  }

  public static RouteService provideRouteService(Retrofit retrofit) {
    // A null result from the module method fails here instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.provideRouteService(retrofit));
  }
}
