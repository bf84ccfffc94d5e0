package me.elnetix.beetrack2.data.services;

import io.reactivex.Single;

import me.elnetix.beetrack2.data.entity.GetActivationCodeResponse;
import me.elnetix.beetrack2.models.RealmModels.UserModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Activation code and login. Both take the full URL from the caller: the management host's
 * businesscode_check for the code, and the cluster's api/v3/ for the login.
 */
public interface LoginService {
    /**
     * The code is appended to the query the URL already holds (product_id).
     */
    @GET
    Call<GetActivationCodeResponse> getActivationCode(@Url String url,
                                                      @Query("code") String activationCode);

    /**
     * The credentials go in the form body, so the URL still ends in "v3/" and AppModule's 401
     * handling knows it for the login request.
     */
    @FormUrlEncoded
    @POST
    Single<UserModel> loginWithCredentials(@Url String baseUrl,
                                           @Field("username") String username,
                                           @Field("password") String password);
}
