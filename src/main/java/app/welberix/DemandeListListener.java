/*
 * Turns the server's list reply into Demande objects and shows them in the given ListView. When
 * "error" is false, each element of the "demande" array becomes a Demande appended to
 * fragment.demandes, and a new DemandeAdapter over that list then replaces the ListView's adapter.
 * When "error" is true, the "error_msg" text is shown as a toast instead.
 */
package app.welberix;

import android.widget.ListView;
import android.widget.Toast;

import app.adapter.DemandeAdapter;
import common.util.AppUtils;

import com.android.volley.Response;
import com.priveto.priveto.model.Demande;

import java.sql.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DemandeListListener implements Response.Listener<String> {
    public final DemandesFragment fragment;
    public final ListView listView;

    public DemandeListListener(DemandesFragment fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean("error");
            // Check for error node in json
            if (!error) {
                Demande demande;
                // Rows are appended without clearing fragment.demandes first, so a second reply
                // adds to the rows already there.
                JSONArray demandeList = jObj.getJSONArray("demande");
                for (int i = 0; i < demandeList.length(); i++) {
                    JSONObject object = demandeList.getJSONObject(i);
                    // Every key is required: a missing one throws JSONException and stops the
                    // loop, leaving the rows added so far in the list but no new adapter set;
                    // dateCreation must be yyyy-mm-dd for Date.valueOf, and other forms throw
                    // IllegalArgumentException, which this catch does not take.
                    demande = new Demande(object.getInt("id"),
                            object.getString("description"),
                            object.getDouble("prix_min"),
                            object.getDouble("prix_max"),
                            object.getString("name"),
                            object.getString("niveau"),
                            object.getString("categorie"),
                            Date.valueOf(object.getString("dateCreation")),
                            object.getString("img")
                    );
                    // adding demande to the demande list
                    fragment.demandes.add(demande);
                }
                fragment.adapter = new DemandeAdapter(fragment.getActivity(), fragment.demandes);
                listView.setAdapter(fragment.adapter);
            } else {
                String errorMsg = jObj.getString("error_msg");
                Toast.makeText(fragment.getContext(), errorMsg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // JSON error
            e.printStackTrace();
            AppUtils.showError(e, fragment.getContext(), Toast.LENGTH_LONG);
        }
    }
}
