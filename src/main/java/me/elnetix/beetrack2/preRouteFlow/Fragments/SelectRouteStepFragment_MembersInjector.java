/*
 * Sets the package-visible mRouteService field of SelectRouteStepFragment from a Provider.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

public final class SelectRouteStepFragment_MembersInjector implements MembersInjector<SelectRouteStepFragment> {
  private final Provider<RouteService> mRouteServiceProvider;

  public SelectRouteStepFragment_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<SelectRouteStepFragment> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new SelectRouteStepFragment_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(SelectRouteStepFragment instance) {
    // Asks the provider for a RouteService on every call and writes it into the instance.
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(
      SelectRouteStepFragment instance, RouteService mRouteService) {
    // Writes straight to the field, which is why mRouteService in the fragment is not private.
    instance.mRouteService = mRouteService;
  }
}
