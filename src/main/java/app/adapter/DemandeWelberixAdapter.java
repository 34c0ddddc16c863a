/*
 * Binds each Demande to a row that is inflated once and then reused through a
 * DemandeWelberixViewHolder kept in the view's tag. On every getView call the texts, both Glide
 * image loads and the call button's click listener are set again, so a recycled row carries
 * nothing over from the item it showed before. The list is held by reference, and edits to it
 * appear after notifyDataSetChanged.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Rows for a welberix: each demande with its client's name and photo, the distance and a button
 * that opens the dialer on the client's number.
 */
public class DemandeWelberixAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<Demande> demandes;

    public DemandeWelberixAdapter(Context context, ArrayList<Demande> demandes) {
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
        // The id is just the position, so it is not stable when the list's order or size changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final DemandeWelberixViewHolder holder;

        //inflate demande layout with client details
        if(view == null){
            // Runs only for a fresh row; the holder is stored in the tag so recycled rows reuse
            // these lookups.
            holder = new DemandeWelberixViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.item_listview_demande_bric,null);
            holder.clientImage = (CircleImageView) view.findViewById(R.id.imageView);
            holder.clientName =(TextView) view.findViewById(R.id.textView);
            holder.demandeImage = (ImageView) view.findViewById(R.id.demande_image);
            holder.description =(TextView) view.findViewById(R.id.demande_description);
            holder.level =(TextView) view.findViewById(R.id.demande_niveau);
            holder.category=(TextView)view.findViewById(R.id.demande_categorie);
            holder.price=(TextView) view.findViewById(R.id.demande_price);
            holder.date=(TextView)view.findViewById(R.id.demande_date);
            holder.callButton = (ImageView) view.findViewById(R.id.img_appel);
            holder.distance = (TextView) view.findViewById(R.id.distance);
            view.setTag(holder);
        }else{
            holder = (DemandeWelberixViewHolder) view.getTag();
        }

        holder.description.setText(demandes.get(position).getDescription());
        holder.level.setText(demandes.get(position).getNiveau());
        holder.category.setText(demandes.get(position).getCategorie());
        // For example, a minimum of 100 and a maximum of 300 render as "100 dh - 300 dh".
        holder.price.setText(demandes.get(position).getPrix_min()+" dh - "+demandes.get(position).getPrix_max()+" dh");
        holder.date.setText(String.valueOf(demandes.get(position).getDateCreation()));
        // A distance of 12 shows as "12 km"; the value is printed as returned, with no rounding.
        holder.distance.setText(demandes.get(position).getDistance()+" km");
        holder.clientName.setText(demandes.get(position).getName());

        String imgUrl = demandes.get(position).getImgClient();

        // The client photo falls back to the user_image drawable while loading or if the load
        // fails. It is cached on disk only, skipping the memory cache.
        Glide.with(context).load(imgUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.user_image))
                .apply(RequestOptions.errorOf(R.drawable.user_image))
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(holder.clientImage);

        String demandeImg = demandes.get(position).getImg();

        // This is a second, independent request aimed at the demande's own ImageView, so one image
        // can fail without affecting the other.
        Glide.with(context).load(demandeImg)
                .apply(RequestOptions.placeholderOf(R.drawable.demande))
                .apply(RequestOptions.errorOf(R.drawable.demande))
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(holder.demandeImage);

        // A new listener is installed on each bind, replacing the one a recycled row had. A tap
        // therefore reads the phone number of the item at this position.
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Uri number = Uri.parse("tel:" + demandes.get(position).getTel());
                Intent callIntent = new Intent(Intent.ACTION_DIAL,number);
                context.startActivity(callIntent);
            }
        });


        return view;
    }

    /**
     * Caches the ten child views of one row, covering both the client and the demande parts.
     */
    public class DemandeWelberixViewHolder{
        public TextView clientName;
        public CircleImageView clientImage;
        public ImageView demandeImage;
        public TextView description;
        public TextView level;
        public TextView category;
        public TextView price;
        public TextView date;
        public ImageView callButton;
        public TextView distance;
    }
}
