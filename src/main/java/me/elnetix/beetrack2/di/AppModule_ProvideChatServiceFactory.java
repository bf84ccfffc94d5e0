/*
 * Dagger factory for ChatService: each get takes a Retrofit from its provider and passes it to
 * AppModule's static provideChatService, the same call the static provideChatService here wraps.
 */
package me.elnetix.beetrack2.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.ChatService;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideChatServiceFactory implements Factory<ChatService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideChatServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatService get() {
    return provideChatService(retrofitProvider.get());
  }

  public static AppModule_ProvideChatServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideChatServiceFactory(retrofitProvider);
  }

  public static ChatService provideChatService(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module returns null, since the binding is not
    // @Nullable.
    return Preconditions.checkNotNullFromProvides(AppModule.provideChatService(retrofit));
  }
}
