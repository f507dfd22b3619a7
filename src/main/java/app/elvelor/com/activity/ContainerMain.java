/*
 * Hosts the main navigation graph and ties the bottom navigation, toolbar back button and search
 * field to a single NavController. A destination listener shows the bottom bar and title, and
 * hides the back button, only on three top-level destinations. It also resets the search hint from
 * each destination's arguments. On creation the section endpoint is fetched. Its JSON goes into an
 * activity-scoped ViewModel and is then checked for a maintenance flag or a version mismatch,
 * either of which shows a dialog. Search input from the modal dialog becomes navigation to the
 * explore screen with source SEARCH.
 */
package app.elvelor.com.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import app.elvelor.com.R;
import app.elvelor.com.app.Constants;
import app.elvelor.com.app.MakeApiRequest;
import app.elvelor.com.app.ui.DialogMessage;
import app.elvelor.com.databinding.ActivityContainerMainBinding;
import app.elvelor.com.fragment.SearchDialogFragment;
import app.elvelor.com.interfaces.MakeApiRequestImp;
import app.elvelor.com.model.livedata.ViewModel_MainData;
import app.elvelor.com.utils.Utils;

import com.android.volley.VolleyError;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ContainerMain extends AppCompatActivity {

    private ActivityContainerMainBinding bnd;
    /**
     * Obtained through ViewModelProvider(this), so it is scoped to this activity and survives
     * configuration changes; load_app_data writes the raw section response into it.
     */
    private ViewModel_MainData viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bnd = ActivityContainerMainBinding.inflate(getLayoutInflater());
        setContentView(bnd.getRoot());

        viewModel = new ViewModelProvider(this).get(ViewModel_MainData.class);

        // The layout must hold a NavHostFragment under nav_host; if the lookup returns null or
        // another type, the cast or the next call throws.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host);
        NavController navController = navHostFragment.getNavController();
        // Bottom navigation taps navigate through the controller, and the selected item follows
        // the current destination.
        NavigationUI.setupWithNavController(bnd.navigationUser, navController);

        // Toolbar back uses NavController's Up behavior
        bnd.btnToolbarBack.setOnClickListener(v -> navController.navigateUp());

        // Top-level destinations
        List<Integer> topLevelIds = Arrays.asList(
                R.id.sectionAppFragment,
                R.id.sectionGameFragment,
                R.id.categoriesFragment
        );

        // A set gives a direct membership check on every destination change.
        Set<Integer> topLevels = new HashSet<>(topLevelIds);

        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            // Each visibility below depends only on this flag. A category or search destination
            // therefore shows the back button and hides the bottom bar and title.
            boolean isTopLevel = topLevels.contains(destination.getId());

            // Bottom nav/title visible only on top-levels
            bnd.navigationUser.setVisibility(isTopLevel ? View.VISIBLE : View.GONE);
            bnd.tvToolbarTitle.setVisibility(isTopLevel ? View.VISIBLE : View.GONE);

            // Back button: hidden on top-levels, visible elsewhere
            bnd.btnToolbarBack.setVisibility(isTopLevel ? View.INVISIBLE : View.VISIBLE);

            // Destinations reached from search or a category carry "search_hint", so the field
            // shows the query or category name there. Every other destination falls back to the
            // default text.
            if (arguments != null && arguments.containsKey("search_hint")) {
                bnd.etrSearch.setHint(arguments.getString("search_hint"));
            }else {
                bnd.etrSearch.setHint("Search apps or games");
            }
        });

        // Called after the listener and navigation are set up; the request is asynchronous, so the
        // UI is usable before the response arrives.
        load_app_data();

        bnd.etrSearch.setOnClickListener(v -> {
            SearchDialogFragment dialog = SearchDialogFragment.newInstance();
            dialog.setOnSearchSubmitListener(new SearchDialogFragment.OnSearchSubmitListener() {
                // A typed query is routed through the same path as a tapped suggestion, so both
                // navigate identically.
                @Override public void onQuerySubmitted(String query) {
                    onSuggestionTapped(query);
                }

                @Override public void onSuggestionTapped(String suggestion) {
                    Log.d("8080", "onSuggestionTapped: "+suggestion);
                    // The keys match those written by the category adapters, so the explore screen
                    // reads "source" to choose the mode and "data" as the query. The destination
                    // listener turns "search_hint" into the field's hint.
                    Bundle b = new Bundle();
                    b.putString("source", Constants.AppExploreSource.SEARCH.name());
                    b.putString("data", suggestion);
                    b.putString("search_hint", suggestion);
                    navController.navigate(R.id.appExploreFragment, b);
                }
            });
            dialog.show(getSupportFragmentManager(), "search_modal");
        });

    }

    /**
     * Requests Constants.Api_Root + "section". On success the whole JSON is stored in the
     * ViewModel before the update check, so section data is published even if the check then fails
     * to parse. Network and parse failures only show a toast and leave the ViewModel untouched.
     */
    public void load_app_data() {
        new MakeApiRequest(this, Constants.Api_Root + "section", new MakeApiRequestImp() {
            @Override
            public void onResponse(JSONObject response) {
                viewModel.setApiResponse(response);

                app_update_check(response);
            }

            @Override
            public void onError(VolleyError e) {
                Toast.makeText(ContainerMain.this, "Connection Error!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponseError(JSONException e) {
                Toast.makeText(ContainerMain.this, "Connection Error!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Acts only when "success" is true and an "app" object exists. All four fields are required: a
     * missing one throws JSONException, which is caught below, so no dialog appears. Maintenance
     * is checked first and, when set, suppresses the version prompt.
     */
    private void app_update_check(JSONObject response) {
        try {
            if (response.getBoolean("success") && response.has("app")) {
                JSONObject jsonObject = response.getJSONObject("app");
                boolean force_update = jsonObject.getBoolean("force");
                String app_version = jsonObject.getString("version");
                String shared_url = jsonObject.getString("link");
                boolean maintenance = jsonObject.getBoolean("maintenance");

                if (maintenance) {
                    // The dialog type is not cancelable, and its callback calls finishAffinity,
                    // which closes this activity and those below it in the task.
                    new DialogMessage(this,"App Under Maintenance. We will be back soon", 
                            DialogMessage.Type.NORMAL_NOT_CANCEL,v -> finishAffinity());
                } else {

                    // This is plain string inequality, not a version order. For example, server
                    // "1.2.0" against installed "1.3.0" still prompts for an update.
                    if (!app_version.equals(Utils.getInstance(this).appVersionName())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ContainerMain.this);
                        // In forced mode, back presses and outside taps cannot dismiss the dialog.
                        if (force_update) builder.setCancelable(false);

                        View view = getLayoutInflater().inflate(R.layout.dialog_update, null);
                        builder.setView(view);

                        AlertDialog alertDialog = builder.create();
                        // A transparent window background lets the shape drawn by dialog_update
                        // show through instead of the default dialog frame.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();

                        TextView title = view.findViewById(R.id.tvText);
                        title.setText(String.format("New Version Available %s", app_version));

                        Button later = view.findViewById(R.id.later);

                        // "Later" is made visible and wired to dismiss only for optional updates;
                        // in forced mode its visibility stays as the layout defines it.
                        if (!force_update) {
                            later.setVisibility(View.VISIBLE);
                            later.setOnClickListener((v) -> {
                                alertDialog.dismiss();
                            });
                        }

                        Button update = view.findViewById(R.id.update);
                        // The dialog is not dismissed here, so on returning to the app the prompt
                        // is still showing, and in forced mode it still blocks.
                        update.setOnClickListener((v) -> {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shared_url));
                            startActivity(intent);

                        });
                    }
                }
            }
        } catch (JSONException e) {
            // Parse failures are only logged; the app continues without any maintenance or update
            // dialog.
            e.printStackTrace();
        }
    }


}
