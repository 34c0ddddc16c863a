/*
 * Renders Feedback entries as rows with the author's photo, full name, comment, star rating and
 * creation date. A FeedbackViewHolder kept in each row's tag avoids repeated view lookups when the
 * ListView recycles rows. getView rewrites every field on each call, including the fallback
 * comment text, so no value from an earlier item remains.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.priveto.priveto.R;
import com.priveto.priveto.model.Feedback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FeedbackAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<Feedback> feedbacks;

    public FeedbackAdapter(Context context, ArrayList<Feedback> feedbacks) {
        this.context = context;
        this.feedbacks = feedbacks;
    }

    @Override
    public int getCount() {
        return feedbacks.size();
    }

    @Override
    public Object getItem(int position) {
        return feedbacks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, which shifts for later rows when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        final FeedbackViewHolder holder;

        //inflate feedback layout
        if(view == null){
            // A row is built only when none is offered for reuse; the tagged holder serves every
            // later bind of the same view.
            holder = new FeedbackViewHolder();
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = inflater.inflate(R.layout.item_listview_feedback,null);
            holder.image = (CircleImageView) view.findViewById(R.id.imageView);
            holder.name =(TextView) view.findViewById(R.id.textView);
            holder.comment =(TextView)view.findViewById(R.id.textView2);
            holder.date=(TextView)view.findViewById(R.id.date);
            holder.rating =(RatingBar) view.findViewById(R.id.ratingbar);
            view.setTag(holder);
        }else{
            holder = (FeedbackViewHolder) view.getTag();
        }
        //set ref to each view
        holder.name.setText(feedbacks.get(position).getPrenom()+" "+feedbacks.get(position).getNom());
        String commentaire =feedbacks.get(position).getCommentaire();
        // A comment that is the literal text "null" or is empty is replaced by "Pas de
        // commentaire". Any other text is shown as is.
        if(commentaire.equals("null") || commentaire.equals("")){
            holder.comment.setText("Pas de commentaire");
        }else {
            holder.comment.setText(feedbacks.get(position).getCommentaire());
        }
        // The feedback value sets how many stars the RatingBar fills.
        holder.rating.setRating(feedbacks.get(position).getValeur());
        holder.date.setText(feedbacks.get(position).getDateCreation().toString());

        String imgUrl = feedbacks.get(position).getImg();

        // The author's photo shows user_image while loading or on failure, and is cached on disk
        // only.
        Glide.with(context).load(imgUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.user_image))
                .apply(RequestOptions.errorOf(R.drawable.user_image))
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(holder.image);

        return view;
    }

    /**
     * Holds the five child views of one feedback row.
     */
    public class FeedbackViewHolder{
        public CircleImageView image;
        public TextView name;
        public TextView comment;
        public TextView date;
        public RatingBar rating;
    }
}
