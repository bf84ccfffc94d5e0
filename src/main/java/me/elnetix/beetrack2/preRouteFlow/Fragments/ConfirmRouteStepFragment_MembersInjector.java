/*
 * Dagger members injector for ConfirmRouteStepFragment. It keeps a RouteService provider and, when
 * injectMembers runs, fetches a value and assigns it to the fragment's package-visible
 * mRouteService field through the static injectMRouteService, which can also be called directly.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfirmRouteStepFragment_MembersInjector implements MembersInjector<ConfirmRouteStepFragment> {
  private final Provider<RouteService> mRouteServiceProvider;

  public ConfirmRouteStepFragment_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<ConfirmRouteStepFragment> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new ConfirmRouteStepFragment_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(ConfirmRouteStepFragment instance) {
    // The provider is queried on every call, so whether injected fragments share one RouteService
    // depends on the binding's scope.
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(ConfirmRouteStepFragment instance,
      RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
