/*
 * Factory for HostSelectionInterceptor. Unlike the static providers, it keeps the AppModule
 * instance because provideHostSelectionInterceptor is an instance method. Each get creates a new
 * interceptor, so the single shared one comes from the @Singleton scoping applied outside this
 * factory.
 */
package me.elnetix.beetrack2.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.elnetix.beetrack2.network.HostSelectionInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideHostSelectionInterceptorFactory implements Factory<HostSelectionInterceptor> {
  private final AppModule module;

  public AppModule_ProvideHostSelectionInterceptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public HostSelectionInterceptor get() {
    return provideHostSelectionInterceptor(module);
  }

  public static AppModule_ProvideHostSelectionInterceptorFactory create(AppModule module) {
    return new AppModule_ProvideHostSelectionInterceptorFactory(module);
  }

  public static HostSelectionInterceptor provideHostSelectionInterceptor(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHostSelectionInterceptor());
  }
}
