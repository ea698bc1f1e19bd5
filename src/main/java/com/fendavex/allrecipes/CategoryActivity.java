/*
 * Lists the recipe categories of one country through CategoryAdapter. The country id and name
 * arrive as intent extras; the name is the title. A banner ad is loaded when ads are on. Up
 * navigation behaves exactly like back.
 */
package com.fendavex.allrecipes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.fendavex.allrecipes.adapter.CategoryAdapter;
import com.fendavex.allrecipes.model.Category;
import com.fendavex.allrecipes.utils.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Middle screen between a country and its recipes. It reads the country id and name from the
 * intent, loads that country's categories once in onCreate, and hands them to CategoryAdapter,
 * whose rows start ContentListActivity from this activity.
 */
public class CategoryActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the list DBHelper returns; the empty initial list only exists until
     * then.
     */
    private List<Category> categoryList = new ArrayList<Category>();
    private CategoryAdapter mAdapter;
    DBHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_list);

        // AppSetting.isShowAds is a static flag read only here, so changing it later neither loads
        // nor hides a banner on a screen already created. When it is off, adView keeps whatever
        // visibility the layout gives it.
        if (AppSetting.isShowAds) {
            MobileAds.initialize(getApplicationContext(), getString(R.string.AdmobAppID));
            AdView mAdView = (AdView) findViewById(R.id.adView);

            // addTestDevice marks the listed devices as ones that receive test ads; the request
            // carries nothing else.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("D87157FE937227B33CC5FE1E4BA62AD7").build();

            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
        }

        Intent intent = getIntent();
        // The keys "i" and "n" must match the ones the caller puts. A missing id falls back to 0
        // and a missing name leaves the title null.
        int country_id = intent.getIntExtra("i", 0);
        String country_name = intent.getStringExtra("n");

        // Needs a theme that supplies an action bar, since getSupportActionBar returns null
        // without one.
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeButtonEnabled(true);
        actionbar.setTitle(country_name);

        mHelper = new DBHelper(this);
        // The query runs on the main thread, once. For Italy, id 1, the sample data gives three
        // categories: Desserts, Pasta and Pizza.
        categoryList = mHelper.getCategoryList(country_id);

        mAdapter = new CategoryAdapter(categoryList, CategoryActivity.this);

        RecyclerView rvCategory = (RecyclerView) findViewById(R.id.recyclerview);

        // setHasFixedSize lets RecyclerView skip measuring itself again when the adapter's items
        // change.
        rvCategory.setHasFixedSize(true);

        rvCategory.setLayoutManager(new LinearLayoutManager(this));
        rvCategory.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the list does not pass its scroll events to a
        // nested-scrolling parent.
        rvCategory.setNestedScrollingEnabled(false);

        rvCategory.setAdapter(mAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up button enabled in onCreate. Calling onBackPressed finishes
        // this screen the same way the back key does, returning to whatever started it rather than
        // to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
