/*
 * Turns the JSON text returned by a nearby-bricoleurs request into Welberix objects for a
 * WelberixListFragment. On success, each entry gets its distance from client.distanceKm and its
 * rate, and is appended to client.bricoleurs. The list is then sorted with DistanceComparator, and
 * FilterBricoleursRunnable is posted 400 ms later. A server-side error shows error_msg in a long
 * toast, and unparsable JSON goes to AppUtils.showError.
 */
package app.welberix;

import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;
import com.priveto.priveto.model.Welberix;

import java.sql.Date;
import java.util.Collections;

import common.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyBricoleursListener implements Response.Listener {
    public final WelberixListFragment client;

    public NearbyBricoleursListener(WelberixListFragment client) {
        this.client = client;
    }

    @Override
    public void onResponse(Object response) {
        // The raw Response.Listener type passes an Object, so the request must deliver a String or
        // this cast throws.
        final String json = (String) response;

        try {
            JSONObject jObj = new JSONObject(json);
            boolean error = jObj.getBoolean("error");
            // Check for error node in json
            if (!error) {

                JSONArray jsonBricoleurs = jObj.getJSONArray("bricoleurs");
                for (int i = 0; i < jsonBricoleurs.length(); i++) {
                    JSONObject obj = jsonBricoleurs.getJSONObject(i);

                    // A missing or mistyped key throws JSONException and ends the loop; entries
                    // added before it stay, but the sort and the posted runnable are skipped.
                    // dateCreation must be in yyyy-mm-dd form for Date.valueOf.
                    Welberix welberix = new Welberix(obj.getInt("id"), obj.getString("nom"), obj.getString("prenom"), obj.getString("pwd"),
                            obj.getString("tel"), Date.valueOf(obj.getString("dateCreation")), obj.getDouble("lat"),
                            obj.getDouble("lon"), obj.getString("email"),obj.getString("img"), obj.getInt("idniveau"), obj.getString("categories"));

                    double distance = client.distanceKm(obj.getDouble("lat"), obj.getDouble("lon"));
                    welberix.setDistance(distance);
                    welberix.setRate(obj.getString("rate"));
                    client.bricoleurs.add(welberix);

                }

                Collections.sort(client.bricoleurs, new DistanceComparator(this));

                // The handler uses the looper of the thread Volley delivers on, which is the main
                // thread, so the runnable sees the fully sorted list.
                new Handler().postDelayed(new FilterBricoleursRunnable(this), 400);


            } else {
                String errorMsg = jObj.getString("error_msg");
                Toast.makeText(client.getContext(), errorMsg, Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showError(e, client.getContext(), Toast.LENGTH_LONG);
        }
    }
}
