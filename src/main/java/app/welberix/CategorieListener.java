/*
 * Handles the category list response for FilterFragment. On success each JSON entry becomes a
 * Categorie in the fragment's list and a chip in its category group, labelled with the French
 * name, and then the saved category's chip is checked. An error flag from the server is shown as a
 * toast, and malformed JSON is only printed.
 */
package app.welberix;

import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.android.material.chip.Chip;
import com.priveto.priveto.R;
import com.priveto.priveto.model.Categorie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategorieListener implements Response.Listener<String> {
    public final FilterFragment fragment;

    public CategorieListener(FilterFragment fragment) {
        this.fragment = fragment;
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
                    Categorie cat = new Categorie(categorie.getInt("id"),
                            categorie.getString("nom_fr"), categorie.getString("nom_ar"));
                    fragment.categories.add(cat);
                    // Index i names the category added just above only when fragment.categories
                    // was empty before the loop.
                    String chipName = fragment.categories.get(i).getNom_FR();
                    ViewGroup group = fragment.categoryGroup;
                    Chip chip = (Chip) fragment.inflater.inflate(R.layout.chip_item, null, false);
                    chip.setText(chipName);
                    // Inserting at childCount - 1 keeps the group's current last child at the end;
                    // on an empty group the index is -1, which appends.
                    group.addView(chip, group.getChildCount() - 1);
                }
                // The saved category is checked once its chip exists
                new CheckSelectedRunnable(fragment).run();
            } else {
                String errorMsg = jObj.getString("error_msg");
                Toast.makeText(fragment.getContext(),
                        errorMsg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
