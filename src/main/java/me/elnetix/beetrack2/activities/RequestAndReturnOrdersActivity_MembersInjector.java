/*
 * Writes the route service into the injected field of RequestAndReturnOrdersActivity.
 * injectMembers takes a value from the provider on each call and passes it to the static setter.
 * The setter assigns the field directly and can also be called on its own for any instance.
 */
package me.elnetix.beetrack2.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RequestAndReturnOrdersActivity_MembersInjector implements MembersInjector<RequestAndReturnOrdersActivity> {
  private final Provider<RouteService> mRouteServiceProvider;

  public RequestAndReturnOrdersActivity_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<RequestAndReturnOrdersActivity> create(Provider<RouteService> mRouteServiceProvider) {
    return new RequestAndReturnOrdersActivity_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(RequestAndReturnOrdersActivity instance) {
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(RequestAndReturnOrdersActivity instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
