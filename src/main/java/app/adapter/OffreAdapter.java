/*
 * Displays Offre objects as rows with an image, description, price range and creation date. Rows
 * are inflated once and reused through an OffreViewHolder stored in the view's tag. Each getView
 * call fetches the offer once and rebinds every field from it.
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
import com.priveto.priveto.model.Offre;

import java.util.ArrayList;

public class OffreAdapter extends BaseAdapter {
   public Context context;
   public ArrayList<Offre> offres;


    public OffreAdapter(Context context, ArrayList<Offre> offres) {
        this.context = context;
        this.offres = offres;
    }

    @Override
    public int getCount() {
        return offres.size();
    }

    @Override
    public Object getItem(int i) {
        return offres.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The index serves as the id, so ids are not stable across insertions or removals.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final OffreViewHolder holder;

        //inflate offre layout
        if(view == null){
            // Only a fresh row is inflated and looked up; the holder in the tag serves every later
            // reuse of it.
            holder = new OffreViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.item_listview_offre,null);
            holder.image = (ImageView) view.findViewById(R.id.demande_image);
            holder.description =(TextView) view.findViewById(R.id.demande_description);
            holder.price=(TextView) view.findViewById(R.id.demande_price);
            holder.date=(TextView)view.findViewById(R.id.demande_date);
            view.setTag(holder);
        }else{
            holder = (OffreViewHolder) view.getTag();
        }

        // The offer is read once and reused for all fields, rather than indexing the list again
        // for each one.
        Offre offre = offres.get(position);
        //set ref to each view
        String imgUrl = offre.getImg();
        // Uses the offre drawable as both placeholder and error image. The memory cache is
        // skipped, and a new load replaces any pending one on a recycled ImageView.
        Glide.with(context).load(imgUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.offre))
                .apply(RequestOptions.errorOf(R.drawable.offre))
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(holder.image);
        holder.description.setText(offre.getDescription());
        // A price range of 80 to 150 is shown as "80 dh - 150 dh".
        holder.price.setText(offre.getPrix_min()+" dh - "+offre.getPrix_max()+" dh");
        holder.date.setText(offre.getDateCreation().toString());

        return view;
    }

    /**
     * Caches the four child views of an offer row.
     */
    public class OffreViewHolder{
        public ImageView image;
        public TextView description;
        public TextView price;
        public TextView date;
    }
}
