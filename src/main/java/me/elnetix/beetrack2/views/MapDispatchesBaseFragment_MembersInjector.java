/*
 * Fills the route service field of a MapDispatchesBaseFragment. create wraps a provider. Each
 * injectMembers call asks that provider for a RouteService and hands it to the static
 * injectMRouteService, which assigns the fragment's field directly.
 */
package me.elnetix.beetrack2.views;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MapDispatchesBaseFragment_MembersInjector implements MembersInjector<MapDispatchesBaseFragment> {
  private final Provider<RouteService> mRouteServiceProvider;

  public MapDispatchesBaseFragment_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<MapDispatchesBaseFragment> create(Provider<RouteService> mRouteServiceProvider) {
    return new MapDispatchesBaseFragment_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(MapDispatchesBaseFragment instance) {
    // The provider is asked again on every injection, so whether two fragments share one
    // RouteService rests on that provider.
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(MapDispatchesBaseFragment instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
