/*
 * Fills list rows for each Welberix with a photo, full name, categories and distance. getView
 * inflates a row only when none can be reused, keeps its views in a WelberixViewHolder attached as
 * the tag, and then writes every field again. This means a recycled row shows only the current
 * item.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.priveto.priveto.R;
import com.priveto.priveto.model.Welberix;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Backs a list of Welberix rows. The caller's list is kept by reference, so changes to it show
 * after notifyDataSetChanged.
 */
public class WelberixAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<Welberix> bricoleurs;

    public WelberixAdapter(Context context, ArrayList<Welberix> bricoleurs) {
        this.context = context;
        this.bricoleurs = bricoleurs;
    }

    @Override
    public int getCount() {
        return bricoleurs.size();
    }

    @Override
    public Object getItem(int position) {
        return bricoleurs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position and is therefore not stable when rows are added or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final WelberixViewHolder holder;

        //inflate welberix_layout
        if(view == null){
            // This branch runs only for a new row. Storing the holder in the tag lets reused rows
            // skip the lookups.
            holder = new WelberixViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.item_listview_welberix,null);
            holder.image = (CircleImageView) view.findViewById(R.id.imageView);
            holder.name =(TextView) view.findViewById(R.id.textView);
            holder.category =(TextView)view.findViewById(R.id.textView2);
            holder.distance =(TextView) view.findViewById(R.id.textView3);
            TextView rate =(TextView) view.findViewById(R.id.rate);
            view.setTag(holder);
        }else{
            holder = (WelberixViewHolder) view.getTag();
        }

        // The first name and last name are joined by a space, for example "Youssef Bennani".
        holder.name.setText(bricoleurs.get(position).getPrenom()+" "+bricoleurs.get(position).getNom());
        holder.category.setText(bricoleurs.get(position).getCategories());
        // A distance of 7 is shown as "7 km", printed exactly as the model returns it.
        holder.distance.setText(bricoleurs.get(position).getDistance()+" km");

        String imgUrl = bricoleurs.get(position).getImg();

        // The photo falls back to user_image while loading or if the load fails. It is cached on
        // disk but not in memory, and any earlier request on this recycled view is replaced.
        Glide.with(context).load(imgUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.user_image))
                .apply(RequestOptions.errorOf(R.drawable.user_image))
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(holder.image);

        return view;
    }

    /**
     * Holds the four views that getView refreshes on each bind.
     */
    public class WelberixViewHolder{
        public CircleImageView image;
        public TextView name;
        public TextView category;
        public TextView distance;
    }
}
