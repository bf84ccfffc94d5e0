package me.elnetix.beetrack2.data.services;

import me.elnetix.beetrack2.data.entity.GeoCodingResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Google's geocoding; the caller builds the whole URL
 * (https://maps.googleapis.com/maps/api/geocode/json?address=...&key=...).
 */
public interface GeoCodingService {
    @GET
    Call<GeoCodingResponse> getPlaceGoogleGeocoding(@Url String url);
}
