/*
 * Retrofit endpoint returning the last supported app version as an RxJava Single.
 */
package me.elnetix.beetrack2.network;

import io.reactivex.Single;

import me.elnetix.beetrack2.data.entity.LatestSupportVersionEntity;

import retrofit2.http.GET;

public interface LatestSupportService {
    @GET("v2/last_supported")
    Single<LatestSupportVersionEntity> getLastSupportedVersion();
}
