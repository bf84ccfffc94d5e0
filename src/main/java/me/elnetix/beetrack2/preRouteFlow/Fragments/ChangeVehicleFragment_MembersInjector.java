/*
 * Fills ChangeVehicleFragment's package-visible mRouteService field from a Provider. injectMembers
 * asks the provider for a value on each call, and the static helper assigns it directly, which
 * works only because this class shares the fragment's package.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.RouteService;

public final class ChangeVehicleFragment_MembersInjector implements MembersInjector<ChangeVehicleFragment> {
    private final Provider<RouteService> mRouteServiceProvider;

    public ChangeVehicleFragment_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
        this.mRouteServiceProvider = mRouteServiceProvider;
    }

    public static MembersInjector<ChangeVehicleFragment> create(Provider<RouteService> mRouteServiceProvider) {
        return new ChangeVehicleFragment_MembersInjector(mRouteServiceProvider);
    }

    @Override
    public void injectMembers(ChangeVehicleFragment instance) {
        // Whether this is a new or shared RouteService depends on the provider passed to the
        // constructor.
        injectMRouteService(instance, mRouteServiceProvider.get());
    }

    public static void injectMRouteService(ChangeVehicleFragment instance, RouteService mRouteService) {
        instance.mRouteService = mRouteService;
    }
}
