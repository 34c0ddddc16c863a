/*
 * The welberix id, rating and comment are fixed at construction, while the client id is read from
 * the sheet's preferences each time Volley asks for the params.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POST form carrying a new rating and comment for a welberix from the logged-in client.
 */
public class AddFeedbackRequest extends StringRequest {
    public final WelberixBottomSheetFragment sheet;
    public final int welberixId;
    public final int rating;
    public final String comment;

    public AddFeedbackRequest(WelberixBottomSheetFragment sheet, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int welberixId, int rating, String comment) {
        super(method, url, listener, errorListener);
        this.sheet = sheet;
        this.welberixId = welberixId;
        this.rating = rating;
        this.comment = comment;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("idb", String.valueOf(welberixId));
        // The rating is a whole number; NoteSubmitClickListener only builds this request for
        // values of 1 or more.
        params.put("val", String.valueOf(rating));
        params.put("coment", comment);
        params.put("idc", sheet.preferences.getUserId());
        return params;
    }
}
