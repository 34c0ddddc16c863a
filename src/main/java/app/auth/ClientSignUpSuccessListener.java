/*
 * Handles the server reply to a client registration, hiding the progress bar first whatever the
 * outcome. On error false it reads the uid and user object, stores them through the fragment's
 * session, marks the session logged in and starts ClientActivity. On error true the server's
 * error_msg is shown as a toast. A JSON parse failure shows the exception message instead.
 */
package app.auth;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.priveto.priveto.activity.client.ClientActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientSignUpSuccessListener implements Response.Listener<String> {

    public final RegisterFragment fragment;


    public ClientSignUpSuccessListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.progressBar.setVisibility(View.GONE);
        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean("error");

            if (!error) {
                String uid = jObj.getString("uid");

                JSONObject user = jObj.getJSONObject("user");
                String dtype = user.getString("dtype");
                String nom = user.getString("nom");
                String prenom = user.getString("prenom");
                String pwd = user.getString("pwd");
                String tel = user.getString("tel");
                String email = user.getString("email");
                String latitude = user.getString("latitude");
                String longitude = user.getString("longitude");
                String img = user.getString("img");
                String dateCreation = user.getString("dateCreation");
                // Clients have no level, so null fills the slot that the Welberix listener fills
                // with id_niveau. The arguments run nom, pwd, prenom, in that order.
                fragment.session.saveUser(uid, dtype, nom, pwd, prenom, tel, email
                        , latitude, longitude, null, img, dateCreation);
                // Logged in only once every field of the user was read and saved
                fragment.session.setLoggedIn(true);

                // Launch client activity
                Intent intent = new Intent(fragment.getActivity(), ClientActivity.class);
                fragment.startActivity(intent);
                // Finishing the hosting activity drops the sign-up screens, so going back from
                // ClientActivity does not return to registration.
                fragment.getActivity().finish();
            }
            else {
                String errorMsg = jObj.getString("error_msg");
                Toast.makeText(fragment.getContext(), errorMsg, Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            Toast.makeText(fragment.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

}
