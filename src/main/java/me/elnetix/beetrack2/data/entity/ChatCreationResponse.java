/*
 * Holds the chat object Gson reads from the "chat" key, with a getter and setter for it.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatCreationResponse {
    @Expose
    @SerializedName("chat")
    private ChatCreation chat;

    public ChatCreation getChat() {
        return chat;
    }

    public void setChat(ChatCreation chat) {
        this.chat = chat;
    }
}
