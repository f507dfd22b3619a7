/*
 * Lazily creates one shared request queue and lets callers add requests to it or cancel them by
 * tag.
 */
package app.elvelor.com.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue, built on the application context.
 */
public class RequestHandler {
    private static RequestHandler instance;
    private final RequestQueue requestQueue;

    private RequestHandler(Context context) {
        // The application context keeps the long-lived queue from holding on to an activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so two first calls cannot build two queues. The context passed to later calls
     * is ignored.
     */
    public static synchronized RequestHandler getInstance(Context context) {
        if (instance == null) {
            instance = new RequestHandler(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    /**
     * Cancels only queued or running requests that were given this tag.
     */
    public void cancelAll(Object tag) {
        requestQueue.cancelAll(tag);
    }
}
