/*
 * Fills a ListView with Offre rows for WelberixBottomSheetFragment. When "error" is false, each
 * element of the "offre" array is read into an Offre (id, img, creation date, description, price
 * range, idb) and appended to fragment.offres. A new OffreAdapter over that list is then set on
 * listView. When "error" is true, the empty view is shown and no message is read.
 */
package app.welberix;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.OffreAdapter;
import common.util.AppUtils;

import com.android.volley.Response;
import com.priveto.priveto.model.Offre;

import java.sql.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffreListListener implements Response.Listener<String> {
    public final WelberixBottomSheetFragment fragment;
    public final ListView listView;
    public final TextView emptyView;

    public OffreListListener(WelberixBottomSheetFragment fragment, ListView listView, TextView emptyView) {
        this.fragment = fragment;
        this.listView = listView;
        this.emptyView = emptyView;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean("error");
            // Check for error node in json
            if (!error) {
                // Appending to fragment.offres without clearing means a repeated reply doubles the
                // rows; a missing key or a dateCreation not in yyyy-mm-dd form ends the loop with
                // the earlier offers kept and no new adapter set.
                JSONArray demandeList = jObj.getJSONArray("offre");
                for (int i = 0; i < demandeList.length(); i++) {
                    JSONObject object = demandeList.getJSONObject(i);
                    Offre offre = new Offre(object.getInt("id"),
                            object.getString("img"),
                            Date.valueOf(object.getString("dateCreation")),
                            object.getString("description"),
                            object.getDouble("prix_min"),
                            object.getDouble("prix_max"),
                            object.getInt("idb"));
                    // adding offre to the offre list
                    fragment.offres.add(offre);
                }
                fragment.offreAdapter = new OffreAdapter(fragment.getActivity(), fragment.offres);
                listView.setAdapter(fragment.offreAdapter);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // JSON error
            e.printStackTrace();
            AppUtils.showError(e, fragment.getContext(), Toast.LENGTH_LONG);
        }
    }
}
