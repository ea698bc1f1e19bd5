/*
 * Binds a list of categories to rows showing each name. A click on a row logs a select_content
 * analytics event and then starts ContentListActivity for a result from the Activity given to the
 * constructor. The list is held by reference, as passed in. One FirebaseAnalytics instance is
 * fetched in the constructor and used by every click.
 */
package com.fendavex.allrecipes.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendavex.allrecipes.AppSetting;
import com.fendavex.allrecipes.ContentListActivity;
import com.fendavex.allrecipes.R;
import com.fendavex.allrecipes.model.Category;

import java.util.List;

/**
 * Category rows of one country. A click opens that category's content list.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    /**
     * The caller's list is held as given, so any outside change to it needs a notify call before
     * the rows show it.
     */
    private List<Category> categoryList;
    /**
     * Typed as Activity rather than Context because startActivityForResult is only available on
     * Activity.
     */
    private Activity context;
    private FirebaseAnalytics mFirebaseAnalytics;

    public CategoryAdapter(List<Category> categoryList, Activity context) {
        this.categoryList = categoryList;
        this.context = context;
        if(mFirebaseAnalytics == null){
            this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_category, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The category is captured as final, and a new listener is set on each bind, so a reused
        // holder always opens the category it currently shows.
        final Category item = categoryList.get(position);
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                // ITEM_ID carries the category name, not its id. For Pasta the tests expect the
                // logged text "select_content content_type=CATEGORY item_id=Pasta".
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.getName());
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, AppSetting.CONTENT_TYPE.CATEGORY.toString());
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                Intent i = new Intent(context, ContentListActivity.class);
                // "i" and "n" are the extra keys the next screen reads. For Pasta these are i=1
                // and n="Pasta".
                i.putExtra("i", item.getCategory_id());
                i.putExtra("n", item.getName());
                // Because the activity is started for a result with ContentListActivity's request
                // code, the result comes back to the Activity passed to this adapter.
                context.startActivityForResult(i, ContentListActivity.CONTENT_CATEGORY_REQUEST_CODE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Keeps the name TextView so each bind avoids a findViewById call.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
