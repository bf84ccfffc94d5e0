/*
 * Dagger members injector for DispatchManagementFragment. injectMembers takes one value from each
 * provider, dispatch service first and route service second, and writes them straight into the
 * fragment's fields through the static inject methods. create only wraps the constructor.
 */
package me.elnetix.beetrack2.dispatchManagement;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.network.DispatchService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DispatchManagementFragment_MembersInjector implements MembersInjector<DispatchManagementFragment> {
  private final Provider<DispatchService> mDispatchServiceProvider;

  private final Provider<RouteService> mRouteServiceProvider;

  public DispatchManagementFragment_MembersInjector(
      Provider<DispatchService> mDispatchServiceProvider,
      Provider<RouteService> mRouteServiceProvider) {
    this.mDispatchServiceProvider = mDispatchServiceProvider;
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<DispatchManagementFragment> create(
      Provider<DispatchService> mDispatchServiceProvider,
      Provider<RouteService> mRouteServiceProvider) {
    return new DispatchManagementFragment_MembersInjector(mDispatchServiceProvider, mRouteServiceProvider);
  }

  @Override
  public void injectMembers(DispatchManagementFragment instance) {
    // Each call asks the providers again, so whether the values are shared depends on their
    // scoping.
    injectMDispatchService(instance, mDispatchServiceProvider.get());
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMDispatchService(DispatchManagementFragment instance,
      DispatchService mDispatchService) {
    // This is a direct assignment, so the field must stay visible to this package and not private.
    instance.mDispatchService = mDispatchService;
  }

  public static void injectMRouteService(DispatchManagementFragment instance,
      RouteService mRouteService) {
    // The same visibility rule holds for mRouteService.
    instance.mRouteService = mRouteService;
  }
}
