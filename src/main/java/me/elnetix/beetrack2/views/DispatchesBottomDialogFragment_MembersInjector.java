/*
 * Fills the RouteService field of DispatchesBottomDialogFragment from a Provider. create wraps the
 * provider; injectMembers asks it for a value on each call and passes it to injectMRouteService,
 * which writes the field directly.
 */
package me.elnetix.beetrack2.views;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DispatchesBottomDialogFragment_MembersInjector implements MembersInjector<DispatchesBottomDialogFragment> {
  private final Provider<RouteService> mRouteServiceProvider;

  public DispatchesBottomDialogFragment_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<DispatchesBottomDialogFragment> create(Provider<RouteService> mRouteServiceProvider) {
    return new DispatchesBottomDialogFragment_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(DispatchesBottomDialogFragment instance) {
    // The provider is queried for every injection, so whether fragments share one RouteService
    // depends on that provider.
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(DispatchesBottomDialogFragment instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
