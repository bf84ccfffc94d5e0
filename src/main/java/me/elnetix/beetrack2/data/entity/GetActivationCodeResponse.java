/*
 * Holds the reply to an activation code request as Gson maps it: a success flag, a server string,
 * and an error code read from the error_code key.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetActivationCodeResponse {

    /**
     * Stays 0 when the JSON omits error_code.
     */
    @SerializedName("error_code")
    @Expose
    private int errorCode;
    @Expose
    private String server;
    @Expose
    private boolean success;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
