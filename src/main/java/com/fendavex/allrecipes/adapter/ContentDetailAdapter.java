/*
 * Fills a RecyclerView with the mixed rows of one content item's detail page. Each ContentList
 * carries a layout_type that getItemViewType returns; onCreateViewHolder uses it to pick a layout
 * and holder class, and onBindViewHolder switches on the same type to cast the holder and fill it.
 * Photo rows load a picture and a flag with Glide, and show stars, a review count and time fields
 * only when they have values. Bullet rows toggle a check glyph on tap and write it back into the
 * item, and progress rows turn a percent string into a bar value. The Font Awesome typeface loaded
 * once in the constructor is shared by the star and bullet views, which display glyph strings from
 * resources.
 */
package com.fendavex.allrecipes.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendavex.allrecipes.AppSetting;
import com.fendavex.allrecipes.R;
import com.fendavex.allrecipes.model.ContentList;
import com.fendavex.allrecipes.utils.DBHelper;
import com.fendavex.allrecipes.utils.RoundImageTransform;

import java.util.List;

public class ContentDetailAdapter extends RecyclerView.Adapter {

    private List<ContentList> contentLists;
    private Activity context;
    private Typeface fontAwesomeFont;
    private RoundImageTransform roundImageTransform;
    DBHelper mHelper;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The list is stored without copying, so getItemCount and each bind see the caller's list as
     * it is at that moment. The activity serves as the Glide context and as the source of resource
     * strings and colors.
     */
    public ContentDetailAdapter(List<ContentList> comList, Activity context) {
        this.contentLists = comList;
        this.context = context;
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
            // The typeface is read from assets once here and reused for every bind, rather than
            // once per row.
            fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), AppSetting.FONTAWESOME_PATH);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        // view types: 1 photo, 2 header, 3 text, 4 bullet, 5 progress
        switch (viewType) {
            case ContentList.LAYOUT_PHOTO:
                View itemPhotoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_content_photo, parent, false);
                viewHolder = new PhotoHolder(itemPhotoView);
                break;
            case ContentList.LAYOUT_TEXT:
                View itemTextView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_content_text, parent, false);
                viewHolder = new TextHolder(itemTextView);
                break;
            case ContentList.LAYOUT_BULLET:
                View itemBulletView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_content_bullet, parent, false);
                viewHolder = new BulletHolder(itemBulletView);
                break;
            case ContentList.LAYOUT_PROGRESS:
                View itemProgressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_content_progress, parent, false);
                viewHolder = new ProgressHolder(itemProgressView);
                break;
            case ContentList.LAYOUT_HEADER:
                View itemHeaderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_content_head, parent, false);
                viewHolder = new HeadHolder(itemHeaderView);
                break;
            // A type outside the five cases still gets a photo layout and holder, but
            // onBindViewHolder switches on that same type and reaches its empty default, so the
            // row stays exactly as inflated.
            default:
                View itemDefault = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_content_photo, parent, false);
                viewHolder = new PhotoHolder(itemDefault);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        // The holder class matches the item because getItemViewType gives the same layout_type
        // that onCreateViewHolder used to build the holder, so the casts below hold only while an
        // item's layout_type stays unchanged.
        final ContentList item = contentLists.get(position);

        switch (viewHolder.getItemViewType()) {
            case ContentList.LAYOUT_PHOTO:
                final PhotoHolder pholder = (PhotoHolder) viewHolder;
                pholder.content_name.setText(item.getName());
                // For content id 42 this builds URL_IMAGES_600 + "560x315/42.jpg"; photo_holder
                // shows while loading and again if the load fails.
                String photo_path = AppSetting.URL_IMAGES_600
                        + "560x315/"
                        + item.getContent_id() + ".jpg";
                Glide.with(context)
                        .load(Uri.parse(photo_path))
                        .placeholder(R.drawable.photo_holder)
                        .error(R.drawable.photo_holder)
                        .into(pholder.photo);
                // The flag file is named after the country name, so a country name of Italy gives
                // URL_IMAGES_FLAG + "Italy.png", and a failed load falls back to default_flag.
                String flag_path = AppSetting.URL_IMAGES_FLAG + item.getCountry_name() + ".png";
                Glide.with(context)
                        .load(Uri.parse(flag_path))
                        .placeholder(R.drawable.default_flag)
                        .error(R.drawable.default_flag)
                        .into(pholder.flags);
                pholder.category_name.setText(item.getCountry_name());
                // star & review
                if (item.getReview() > 0 || item.getStar() > 0.0) {
                    // Every branch sets visibility both ways because holders are recycled: a row
                    // without stars must hide a star view that an earlier row may have shown.
                    pholder.layout_review.setVisibility(View.VISIBLE);
                    if (item.getStar() > 0.0) {
                        pholder.star.setTypeface(fontAwesomeFont);
                        pholder.star.setText(checkStar(context, item.getStar()));
                        pholder.star.setVisibility(View.VISIBLE);
                    } else {
                        pholder.star.setVisibility(View.GONE);
                    }
                    if (item.getReview() > 0) {
                        // Gives "1 Review" for one review and "3 Reviews" for three.
                        pholder.review.setText(item.getReview() + " " + (item.getReview() > 1 ? "Reviews" : "Review"));
                        pholder.review.setVisibility(View.VISIBLE);
                    } else {
                        pholder.review.setVisibility(View.GONE);
                    }
                } else {
                    pholder.layout_review.setVisibility(View.GONE);
                }
                // prep cook ready in
                if ((item.getPrep() != null && !item.getPrep().isEmpty())
                        || (item.getCook() != null && !item.getCook().isEmpty())
                        || (item.getReadyin() != null && !item.getReadyin().isEmpty())) {
                    // A time field counts as present when it is non-null and non-empty. The
                    // container shows if any of the three is present, and each field is then shown
                    // or hidden on its own, so a row with only a prep value shows just that one.
                    pholder.layout_prep.setVisibility(View.VISIBLE);
                    if (item.getPrep() != null && !item.getPrep().isEmpty()) {
                        pholder.prep.setText(item.getPrep());
                        pholder.prep.setVisibility(View.VISIBLE);
                    } else {
                        pholder.prep.setVisibility(View.GONE);
                    }
                    if (item.getCook() != null && !item.getCook().isEmpty()) {
                        pholder.cook.setText(item.getCook());
                        pholder.cook.setVisibility(View.VISIBLE);
                    } else {
                        pholder.cook.setVisibility(View.GONE);
                    }
                    if (item.getReadyin() != null && !item.getReadyin().isEmpty()) {
                        pholder.readyin.setText(item.getReadyin());
                        pholder.readyin.setVisibility(View.VISIBLE);
                    } else {
                        pholder.readyin.setVisibility(View.GONE);
                    }
                } else {
                    pholder.layout_prep.setVisibility(View.GONE);
                }
                break;
            case ContentList.LAYOUT_TEXT:
                TextHolder tholder = (TextHolder) viewHolder;
                // Text rows read the public text field directly rather than through a getter.
                tholder.text.setText(item.text);
                break;
            case ContentList.LAYOUT_BULLET:
                final BulletHolder bholder = (BulletHolder) viewHolder;
                bholder.bullet.setTypeface(fontAwesomeFont);
                bholder.bullet.setText(item.bullet);
                // The bullet is green only when it equals the checked-circle glyph string; any
                // other glyph, including the empty circle, is gray.
                bholder.bullet.setTextColor(ContextCompat.getColor(context, context.getString(R.string.fa_check_circle_o).equals(item.bullet) ? R.color.green : R.color.gray));
                bholder.text.setText(item.text);
                // The check state is kept in the item's bullet, so a recycled holder shows its
                // new row's state.
                bholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The tap is logged before the toggle, with the row text as the item id.
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.text);
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, AppSetting.CONTENT_TYPE.BULLET.toString());
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                        // The toggle compares the displayed glyph with the two circle strings. A
                        // bullet holding any other glyph is left as it is, and is still copied
                        // back into item.bullet below.
                        if (bholder.bullet.getText().toString().equals(context.getString(R.string.fa_circle_o))) {
                            bholder.bullet.setText(context.getString(R.string.fa_check_circle_o));
                            bholder.bullet.setTextColor(ContextCompat.getColor(context, R.color.green));
                        } else if (bholder.bullet.getText().toString().equals(context.getString(R.string.fa_check_circle_o))) {
                            bholder.bullet.setText(context.getString(R.string.fa_circle_o));
                            bholder.bullet.setTextColor(ContextCompat.getColor(context, R.color.gray));
                        }
                        item.bullet = bholder.bullet.getText().toString();
                    }
                });
                break;
            case ContentList.LAYOUT_PROGRESS:
                final ProgressHolder pgholder = (ProgressHolder) viewHolder;
                // amout is appended after one space, so text "Fat" and amout "5g" give "Fat 5g".
                pgholder.text.setText(item.text + " " + item.amout);
                String percent = item.percent;
                // A null or empty percent leaves both the percent text and the bar as they are.
                if (percent != null && !percent.isEmpty()) {
                    // The escaped angle brackets are unescaped for display only.
                    pgholder.percent.setText(percent.replace("&lt;", "<").replace("&gt;", ">"));
                    // The number is parsed with the "%" sign and brackets removed and rounded, e.g.
                    // "&lt;5%" shows "<5%" and gives 5, "2.5%" gives 3. Any other non-numeric text
                    // makes the parse throw and stops the bind.
                    int pc = (int) Math.round(Double.parseDouble(percent.replace("%", "").replace("&lt;", "").replace("&gt;", "").trim()));
                    // Values above 100 are capped: "150%" is shown as typed but fills the bar at
                    // 100.
                    pgholder.progress.setProgress(pc > 100 ? 100 : pc);
                }
                break;
            case ContentList.LAYOUT_HEADER:
                HeadHolder hholder = (HeadHolder) viewHolder;
                hholder.content_name.setText(item.getName());
                break;
            default:

                break;
        }

    }

    @Override
    public int getItemCount() {
        return contentLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // layout_type is read as a field and passed straight through. A value matching none of the
        // layout constants gets the photo fallback in onCreateViewHolder.
        return contentLists.get(position).layout_type;
    }


    // Photo
    static class PhotoHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per holder so that binds don't search the view tree again.
         * layout_review and layout_prep are the containers that onBindViewHolder hides when none
         * of their children apply.
         */
        public TextView content_name, prep, cook, readyin;
        public TextView category_name, star, review;
        public ImageView photo, flags;
        public FrameLayout layout_review;
        public LinearLayout layout_prep;


        public PhotoHolder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.photo);
            flags = (ImageView) view.findViewById(R.id.flags);
            content_name = (TextView) view.findViewById(R.id.content_name);
            category_name = (TextView) view.findViewById(R.id.category_name);
            star = (TextView) view.findViewById(R.id.star);
            review = (TextView) view.findViewById(R.id.review);
            layout_review = (FrameLayout) view.findViewById(R.id.layout_review);
            layout_prep = (LinearLayout) view.findViewById(R.id.layout_prep);
            prep = (TextView) view.findViewById(R.id.prep);
            cook = (TextView) view.findViewById(R.id.cook);
            readyin = (TextView) view.findViewById(R.id.readyin);
        }


    }

    // Head
    static class HeadHolder extends RecyclerView.ViewHolder {

        public TextView content_name;

        public HeadHolder(View view) {
            super(view);
            content_name = (TextView) view.findViewById(R.id.content_name);
        }
    }

    // Text
    static class TextHolder extends RecyclerView.ViewHolder {

        public TextView text;

        public TextHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.text);
        }
    }

    // Bullet
    static class BulletHolder extends RecyclerView.ViewHolder {

        public TextView text, bullet;

        public BulletHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.text);
            bullet = (TextView) view.findViewById(R.id.bullet);
        }
    }

    // Progress
    static class ProgressHolder extends RecyclerView.ViewHolder {

        public TextView text, percent;
        public ProgressBar progress;

        public ProgressHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.text);
            percent = (TextView) view.findViewById(R.id.percent);
            progress = (ProgressBar) view.findViewById(R.id.progress);
        }
    }

    /**
     * Maps a rating to Font Awesome glyphs in half-star steps, checking from 5.0 down. A rating of
     * 3.7 fails 4.0 but passes 3.5, giving three full stars and a half; 4.2 gives four full stars.
     * Every rating under 1.5, including 0 and negatives, gives one full star, and no rating above
     * 5.0 gives more than five. Empty stars are never added, so the number of glyphs varies with
     * the rating.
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
