package app.welberix.fragment;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.priveto.priveto.R;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferDetailListener implements c.a.b.q.b_2 {
    public final AddOfferFragment offer;

    public OfferDetailListener(AddOfferFragment fragment) {
        this.offer = fragment;
    }

    @Override
    public void a(Object o) {
        String response = (String) o;

        try {
            JSONObject json = new JSONObject(response);
            // check for error flag
            if (json.getBoolean("error") == false) {

                // the response must contain an id
                json.getString("id");

                JSONObject offre = json.getJSONObject("offre");

                //get offre image
                String offreImage = offre.getString("img");
                final c.b.a.h<Drawable> requestBuilder = c.b.a.c_2.d(offer.getContext()).m(offreImage);

                requestBuilder.a(c.b.a.q.d_2.m(R.drawable.offre));
                requestBuilder.a(c.b.a.q.d_2.h(R.drawable.offre));
                requestBuilder.a(c.b.a.q.d_2.s(true));
                requestBuilder.a(c.b.a.q.d_2.f(c.b.a.m.o.j.a));
                requestBuilder.d(offer.offerImage);

                //get description
                offer.descriptionLayout.getEditText().setText(offre.getString("description"));

                //get min price
                offer.minPriceLayout.getEditText().setText(offre.getString("prix_min"));

                //get max price
                offer.maxPriceLayout.getEditText().setText(offre.getString("prix_max"));

            } else {
                // Get the error message
                String errorMessage = json.getString("error_msg");
                Toast.makeText(offer.getContext(), errorMessage, Toast.LENGTH_LONG).show();

            }

        } catch (JSONException e) {
            // JSON error
            e.printStackTrace();
        }

    }
}
