/*
 * Retrofit ping endpoint that sends the session hash in the X-UNIQUE-HASH header.
 */
package me.elnetix.beetrack2.network;

import me.elnetix.beetrack2.data.entity.PingResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface NetworkService {
    @GET("v2/ping")
    Call<PingResponse> ping(@Header("X-UNIQUE-HASH") String uniqueHash);
}
