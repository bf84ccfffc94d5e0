/*
 * A Dagger members injector that sets VehicleProblemActivity's mRouteService field.
 * VehicleProblemActivity's onCreate triggers it through the app component. injectMembers asks the
 * provider for a service on every call, so the scope bound in the component decides whether
 * activities share one instance. The static injectMRouteService writes the field directly.
 */
package me.elnetix.beetrack2.preRouteFlow.Activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

public final class VehicleProblemActivity_MembersInjector implements MembersInjector<VehicleProblemActivity> {
    private final Provider<RouteService> mRouteServiceProvider;

    public VehicleProblemActivity_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
        this.mRouteServiceProvider = mRouteServiceProvider;
    }

    public static MembersInjector<VehicleProblemActivity> create(Provider<RouteService> mRouteServiceProvider) {
        return new VehicleProblemActivity_MembersInjector(mRouteServiceProvider);
    }

    @Override
    public void injectMembers(VehicleProblemActivity instance) {
        // Without this call mRouteService stays null.
        injectMRouteService(instance, mRouteServiceProvider.get());
    }
    
    public static void injectMRouteService(VehicleProblemActivity instance, RouteService mRouteService) {
        instance.mRouteService = mRouteService;
    }
}
