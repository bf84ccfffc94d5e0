package me.elnetix.beetrack2.models;

import com.google.gson.annotations.SerializedName;

/**
 * Server reply to a delayed-delivery notification request; the message tells whether it was sent
 * now or the client had been notified already.
 */
public class DelayedNotificationResponse {

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no message field, as Gson leaves it unset.
     */
    public String getMessage() {
        return message;
    }
}
