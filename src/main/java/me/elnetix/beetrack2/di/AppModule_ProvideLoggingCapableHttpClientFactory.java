/*
 * Dagger factory that builds an OkHttpClient through AppModule's instance method
 * provideLoggingCapableHttpClient, fed with a HostSelectionInterceptor taken from its provider on
 * every get. create and the constructor only store the module and provider; nothing is built until
 * get.
 */
package me.elnetix.beetrack2.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.elnetix.beetrack2.network.HostSelectionInterceptor;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideLoggingCapableHttpClientFactory implements Factory<OkHttpClient> {
  // Kept because the provider method is an instance method, unlike the static ChatService and
  // NetworkService ones.
  private final AppModule module;

  // Asked on each get, so this provider's scoping decides whether the interceptor is shared.
  private final Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider;

  public AppModule_ProvideLoggingCapableHttpClientFactory(AppModule module,
      Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider) {
    this.module = module;
    this.hostSelectionInterceptorProvider = hostSelectionInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // No caching here; the component wraps this factory in DoubleCheck for the singleton scope.
    return provideLoggingCapableHttpClient(module, hostSelectionInterceptorProvider.get());
  }

  public static AppModule_ProvideLoggingCapableHttpClientFactory create(AppModule module,
      Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider) {
    return new AppModule_ProvideLoggingCapableHttpClientFactory(module, hostSelectionInterceptorProvider);
  }

  public static OkHttpClient provideLoggingCapableHttpClient(AppModule instance,
      HostSelectionInterceptor hostSelectionInterceptor) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoggingCapableHttpClient(hostSelectionInterceptor));
  }
}
