/*
 * Volley string request that links one user to one category. getParams sends the stored userId as
 * idUser and categoryId as idCat, turned into text, so category 5 is sent as "5".
 */
package app.auth;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class UserCategoryRequest extends StringRequest {

    public final String userId;
    public final int categoryId;

    public UserCategoryRequest(WelberixSignUpFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String userId, int categoryId) {
        super(method, url, listener, errorListener);
        this.userId = userId;
        this.categoryId = categoryId;
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        params.put("idUser", userId);
        params.put("idCat", String.valueOf(categoryId));


        return params;
    }

}
