/*
 * Fills HomeActivity's mRouteService field from a RouteService provider. injectMembers asks the
 * provider for a value on each call and hands it to the static injectMRouteService, which assigns
 * the field directly, so that field must be visible within this package.
 */
package me.elnetix.beetrack2.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<RouteService> mRouteServiceProvider;

  public HomeActivity_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<RouteService> mRouteServiceProvider) {
    return new HomeActivity_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(HomeActivity instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
