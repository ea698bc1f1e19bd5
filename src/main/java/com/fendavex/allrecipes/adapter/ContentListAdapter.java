/*
 * Shows content items as rows with a name, star rating, review count, thumbnail, country flag and
 * favorite toggle. A row tap logs an analytics event and starts ContentDetailActivity for a
 * result, passing the content id as "i" and the name as "n". A tap on the favorite icon checks
 * DBHelper by content id, then saves or deletes the favorite and mirrors the change in the item's
 * fid and in the icon. The PAGE value given at construction decides whether unfavoriting also
 * drops the row, which happens only when PAGE equals ContentList.PAGE_FAVORITE.
 */
package com.fendavex.allrecipes.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendavex.allrecipes.AppSetting;
import com.fendavex.allrecipes.ContentDetailActivity;
import com.fendavex.allrecipes.R;
import com.fendavex.allrecipes.model.ContentList;
import com.fendavex.allrecipes.utils.DBHelper;
import com.fendavex.allrecipes.utils.RoundImageTransform;

import java.util.ArrayList;
import java.util.List;

public class ContentListAdapter extends RecyclerView.Adapter<ContentListAdapter.MyViewHolder> {

    private List<ContentList> contentLists;
    private Activity context;
    private Typeface fontAwesomeFont;
    private RoundImageTransform roundImageTransform;
    DBHelper mHelper;
    private FirebaseAnalytics mFirebaseAnalytics;
    private int PAGE;

