/*
 * Fills the route service field of CollectionHistoryActivity from a Provider. injectMembers asks
 * the provider for a value on each call and passes it to the static injectMRouteService, which
 * assigns the field directly, so the field has to stay visible to this package. create is a
 * factory over the same constructor.
 */
package me.elnetix.beetrack2.routeManagement.collectionHistory;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

public final class CollectionHistoryActivity_MembersInjector implements MembersInjector<CollectionHistoryActivity> {
  private final Provider<RouteService> mRouteServiceProvider;

  public CollectionHistoryActivity_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<CollectionHistoryActivity> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new CollectionHistoryActivity_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(CollectionHistoryActivity instance) {
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(CollectionHistoryActivity instance,
      RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
