/*
 * Sets the route service field of a sync adapter from a provider. This is done either by an
 * instance injector built through create, or by the static method that assigns a given service
 * directly.
 */
package me.elnetix.beetrack2.sync;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

public final class SyncAdapter_MembersInjector implements MembersInjector<SyncAdapter> {
  private final Provider<RouteService> mRouteServiceProvider;

  public SyncAdapter_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<SyncAdapter> create(Provider<RouteService> mRouteServiceProvider) {
    return new SyncAdapter_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(SyncAdapter instance) {
    // A fresh get runs on every injection, so the provider decides whether adapters share one
    // service.
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(SyncAdapter instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