    public ContentListAdapter(List<ContentList> comList, Activity context, int PAGE) {
        this.contentLists = comList;
        this.context = context;
        this.PAGE = PAGE;
        if(mHelper == null){
            mHelper = new DBHelper(context);
        }
        if(mFirebaseAnalytics == null){
            this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        if (roundImageTransform == null) {
            roundImageTransform = new RoundImageTransform(context);
        }
        if (fontAwesomeFont == null) {
            fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), AppSetting.FONTAWESOME_PATH);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_content, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ContentList item = contentLists.get(position);
        // Visibility is reset here because the favorites page hides a row's view when it is
        // unfavorited, and a recycled holder would otherwise stay hidden for its next item.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.content_name.setText(item.getName());
        // Stars and reviews each hide when their value is zero, so an unrated item shows only its
        // name and images.
        if (item.getStar() > 0) {
            holder.star.setTypeface(fontAwesomeFont);
            holder.star.setText(checkStar(context, item.getStar()));
            holder.star.setVisibility(View.VISIBLE);
        } else {
            holder.star.setVisibility(View.GONE);
        }
        if (item.getReview() > 0) {
            holder.review.setText(item.getReview() + " " + (item.getReview() > 1 ? "Reviews" : "Review"));
            holder.review.setVisibility(View.VISIBLE);
        } else {
            holder.review.setVisibility(View.GONE);
        }
        // For content id 42 this is URL_IMAGES_150 + "125x70/42.jpg", a smaller image than the
        // 560x315 one on the detail page.
        String thumb_path = AppSetting.URL_IMAGES_150
                + "125x70/" + item.getContent_id() + ".jpg";
        Glide.with(context)
                .load(Uri.parse(thumb_path))
                .placeholder(R.drawable.thumb_holder)
                .error(R.drawable.thumb_holder)
                .into(holder.thumb);
        String flag_path = AppSetting.URL_IMAGES_FLAG + item.getCountry_name() + ".png";
        Glide.with(context)
                .load(Uri.parse(flag_path))
                .placeholder(R.drawable.default_flag)
                .error(R.drawable.default_flag)
                .into(holder.flags);
        // An item counts as a favorite when fid is positive and equal to its content id, which is
        // what the favorite click writes. An fid of 42 on content 42 shows the checked icon; an
        // fid of 0 shows the unchecked one.
        if (item.getFid() > 0 && item.getFid() == item.getContent_id()){
            holder.favorite.setImageResource(R.drawable.ic_action_checked);
        } else {
            holder.favorite.setImageResource(R.drawable.ic_action_check);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.getName());
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, AppSetting.CONTENT_TYPE.CONTENT.toString());
                // The event is logged with the item name before the detail screen starts.
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                Intent i = new Intent(context, ContentDetailActivity.class);
                i.putExtra("i", item.getContent_id());
                i.putExtra("n", item.getName());
                // startActivityForResult is an Activity method, so the adapter holds an Activity
                // rather than a plain Context.
                context.startActivityForResult(i, ContentDetailActivity.CONTENT_DETAIL_REQUEST_CODE);
            }
        });
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.getName());
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, AppSetting.CONTENT_TYPE.FAVORITE.toString());
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                // Favorites are stored by content id, so the check, the removal and the row's fid
                // all use it.
                if(mHelper.isFavorite(item.getContent_id())){
                    mHelper.deleteFavorite(item.getContent_id());
                    // An fid of 0 fails the fid > 0 test, so a later rebind also shows the
                    // unchecked icon.
                    item.setFid(0);
                    holder.favorite.setImageResource(R.drawable.ic_action_check);
                    if (PAGE == ContentList.PAGE_FAVORITE) {
                        // The row is hidden and its item removed, so the list closes the gap.
                        holder.itemView.setVisibility(View.GONE);
                        // On the first removal, contentLists is still the list handed to the
                        // constructor, so the item is removed from the caller's list too.
                        // setFilter then swaps in a copy and rebinds every row.
                        contentLists.remove(item);
                        setFilter(contentLists);
                    }
                } else {
                    mHelper.saveFavorite(item.getContent_id());
                    item.setFid(item.getContent_id());
                    holder.favorite.setImageResource(R.drawable.ic_action_checked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contentLists.size();
    }

    /**
     * Replaces the list with a copy of comModels and rebinds all rows. The copy is filled from the
     * argument after the field is reassigned, so passing the adapter's own list, as the favorite
     * click does, still works. Later edits to the argument no longer reach the adapter.
     */
    public void setFilter(List<ContentList> comModels) {
        contentLists = new ArrayList<>();
        contentLists.addAll(comModels);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView content_name, star, review, province_name;
        public ImageView thumb, flags, favorite;

        public MyViewHolder(View view) {
            super(view);
            content_name = (TextView) view.findViewById(R.id.content_name);
            star = (TextView) view.findViewById(R.id.star);
            review = (TextView) view.findViewById(R.id.review);
            thumb = (ImageView) view.findViewById(R.id.thumb);
            favorite = (ImageView) view.findViewById(R.id.favorite);
            flags = (ImageView) view.findViewById(R.id.flags);
        }
    }

    /**
     * Uses the same half-star mapping as ContentDetailAdapter.checkStar: 2.6 gives two full stars
     * and a half, and any rating under 1.5 gives one full star.
     */
    public static String checkStar(Context context, double star) {
        return star >= 5.0 ? (context.getString(R.string.fa_star) + context.getString(R.string.fa_star) + context.getString(R.string.fa_star) + context.getString(R.string.fa_star) + context.getString(R.string.fa_star))
                : star >= 4.5 ? (context.getString(R.string.fa_star) + context.getString(R.string.fa_star) + context.getString(R.string.fa_star) + context.getString(R.string.fa_star) + context.getString(R.string.fa_star_half_empty))
                : star >= 4.0 ? (context.getString(R.string.fa_star) + context.getString(R.string.fa_star) + context.getString(R.string.fa_star) + context.getString(R.string.fa_star))
                : star >= 3.5 ? (context.getString(R.string.fa_star) + context.getString(R.string.fa_star) + context.getString(R.string.fa_star) + context.getString(R.string.fa_star_half_empty))
                : star >= 3.0 ? (context.getString(R.string.fa_star) + context.getString(R.string.fa_star) + context.getString(R.string.fa_star))
                : star >= 2.5 ? (context.getString(R.string.fa_star) + context.getString(R.string.fa_star) + context.getString(R.string.fa_star_half_empty))
                : star >= 2.0 ? (context.getString(R.string.fa_star) + context.getString(R.string.fa_star))
                : star >= 1.5 ? (context.getString(R.string.fa_star) + context.getString(R.string.fa_star_half_empty))
                : context.getString(R.string.fa_star);
    }
}
