/*
 * Parses the feedback reply for FeedbackFragment and fills its list, adapter and rate label. When
 * "error" is false, each "feedback" element becomes a Feedback appended to
 * feedbackFragment.feedbacks, and a new FeedbackAdapter is then set on listView. When "error" is
 * true, the "error_msg" text is shown as a toast. The fragment's feedbacks list must be non-null
 * before the reply arrives.
 */
package app.welberix.fragment;

import android.widget.Toast;

import app.adapter.FeedbackAdapter;
import common.util.AppUtils;

import com.android.volley.Response;
import com.priveto.priveto.model.Feedback;

import java.sql.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackLoadListener implements Response.Listener<String> {
    public final FeedbackFragment feedbackFragment;

    public FeedbackLoadListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean("error");
            // Check for error node in json
            if (!error) {
                JSONArray feedbackList = jObj.getJSONArray("feedback");
                for (int i = 0; i < feedbackList.length(); i++) {
                    JSONObject object = feedbackList.getJSONObject(i);
                    Feedback feedback = new Feedback(object.getInt("id"),
                            object.getString("commentaire"),
                            object.getInt("valeur"),
                            object.getInt("idc"),
                            object.getInt("idb"),
                            object.getString("nom"),
                            object.getString("prenom"),
                            object.getString("img"),
                            Date.valueOf(object.getString("dateCreation")));
                    // adding feedback to the feedback list
                    feedbackFragment.feedbacks.add(feedback);
                    // Set once per row, so the label ends with the last row's "rate"; with an
                    // empty array it keeps its layout text, and a row missing "rate" throws after
                    // that row was already added.
                    feedbackFragment.rateText.setText(object.getString("rate"));
                }
                feedbackFragment.adapter = new FeedbackAdapter(feedbackFragment.getActivity(), feedbackFragment.feedbacks);
                feedbackFragment.listView.setAdapter(feedbackFragment.adapter);
                // Called right after setAdapter on the same list, so the new adapter already holds
                // every parsed row.
                feedbackFragment.adapter.notifyDataSetChanged();
            } else {
                String errorMsg = jObj.getString("error_msg");
                Toast.makeText(feedbackFragment.getContext(), errorMsg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // JSON error
            e.printStackTrace();
            AppUtils.showError(e, feedbackFragment.getContext(), Toast.LENGTH_LONG);
        }
    }
}
