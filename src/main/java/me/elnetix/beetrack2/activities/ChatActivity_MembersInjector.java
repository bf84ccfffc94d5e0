package me.elnetix.beetrack2.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.elnetix.beetrack2.data.services.ChatService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  // Asked for a ChatService each time injectMembers runs.
  private final Provider<ChatService> mChatServiceProvider;

  public ChatActivity_MembersInjector(Provider<ChatService> mChatServiceProvider) {
    this.mChatServiceProvider = mChatServiceProvider;
  }

  public static MembersInjector<ChatActivity> create(Provider<ChatService> mChatServiceProvider) {
    return new ChatActivity_MembersInjector(mChatServiceProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    injectMChatService(instance, mChatServiceProvider.get());
  }

  public static void injectMChatService(ChatActivity instance, ChatService mChatService) {
    // This is a direct field write, so ChatActivity.mChatService must stay visible to this
    // package.
    instance.mChatService = mChatService;
  }
}
