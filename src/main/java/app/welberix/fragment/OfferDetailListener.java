/*
 * Fills the offer form of an AddOfferFragment from a JSON reply. When "error" is false, the reply
 * must hold an "id" and an "offre" object. The offer's image is loaded with Glide, and its
 * description, minimum price and maximum price are written into the form inputs. Otherwise the
 * server's "error_msg" is shown. Any missing key or bad JSON throws JSONException and ends in a
 * single error message, and fields set before the failure keep their new values.
 */
package app.welberix.fragment;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.priveto.priveto.R;

import common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferDetailListener implements Response.Listener<String> {
    public final AddOfferFragment fragment;

    public OfferDetailListener(AddOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {

        try {
            JSONObject json = new JSONObject(response);
            // check for error flag
            if (json.getBoolean("error") == false) {

                // the response must contain an id
                json.getString("id");

                // The "offre" object holds every field used below; if it or any of its keys is
                // missing, the rest of the form is left as it was.
                JSONObject offre = json.getJSONObject("offre");

                //get offre image
                String offreImage = offre.getString("img");
                // into() starts an asynchronous load, so the image may appear only after the text
                // fields below are already filled.
                final RequestBuilder<Drawable> requestBuilder = Glide.with(fragment.getContext()).load(offreImage);

                // The offer drawable shows both while loading and when the URL fails. The memory
                // cache is skipped, while both the source and the decoded images are still kept on
                // disk.
                requestBuilder.apply(RequestOptions.placeholderOf(R.drawable.offre));
                requestBuilder.apply(RequestOptions.errorOf(R.drawable.offre));
                requestBuilder.apply(RequestOptions.skipMemoryCacheOf(true));
                requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                requestBuilder.into(fragment.offerImage);

                //get description
                fragment.descriptionLayout.getEditText().setText(offre.getString("description"));

                //get min price
                fragment.minPriceLayout.getEditText().setText(offre.getString("prix_min"));

                //get max price
                fragment.maxPriceLayout.getEditText().setText(offre.getString("prix_max"));

            } else {
                // Get the error message
                String errorMessage = json.getString("error_msg");
                Toast.makeText(fragment.getContext(), errorMessage, Toast.LENGTH_LONG).show();

            }

        } catch (JSONException e) {
            // JSON error
            e.printStackTrace();
            // Reached both for unparsable text and for a missing or mistyped key, such as an
            // "error" value that is not a boolean.
            AppUtils.showError(e, fragment.getContext(), Toast.LENGTH_LONG);
        }

    }
}
