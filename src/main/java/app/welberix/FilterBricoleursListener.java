/*
 * Turns the JSON text returned by a bricoleurs request into Welberix objects for a
 * BricoleursMapFragment. On success, each entry gets its distance from presenter.distanceKm and
 * its rate, and is appended to presenter.bricoleurs. The list is then sorted with
 * MapDistanceComparator, and a FilterMarkersTask is posted to filter the entries and draw them. A
 * server-side error shows error_msg in a long toast, and unparsable JSON goes to
 * AppUtils.showError.
 */
package app.welberix;

import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;
import com.priveto.priveto.model.Welberix;

import java.sql.Date;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.util.AppUtils;

public class FilterBricoleursListener implements Response.Listener {
    public final BricoleursMapFragment presenter;

    public FilterBricoleursListener(BricoleursMapFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        // The raw Response.Listener type hands over an Object, so the request must deliver a
        // String or this cast throws.
        final String json = (String) response;

        try {
            JSONObject jObj = new JSONObject(json);
            boolean error = jObj.getBoolean("error");
            // Check for error node in json
            if (!error) {

                JSONArray jsonBricoleurs = jObj.getJSONArray("bricoleurs");
                for (int i = 0; i < jsonBricoleurs.length(); i++) {
                    JSONObject obj = jsonBricoleurs.getJSONObject(i);

                    // Every key must be present with the right type; a JSONException stops the
                    // loop, keeps earlier entries in the list and skips the sort and marker step.
                    // Date.valueOf needs dateCreation in yyyy-mm-dd form.
                    Welberix welberix = new Welberix(obj.getInt("id"), obj.getString("nom"), obj.getString("prenom"), obj.getString("pwd"),
                            obj.getString("tel"),
                            Date.valueOf(obj.getString("dateCreation")), obj.getDouble("lat"),
                            obj.getDouble("lon"), obj.getString("email"),obj.getString("img") ,obj.getInt("idniveau"), obj.getString("categories"));

                    double distance = presenter.distanceKm(obj.getDouble("lat"), obj.getDouble("lon"));
                    welberix.setDistance(distance);
                    welberix.setRate(obj.getString("rate"));
                    presenter.bricoleurs.add(welberix);
                }

                Collections.sort(presenter.bricoleurs, new MapDistanceComparator(this));

                // new Handler() binds to the calling thread's looper, and Volley delivers
                // responses on the main thread. The task therefore runs there 400 ms later, after
                // all entries are added and sorted.
                new Handler().postDelayed(new FilterMarkersTask(this), 400);

            } else {
                String errorMsg = jObj.getString("error_msg");
                Toast.makeText(presenter.getContext(), errorMsg, Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showError(e, presenter.getContext(), Toast.LENGTH_LONG);
        }

    }
}
