/*
 * Lists countries with their name and flag; a tap logs an analytics event and opens the next
 * screen for a result. A country whose item count is above one opens CategoryActivity with its
 * country id; otherwise ContentListActivity opens with its category id. Both screens get the id
 * under "i", the name under "n", and the same request code. setFilter swaps in a copy of a
 * filtered list.
 */
package com.fendavex.allrecipes.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.fendavex.allrecipes.CategoryActivity;
import com.fendavex.allrecipes.ContentListActivity;
import com.fendavex.allrecipes.R;
import com.fendavex.allrecipes.model.Country;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.MyViewHolder> {

    private List<Country> countryList;
    private Activity context;
    private FirebaseAnalytics mFirebaseAnalytics;

    public CountryAdapter(List<Country> countryList, Activity context) {
        this.countryList = countryList;
        this.context = context;
        if(mFirebaseAnalytics == null){
            this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_country, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Country item = countryList.get(position);
        holder.name.setText(item.getName());
        // The flag is looked up by country name, the same naming the content adapters use with
        // getCountry_name, and default_flag covers both loading and failed loads.
        String icon_path = AppSetting.URL_IMAGES_FLAG + item.getName() + ".png";
        Glide.with(context)
                .load(Uri.parse(icon_path))
                .placeholder(R.drawable.default_flag)
                .error(R.drawable.default_flag)
                .into(holder.flags);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.getName());
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, AppSetting.CONTENT_TYPE.COUNTRY.toString());
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                // A getItem() of 3 goes to the category screen keyed by country id, while 1 or 0
                // skips that screen and lists content by category id directly.
                if(item.getItem() > 1){
                    Intent i = new Intent(context, CategoryActivity.class);
                    i.putExtra("i", item.getCountry_id());
                    i.putExtra("n", item.getName());
                    // Both branches share ContentListActivity.CONTENT_CATEGORY_REQUEST_CODE, so
                    // the result alone doesn't show which of the two screens was opened.
                    context.startActivityForResult(i, ContentListActivity.CONTENT_CATEGORY_REQUEST_CODE);
                }else{
                    Intent i = new Intent(context, ContentListActivity.class);
                    i.putExtra("i", item.getCategory_id());
                    i.putExtra("n", item.getName());
                    context.startActivityForResult(i, ContentListActivity.CONTENT_CATEGORY_REQUEST_CODE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryList.size();
    }

    /**
     * Copies comModels into a new list, so later changes to the passed list don't affect the
     * adapter, then rebinds every row.
     */
    public void setFilter(List<Country> comModels) {
        countryList = new ArrayList<>();
        countryList.addAll(comModels);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView flags;

        public MyViewHolder(View view) {
            super(view);
            flags = (ImageView) view.findViewById(R.id.flags);
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
