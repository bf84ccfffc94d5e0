package me.elnetix.beetrack2.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley queue for the whole app, built on the application context so no activity is held.
 */
public class CustomVolleyRequestQueue {

    private static CustomVolleyRequestQueue mInstance;

    private final Context mContext;
    private RequestQueue mRequestQueue;

    private CustomVolleyRequestQueue(Context context) {
        // Only the application context is kept, whichever context the first caller passed.
        mContext = context.getApplicationContext();
        mRequestQueue = getRequestQueue();
    }

    /**
     * Synchronized so concurrent first calls build one queue. The context passed on later calls is
     * ignored.
     */
    public static synchronized CustomVolleyRequestQueue getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CustomVolleyRequestQueue(context);
        }
        return mInstance;
    }

    /**
     * Volley.newRequestQueue starts the queue's threads; requests answer on the main looper.
     */
    public synchronized RequestQueue getRequestQueue() {
        // Synchronized for the same reason, so the queue and its threads are started once.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // Goes through getRequestQueue rather than the field, so a queue exists before the request
        // is added.
        getRequestQueue().add(request);
    }
}
