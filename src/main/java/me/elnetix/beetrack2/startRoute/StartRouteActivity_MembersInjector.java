/*
 * Puts a RouteService into StartRouteActivity's mRouteService field. The injector wraps a
 * Provider, given to the constructor or create. injectMembers pulls one RouteService per call and
 * passes it to the static setter, which assigns the package-visible field directly.
 */
package me.elnetix.beetrack2.startRoute;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

public final class StartRouteActivity_MembersInjector implements MembersInjector<StartRouteActivity> {
  private final Provider<RouteService> mRouteServiceProvider;

  public StartRouteActivity_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<StartRouteActivity> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new StartRouteActivity_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(StartRouteActivity instance) {
    // A fresh get() is made per injection, so instance sharing is up to the Provider.
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(StartRouteActivity instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
