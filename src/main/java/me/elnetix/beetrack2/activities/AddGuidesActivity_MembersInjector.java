/*
 * Sets AddGuidesActivity's mDispatchService field: injectMembers asks the provider for a
 * DispatchService on each call and writes it straight into the field through
 * injectMDispatchService, which create's injector and a component can both use.
 */
package me.elnetix.beetrack2.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.network.DispatchService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddGuidesActivity_MembersInjector implements MembersInjector<AddGuidesActivity> {
  private final Provider<DispatchService> mDispatchServiceProvider;

  public AddGuidesActivity_MembersInjector(Provider<DispatchService> mDispatchServiceProvider) {
    this.mDispatchServiceProvider = mDispatchServiceProvider;
  }

  public static MembersInjector<AddGuidesActivity> create(Provider<DispatchService> mDispatchServiceProvider) {
    return new AddGuidesActivity_MembersInjector(mDispatchServiceProvider);
  }

  @Override
  public void injectMembers(AddGuidesActivity instance) {
    injectMDispatchService(instance, mDispatchServiceProvider.get());
  }

  public static void injectMDispatchService(AddGuidesActivity instance, DispatchService mDispatchService) {
    // Writes the field directly, so mDispatchService must not be private in the activity.
    instance.mDispatchService = mDispatchService;
  }
}
