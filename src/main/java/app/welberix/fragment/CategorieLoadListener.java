/*
 * Turns the server's JSON list of every category into Categorie entries in
 * ServiceFragment.categories and adds one inflated chip per entry to the fragment's chip group. It
 * then checks the chips whose names match the user's categories. It depends on the fragment's
 * inflater and chipGroup, which ServiceFragment sets in onCreateView.
 */
package app.welberix.fragment;

import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.android.material.chip.Chip;
import com.priveto.priveto.R;
import com.priveto.priveto.model.Categorie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategorieLoadListener implements Response.Listener<String> {
    private final ServiceFragment fragment;

    public CategorieLoadListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            // When the reply sets the "error" flag, no chips are built and the server's error_msg
            // is shown as a long toast.
            if (!jObj.getBoolean("error")) {
                JSONArray categorie_array = jObj.getJSONArray("categorie");
                // Reads back index i, so categories must be empty before this response arrives;
                // otherwise the chip text comes from an older entry.
                for (int i = 0; i < categorie_array.length(); i++) {
                    JSONObject cat = categorie_array.getJSONObject(i);
                    this.fragment.categories.add(new Categorie(cat.getInt("id"), cat.getString("nom_fr"), cat.getString("nom_ar")));
                    String catName = this.fragment.categories.get(i).getNom_FR();
                    // The chip is inflated with no parent, so it gets its layout parameters from
                    // the chip group when it is added.
                    Chip chip = (Chip) this.fragment.inflater.inflate(R.layout.chip_item, null, false);
                    chip.setText(catName);
                    ViewGroup chipGroup = this.fragment.chipGroup;
                    // Inserting at getChildCount() - 1 puts each new chip just before the group's
                    // last child, so that child stays at the end. With an empty group the index is
                    // -1, which addView treats as appending.
                    chipGroup.addView(chip, chipGroup.getChildCount() - 1);
                }
                // The user's categories are checked once their chips exist
                new CheckChipsRunnable(this.fragment).run();
            } else {
                Toast.makeText(this.fragment.getContext(), jObj.getString("error_msg"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // A JSON failure is only printed; any chips added before it stay in the group, and the
            // chip check does not run.
            e.printStackTrace();
        }
    }
}
