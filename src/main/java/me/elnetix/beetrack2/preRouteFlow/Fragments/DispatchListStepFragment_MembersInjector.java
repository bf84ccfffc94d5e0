/*
 * Dagger members injector for DispatchListStepFragment. It holds a RouteService provider and, on
 * injectMembers, gets a value and assigns it to the fragment's package-visible mRouteService field
 * through the static injectMRouteService, which can also be invoked on its own.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DispatchListStepFragment_MembersInjector implements MembersInjector<DispatchListStepFragment> {
  private final Provider<RouteService> mRouteServiceProvider;

  public DispatchListStepFragment_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<DispatchListStepFragment> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new DispatchListStepFragment_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(DispatchListStepFragment instance) {
    // A value is requested from the provider each time, so sharing a single RouteService instance
    // depends on how the binding is scoped.
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(DispatchListStepFragment instance,
      RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
