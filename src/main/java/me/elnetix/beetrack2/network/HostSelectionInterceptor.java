/*
 * OkHttp interceptor that sends each request to the logged user's cluster: when a cluster URL is
 * known, the request URL after the first /api/ is appended to the cluster's https API root. With
 * no logged user or an empty cluster URL the request goes out unchanged.
 */
package me.elnetix.beetrack2.network;

import android.text.TextUtils;

import java.io.IOException;

import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.UserSession;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HostSelectionInterceptor implements Interceptor {

    public static final String HTTPS_PATH = "https://";
    public static final String API_PATH = "/api/";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String hostPath = getHostPath();
        if (!TextUtils.isEmpty(hostPath)) {
            String urlString = request.url().toString();
            if (urlString.contains(API_PATH)) {
                urlString = urlString.substring(urlString.indexOf(API_PATH) + API_PATH.length());
            }
            HttpUrl httpUrlEdit = HttpUrl.parse(hostPath + urlString);
            request = request.newBuilder().url(httpUrlEdit).build();
        }
        return chain.proceed(request);
    }

    public static String getHostPath() {
        UserModel user = UserSession.getUserInstance().getLoggedUser();
        if (user != null) {
            String hostCluster = user.getActivationCodeClusterURL();

            if (!TextUtils.isEmpty(hostCluster)) {
                if (!hostCluster.startsWith(HTTPS_PATH)) {
                    hostCluster = HTTPS_PATH + hostCluster + API_PATH;
                } else {
                    hostCluster = hostCluster + API_PATH;
                }
                return hostCluster;
            }
        }
        return "";
    }
}
