/*
 * Turns a list of Demande objects into ListView rows showing an image, description, level,
 * category, price range and creation date. getView inflates a row only when the ListView offers
 * none to reuse, caches its child views in a DemandeViewHolder stored as the row's tag, and
 * rebinds every field on each call. The list given to the constructor is held by reference, so
 * changes to it show after notifyDataSetChanged.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.priveto.priveto.R;
import com.priveto.priveto.model.Demande;

import java.util.ArrayList;

public class DemandeAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<Demande> demandes;

    public DemandeAdapter(Context context, ArrayList<Demande> demandes) {
        this.context = context;
        this.demandes = demandes;
    }

    @Override
    public int getCount() {
        return demandes.size();
    }

    @Override
    public Object getItem(int position) {
        return demandes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes whenever items are inserted or
        // removed ahead of it.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final DemandeViewHolder holder;

        //inflate demande layout
        if(view == null){
            // The holder goes into the view's tag so that later calls with this recycled row skip
            // every findViewById lookup.
            holder = new DemandeViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.item_listview_demande,null);
            holder.image = (ImageView) view.findViewById(R.id.demande_image);
            holder.description =(TextView) view.findViewById(R.id.demande_description);
            holder.level =(TextView) view.findViewById(R.id.demande_niveau);
            holder.category=(TextView)view.findViewById(R.id.demande_categorie);
            holder.price=(TextView) view.findViewById(R.id.demande_price);
            holder.date=(TextView)view.findViewById(R.id.demande_date);
            view.setTag(holder);
        }else{
            holder = (DemandeViewHolder) view.getTag();
        }

        holder.description.setText(demandes.get(position).getDescription());
        holder.level.setText(demandes.get(position).getNiveau());
        holder.category.setText(demandes.get(position).getCategorie());
        // A minimum of 50 and a maximum of 200 give the text "50 dh - 200 dh".
        holder.price.setText(demandes.get(position).getPrix_min()+" dh - "+demandes.get(position).getPrix_max()+" dh");
        holder.date.setText(String.valueOf(demandes.get(position).getDateCreation()));

        String imgUrl = demandes.get(position).getImg();

        // The demande drawable shows while loading and on failure. The fetched image is kept on
        // disk but not in memory. Glide replaces any earlier request on this recycled ImageView,
        // so a row never keeps the previous item's picture.
        Glide.with(context).load(imgUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.demande))
                .apply(RequestOptions.errorOf(R.drawable.demande))
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(holder.image);

        return view;
    }

    /**
     * Holds one row's child views so they are looked up only once per inflated row.
     */
    public class DemandeViewHolder{
        public ImageView image;
        public TextView description;
        public TextView level;
        public TextView category;
        public TextView price;
        public TextView date;
    }
}
