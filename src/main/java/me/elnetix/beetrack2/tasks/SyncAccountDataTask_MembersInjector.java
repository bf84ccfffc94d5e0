/*
 * Dagger member injector for SyncAccountDataTask; on each injectMembers call it writes a
 * GeneralDataService from its provider into the task's mGeneralDataService field.
 */
package me.elnetix.beetrack2.tasks;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.GeneralDataService;

public final class SyncAccountDataTask_MembersInjector implements MembersInjector<SyncAccountDataTask> {
  private final Provider<GeneralDataService> mGeneralDataServiceProvider;

  public SyncAccountDataTask_MembersInjector(Provider<GeneralDataService> mGeneralDataServiceProvider) {  
    this.mGeneralDataServiceProvider = mGeneralDataServiceProvider;
  }

  public static MembersInjector<SyncAccountDataTask> create(Provider<GeneralDataService> mGeneralDataServiceProvider) {
    return new SyncAccountDataTask_MembersInjector(mGeneralDataServiceProvider);
  }

  @Override
  public void injectMembers(SyncAccountDataTask instance) {
    // A fresh provider lookup happens on each call; the static helper below does the actual field
    // write and can be called directly with any instance.
    injectMGeneralDataService(instance, mGeneralDataServiceProvider.get());
  }

  public static void injectMGeneralDataService(SyncAccountDataTask instance,
      GeneralDataService mGeneralDataService) {
    instance.mGeneralDataService = mGeneralDataService;
  }
}
