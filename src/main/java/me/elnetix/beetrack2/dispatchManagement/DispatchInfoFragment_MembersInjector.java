/*
 * Sets the DispatchService on a DispatchInfoFragment, taking a value from the provider on each
 * injectMembers call; the fragment's onCreate triggers this through the app component before
 * building its presenter.
 */
package me.elnetix.beetrack2.dispatchManagement;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.network.DispatchService;

public final class DispatchInfoFragment_MembersInjector
    implements MembersInjector<DispatchInfoFragment> {
  private final Provider<DispatchService> mDispatchServiceProvider;

  public DispatchInfoFragment_MembersInjector(
      Provider<DispatchService> mDispatchServiceProvider) {
    this.mDispatchServiceProvider = mDispatchServiceProvider;
  }

  public static MembersInjector<DispatchInfoFragment> create(
      Provider<DispatchService> mDispatchServiceProvider) {
    return new DispatchInfoFragment_MembersInjector(mDispatchServiceProvider);
  }

  @Override
  public void injectMembers(DispatchInfoFragment instance) {
    injectMDispatchService(instance, mDispatchServiceProvider.get());
  }

  /**
   * Writes the field directly, so mDispatchService must not be private in the fragment.
   */
  public static void injectMDispatchService(DispatchInfoFragment instance,
      DispatchService mDispatchService) {
    instance.mDispatchService = mDispatchService;
  }
}
