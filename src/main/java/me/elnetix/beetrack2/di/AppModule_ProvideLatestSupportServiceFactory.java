/*
 * Factory for LatestSupportService. Each get pulls a Retrofit from retrofitProvider and calls
 * AppModule.provideLatestSupportService, which creates a new proxy; the result is then checked for
 * null.
 */
package me.elnetix.beetrack2.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.elnetix.beetrack2.network.LatestSupportService;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideLatestSupportServiceFactory implements Factory<LatestSupportService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideLatestSupportServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LatestSupportService get() {
    return provideLatestSupportService(retrofitProvider.get());
  }

  public static AppModule_ProvideLatestSupportServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideLatestSupportServiceFactory(retrofitProvider);
  }

  public static LatestSupportService provideLatestSupportService(Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException on a null return, so a module change
    // that returns null fails at injection time instead of later.
    return Preconditions.checkNotNullFromProvides(AppModule.provideLatestSupportService(retrofit));
  }
}
