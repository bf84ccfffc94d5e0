/*
 * Sets the RouteService field of a DeliverConfirmationFragment from a Provider when the app
 * component injects it. Each injectMembers call asks the provider for a value.
 */
package me.elnetix.beetrack2.routeManagement.deliverMoney;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

public final class DeliverConfirmationFragment_MembersInjector
    implements MembersInjector<DeliverConfirmationFragment> {
  private final Provider<RouteService> mRouteServiceProvider;

  public DeliverConfirmationFragment_MembersInjector(
      Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<DeliverConfirmationFragment> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new DeliverConfirmationFragment_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(DeliverConfirmationFragment instance) {
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(DeliverConfirmationFragment instance,
      RouteService mRouteService) {
    // Writes the package-private field directly, so this class must stay in the fragment's
    // package.
    instance.mRouteService = mRouteService;
  }
}
