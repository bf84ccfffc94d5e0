/*
 * Dagger members injector for CoPilotRequestDetailsActivity: it keeps a Provider of RouteService
 * and, on each injectMembers call, asks it for a RouteService and writes it into the activity's
 * mRouteService field.
 */
package me.elnetix.beetrack2.routeManagement;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

public final class CoPilotRequestDetailsActivity_MembersInjector implements MembersInjector<CoPilotRequestDetailsActivity> {
  private final Provider<RouteService> mRouteServiceProvider;

  public CoPilotRequestDetailsActivity_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<CoPilotRequestDetailsActivity> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new CoPilotRequestDetailsActivity_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(CoPilotRequestDetailsActivity instance) {
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(CoPilotRequestDetailsActivity instance,
      RouteService mRouteService) {
    // A direct field write, so the activity's field must stay non-private and in this package.
    instance.mRouteService = mRouteService;
  }
}
