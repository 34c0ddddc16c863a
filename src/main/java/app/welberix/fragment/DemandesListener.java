/*
 * Parses the server's JSON list of requests into Demande objects and gives each one its distance
 * from the device via DemandeFragment.distanceKm. It then sorts the fragment's demandes nearest
 * first and schedules DemandesFilterTask 400 ms later to filter and show them. The fragment field
 * is package-visible so that task can reach the shared lists.
 */
package app.welberix.fragment;

import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;
import com.priveto.priveto.model.Demande;

import java.sql.Date;
import java.util.Collections;

import common.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DemandesListener implements Response.Listener<String> {
    final DemandeFragment fragment;

    public DemandesListener(DemandeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            // When the reply sets the "error" flag, nothing is added and the server's error_msg is
            // shown as a long toast.
            if (!jObj.getBoolean("error")) {
                JSONArray demandesArray = jObj.getJSONArray("demandes");
                for (int i = 0; i < demandesArray.length(); i++) {
                    JSONObject demandeObject = demandesArray.getJSONObject(i);
                    // date_creation must be in the yyyy-[m]m-[d]d form accepted by
                    // java.sql.Date.valueOf. Any other text throws IllegalArgumentException, which
                    // is not a JSONException.
                    Demande demande = new Demande(demandeObject.getInt("id"), Date.valueOf(demandeObject.getString("date_creation")), demandeObject.getString("description"), demandeObject.getString("img"), demandeObject.getDouble("prix_max"), demandeObject.getDouble("prix_min"), demandeObject.getString("categorie"), demandeObject.getString("name"), demandeObject.getString("niveau"), demandeObject.getString("telephone"), demandeObject.getString("imgClient"));
                    demande.setDistance(this.fragment.distanceKm(demandeObject.getDouble("lat"), demandeObject.getDouble("lon")));
                    this.fragment.demandes.add(demande);
                }
                // Sorting once here lets every filter branch keep nearest-first order just by
                // iterating.
                Collections.sort(this.fragment.demandes, new DistanceComparator(this));
                // new Handler() binds to the current thread's looper. Volley delivers responses on
                // the main thread, so the filter task updates the ListView there.
                new Handler().postDelayed(new DemandesFilterTask(this), 400);
            } else {
                Toast.makeText(this.fragment.getContext(), jObj.getString("error_msg"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // After a JSON failure, any requests already parsed stay in demandes unsorted, and the
            // filter task is not scheduled.
            e.printStackTrace();
            AppUtils.showError(e, this.fragment.getContext(), Toast.LENGTH_LONG);
        }
    }
}
