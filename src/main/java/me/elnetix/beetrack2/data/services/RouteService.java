/*
 * Retrofit interface for fetching routes, dispatches and trucks, pushing local changes back, and
 * the co-pilot request flow. Every call but getBlockedAppVersions takes the session hash as a
 * header parameter, so the interface holds no state of its own. Route ids go into the path as
 * decimal text, so the int and long forms of an id give the same URL; for example, route 42 gives
 * v2/routes/42/arrive. Most sync methods post a JsonObject the caller built and get an untyped
 * JsonObject back.
 */
package me.elnetix.beetrack2.data.services;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import me.elnetix.beetrack2.data.entity.ArriveToDestinationRequest;
import me.elnetix.beetrack2.data.entity.BlockAppVersion;
import me.elnetix.beetrack2.data.entity.CODTransactionHistoryResponse;
import me.elnetix.beetrack2.data.entity.CoPilotRequestDetailsResponse;
import me.elnetix.beetrack2.data.entity.CoPilotRequestsResponse;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.GetRouteDispatchesOptimizedBody;
import me.elnetix.beetrack2.data.entity.GetRouteResponse;
import me.elnetix.beetrack2.data.entity.GetTrucksResponse;
import me.elnetix.beetrack2.data.entity.RequestAndReturnDispatchBody;
import me.elnetix.beetrack2.data.entity.RouteCODHistoryResponse;
import me.elnetix.beetrack2.models.RequestCODTransaction;
import me.elnetix.beetrack2.models.RequestRouteForm;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit endpoints for routes, their dispatches and the data synced along a route. Paths are
 * relative to the base URL, and calls authenticate with the session hash in X-UNIQUE-HASH.
 */
public interface RouteService {
    /**
     * No session needed; it runs before login too.
     */
    @GET("v2/blocked_app_versions")
    Single<BlockAppVersion> getBlockedAppVersions();

    /**
     * Posts the typed arrival request for the route; Gson serialises ArriveToDestinationRequest by
     * its own fields, and the reply is read as raw JSON.
     */
    @POST("v2/routes/{routeId}/arrive")
    Call<JsonObject> arrivedToDestination(@Header("X-UNIQUE-HASH") String uniqueHash,
                                          @Path("routeId") long routeWebId,
                                          @Body ArriveToDestinationRequest arriveToDestinationRequest);

    /**
     * First page; the next ones come from the Link header through the @Url overload.
     */
    @GET("v2/routes/{routeId}/dispatches")
    Observable<Response<List<DispatchEntity>>> getDispatches(@Header("X-UNIQUE-HASH") String uniqueHash,
                                                             @Path("routeId") int routeId,
                                                             @Query("per_page") int perPage);

    /**
     * The next-page link is absolute, so Retrofit sends it in place of the base URL and path.
     * routeId and per_page are not added again, and the hash must be passed once more.
     */
    @GET
    Observable<Response<List<DispatchEntity>>> getDispatches(@Header("X-UNIQUE-HASH") String uniqueHash,
                                                             @Url String nextPageUrl);

    @GET("v2/routes/{routeId}/shared_dispatches")
    Observable<Response<List<DispatchEntity>>> getSharedRouteDispatches(@Header("X-UNIQUE-HASH") String uniqueHash,
                                                                        @Path("routeId") int routeId,
                                                                        @Query("per_page") int perPage);

    /**
     * Posts the optimisation request and gets the dispatches back in the server's order; the
     * Response wrapper lets the caller check the status code before using the list.
     */
    @POST("v2/routes/{routeId}/optimize")
    Observable<Response<List<DispatchEntity>>> getDispatchesOptimized(@Header("X-UNIQUE-HASH") String uniqueHash,
                                                                      @Path("routeId") long routeId,
                                                                      @Body GetRouteDispatchesOptimizedBody body);

    /**
     * The body is sent exactly as the caller built it, and the polylines come back as untyped JSON
     * for the caller to read.
     */
    @POST("v2/routes/{routeId}/optimized_polylines")
    Call<JsonObject> getOptimisedPolylines(@Header("X-UNIQUE-HASH") String uniqueHash,
                                           @Path("routeId") long routeWebId,
                                           @Body JsonObject dispatchesWithLocation);

    /**
     * The route's dispatches in the order they had before any optimisation.
     */
    @GET("v2/routes/{routeId}/original_dispatches")
    Call<List<DispatchEntity>> getOriginalRouteDispatches(@Header("X-UNIQUE-HASH") String uniqueHash,
                                                          @Path("routeId") int routeId);

    /**
     * The only route path on v3; the date is sent as a query string exactly as the caller
     * formatted it, with no conversion here.
     */
    @GET("v3/routes")
    Call<GetRouteResponse> getRoutes(@Header("X-UNIQUE-HASH") String uniqueHash,
                                     @Query("date") String date);

    @GET("v2/trucks")
    Call<GetTrucksResponse> getTrucks(@Header("X-UNIQUE-HASH") String uniqueHash);

    /**
     * PUT to a route that already has a web id. A route with none yet goes through
     * createRouteSync, whose reply carries the created route.
     */
    @PUT("v2/routes/{routeId}")
    Call<JsonObject> routeSync(@Header("X-UNIQUE-HASH") String uniqueHash,
                               @Path("routeId") int routeWebId,
                               @Body JsonObject routeJson);

    /**
     * The created route comes back under response.route.
     */
    @POST("v2/routes")
    Call<JsonObject> createRouteSync(@Header("X-UNIQUE-HASH") String uniqueHash,
                                     @Body JsonObject routeJson);

