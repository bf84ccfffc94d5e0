/*
 * Dagger members injector that sets the GeneralDataService field of a BeetrackApplication. On each
 * injectMembers call it takes a value from the provider and writes it straight into the field.
 */
package me.elnetix.beetrack2.application;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.GeneralDataService;

public final class BeetrackApplication_MembersInjector implements MembersInjector<BeetrackApplication> {
  private final Provider<GeneralDataService> mGeneralDataServiceProvider;

  public BeetrackApplication_MembersInjector(Provider<GeneralDataService> mGeneralDataServiceProvider) {
    this.mGeneralDataServiceProvider = mGeneralDataServiceProvider;
  }

  public static MembersInjector<BeetrackApplication> create(
      Provider<GeneralDataService> mGeneralDataServiceProvider) {
    return new BeetrackApplication_MembersInjector(mGeneralDataServiceProvider);
  }

  @Override
  public void injectMembers(BeetrackApplication instance) {
    injectMGeneralDataService(instance, mGeneralDataServiceProvider.get());
  }

  public static void injectMGeneralDataService(BeetrackApplication instance,
      GeneralDataService mGeneralDataService) {
    // Direct field write; this works because the injector shares the application's package and the
    // field is package-private.
    instance.mGeneralDataService = mGeneralDataService;
  }
}
