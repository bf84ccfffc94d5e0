/*
 * Builds a JSON object describing a request event and sends its string to Rollbar through the
 * application's instance. The object holds the request's URL, method, headers and body, the
 * response, the event class, the method and the user's id and name. The same text is also written
 * to the debug log. onLogToSentry does nothing.
 */
package me.elnetix.beetrack2.helpers;

import com.beetrack.activelibrary.util.Log;

import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.RollbarLogDataModel;

import org.json.JSONObject;

public class LogUtils {

    public static void onLogRollBar(RollbarLogDataModel rollbarLogDataModel) {
        JSONObject errorObject = new JSONObject();
        try {
            JSONObject requestObject = new JSONObject();
            if (rollbarLogDataModel.getRequest() != null) {
                requestObject.put("url", rollbarLogDataModel.getRequest().url());
                requestObject.put("method", rollbarLogDataModel.getRequest().method());
                requestObject.put("headers", rollbarLogDataModel.getRequest().headers());
                // JSONObject.NULL keeps the key with a JSON null, while putting plain null removes
                // the key.
                requestObject.put("body", rollbarLogDataModel.getRequestBody() != null ? rollbarLogDataModel.getRequestBody() : JSONObject.NULL);
                errorObject.put("Request", requestObject);
            } else {
                // With a null value, org.json's put removes the mapping, so "Request" is absent
                // rather than null.
                errorObject.put("Request", null);
            }

            errorObject.put("Response", rollbarLogDataModel.getResponse() != null ? rollbarLogDataModel.getResponse() : JSONObject.NULL);
            errorObject.put("Event Class", rollbarLogDataModel.getEventClass());
            errorObject.put("Method", rollbarLogDataModel.getMethod());
            errorObject.put("UserId", rollbarLogDataModel.getUserId());
            errorObject.put("UserName", rollbarLogDataModel.getUserName());
        } catch (Exception error) {
            error.printStackTrace();
        }

        String errorObjectToString = errorObject.toString();
        Log.d("Alex", errorObjectToString);
        BeetrackApplication.getRollbarInstance().log(errorObjectToString);
    }

    public static void onLogToSentry(String message) {
    }
}