    /**
     * Posts the waypoints JSON to the route; the header parameter is named sessionToken but is the
     * same X-UNIQUE-HASH header.
     */
    @POST("v2/routes/{routeId}/waypoints")
    Call<JsonObject> waypointsSync(@Header("X-UNIQUE-HASH") String sessionToken,
                                   @Path("routeId") long routeId,
                                   @Body JsonObject waypointsJson);

    /**
     * Updates one dispatch of the route (named in the body); the app version and device go in
     * the same headers that NetworkManager sends.
     */
    @PUT("v2/routes/{routeId}/dispatches")
    Call<JsonObject> syncDispatchFromMobileToWeb(@Header("X-UNIQUE-HASH") String uniqueHash,
                                                 @Path("routeId") int routeWebId,
                                                 @Body JsonObject dispatchJson,
                                                 @Header("X-APP-VERSION") String appVersion,
                                                 @Header("X-DEVICE-NAME") String device,
                                                 @Header("X-OS-VERSION") String os);

    /**
     * Typed body: Gson writes RequestCODTransaction by its fields, so the JSON keys come from that
     * class rather than from the caller.
     */
    @POST("v2/cod_transactions")
    Call<JsonObject> syncCODTransaction(@Header("X-UNIQUE-HASH") String uniqueHash,
                                        @Body RequestCODTransaction requestCODTransaction);

    /**
     * Same JsonObject body type as syncRouteLoadValidations below; only the path differs between
     * the two.
     */
    @POST("v2/load_validations")
    Call<JsonObject> syncLoadValidations(@Header("X-UNIQUE-HASH") String uniqueHash,
                                         @Body JsonObject loadValidationJson);

    @POST("v2/route_load_validations")
    Call<JsonObject> syncRouteLoadValidations(@Header("X-UNIQUE-HASH") String uniqueHash,
                                              @Body JsonObject loadValidationJson);

    /**
     * Sends the caller's milestone JSON in a single request.
     */
    @POST("v2/operational_milestones")
    Call<JsonObject> syncOperationMileStones(@Header("X-UNIQUE-HASH") String uniqueHash,
                                             @Body JsonObject bulkOperationMilestoneJson);

    /**
     * Typed body like syncCODTransaction, serialised from RequestRouteForm's fields.
     */
    @POST("v2/route_forms")
    Call<JsonObject> syncRouteForm(@Header("X-UNIQUE-HASH") String uniqueHash,
                                   @Body RequestRouteForm requestRouteForm);

    /**
     * The reply is a bare JSON array of requests; the details of one request come from
     * getCoPilotRequestDetails.
     */
    @GET("v2/routes/{routeId}/copilot_requests")
    Call<List<CoPilotRequestsResponse>> getCoPilotRequests(@Header("X-UNIQUE-HASH") String uniqueHash,
                                                           @Path("routeId") long routeWebId);

    @GET("v2/routes/{routeId}/copilot_requests/{requestId}")
    Call<CoPilotRequestDetailsResponse> getCoPilotRequestDetails(@Header("X-UNIQUE-HASH") String uniqueHash,
                                                                 @Path("routeId") long routeWebId,
                                                                 @Path("requestId") long requestId);

    /**
     * Approve and reject post no body, so the route and request ids in the path are all the server
     * gets; for example, route 42 and request 7 give v2/routes/42/copilot_requests/7/approve.
     */
    @POST("v2/routes/{routeId}/copilot_requests/{requestId}/approve")
    Call<JsonObject> approveCoPilotRequests(@Header("X-UNIQUE-HASH") String uniqueHash,
                                            @Path("routeId") long routeWebId,
                                            @Path("requestId") long requestId);

    @POST("v2/routes/{routeId}/copilot_requests/{requestId}/reject")
    Call<JsonObject> rejectCoPilotRequests(@Header("X-UNIQUE-HASH") String uniqueHash,
                                           @Path("routeId") long routeWebId,
                                           @Path("requestId") long requestId);

    /**
     * A DELETE with a body naming the dispatch; plain @DELETE can't carry one.
     */
    @HTTP(method = "DELETE", path = "v2/routes/{routeId}/dispatches", hasBody = true)
    Call<JsonObject> deleteDispatch(@Header("X-UNIQUE-HASH") String uniqueHash,
                                    @Path("routeId") long routeWebId,
                                    @Body JsonObject deleteDispatchJson);

    /**
     * Typed body again; routeId is an int here and fills the path the same way.
     */
    @POST("v2/routes/{routeId}/request_and_return")
    Call<JsonObject> requestAndReturnDispatches(@Header("X-UNIQUE-HASH") String uniqueHash,
                                                @Path("routeId") int routeId,
                                                @Body RequestAndReturnDispatchBody body);

    /**
     * Paged by page number rather than by Link header, so the caller asks for each page itself.
     * For example, pageLimit 20 and currentPage 2 add per_page=20&page=2 to the query, in
     * parameter order.
     */
    @GET("v2/routes/{routeId}/cod_transactions")
    Call<CODTransactionHistoryResponse> getCODTransactionHistory(@Header("X-UNIQUE-HASH") String uniqueHash,
                                                                 @Path("routeId") int routeId,
                                                                 @Query("per_page") int pageLimit,
                                                                 @Query("page") int currentPage);

    /**
     * Takes only a date and no route id; the date string is sent as given.
     */
    @GET("v2/cod_history")
    Call<RouteCODHistoryResponse> getRouteCODHistory(@Header("X-UNIQUE-HASH") String uniqueHash,
                                                     @Query("date") String date);
}
