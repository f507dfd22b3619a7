package app.elvelor.com.interfaces;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callbacks of MakeApiRequest: a JSON object body, a network or HTTP failure, or a body that is not
 * a JSON object.
 */
public interface MakeApiRequestImp {
    void onResponse(JSONObject response);

    void onError(VolleyError e);

    void onResponseError(JSONException e);
}
