/*
 * Handles the category list response for AddDemandeFragment. Each category in the JSON becomes a
 * Categorie in the owner's list and a chip in its chip group. In edit mode the demande details are
 * then requested, so they can be matched against those chips. A server-reported error is shown as
 * a toast, and malformed JSON is only printed.
 */
package app.welberix;

import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.android.material.chip.Chip;
import com.priveto.priveto.R;
import com.priveto.priveto.model.Categorie;
import com.priveto.priveto.service.Controller;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategorieChipListener implements Response.Listener<String> {
    public final AddDemandeFragment owner;

    public CategorieChipListener(AddDemandeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            // Check for error node in json
            boolean error = jObj.getBoolean("error");
            if (!error) {
                // categorie successfully requested
                JSONArray categorieArray = jObj.getJSONArray("categorie");
                for (int i = 0; i < categorieArray.length(); i++) {
                    JSONObject categorie = categorieArray.getJSONObject(i);
                    // Reading back index i relies on owner.categories being empty before the loop,
                    // so that index i is the entry added just above.
                    owner.categories.add(new Categorie(categorie.getInt("id"),
                            categorie.getString("nom_fr"), categorie.getString("nom_ar")));
                    String chipName = owner.categories.get(i).getNom_FR();
                    ViewGroup group = owner.chipGroup;
                    Chip chip = (Chip) owner.inflater.inflate(R.layout.chip_item, null, false);
                    chip.setText(chipName);
                    // Each chip goes in before the group's current last child, keeping that child
                    // at the end: with three children the chip lands at index 2, and on an empty
                    // group the index is -1, which appends.
                    group.addView(chip, group.getChildCount() - 1);
                }
                // In edit mode the demande is fetched only now, so its category's chip exists to be checked.
                if (owner.demandeId != 0)
                    Controller.getInstance().addToRequestQueue(new IntIdRequest(owner, Request.Method.POST, owner.getString(R.string.BASE_URL) + owner.getString(R.string.URL_DEMANDE),
                            new DemandeDetailListener(owner), new DemandeDetailErrorListener(owner), owner.demandeId), "req_demande");
            } else {
                String errorMsg = jObj.getString("error_msg");
                Toast.makeText(owner.getContext(),
                        errorMsg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
