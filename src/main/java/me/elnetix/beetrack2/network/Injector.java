/*
 * Builds Retrofit service proxies for the fixed API base URL with a Gson converter; every provider
 * call builds a new Retrofit instance and a new proxy, so nothing is cached.
 */
package me.elnetix.beetrack2.network;

import me.elnetix.beetrack2.data.services.ChatService;
import me.elnetix.beetrack2.data.services.LoginService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Injector {
    /**
     * No OkHttp client is set, so these services use Retrofit's default client without
     * HostSelectionInterceptor.
     */
    public static Retrofit provideRetrofit() {
        return new Retrofit.Builder()
                .baseUrl("https://app.fleet.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static LoginService provideLoginService() {
        return provideRetrofit().create(LoginService.class);
    }

    public static LatestSupportService provideLatestSupportService() {
        return provideRetrofit().create(LatestSupportService.class);
    }

    public static DispatchService provideDispatchService() {
        return provideRetrofit().create(DispatchService.class);
    }

    public static ChatService provideChatService() {
        return provideRetrofit().create(ChatService.class);
    }
}
