/*
 * Lists the recipes in one category chosen by the caller, or shows a no-result message when there
 * are none. The category id and title arrive as intent extras, DBHelper returns the matching rows,
 * and ContentListAdapter renders them with a third argument of 0. A banner ad is loaded when ads
 * are on. Up navigation behaves exactly like back.
 */
package com.fendavex.allrecipes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.fendavex.allrecipes.adapter.ContentListAdapter;
import com.fendavex.allrecipes.model.ContentList;
import com.fendavex.allrecipes.utils.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class ContentListActivity extends AppCompatActivity {
    private final String LOG_TAG = ContentListActivity.class.getSimpleName();

    public static final String TYPE = "type";
    public static final String TYPE_PROVINCE = "province";
    public static final String TYPE_CATEGORY = "category";

    public static final String TITLE_NAME = "title_name";

    /**
     * Replaced in onCreate by the list DBHelper returns, so this initial empty list is never
     * shown.
     */
    private List<ContentList> contentLists = new ArrayList<ContentList>();
    private ContentListAdapter mAdapter;
    private RecyclerView recyclerview;
    DBHelper mHelper;


    public static final int CONTENT_PROVINCE_REQUEST_CODE = 101;
    public static final int CONTENT_CATEGORY_REQUEST_CODE = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        Intent intent = getIntent();
        // A missing extra gives category id 0, and a missing name gives a null title.
        int category_id = intent.getIntExtra("i", 0);
        String category_name = intent.getStringExtra("n");

        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeButtonEnabled(true);
        actionbar.setTitle(category_name);

        mHelper = new DBHelper(this);
        contentLists = mHelper.getContentList(category_id);

        // The third argument is 0 here, while FavoriteActivity passes 1 to the same adapter.
        mAdapter = new ContentListAdapter(contentLists, ContentListActivity.this, 0);

        RecyclerView rvContent = (RecyclerView) findViewById(R.id.recyclerview);

        rvContent.setHasFixedSize(true);

        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.setNestedScrollingEnabled(false);

        rvContent.setAdapter(mAdapter);

        TextView noresult = (TextView) this.findViewById(R.id.noresult);

        // Exactly one of the list and the message is visible; an empty result hides the list and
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
                // Any other item is passed to onMenuItemSelected with the same id.
                returnValue = super.onMenuItemSelected(id, item);
                break;
        }

        return returnValue;
    }

    @Override
    public void onBackPressed() {
        // Only delegates; unlike the detail screen, no interstitial is shown on leaving.
        super.onBackPressed();
    }

}
