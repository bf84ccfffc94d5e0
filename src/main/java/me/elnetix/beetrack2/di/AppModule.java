/*
 * Supplies the network layer to the Dagger graph. One @Singleton OkHttpClient carries a
 * HostSelectionInterceptor, a 401 handler and an HttpLoggingInterceptor, and it backs one
 * @Singleton Retrofit from which most service interfaces are created. LoginService and
 * GeoCodingService each get their own client and Retrofit, with the same 60-second timeouts and
 * base URL but none of those interceptors; the login client also pins a certificate. A 401 through
 * the shared client marks the session token invalid and posts an UnauthorizedResponseEvent on the
 * default EventBus, unless the URL ends in "v3/".
 */
package me.elnetix.beetrack2.di;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import me.elnetix.beetrack2.data.services.ChatService;
import me.elnetix.beetrack2.data.services.GeneralDataService;
import me.elnetix.beetrack2.data.services.GeoCodingService;
import me.elnetix.beetrack2.data.services.LoginService;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.events.UnauthorizedResponseEvent;
import me.elnetix.beetrack2.helpers.SessionTokenValidator;
import me.elnetix.beetrack2.network.DispatchService;
import me.elnetix.beetrack2.network.HostSelectionInterceptor;
import me.elnetix.beetrack2.network.LatestSupportService;
import me.elnetix.beetrack2.network.NetworkService;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

@Module
public class AppModule {

    private static final String TAG = AppModule.class.getSimpleName();
    /**
     * Every use pairs these with TimeUnit.SECONDS, so read, connect and write each get 60 s. The
     * Retrofit logs show this as 60000 ms.
     */
    private static final int READ_TIMEOUT = 60;
    private static final int CONNECT_TIMEOUT = 60;
    private static final int WRITE_TIMEOUT = 60;

    @Provides
    @Singleton
    public OkHttpClient provideLoggingCapableHttpClient(
            HostSelectionInterceptor hostSelectionInterceptor) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // As an application interceptor it sees the final response after OkHttp's own retries and
        // redirects. It returns that response unchanged whether or not the 401 path runs.
        Interceptor unauthorizedInterceptor = chain -> {
            Response response = chain.proceed(chain.request());
            Timber.tag(TAG).d("request response %s ", response);
            if (response.code() == 401) {
                if (!isLoginRequest(response.request())) {
                    Timber.tag(TAG).d("handle unauthorized response");
                    handleUnauthorizedResponse();
                }
            }
            return response;
        };
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Interceptors run in the order added. The host interceptor handles each request before
        // the 401 check, and the logging interceptor sits innermost, nearest the network.
        builder.addInterceptor(hostSelectionInterceptor)
                .addInterceptor(unauthorizedInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT,TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT,TimeUnit.SECONDS);
        return builder.build();
    }

    private Interceptor getTimeOutInterceptor() {
        return chain -> {
            Request newRequest = chain.request().newBuilder()
                    .build();
            return chain
                    .withConnectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .withReadTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .withWriteTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .proceed(newRequest);
        };
    }

    @Provides
    @Singleton
    public HostSelectionInterceptor provideHostSelectionInterceptor() {
        return new HostSelectionInterceptor();
    }

    /**
     * A plain suffix test on the whole URL, query included. ".../v3/" counts as a login call,
     * while ".../v3" and ".../v3/?a=1" do not.
     */
    private boolean isLoginRequest(Request request) {
        return request.url().toString().endsWith("v3/");
    }

    private void handleUnauthorizedResponse() {
        // The token is flagged before posting, so any subscriber that reads SessionTokenValidator
        // while handling the event already sees it as invalid.
        SessionTokenValidator.getInstance().setUserHashTokenIsValid(false);
        EventBus.getDefault().post(new UnauthorizedResponseEvent());
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        Timber.tag(TAG).d("OkHttpClient read time out: " + okHttpClient.readTimeoutMillis());
        Timber.tag(TAG).d("OkHttpClient write time out: " + okHttpClient.writeTimeoutMillis());
        Timber.tag(TAG).d("OkHttpClient connection time out: " + okHttpClient.connectTimeoutMillis());
        return new Retrofit.Builder()
                .baseUrl("https://app.courier.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Unscoped and static, so Dagger runs this for every LoginService request and builds a new
     * client and Retrofit each time. This client lacks the shared interceptors, so a 401 here
     * never posts UnauthorizedResponseEvent.
     */
    @Provides
    public static LoginService provideLoginService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT,TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT,TimeUnit.SECONDS);

        // Connections to the pinned host fail with SSLPeerUnverifiedException unless the server's
        // chain contains a key matching this SHA-256 pin. Other hosts are not checked.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("routing.example", "sha256/Z10dd/sPq9jKYjSVzGSeUfxraZJ3rHfSLTgaO+B0b5M=")
                .build();

        builder.certificatePinner(certificatePinner);
        return new Retrofit.Builder()
                .baseUrl("https://app.courier.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build()
                .create(LoginService.class);
    }

    /**
     * Built like the login service minus the pin, and likewise rebuilt on every request because it
     * is unscoped.
     */
    @Provides
    public static GeoCodingService provideGeoCodingService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT,TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT,TimeUnit.SECONDS);
        return new Retrofit.Builder()
                .baseUrl("https://app.courier.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build()
                .create(GeoCodingService.class);
    }

    @Provides
    public static LatestSupportService provideLatestSupportService(Retrofit retrofit) {
        return retrofit.create(LatestSupportService.class);
    }

    @Provides
    public static DispatchService provideDispatchService(Retrofit retrofit) {
        return retrofit.create(DispatchService.class);
    }

    @Provides
    public static ChatService provideChatService(Retrofit retrofit) {
        return retrofit.create(ChatService.class);
    }

    @Provides
    public static RouteService provideRouteService(Retrofit retrofit) {
        return retrofit.create(RouteService.class);
    }

    @Provides
    public static GeneralDataService provideDataService(Retrofit retrofit) {
        return retrofit.create(GeneralDataService.class);
    }

    @Provides
    public static NetworkService provideNetworkService(Retrofit retrofit) {
        return retrofit.create(NetworkService.class);
    }
}
