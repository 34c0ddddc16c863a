/*
 * Volley string request that sends an edited offer. The values set in the constructor, plus the
 * offer id read from the fragment, become the form parameters that getParams returns.
 */
package app.welberix.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateOfferRequest extends StringRequest {
    public final AddOfferFragment addOfferFragment;
    public final String description;
    public final double maxPrix;
    public final double minPrix;
    public final String offreImage;

    public UpdateOfferRequest(AddOfferFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String desc, double minPrix, double maxPrix, String img) {

        super(method, url, listener, errorListener);
        this.addOfferFragment = fragment;
        this.description = desc;
        this.minPrix = minPrix;
        this.maxPrix = maxPrix;
        this.offreImage = img;
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = new HashMap<String, String>();
        // The id is read from the fragment when Volley builds the body, not when the request is
        // created, so the value offerId holds at that moment is the one sent.
        params.put("ido", String.valueOf(addOfferFragment.offerId));
        params.put("desc", description);
        // Prices go out in Java's double text form, so a price of 12 is sent as "12.0".
        params.put("prix_min", String.valueOf(minPrix));
        params.put("prix_max", String.valueOf(maxPrix));
        params.put("img", offreImage);
        return params;
    }
}
