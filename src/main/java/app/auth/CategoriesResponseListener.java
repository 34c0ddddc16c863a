/*
 * Parses the category list reply for the Welberix sign-up screen. Each category is appended to the
 * fragment's categories list and gets a chip in its category group. A reply with error true shows
 * error_msg as a long toast instead. Malformed JSON or a missing key is only printed to the stack
 * trace, so any chips added before the failure stay on screen.
 */
package app.auth;

import android.widget.CheckBox;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.android.material.chip.Chip;
import com.priveto.priveto.R;
import com.priveto.priveto.model.Categorie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesResponseListener implements Response.Listener<String> {
    public final WelberixSignUpFragment fragment;

    public CategoriesResponseListener(WelberixSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean("error");

            if (!error) {

                JSONArray categorie = jObj.getJSONArray("categorie");
                for (int i = 0; i < categorie.length(); i++) {
                    JSONObject categorieBody = categorie.getJSONObject(i);
                    int id = categorieBody.getInt("id");
                    String nom_fr = categorieBody.getString("nom_fr");
                    String nom_ar = categorieBody.getString("nom_ar");

                    fragment.categories.add(new Categorie(id, nom_fr, nom_ar));

                    CheckBox chip = (Chip) fragment.inflater.inflate(R.layout.chip_item, null, false);
                    chip.setText(fragment.categories.get(i).getNom_FR());
                    // Inserting at getChildCount() - 1 puts each chip before the group's last
                    // child, so that child stays at the end. With three children the chip goes to
                    // index 2. With an empty group the index is -1, which addView treats as
                    // append.
                    fragment.categoryGroup.addView(chip, fragment.categoryGroup.getChildCount() - 1);
                }

            }
            else {
                String errorMsg = jObj.getString("error_msg");
                Toast.makeText(fragment.getContext(), errorMsg, Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
