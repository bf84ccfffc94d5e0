/*
 * Injects a RouteService into a CoPilotRequestsActivity by writing its mRouteService field
 * directly. The provider is asked for a value on each injectMembers call, so whether activities
 * share one instance depends on how that provider is bound.
 */
package me.elnetix.beetrack2.routeManagement;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

public final class CoPilotRequestsActivity_MembersInjector implements MembersInjector<CoPilotRequestsActivity> {
  private final Provider<RouteService> mRouteServiceProvider;

  public CoPilotRequestsActivity_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<CoPilotRequestsActivity> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new CoPilotRequestsActivity_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(CoPilotRequestsActivity instance) {
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(CoPilotRequestsActivity instance,
      RouteService mRouteService) {
    // Direct assignment requires mRouteService to be non-private in CoPilotRequestsActivity.
    instance.mRouteService = mRouteService;
  }
}
