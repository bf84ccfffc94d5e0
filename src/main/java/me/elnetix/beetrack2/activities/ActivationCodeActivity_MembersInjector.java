/*
 * Sets ActivationCodeActivity's mLoginService field: injectMembers asks the provider for a
 * LoginService on each call and writes it straight into the field through injectMLoginService,
 * which create's injector and a component can both use.
 */
package me.elnetix.beetrack2.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.LoginService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivationCodeActivity_MembersInjector implements MembersInjector<ActivationCodeActivity> {
  private final Provider<LoginService> mLoginServiceProvider;

  public ActivationCodeActivity_MembersInjector(Provider<LoginService> mLoginServiceProvider) {
    this.mLoginServiceProvider = mLoginServiceProvider;
  }

  public static MembersInjector<ActivationCodeActivity> create(Provider<LoginService> mLoginServiceProvider) {
    return new ActivationCodeActivity_MembersInjector(mLoginServiceProvider);
  }

  @Override
  public void injectMembers(ActivationCodeActivity instance) {
    injectMLoginService(instance, mLoginServiceProvider.get());
  }

  public static void injectMLoginService(ActivationCodeActivity instance, LoginService mLoginService) {
    // Writes the field directly, so mLoginService must not be private in the activity.
    instance.mLoginService = mLoginService;
  }
}
