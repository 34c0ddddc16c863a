/*
 * Handles the JSON answer to a profile image upload from ProfileFragment. On success it shows
 * success_msg and stores a new image URL under userImg in the session. On failure it shows
 * error_msg and leaves the session as it was.
 */
package app.welberix.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.priveto.priveto.R;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.AppUtils;

public class ProfileImageResponseListener implements Response.Listener<String> {


    public final ProfileFragment owner;

    public ProfileImageResponseListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {

        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean("error");

            // checking for error node in json
            if (!error) {
                String message = jObj.getString("success_msg");
                Toast.makeText(owner.getContext(), message, Toast.LENGTH_LONG).show();
                // Changing image on Sessions

                String imgUrl  =  owner.getString(R.string.BASE_URL)
                        + owner.getString(R.string.URL_IMG_PROFIL) + owner.session.getUserId() + ".jpg";
                // The URL is built from two string resources, the user id and .jpg; with id 42 it
                // ends in 42.jpg, so every upload by that user stores the same value.
                owner.session.editor.putString("userImg", imgUrl);
                owner.session.editor.commit();


            } else {
                // Error in UpdateImageRequest. Get the error message
                String errorMsg = jObj.getString("error_msg");
                Toast.makeText(owner.getContext(), errorMsg, Toast.LENGTH_LONG).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showError(e, owner.getContext(),Toast.LENGTH_LONG);
        }
    }



}
