/*
 * Shows favourite rows straight from a database Cursor. CursorAdapter calls newView only when it
 * has no recycled row, then calls bindView on every new or reused row to fill it from the cursor's
 * current position. Each field is read by column index, so the query feeding this adapter fixes
 * the column order.
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.priveto.priveto.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FavorisAdapter extends CursorAdapter {

    public FavorisAdapter(Context context, Cursor c) {
        // With flags of 0 there is no auto-requery and no content observer, so the list refreshes
        // only when the caller changes or swaps the cursor. CursorAdapter also needs a column
        // named "_id" in the cursor.
        super(context, c,0);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
     //get references
        TextView textView = (TextView)view.findViewById(R.id.id_welberix);
        TextView tel = (TextView)view.findViewById(R.id.tel);
        TextView name =(TextView)view.findViewById(R.id.textView);
        TextView categories = (TextView)view.findViewById(R.id.textView2);
        CircleImageView imgView = (CircleImageView)view.findViewById(R.id.imageView);

        // The columns are read by fixed index: 0 holds the integer id, 1 the name, 2 the category,
        // 3 the phone and 4 the image URL.
        int id = cursor.getInt(0);
        String nom = cursor.getString(1);
        String categorie = cursor.getString(2);
        String telString = cursor.getString(3);

        //set data to TextView's
        tel.setText(telString);
        textView.setText(String.valueOf(id));
        name.setText(nom);
        categories.setText(categorie);

        String imgUrl = cursor.getString(4);

        // This loads the image URL from column 4, showing user_image while loading or on failure,
        // cached on disk but not in memory.
        Glide.with(context).load(imgUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.user_image))
                .apply(RequestOptions.errorOf(R.drawable.user_image))
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(imgView);


    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {


        LayoutInflater inflater = LayoutInflater.from(context);
        // The row is inflated against the parent with attachToRoot false, so its layout parameters
        // resolve while the ListView itself attaches it.
        View view = inflater.inflate(R.layout.item_listview_favoris,viewGroup,false);
        return view;
        }
}
