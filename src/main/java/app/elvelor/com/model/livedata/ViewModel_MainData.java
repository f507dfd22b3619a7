package app.elvelor.com.model.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.json.JSONObject;

/**
 * Holds the last "section" reply, which the home tabs and the categories tab observe.
 */
public class ViewModel_MainData extends ViewModel {
    private final MutableLiveData<JSONObject> apiResponse = new MutableLiveData<>();

    public void setApiResponse(JSONObject response) {
        apiResponse.setValue(response);
    }

    public LiveData<JSONObject> getApiResponse() {
        return apiResponse;
    }
}
