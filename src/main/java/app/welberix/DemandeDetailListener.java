/*
 * Fills AddDemandeFragment's form from the server's reply about one demande. The reply must be
 * JSON with a boolean "error". When it is false, the nested "demande" object sets the photo, the
 * three text fields, the level radio group and the category chip. When it is true, "error_msg" is
 * shown as a toast. The category chip is found by name, so fragment.categories and the chips in
 * chipGroup must already be filled when the reply arrives. A missing key or bad JSON goes to
 * AppUtils.showError, and a missing "id" goes there too.
 */
package app.welberix;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.chip.Chip;
import com.priveto.priveto.R;

import common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DemandeDetailListener implements Response.Listener<String> {
    public final AddDemandeFragment fragment;

    public DemandeDetailListener(AddDemandeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean("error");
            // Check for error node in json
            if (!error) {
                // the id is read only to make sure it is present
                jObj.getString("id");

                //parse json result and set EditText for each text field
                JSONObject hit = jObj.getJSONObject("demande");
                // The image loads from the "img" URL with user_image as both placeholder and
                // failure image, skipping the memory cache and using the ALL disk cache strategy,
                // before being put into photoView.
                RequestBuilder<Drawable> requestBuilder = Glide.with(fragment.getContext())
                        .load(hit.getString("img"));

                requestBuilder.apply(RequestOptions.placeholderOf(R.drawable.user_image));
                requestBuilder.apply(RequestOptions.errorOf(R.drawable.user_image));
                requestBuilder.apply(RequestOptions.skipMemoryCacheOf(true));
                requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                requestBuilder.into(fragment.photoView);

                fragment.descriptionLayout.getEditText().setText(hit.getString("description"));
                fragment.minPriceLayout.getEditText().setText(hit.getString("prix_min"));
                fragment.maxPriceLayout.getEditText().setText(hit.getString("prix_max"));

                // Level ids 1, 2 and 3 map to the debutant, intermediaire and expert buttons; any
                // other value leaves the group's current choice unchanged.
                switch (hit.getInt("id_niveau")) {
                    case 1:
                        fragment.levelGroup.check(R.id.debutant);
                        break;
                    case 2:
                        fragment.levelGroup.check(R.id.intermediaire);
                        break;
                    case 3:
                        fragment.levelGroup.check(R.id.expert);
                        break;
                }

                // The id is turned into a French name by scanning categories with no break, so
                // with duplicate ids the last match wins; with no match catName stays empty.
                String catName = "";
                int catId = hit.getInt("id_categorie");
                for (int i = 0; i < fragment.categories.size(); i++)
                    if (fragment.categories.get(i).getId() == catId)
                        catName = fragment.categories.get(i).getNom_FR();

                // Every chip whose text equals catName is checked; e.g. id_categorie 4 with a
                // categories entry (4, "Peinture") checks the chip reading "Peinture".
                for (int i = 0; i < fragment.chipGroup.getChildCount(); i++) {
                    Chip chip = (Chip) fragment.chipGroup.getChildAt(i);
                    if (chip.getText().equals(catName))
                        chip.setChecked(true);
                }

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
