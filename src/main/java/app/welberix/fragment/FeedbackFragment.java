/*
 * Shows the feedback list and rate for the session's user. onCreateView inflates the layout, finds
 * rateText and listView, builds an empty feedbacks list and queues a POST FeedbackRequest carrying
 * the session user id. FeedbackLoadListener later fills the list, adapter and rate text from the
 * reply, while FeedbackErrorListener reports failures. The fragment only starts the load; all
 * parsing happens in those listeners.
 */
package app.welberix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapter.FeedbackAdapter;
import app.session.SessionManager;

import com.android.volley.Request;
import com.priveto.priveto.R;
import com.priveto.priveto.model.Feedback;
import com.priveto.priveto.service.Controller;

import java.util.ArrayList;

public class FeedbackFragment extends Fragment {
    public View rootView;
    public TextView rateText;
    public FeedbackAdapter adapter;
    public ListView listView;
    public ArrayList<Feedback> feedbacks;
    public SessionManager sessionManager;


    public FeedbackFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_feedback_brico, container, false);
        setHasOptionsMenu(true);
        rateText = rootView.findViewById(R.id.txt_rate);
        listView = rootView.findViewById(R.id.listview);

        // Session manager
        sessionManager = new SessionManager(getContext());
        // Integer.parseInt throws NumberFormatException if the stored id is null or not numeric,
        // before any request is sent.
        int userId = Integer.parseInt(sessionManager.getUserId());
        // Created before queuing because the load listener appends to this list and would fail if
        // it were null.
        feedbacks = new ArrayList<Feedback>();
        // Create String request
        FeedbackRequest myReq = new FeedbackRequest(this, Request.Method.POST,
                getString(R.string.BASE_URL) + getString(R.string.URL_FEEDBACK_WELBERIX),
                new FeedbackLoadListener(this),
                new FeedbackErrorListener(this),
                userId);

        // Adding String request to request queue
        Controller.getInstance().addToRequestQueue(myReq, "req_feedbacks");
        return rootView;
    }


}
