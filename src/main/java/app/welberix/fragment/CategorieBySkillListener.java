/*
 * Parses the server's JSON reply listing the user's own categories into
 * ServiceFragment.skillCategories, then re-runs the chip check so the matching chips become
 * checked.
 */
package app.welberix.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.priveto.priveto.model.Categorie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills skillCategories only; this creates no chips, then CheckChipsRunnable marks the matching
 * chips already loaded (CategorieLoadListener runs it again once the chips come).
 */
public class CategorieBySkillListener implements Response.Listener<String>  {
    private final ServiceFragment fragment;

    public CategorieBySkillListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            // When the reply sets the "error" flag, nothing is parsed and the server's error_msg
            // is shown as a long toast instead.
            if (!jObj.getBoolean("error")) {
                JSONArray categorie_array = jObj.getJSONArray("categorie");
                for (int i = 0; i < categorie_array.length(); i++) {
                    JSONObject cat = categorie_array.getJSONObject(i);
                    // Entries are appended to the list, not replaced, so a second identical reply
                    // would leave each category in skillCategories twice.
                    this.fragment.skillCategories.add(new Categorie(cat.getInt("id"), cat.getString("nom_fr"), cat.getString("nom_ar")));
                }
                new CheckChipsRunnable(this.fragment).run();
            } else {
                Toast.makeText(this.fragment.getContext(), jObj.getString("error_msg"), Toast.LENGTH_LONG).show();
            }
        }  catch (JSONException e) {
            // Malformed JSON or a missing key is only printed, with no toast; entries parsed
            // before the failure stay in the list and the chip check is skipped.
            e.printStackTrace();
        }
    }
}
