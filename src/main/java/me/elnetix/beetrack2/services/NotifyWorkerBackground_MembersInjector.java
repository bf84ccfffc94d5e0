/*
 * Puts a DispatchService into NotifyWorkerBackground's mDispatchService field. The instance holds
 * a Provider, built through the constructor or create. injectMembers fetches one DispatchService
 * per call and passes it to injectMDispatchService, which assigns the field directly, so that
 * field cannot be private.
 */
package me.elnetix.beetrack2.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.network.DispatchService;

public final class NotifyWorkerBackground_MembersInjector implements MembersInjector<NotifyWorkerBackground> {
  private final Provider<DispatchService> mDispatchServiceProvider;

  public NotifyWorkerBackground_MembersInjector(Provider<DispatchService> mDispatchServiceProvider) {
    this.mDispatchServiceProvider = mDispatchServiceProvider;
  }

  public static MembersInjector<NotifyWorkerBackground> create(
      Provider<DispatchService> mDispatchServiceProvider) {
    return new NotifyWorkerBackground_MembersInjector(mDispatchServiceProvider);
  }

  @Override
  public void injectMembers(NotifyWorkerBackground instance) {
    // The Provider is queried on each call and the result is not cached here.
    injectMDispatchService(instance, mDispatchServiceProvider.get());
  }

  public static void injectMDispatchService(NotifyWorkerBackground instance,
      DispatchService mDispatchService) {
    instance.mDispatchService = mDispatchService;
  }
}
