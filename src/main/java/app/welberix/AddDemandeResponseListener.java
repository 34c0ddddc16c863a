/*
 * Reacts to the server's answer after a demande is sent from AddDemandeFragment. On success it
 * toasts the message, leaves edit mode and shows a fresh DemandesFragment; on failure it toasts
 * the server's message.
 */
package app.welberix;

import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.priveto.priveto.R;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.AppUtils;

/**
 * Expects a JSON body with a boolean "error", plus "success_msg" or "error_msg" depending on that
 * flag.
 */
public class AddDemandeResponseListener implements Response.Listener {
    public final AddDemandeFragment fragment;

    public AddDemandeResponseListener(AddDemandeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The raw Listener type hands over an Object that is cast to String, so a request
        // delivering anything else throws ClassCastException here.
        String message = (String) response;
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(message);
            boolean error = jObject.getBoolean("error");
            if (!error) {
                String success_msg = jObject.getString("success_msg");
                Toast.makeText(fragment.getContext(), success_msg, Toast.LENGTH_LONG).show();
                // On success, edit mode is cleared first, then the container is replaced with a
                // fresh DemandesFragment.
                fragment.setEditMode(false);
                FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
                // Replaced with a null tag and no back-stack entry, so back does not return to the
                // form.
                transaction.replace(R.id.fragment_container, new DemandesFragment(), null);
                transaction.commit();
            } else {
                String error_msg = jObject.getString("error_msg");
                Toast.makeText(fragment.getContext(), error_msg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // Catches unparsable bodies and missing keys, for example "error":false with no
            // "success_msg"; the user is shown the parse error through AppUtils.showError.
            e.printStackTrace();
            AppUtils.showError(e, fragment.getContext(), Toast.LENGTH_LONG);
        }
    }
}
