/*
 * Form request that links one category to a user by posting idUser and idCat.
 */
package app.welberix.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class CategorieRegisterRequest extends StringRequest {
    public final String userId;
    public final int categoryId;

    /**
     * The ServiceFragment argument is not stored; only the two ids are kept.
     */
    public CategorieRegisterRequest(ServiceFragment fragment, int requestMethod, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String userId, int categoryId) {
        super(requestMethod, url, responseListener, errorListener);
        this.userId = userId;
        this.categoryId = categoryId;
    }

    @Override
    public Map<String, String> getParams() {
        // Posting parameters
        Map<String, String> params = new HashMap<>();
        params.put("idUser", userId);
        // The category id goes as decimal text, for example 5 becomes "5".
        params.put("idCat", String.valueOf(categoryId));
        return params;
    }
}
