package me.elnetix.beetrack2.data.entity;

import okhttp3.Request;

/**
 * What LogUtils sends to Rollbar about one server call: where it was made (class and method), the
 * request and its body, the raw response and the user. Each getInstance call makes a new record.
 */
public class RollbarLogDataModel {

    private final String eventClass;
    private final String method;
    /**
     * Class and method are fixed at creation. These are filled by setters later and stay null, or
     * 0 for userId, until set.
     */
    private Request request;
    private String requestBody;
    private String response;
    private long userId;
    private String userName;

    private RollbarLogDataModel(String eventClass, String method) {
        this.eventClass = eventClass;
        this.method = method;
    }

    /**
     * The factory has no shared state to hand out, so records never carry one call's request or
     * user into another.
     */
    public static RollbarLogDataModel getInstance(String eventClass, String method) {
        return new RollbarLogDataModel(eventClass, method);
    }

    public String getEventClass() {
        return eventClass;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Holds the OkHttp Request object itself; its body text is kept apart in requestBody.
     */
    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
