/*
 * Supplies a RouteSelectionActivity with its GeneralDataService through Dagger's MembersInjector
 * contract. The constructor keeps a provider, and each injectMembers call asks it for an instance.
 * That instance goes to the static helper, which writes it into the activity's field.
 */
package me.elnetix.beetrack2.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.GeneralDataService;

public final class RouteSelectionActivity_MembersInjector implements MembersInjector<RouteSelectionActivity> {
  private final Provider<GeneralDataService> mGeneralDataServiceProvider;

  public RouteSelectionActivity_MembersInjector(
      Provider<GeneralDataService> mGeneralDataServiceProvider) {
    this.mGeneralDataServiceProvider = mGeneralDataServiceProvider;
  }

  public static MembersInjector<RouteSelectionActivity> create(
      Provider<GeneralDataService> mGeneralDataServiceProvider) {
    return new RouteSelectionActivity_MembersInjector(mGeneralDataServiceProvider);
  }

  @Override
  public void injectMembers(RouteSelectionActivity instance) {
    // get() runs on every injection, so whether activities share one service depends on the
    // provider's scope.
    injectMGeneralDataService(instance, mGeneralDataServiceProvider.get());
  }

  public static void injectMGeneralDataService(
      RouteSelectionActivity instance, GeneralDataService mGeneralDataService) {
    instance.mGeneralDataService = mGeneralDataService;
  }
}
