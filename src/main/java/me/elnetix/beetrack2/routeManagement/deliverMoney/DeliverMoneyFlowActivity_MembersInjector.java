/*
 * Supplies DeliverMoneyFlowActivity with its RouteService by assigning the package-visible
 * mRouteService field from a Provider.
 */
package me.elnetix.beetrack2.routeManagement.deliverMoney;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

public final class DeliverMoneyFlowActivity_MembersInjector implements MembersInjector<DeliverMoneyFlowActivity> {
  private final Provider<RouteService> mRouteServiceProvider;

  public DeliverMoneyFlowActivity_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<DeliverMoneyFlowActivity> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new DeliverMoneyFlowActivity_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(DeliverMoneyFlowActivity instance) {
    // Each injection takes a value from provider.get(); whether that is a shared instance depends
    // on the provider's scope.
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(
      DeliverMoneyFlowActivity instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
