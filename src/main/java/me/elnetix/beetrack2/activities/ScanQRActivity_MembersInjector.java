/*
 * Injects a RouteService into a ScanQRActivity for Dagger. injectMembers pulls one instance from
 * the stored provider and hands it to the static injectMRouteService, which assigns the activity's
 * field directly.
 */
package me.elnetix.beetrack2.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

public final class ScanQRActivity_MembersInjector implements MembersInjector<ScanQRActivity> {
  private final Provider<RouteService> mRouteServiceProvider;

  public ScanQRActivity_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<ScanQRActivity> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new ScanQRActivity_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(ScanQRActivity instance) {
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(
      ScanQRActivity instance, RouteService mRouteService) {
    // This writes the field directly, so mRouteService must stay non-private and visible within
    // this package.
    instance.mRouteService = mRouteService;
  }
}
