/*
 * Fills the welberix sheet from the details reply. With "error" false it stores "uid" in the
 * fragment's userId, shows the full name as prenom then nom, the categories, a level label and the
 * image, keeps the phone and image URL on the fragment, and shows or hides the rating. With
 * "error" true it toasts "error_msg". Parse failures are only printed, so the sheet keeps its
 * views as they were.
 */
package app.welberix;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.priveto.priveto.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WelberixDetailsResponseListener implements Response.Listener {
    public final WelberixBottomSheetFragment fragment;

    public WelberixDetailsResponseListener(WelberixBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        String message = (String) response;
        JSONObject jObject;
        try {
            jObject = new JSONObject(message);
            boolean error = jObject.getBoolean("error");
            if (!error) {
                // This id is what the offers, feedback and rating actions later send, so they act
                // on the welberix named in this reply.
                fragment.userId = jObject.getInt("uid");
                JSONObject user = jObject.getJSONObject("user");
                fragment.nameView.setText(user.getString("prenom") + " " + user.getString("nom"));
                fragment.categoriesView.setText(user.getString("categories"));
                fragment.telephone = user.getString("tel");
                // Levels 1, 2 and 3 map to the debutant, intermediaire and expert strings; any
                // other value leaves the level text as inflated.
                if (user.getInt("id_niveau") == 1)
                    fragment.levelView.setText(fragment.getString(R.string.debutant));
                if (user.getInt("id_niveau") == 2)
                    fragment.levelView.setText(fragment.getString(R.string.intermediaire));
                if (user.getInt("id_niveau") == 3)
                    fragment.levelView.setText(fragment.getString(R.string.expert));

                // The URL is kept on the fragment because the favourites handler stores it with
                // the entry.
                fragment.image = user.getString("img");
                // load the user image, with the default image as fallback
                RequestBuilder<Drawable> req = Glide.with(fragment.getContext()).load(user.getString("img"));
                req.apply(RequestOptions.placeholderOf(R.drawable.user_image));
                req.apply(RequestOptions.errorOf(R.drawable.user_image));
                req.apply(RequestOptions.skipMemoryCacheOf(true));
                req.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                req.into(fragment.userImage);

                // The server sends the text "null" when there is no rating; the whole rating row
                // is then hidden rather than showing that word.
                if (user.getString("rate").equals("null"))
                    fragment.rateLayout.setVisibility(View.GONE);
                else
                    fragment.rateView.setText(user.getString("rate"));
            } else {
                String error_msg = jObject.getString("error_msg");
                Toast.makeText(fragment.getContext(), error_msg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
