/*
 * Dagger member injector for AvailabilityTask: on each injectMembers call it takes a
 * GeneralDataService from the provider and writes it into the task's package-visible field.
 */
package me.elnetix.beetrack2.tasks;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.GeneralDataService;

public final class AvailabilityTask_MembersInjector implements MembersInjector<AvailabilityTask> {
  private final Provider<GeneralDataService> generalDataServiceProvider;

  public AvailabilityTask_MembersInjector(Provider<GeneralDataService> generalDataServiceProvider) {
    this.generalDataServiceProvider = generalDataServiceProvider;
  }

  public static MembersInjector<AvailabilityTask> create(
      Provider<GeneralDataService> generalDataServiceProvider) {
    return new AvailabilityTask_MembersInjector(generalDataServiceProvider);
  }

  @Override
  public void injectMembers(AvailabilityTask instance) {
    // Asks the provider for an instance on every call, so the provider's scoping decides whether
    // tasks share one service.
    injectGeneralDataService(instance, generalDataServiceProvider.get());
  }

  public static void injectGeneralDataService(AvailabilityTask instance,
      GeneralDataService generalDataService) {
    instance.generalDataService = generalDataService;
  }
}
