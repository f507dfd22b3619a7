/*
 * Sends one Volley string request per constructor call and reports the outcome through a
 * MakeApiRequestImp callback. The three-argument constructor issues a GET, and the four-argument
 * one issues a POST whose form fields come from the given map. Both log the raw body, try to parse
 * it as a JSON object, and route the parsed object, the parse failure or the transport error to
 * the matching callback method. The object keeps no state of its own, and each constructor only
 * builds and queues its request.
 */
package app.elvelor.com.app;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import app.elvelor.com.interfaces.MakeApiRequestImp;
import app.elvelor.com.utils.RequestHandler;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeApiRequest {
    public MakeApiRequest(Context ctx, String url, MakeApiRequestImp callback){
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    Log.d("volley", "Response: " + response);
                    // Process the response string
                    try {
                        // A body that is not a JSON object goes to onResponseError. Network and
                        // HTTP failures go to onError instead.
                        JSONObject jsonResponse = new JSONObject(response);
                        callback.onResponse(jsonResponse);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Handle JSON parsing error
                        callback.onResponseError(e);
                    }
                },error -> {
            callback.onError(error);
        });

        // The constructor returns as soon as the request is queued; the callback methods run
        // later, once Volley has a response or an error.
        RequestHandler.getInstance(ctx).addToRequestQueue(stringRequest);
    }
    /**
     * Same callback routing as the GET constructor, but the request is a POST carrying params as
     * its form body.
     */
    public MakeApiRequest(Context ctx, String url, MakeApiRequestImp callback, Map<String, String> params){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    Log.d("volley", "Response: " + response);
                    // Process the response string
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        callback.onResponse(jsonResponse);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Handle JSON parsing error
                        callback.onResponseError(e);
                    }
                },error -> {
            callback.onError(error);
        }){
            @Nullable
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the body and URL-encodes the returned map as
                // form fields; a null or empty map sends no body.
                return params;
            }
        };

        RequestHandler.getInstance(ctx).addToRequestQueue(stringRequest);
    }
}
