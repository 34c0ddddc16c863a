/*
 * Loads feedback rows for WelberixBottomSheetFragment into a ListView, or reveals an empty-state
 * view. When "error" is false, each "feedback" array element becomes a Feedback appended to
 * fragment.feedbacks, and a fresh FeedbackAdapter over that list is set on listView. When "error"
 * is true, no message is read and emptyView is made visible instead.
 */
package app.welberix;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.FeedbackAdapter;
import common.util.AppUtils;

import com.android.volley.Response;
import com.priveto.priveto.model.Feedback;

import java.sql.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackListListener implements Response.Listener<String> {
    public final WelberixBottomSheetFragment fragment;
    public final ListView listView;
    public final TextView emptyView;

    public FeedbackListListener(WelberixBottomSheetFragment fragment, ListView listView, TextView emptyView) {
        this.fragment = fragment;
        this.listView = listView;
        this.emptyView = emptyView;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean("error");
            // Check for error node in json
            if (!error) {
                // Rows are appended to the existing list and never cleared here; a missing key or
                // a dateCreation not in yyyy-mm-dd form stops the loop midway, with the earlier
                // rows already added and the adapter left as it was.
                JSONArray demandeList = jObj.getJSONArray("feedback");
                for (int i = 0; i < demandeList.length(); i++) {
                    JSONObject object = demandeList.getJSONObject(i);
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
                    fragment.feedbacks.add(feedback);
                }
                fragment.feedbackAdapter = new FeedbackAdapter(fragment.getActivity(), fragment.feedbacks);
                listView.setAdapter(fragment.feedbackAdapter);
            } else {
                // An empty "feedback" array does not reach here; only error true shows emptyView,
                // and this class never hides it again.
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // JSON error
            e.printStackTrace();
            AppUtils.showError(e, fragment.getContext(), Toast.LENGTH_LONG);
        }
    }
}
