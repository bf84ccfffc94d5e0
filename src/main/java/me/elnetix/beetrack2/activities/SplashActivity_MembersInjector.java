/*
 * Sets the two injected service fields of a SplashActivity. Each injectMembers call takes a fresh
 * get() from each stored Provider and assigns the result directly to the activity's
 * package-visible fields.
 */
package me.elnetix.beetrack2.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.network.LatestSupportService;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<LatestSupportService> latestSupportServiceProvider;

  private final Provider<RouteService> routeServiceProvider;

  public SplashActivity_MembersInjector(Provider<LatestSupportService> latestSupportServiceProvider,
      Provider<RouteService> routeServiceProvider) {
    this.latestSupportServiceProvider = latestSupportServiceProvider;
    this.routeServiceProvider = routeServiceProvider;
  }

  /**
   * Static factory that wraps the two providers, equivalent to calling the constructor.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<LatestSupportService> latestSupportServiceProvider,
      Provider<RouteService> routeServiceProvider) {
    return new SplashActivity_MembersInjector(latestSupportServiceProvider, routeServiceProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Each call fetches from its provider, so the provider's scope decides whether the instance is
    // shared or new.
    injectLatestSupportService(instance, latestSupportServiceProvider.get());
    injectRouteService(instance, routeServiceProvider.get());
  }

  /**
   * Static setter that lets a caller assign a known instance without a Provider.
   */
  public static void injectLatestSupportService(SplashActivity instance,
      LatestSupportService latestSupportService) {
    instance.latestSupportService = latestSupportService;
  }

  public static void injectRouteService(SplashActivity instance,
      RouteService routeService) {
    instance.routeService = routeService;
  }
}
