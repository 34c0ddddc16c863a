/*
 * Handles the login endpoint's JSON reply. On success it copies the user record into the
 * fragment's SessionManager, marks the session logged in, starts the activity that matches the
 * user type and finishes the login activity. On a failure reported by the server it shows the
 * returned message. Malformed or incomplete JSON ends in a toast instead.
 */
package app.auth;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.priveto.priveto.activity.welberix.WelberixActivity;
import com.priveto.priveto.activity.client.ClientActivity;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.AppUtils;

public class LoginResponseListener implements Response.Listener<String> {
    public final LoginFragment loginFragment;

    public LoginResponseListener(LoginFragment fragment) {
        loginFragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // Hide progress bar
        loginFragment.progressBar.setVisibility(View.GONE);
        // The progress bar is hidden before parsing, so every outcome, including a parse failure,
        // leaves it off.
        try {
            JSONObject jObj = new JSONObject(response);
            // getBoolean throws JSONException when "error" is missing, which lands in the catch
            // below; it is not read as success.
            boolean error = jObj.getBoolean("error");

            // Check for error node in json
            if (!error) {
                // User successfully logged in
                // User data
                String id, dtype, nom, prenom, pwd, tel, email, latitude, longitude, id_niveau, img, dateCreation;

                // Each getString throws if its key is absent. A reply lacking any field therefore
                // stops before saveUser, and the session is not marked logged in.
                id = jObj.getString("uid");

                // User node
                JSONObject user = jObj.getJSONObject("user");
                dtype = user.getString("dtype");
                nom = user.getString("nom");
                prenom = user.getString("prenom");
                pwd = user.getString("pwd");
                tel = user.getString("tel");
                email = user.getString("email");
                latitude = user.getString("latitude");
                longitude = user.getString("longitude");
                id_niveau = user.getString("id_niveau");
                img = user.getString("img");
                dateCreation = user.getString("dateCreation");

                // save data in session
                loginFragment.session.saveUser(id, dtype, nom, pwd, prenom, tel, email, latitude, longitude, id_niveau, img, dateCreation);
                // Mark the session as logged in, once every field of the user was read and saved
                loginFragment.session.setLoggedIn(true);

                // Only the exact, case-sensitive dtype "Welberix" opens WelberixActivity. Any
                // other value, for example "welberix" in lower case, opens ClientActivity.
                Intent intent;
                // Launch the suitable activity depending on the user type
                if (dtype.equals("Welberix")) {
                    intent = new Intent(loginFragment.getActivity(), WelberixActivity.class);
                } else {
                    intent = new Intent(loginFragment.getActivity(), ClientActivity.class);
                }
                loginFragment.startActivity(intent);
                // Close the login activity
                loginFragment.getActivity().finish();
            } else {
                // Error in sign in. Get the error message
                String errorMsg = jObj.getString("error_msg");
                // error_msg is itself read with getString, so a missing message also falls through
                // to the JSON error toast.
                Toast.makeText(loginFragment.getContext(), errorMsg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // JSON error
            e.printStackTrace();
            Toast.makeText(loginFragment.getContext(), AppUtils.startMessage("Json error: ").append(e.getMessage()).toString(), Toast.LENGTH_LONG).show();
        }
    }
}
