/*
 * Volley string request whose form body carries a new demande for the logged-in client. The
 * demande fields are fixed when the request is built, but Volley calls getParams only when it
 * builds the body, so the client id is read from the owner's session at that moment.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class AddDemandeRequest extends StringRequest {
    public final int categoryId;
    public final int niveauId;
    public final String desc;
    public final double prixMin;
    public final double prixMax;
    public final String img;
    public final AddDemandeFragment owner;

    public AddDemandeRequest(AddDemandeFragment owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int categoryId, int niveauId, String desc, double prixMin, double prixMax, String img) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.categoryId = categoryId;
        this.niveauId = niveauId;
        this.desc = desc;
        this.prixMin = prixMin;
        this.prixMax = prixMax;
        this.img = img;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("idclient", owner.session.getUserId());
        params.put("idcategorie", String.valueOf(categoryId));
        params.put("idniveau", String.valueOf(niveauId));
        params.put("desc", desc);
        // String.valueOf on a double always writes a decimal part, so a minimum price of 50 is
        // sent as "50.0".
        params.put("prix_min", String.valueOf(prixMin));
        params.put("prix_max", String.valueOf(prixMax));
        // The image value is sent as given; this request does no encoding of its own.
        params.put("img", img);
        return params;
    }
}
