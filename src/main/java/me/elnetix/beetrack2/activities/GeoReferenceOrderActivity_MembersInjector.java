/*
 * Dagger members injector for GeoReferenceOrderActivity. It keeps two providers, and injectMembers
 * takes one instance from each and assigns it to the activity's package-visible dispatchService
 * and geoCodingService fields. The static inject methods each perform a single assignment and can
 * be called on their own.
 */
package me.elnetix.beetrack2.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.GeoCodingService;
import me.elnetix.beetrack2.network.DispatchService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GeoReferenceOrderActivity_MembersInjector implements MembersInjector<GeoReferenceOrderActivity> {
  private final Provider<DispatchService> dispatchServiceProvider;

  private final Provider<GeoCodingService> geoCodingServiceProvider;

  public GeoReferenceOrderActivity_MembersInjector(
      Provider<DispatchService> dispatchServiceProvider,
      Provider<GeoCodingService> geoCodingServiceProvider) {
    this.dispatchServiceProvider = dispatchServiceProvider;
    this.geoCodingServiceProvider = geoCodingServiceProvider;
  }

  public static MembersInjector<GeoReferenceOrderActivity> create(
      Provider<DispatchService> dispatchServiceProvider,
      Provider<GeoCodingService> geoCodingServiceProvider) {
    return new GeoReferenceOrderActivity_MembersInjector(dispatchServiceProvider, geoCodingServiceProvider);
  }

  @Override
  public void injectMembers(GeoReferenceOrderActivity instance) {
    // Each provider's get() is called once per injection; whether it hands back a shared instance
    // depends on the binding's scope.
    injectDispatchService(instance, dispatchServiceProvider.get());
    injectGeoCodingService(instance, geoCodingServiceProvider.get());
  }

  public static void injectDispatchService(GeoReferenceOrderActivity instance,
      DispatchService dispatchService) {
    instance.dispatchService = dispatchService;
  }

  public static void injectGeoCodingService(GeoReferenceOrderActivity instance,
      GeoCodingService geoCodingService) {
    instance.geoCodingService = geoCodingService;
  }
}
