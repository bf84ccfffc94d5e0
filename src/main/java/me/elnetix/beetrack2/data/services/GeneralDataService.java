/*
 * Retrofit interface whose methods each map to one endpoint and take the session hash as a header
 * parameter, so no session state lives here. Methods returning Call are run by the caller one
 * request at a time. The Observable<Response<...>> ones go through RxJava and hand back the whole
 * Response, status code and headers included. The paged lists pair a per_page method with an @Url
 * overload of the same name, and the caller feeds each page's next link into that overload.
 */
package me.elnetix.beetrack2.data.services;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import me.elnetix.beetrack2.data.entity.MileStoneEventCommonEntity;
import me.elnetix.beetrack2.data.entity.PlaceEntity;
import me.elnetix.beetrack2.data.entity.SubStatusEntity;
import me.elnetix.beetrack2.models.GetTruckEntityResponse;
import me.elnetix.beetrack2.models.RealmModels.CODSettings;
import me.elnetix.beetrack2.models.RealmModels.LoadValidationResponse;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.ResponseEmergencyContacts;
import me.elnetix.beetrack2.models.ResponseItemSubStatus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit endpoints for the account's user and static data. Paths are relative to the base URL,
 * and calls authenticate with the session hash in X-UNIQUE-HASH.
 */
public interface GeneralDataService {
    /**
     * The app version and device go in the same headers that NetworkManager sends.
     */
    @GET("v2/user")
    Call<UserModel> getUserData(@Header("X-UNIQUE-HASH") String uniqueHash,
                                @Header("X-APP-VERSION") String appVersion,
                                @Header("X-DEVICE-NAME") String device,
                                @Header("X-OS-VERSION") String os);

    @GET("v2/cod_settings")
    Call<CODSettings> getCODSettings(@Header("X-UNIQUE-HASH") String uniqueHash);

    @GET("v2/trucks/assigned")
    Call<GetTruckEntityResponse> getAssignedTruck(@Header("X-UNIQUE-HASH") String uniqueHash);

    /**
     * Unlike its neighbours, the reply is a bare JSON array, which Gson decodes straight into the
     * list.
     */
    @GET("v2/item_sub_statuses")
    Call<List<ResponseItemSubStatus>> getItemSubStatus(@Header("X-UNIQUE-HASH") String uniqueHash);

    @GET("v2/load_validation_settings")
    Call<LoadValidationResponse> getLoadValidationSettings(@Header("X-UNIQUE-HASH") String uniqueHash);

    /**
     * milestoneFlag 0 lists the pre-route milestones, 1 the post-route ones.
     */
    @GET("v2/milestone_events")
    Observable<Response<List<MileStoneEventCommonEntity>>> getOperationalMileStoneEvents(
            @Header("X-UNIQUE-HASH") String uniqueHash,
            @Query("milestone_flag") int milestoneFlag);

    /**
     * endPoint is "emergency_contacts" or "emergency_messages".
     */
    @GET("v2/{endPoint}")
    Observable<Response<List<ResponseEmergencyContacts>>> getEmergencyContacts(
            @Header("X-UNIQUE-HASH") String uniqueHash,
            @Path("endPoint") String emergencyContactsEndPoint);

    /**
     * The definition comes back under response.route_form.
     */
    @GET("v2/route_forms")
    Observable<Response<JsonObject>> getRouteForms(@Header("X-UNIQUE-HASH") String uniqueHash);

    /**
     * First page; the next ones come from the Link header through the @Url overload.
     */
    @GET("v2/places")
    Observable<Response<List<PlaceEntity>>> getPlaces(@Header("X-UNIQUE-HASH") String uniqueHash,
                                                      @Query("per_page") int perPage);

    @GET
    Observable<Response<List<PlaceEntity>>> getPlaces(@Header("X-UNIQUE-HASH") String uniqueHash,
                                                      @Url String nextPageUrl);

    @GET("v2/sub_statuses")
    Observable<Response<List<SubStatusEntity>>> getSubStatuses(@Header("X-UNIQUE-HASH") String uniqueHash,
                                                               @Query("per_page") int perPage);

    @GET
    Observable<Response<List<SubStatusEntity>>> getSubStatuses(@Header("X-UNIQUE-HASH") String uniqueHash,
                                                               @Url String nextPageUrl);

    /**
     * The header parameter is named sessionToken but fills the same X-UNIQUE-HASH header as the
     * others; the body goes out as the caller built it and the reply is left untyped.
     */
    @POST("v2/availability")
    Call<JsonObject> postUserAvailability(@Header("X-UNIQUE-HASH") String sessionToken,
                                          @Body JsonObject availabilityJson);
}
