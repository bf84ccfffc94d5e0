/*
 * Holds the list of chat messages Gson reads from the "chats" key. It stays null when that key is
 * absent.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatResponse {
    @Expose
    @SerializedName("chats")
    private List<ChatMessageEntity> chats = null;

    public List<ChatMessageEntity> getChats() {
        return chats;
    }

    public void setChats(List<ChatMessageEntity> chats) {
        this.chats = chats;
    }
}
