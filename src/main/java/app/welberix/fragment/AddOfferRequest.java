/*
 * Volley POST that creates an offer and sends the form values as form parameters. The fragment is
 * kept so that the user id is read from its session when Volley builds the body, not when the
 * request is constructed.
 */
package app.welberix.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class AddOfferRequest extends StringRequest {


    public final AddOfferFragment fragment;
    public final String description;
    public final double minPrice;
    public final double maxPrice;
    public final String imageBase64;


    public AddOfferRequest(AddOfferFragment fragment, int method, String url, Response.Listener<String> response_listener, Response.ErrorListener error_listener, String description, double min_prix, double max_prix, String img) {
        super(method, url, response_listener, error_listener);
        this.fragment = fragment;
        this.description = description;
        minPrice = min_prix;
        maxPrice = max_prix;
        imageBase64 = img;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> data = new HashMap<String, String>();

        data.put("idbricoleur",fragment.session.getUserId());
        data.put("desc", description);
        // String.valueOf prints a double with a decimal point, so a price typed as 15 is sent as
        // 15.0.
        data.put("prix_min", String.valueOf(minPrice));
        data.put("prix_max", String.valueOf(maxPrice));
        data.put("img", imageBase64);

        return data;
    }
}
