/*
 * Volley form request that posts a note's id, value and comment to the given URL.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Updates an existing note by its "idf". Unlike AddFeedbackRequest, it sends no user id and does
 * not keep the fragment.
 */
public class UpdateNoteRequest extends StringRequest {
    public final int noteId;
    public final int value;
    public final String comment;

    public UpdateNoteRequest(FeedbackFragment feedbackFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int noteId, int value, String comment) {
        super(method, url, listener, errorListener);
        this.noteId = noteId;
        this.value = value;
        this.comment = comment;
    }

    @Override
    public Map<String, String> getParams() {
        // Numbers go as decimal text, for example noteId 12 and value 4 become "12" and "4"; the
        // comment is sent as given under the key "coment".
        Map<String, String> params = new HashMap<>();
        params.put("idf", String.valueOf(noteId));
        params.put("val", String.valueOf(value));
        params.put("coment", comment);
        return params;
    }
}
