/*
 * Handles the server reply to a Welberix registration, hiding the progress bar first. On error
 * false it reads the uid and the user fields, including id_niveau, and stores them in the
 * fragment's session. It then marks the session logged in, calls the fragment's registerCategories
 * with the new uid and opens WelberixActivity. On error true the server's error_msg is toasted. A
 * JSON failure is printed and passed to AppUtils.showError.
 */
package app.auth;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.priveto.priveto.activity.welberix.WelberixActivity;

import common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WelberixSignUpSuccessListener implements Response.Listener<String> {
    public final WelberixSignUpFragment fragment;

    public WelberixSignUpSuccessListener(WelberixSignUpFragment fragment) {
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
                // id_niveau goes into the session's level slot, which the client listener leaves
                // null.
                String idNiv = user.getString("id_niveau");
                String img = user.getString("img");
                String dateCreation = user.getString("dateCreation");
                fragment.session.saveUser(uid, dtype, nom, pwd, prenom, tel, email
                        , latitude, longitude, idNiv, img, dateCreation);
                // Logged in only once every field of the user was read and saved
                fragment.session.setLoggedIn(true);


                // The uid is first known from this reply, so categories can only be registered
                // now. The call is made before the fragment's activity is finished.
                fragment.registerCategories(uid);
                // Launch welberix activity
                Intent intent = new Intent(fragment.getActivity(), WelberixActivity.class);
                fragment.startActivity(intent);
                fragment.getActivity().finish();
            }
            else {
                String errorMsg = jObj.getString("error_msg");
                Toast.makeText(fragment.getContext(), errorMsg, Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showError(e, fragment.getContext(), Toast.LENGTH_LONG);
        }
    }
}
