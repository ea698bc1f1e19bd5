/*
 * Lists recipes from the favorite records, reusing the category-list layout and ContentListAdapter
 * with a third argument of 1. Data is read once in onCreate, so favorites changed elsewhere appear
 * here only when the activity is created again. A banner ad loads when ads are on, and an empty
 * result shows the no-result message. Up navigation acts like back.
 */
package com.fendavex.allrecipes;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.fendavex.allrecipes.adapter.ContentListAdapter;
import com.fendavex.allrecipes.model.ContentList;
import com.fendavex.allrecipes.utils.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends AppCompatActivity {
    private final String LOG_TAG = ContentListActivity.class.getSimpleName();

    public static final String TYPE = "type";
    public static final String TYPE_PROVINCE = "province";
    public static final String TYPE_CATEGORY = "category";

    public static final String TITLE_NAME = "title_name";

    private List<ContentList> contentLists = new ArrayList<ContentList>();
    private ContentListAdapter mAdapter;
    private RecyclerView recyclerview;
    private ImageView im_logo;

    private TextView tv_population;
    private TextView tv_phone;
    private TextView tv_flower;
    private TextView tv_slogan;

    DBHelper mHelper;


    public static final int CONTENT_PROVINCE_REQUEST_CODE = 101;
    public static final int CONTENT_CATEGORY_REQUEST_CODE = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as ContentListActivity, so the adView, recyclerview and noresult ids looked
        // up below come from it.
        setContentView(R.layout.activity_content_list);

        if (AppSetting.isShowAds) {
            MobileAds.initialize(getApplicationContext(), getString(R.string.AdmobAppID));
            AdView mAdView = (AdView) findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("D883DECAA2A7F189138908F2E1FAC1A2").build();

            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
        }

        // No title is set from an intent here, so the bar keeps its default title.
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeButtonEnabled(true);

        mHelper = new DBHelper(this);
        // The returned list replaces the field's initial empty list, and the adapter is given that
        // returned list.
        contentLists = mHelper.getFavoriteList();

        // The third argument is 1 here, where ContentListActivity passes 0.
        mAdapter = new ContentListAdapter(contentLists, FavoriteActivity.this, ContentList.PAGE_FAVORITE);

        RecyclerView rvContent = (RecyclerView) findViewById(R.id.recyclerview);

        rvContent.setHasFixedSize(true);

        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.setNestedScrollingEnabled(false);

        rvContent.setAdapter(mAdapter);

        TextView noresult = (TextView) this.findViewById(R.id.noresult);

        // Exactly one of the list and the message is visible; no favorites hides the list and
        // shows noresult.
        if (contentLists.size() > 0) {
            noresult.setVisibility(View.GONE);
            rvContent.setVisibility(View.VISIBLE);
        } else {
            noresult.setVisibility(View.VISIBLE);
            rvContent.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return  super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The up button pops the screen as back does and returns true to mark the item
                // handled.
                super.onBackPressed();
                returnValue = true;
                break;

            default:
                returnValue = super.onMenuItemSelected(id, item);
                break;
        }

        return returnValue;
    }

    @Override
    public void onBackPressed() {
        // Only delegates; no ad is shown on leaving this screen.
        super.onBackPressed();
    }

}
