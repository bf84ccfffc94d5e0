/*
 * Dagger members injector for RouteMainActivity. It keeps one provider for each of three
 * dependencies: the network status checker, the route service and the general data service.
 * injectMembers takes one value from each provider and writes it into the matching field of the
 * activity. The static inject methods each set a single field, so each field can also be set on
 * its own.
 */
package me.elnetix.beetrack2.routeManagement;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.GeneralDataService;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.network.NetworkStatusChecker;

public final class RouteMainActivity_MembersInjector implements MembersInjector<RouteMainActivity> {
  private final Provider<NetworkStatusChecker> networkStatusCheckerProvider;

  private final Provider<RouteService> mRouteServiceProvider;

  private final Provider<GeneralDataService> mGeneralDataServiceProvider;

  public RouteMainActivity_MembersInjector(
      Provider<NetworkStatusChecker> networkStatusCheckerProvider,
      Provider<RouteService> mRouteServiceProvider,
      Provider<GeneralDataService> mGeneralDataServiceProvider) {
    this.networkStatusCheckerProvider = networkStatusCheckerProvider;
    this.mRouteServiceProvider = mRouteServiceProvider;
    this.mGeneralDataServiceProvider = mGeneralDataServiceProvider;
  }

  /**
   * Static factory that builds an injector from the three providers, passed in the same order as
   * the constructor takes them.
   */
  public static MembersInjector<RouteMainActivity> create(
      Provider<NetworkStatusChecker> networkStatusCheckerProvider,
      Provider<RouteService> mRouteServiceProvider,
      Provider<GeneralDataService> mGeneralDataServiceProvider) {
    return new RouteMainActivity_MembersInjector(
        networkStatusCheckerProvider, mRouteServiceProvider, mGeneralDataServiceProvider);
  }

  @Override
  public void injectMembers(RouteMainActivity instance) {
    // get() runs on every injection. Whether two activities share one instance depends on how each
    // provider is bound.
    injectNetworkStatusChecker(instance, networkStatusCheckerProvider.get());
    injectMRouteService(instance, mRouteServiceProvider.get());
    injectMGeneralDataService(instance, mGeneralDataServiceProvider.get());
  }

  public static void injectNetworkStatusChecker(
      RouteMainActivity instance, NetworkStatusChecker networkStatusChecker) {
    instance.networkStatusChecker = networkStatusChecker;
  }

  public static void injectMRouteService(
      RouteMainActivity instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }

  public static void injectMGeneralDataService(
      RouteMainActivity instance, GeneralDataService mGeneralDataService) {
    instance.mGeneralDataService = mGeneralDataService;
  }
}
