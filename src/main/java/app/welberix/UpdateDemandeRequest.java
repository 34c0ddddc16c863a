/*
 * Volley string request whose form body updates an existing demande. The new field values are
 * fixed at construction. The demande is named by the owner's demandeId, which is read only when
 * Volley calls getParams to build the body.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateDemandeRequest extends StringRequest {
    public final int categoryId;
    public final int niveauId;
    public final String desc;
    public final double prixMin;
    public final double prixMax;
    public final String img;
    public final AddDemandeFragment owner;

    public UpdateDemandeRequest(AddDemandeFragment owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int categoryId, int niveauId, String desc, double prixMin, double prixMax, String img) {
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
        // The demande id must be set on the owning fragment by the time the body is built, or the
        // wrong demande is sent.
        params.put("idd", String.valueOf(owner.demandeId));
        params.put("idcategorie", String.valueOf(categoryId));
        params.put("idniveau", String.valueOf(niveauId));
        params.put("desc", desc);
        // Prices are sent with String.valueOf, so a value of 120 becomes "120.0".
        params.put("prix_min", String.valueOf(prixMin));
        params.put("prix_max", String.valueOf(prixMax));
        params.put("img", img);
        return params;
    }
}
