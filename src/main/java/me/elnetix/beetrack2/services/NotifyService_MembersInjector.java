/*
 * Puts a DispatchService into NotifyService's mDispatchService field. create and the constructor
 * keep a Provider. injectMembers asks the Provider for an instance each time it is called and
 * hands it to the static setter, which writes the package-visible field directly.
 */
package me.elnetix.beetrack2.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.network.DispatchService;

public final class NotifyService_MembersInjector implements MembersInjector<NotifyService> {
  private final Provider<DispatchService> mDispatchServiceProvider;

  public NotifyService_MembersInjector(Provider<DispatchService> mDispatchServiceProvider) {
    this.mDispatchServiceProvider = mDispatchServiceProvider;
  }

  public static MembersInjector<NotifyService> create(
      Provider<DispatchService> mDispatchServiceProvider) {
    return new NotifyService_MembersInjector(mDispatchServiceProvider);
  }

  @Override
  public void injectMembers(NotifyService instance) {
    // A new get() is made on every injection, so whether instances are shared depends on the
    // Provider.
    injectMDispatchService(instance, mDispatchServiceProvider.get());
  }

  public static void injectMDispatchService(NotifyService instance,
      DispatchService mDispatchService) {
    instance.mDispatchService = mDispatchService;
  }
}
