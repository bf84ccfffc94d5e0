/*
 * Supplies an OnRouteFragment with its RouteService. injectMembers asks the held Provider for a
 * value on each call and assigns it straight to the fragment's mRouteService field.
 */
package me.elnetix.beetrack2.routeManagement;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnRouteFragment_MembersInjector implements MembersInjector<OnRouteFragment> {
  private final Provider<RouteService> mRouteServiceProvider;

  public OnRouteFragment_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<OnRouteFragment> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new OnRouteFragment_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(OnRouteFragment instance) {
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  // Static, so the assignment can be made without an injector instance. The field must be
  // reachable from this package.
  public static void injectMRouteService(OnRouteFragment instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
