/*
 * Retrofit description of dispatch, dispatch-guide, notification and bright-cell endpoints.
 * Retrofit resolves each relative path against the client's base URL, fills {routeId} from the
 * @Path argument and serializes each @Body with the configured converter. Every call except
 * listDispatches sends the session hash in the X-UNIQUE-HASH header. Each method returns an
 * unexecuted Call that the caller runs with execute or enqueue.
 */
package me.elnetix.beetrack2.network;

import com.google.gson.JsonObject;

import java.util.List;

import me.elnetix.beetrack2.data.entity.AddGeoreferenceOrderBody;
import me.elnetix.beetrack2.data.entity.AddGeoreferenceOrderResponse;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.GuideEntity;
import me.elnetix.beetrack2.models.DelayedNotificationResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DispatchService {
    /**
     * List all the dispatches for a route
     *
     * @param routeId the route id
     * @return a {@link Call} object which contains a {@link List} of {@link DispatchEntity}
     */
    @GET("v3/routes/{routeId}/dispatches")
    Call<List<DispatchEntity>> listDispatches(@Path("routeId") String routeId);

    /**
     * The code argument goes out as the query parameter code, for example ?code=A1 for code A1.
     */
    @GET("v3/dispatch_guides")
    Call<GuideEntity> getDispatchGuideInfo(@Header("X-UNIQUE-HASH") String  uniqueHash, @Query("code") String code);

    @POST("v2/dispatch_guides/georeference")
    Call<AddGeoreferenceOrderResponse> addGeoreferenceOrder(@Header("X-UNIQUE-HASH") String  uniqueHash,
                                                            @Body AddGeoreferenceOrderBody addGeorefOrderBody);
    /**
     * The route id is a long here but a String in listDispatches; both end up as text in the path.
     */
    @POST("v2/routes/{routeId}/dispatches")
    Call<JsonObject> createDispatch(@Header("X-UNIQUE-HASH") String  uniqueHash,
                                    @Path("routeId") long routeId,
                                    @Body JsonObject createDispatcJson);

    @POST("v2/notifications/")
    Call<DispatchEntity> sendNotification(@Header("X-UNIQUE-HASH") String uniqueHash,
                                          @Body JsonObject sendNotificationRequestJson);

    @POST("v2/notifications/trigger_delayed_notification")
    Call<DelayedNotificationResponse> delayedNotification(@Header("X-UNIQUE-HASH") String uniqueHash,
                                                          @Body JsonObject delayedNotificationJson);

    @POST("v2/bright_cell")
    Call<JsonObject> verifyBrightCellKeyWord(@Header("X-UNIQUE-HASH") String  uniqueHash,
                                          @Body JsonObject verifyKeyWordJson);
}
