/*
 * Sets the two injected fields of LoginActivity, its login service and its route service, from
 * providers held by this injector. The constructor or create takes the providers. Each
 * injectMembers call asks every provider for an instance and passes it to a static setter. The
 * setters assign the fields directly and can also be called on their own.
 */
package me.elnetix.beetrack2.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.LoginService;
import me.elnetix.beetrack2.data.services.RouteService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  // Providers are kept instead of instances, so each injectMembers call gets whatever the provider
  // returns at that moment.
  private final Provider<LoginService> mLoginServiceProvider;

  private final Provider<RouteService> routeServiceProvider;

  public LoginActivity_MembersInjector(Provider<LoginService> mLoginServiceProvider,
      Provider<RouteService> routeServiceProvider) {
    this.mLoginServiceProvider = mLoginServiceProvider;
    this.routeServiceProvider = routeServiceProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginService> mLoginServiceProvider,
      Provider<RouteService> routeServiceProvider) {
    return new LoginActivity_MembersInjector(mLoginServiceProvider, routeServiceProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectMLoginService(instance, mLoginServiceProvider.get());
    injectRouteService(instance, routeServiceProvider.get());
  }

  public static void injectMLoginService(LoginActivity instance, LoginService mLoginService) {
    instance.mLoginService = mLoginService;
  }

  public static void injectRouteService(LoginActivity instance, RouteService routeService) {
    instance.routeService = routeService;
  }
}
