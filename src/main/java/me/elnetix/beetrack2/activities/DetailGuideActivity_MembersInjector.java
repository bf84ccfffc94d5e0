/*
 * Fills the two injected service fields of DetailGuideActivity, each from its own Provider.
 * injectMembers asks both providers for a value only when it is called, then writes the values
 * straight into the activity's fields, so it has to run before the activity uses either service.
 */
package me.elnetix.beetrack2.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.network.DispatchService;

public final class DetailGuideActivity_MembersInjector
    implements MembersInjector<DetailGuideActivity> {
  private final Provider<RouteService> mRouteServiceProvider;

  private final Provider<DispatchService> mDispatchServiceProvider;

  public DetailGuideActivity_MembersInjector(
      Provider<RouteService> mRouteServiceProvider,
      Provider<DispatchService> mDispatchServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
    this.mDispatchServiceProvider = mDispatchServiceProvider;
  }

  public static MembersInjector<DetailGuideActivity> create(
      Provider<RouteService> mRouteServiceProvider,
      Provider<DispatchService> mDispatchServiceProvider) {
    return new DetailGuideActivity_MembersInjector(mRouteServiceProvider, mDispatchServiceProvider);
  }

  @Override
  public void injectMembers(DetailGuideActivity instance) {
    // Route service is set first, then the dispatch service; neither field is set until its
    // provider's get() returns.
    injectMRouteService(instance, mRouteServiceProvider.get());
    injectMDispatchService(instance, mDispatchServiceProvider.get());
  }

  /**
   * The field is written directly, which works only because it is package-private and this class
   * is in the activity's package.
   */
  public static void injectMRouteService(
      DetailGuideActivity instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }

  public static void injectMDispatchService(
      DetailGuideActivity instance, DispatchService mDispatchService) {
    instance.mDispatchService = mDispatchService;
  }
}
