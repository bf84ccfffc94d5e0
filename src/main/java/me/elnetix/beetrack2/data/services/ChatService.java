package me.elnetix.beetrack2.data.services;

import com.google.gson.JsonObject;

import me.elnetix.beetrack2.data.entity.GetChatCreationResponse;
import me.elnetix.beetrack2.data.entity.GetChatResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Chat with the dispatcher. Paths are relative to the base URL, and calls authenticate with the
 * session hash in X-UNIQUE-HASH.
 */
public interface ChatService {
    /**
     * The driver's messages come back under response.chats.
     */
    @GET("v2/chats")
    Call<GetChatResponse> getChats(@Header("X-UNIQUE-HASH") String uniqueHash);

    /**
     * Sends one message; the body holds its text under "body".
     */
    @POST("v2/chats")
    Call<GetChatCreationResponse> createChat(@Header("X-UNIQUE-HASH") String uniqueHash,
                                             @Body JsonObject chatJson);
}
