package app.welberix.fragment;

import android.widget.ListView;
import android.widget.Toast;

import app.adapter.OffreAdapter;

import com.android.volley.Response;
import com.priveto.priveto.model.Offre;

import java.sql.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the fragment's offers list from the "offre" array, then attaches a new adapter over it.
 */
public class OfferListResponseListener implements Response.Listener<String> {

    public final OfferListFragment fragment;
    public final ListView listView;

    public OfferListResponseListener(OfferListFragment fragment, ListView listView) {
        this.fragment=fragment;
        this.listView=listView;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);

            boolean isError = jObj.getBoolean("error");
            // Each element needs id, img, dateCreation, description, prix_min, prix_max and idb.
            // Items are appended, so a second response adds to the existing entries.
            if (!isError) {

                //get the json array
                JSONArray array = jObj.getJSONArray("offre");

                //now looping through all the elements of the json array
                for (int i = 0; i < array.length(); i++) {
                    //getting the json object of the particular index inside the array
                    JSONObject offreObject = array.getJSONObject(i);

                    //creating an offre object and giving it the values from json object
                    Offre offre = new Offre(offreObject.getInt("id"),
                            offreObject.getString("img"),Date.valueOf(offreObject.getString("dateCreation")),
                            offreObject.getString("description"),
                            offreObject.getDouble("prix_min"),
                            offreObject.getDouble("prix_max"),
                            offreObject.getInt("idb"));

                    //adding the offre to the offers list
                    fragment.offers.add(offre);
                }
                //creating the adapter
                fragment.adapter = new OffreAdapter(fragment.getActivity(), fragment.offers);
                //adding the adapter to listView
                listView.setAdapter(fragment.adapter);

            } else {
                // On a server error the list is left unchanged and no adapter is set.
                String error_msg = jObj.getString("error_msg");
                Toast.makeText(fragment.getContext(), error_msg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // One bad element stops the whole load: offers parsed before it stay in the list, but
            // no adapter is attached.
            e.printStackTrace();
            Toast.makeText(fragment.getContext(),
                    "Json parsing error: " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }
}
