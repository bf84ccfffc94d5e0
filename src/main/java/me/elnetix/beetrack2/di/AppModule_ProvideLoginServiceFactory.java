/*
 * Factory for LoginService with no inputs, so create returns the one InstanceHolder instance. Each
 * get runs AppModule.provideLoginService, building a new pinned client, Retrofit and service.
 */
package me.elnetix.beetrack2.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.elnetix.beetrack2.data.services.LoginService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideLoginServiceFactory implements Factory<LoginService> {
  @Override
  public LoginService get() {
    return provideLoginService();
  }

  public static AppModule_ProvideLoginServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginService provideLoginService() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideLoginService());
  }

  // The JVM initialises INSTANCE once, when create first loads this holder.
  private static final class InstanceHolder {
    private static final AppModule_ProvideLoginServiceFactory INSTANCE = new AppModule_ProvideLoginServiceFactory();
  }
}
