/*
 * Handles the server's JSON answer to an offer creation. If the error flag is false, it shows
 * success_msg, leaves edit mode and returns to the offer list; if it is true, it shows error_msg
 * and the form stays open.
 */
package app.welberix.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.priveto.priveto.R;

import common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOfferResponseListener implements Response.Listener<String> {


    public final AddOfferFragment fragment;

    public AddOfferResponseListener(AddOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {

        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean("error");

            // checking for error node in json
            if (!error) {

                String message = jObj.getString("success_msg");
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_LONG).show();

                // Leaving edit mode before the replace restores the drawer icon and title and
                // clears the back listener that points at this form.
                fragment.setEditMode(false);


                fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new OfferListFragment(), null).commit();

            }
            else{
                String message = jObj.getString("error_msg");
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_LONG).show();

            }


        } catch (JSONException e) {

            // A body that is not JSON, or one missing error or the needed message key, ends up
            // here.
            e.printStackTrace();
            AppUtils.showError(e, fragment.getContext(), Toast.LENGTH_LONG);
        }

    }
}
