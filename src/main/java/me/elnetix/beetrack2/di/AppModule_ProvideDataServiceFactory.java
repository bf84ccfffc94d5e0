/*
 * Dagger factory that yields a GeneralDataService. On each call, get fetches a Retrofit from its
 * provider and passes it to AppModule.provideDataService, so every get returns a new proxy. Any
 * scoping is applied by whatever wraps this factory.
 */
package me.elnetix.beetrack2.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.GeneralDataService;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideDataServiceFactory implements Factory<GeneralDataService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideDataServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GeneralDataService get() {
    return provideDataService(retrofitProvider.get());
  }

  public static AppModule_ProvideDataServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideDataServiceFactory(retrofitProvider);
  }

  public static GeneralDataService provideDataService(Retrofit retrofit) {
    // Throws NullPointerException if the module method returns null, enforcing the non-null
    // contract of @Provides.
    return Preconditions.checkNotNullFromProvides(AppModule.provideDataService(retrofit));
  }
}
