/*
 * Sets the route service field of CollectionHistoryRouteListActivity from a Provider.
 * injectMembers takes a value from the provider on each call and passes it to the static
 * injectMRouteService. That method writes the package-visible field directly, and create wraps the
 * constructor as a factory.
 */
package me.elnetix.beetrack2.routeManagement.collectionHistory;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

public final class CollectionHistoryRouteListActivity_MembersInjector implements MembersInjector<CollectionHistoryRouteListActivity> {
  private final Provider<RouteService> mRouteServiceProvider;

  public CollectionHistoryRouteListActivity_MembersInjector(
      Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<CollectionHistoryRouteListActivity> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new CollectionHistoryRouteListActivity_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(CollectionHistoryRouteListActivity instance) {
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(CollectionHistoryRouteListActivity instance,
      RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
