/*
 * A Dagger members injector that sets RouteFlowActivity's mRouteService field. injectMembers asks
 * the provider for a service on every call, so the scope bound in the component decides whether
 * activities share one instance. The static injectMRouteService writes the field directly, so the
 * field cannot be private.
 */
package me.elnetix.beetrack2.preRouteFlow.Activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

public final class RouteFlowActivity_MembersInjector implements MembersInjector<RouteFlowActivity> {
    private final Provider<RouteService> mRouteServiceProvider;

    public RouteFlowActivity_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
        this.mRouteServiceProvider = mRouteServiceProvider;
    }

    public static MembersInjector<RouteFlowActivity> create(Provider<RouteService> mRouteServiceProvider) {
        return new RouteFlowActivity_MembersInjector(mRouteServiceProvider);
    }

    @Override
    public void injectMembers(RouteFlowActivity instance) {
        injectMRouteService(instance, mRouteServiceProvider.get());
    }
    
    public static void injectMRouteService(RouteFlowActivity instance, RouteService mRouteService) {
        instance.mRouteService = mRouteService;
    }
}
