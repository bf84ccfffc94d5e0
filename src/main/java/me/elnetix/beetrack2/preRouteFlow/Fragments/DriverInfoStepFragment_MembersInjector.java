/*
 * Fills `DriverInfoStepFragment`'s `RouteService` field from a Dagger `Provider`. `injectMembers`
 * asks the provider for a value and hands it to the static setter, which assigns the
 * package-private field directly.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

public final class DriverInfoStepFragment_MembersInjector implements MembersInjector<DriverInfoStepFragment> {
  private final Provider<RouteService> mRouteServiceProvider;

  public DriverInfoStepFragment_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<DriverInfoStepFragment> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new DriverInfoStepFragment_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(DriverInfoStepFragment instance) {
    // Whether `get()` returns a new or shared service depends on the binding's scope.
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(
      DriverInfoStepFragment instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
