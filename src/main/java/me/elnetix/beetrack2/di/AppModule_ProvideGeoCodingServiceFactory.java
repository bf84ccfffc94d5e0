/*
 * Factory for GeoCodingService with no dependencies, so create returns the one shared instance
 * from InstanceHolder. Each get still calls AppModule.provideGeoCodingService and so builds a new
 * client and service.
 */
package me.elnetix.beetrack2.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.elnetix.beetrack2.data.services.GeoCodingService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideGeoCodingServiceFactory implements Factory<GeoCodingService> {
  @Override
  public GeoCodingService get() {
    return provideGeoCodingService();
  }

  public static AppModule_ProvideGeoCodingServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GeoCodingService provideGeoCodingService() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideGeoCodingService());
  }

  // Lazy holder: the JVM builds INSTANCE once, on the first create call.
  private static final class InstanceHolder {
    private static final AppModule_ProvideGeoCodingServiceFactory INSTANCE = new AppModule_ProvideGeoCodingServiceFactory();
  }
}
