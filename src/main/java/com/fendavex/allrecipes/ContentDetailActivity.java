/*
 * Shows one recipe as a single vertical list: a header row built from the recipe record, then
 * nutrition, ingredient and direction rows, then an optional footnotes section. The recipe id and
 * title come from the launching intent, DBHelper supplies the data, and ContentDetailAdapter
 * renders each row by its layout_type. When ads are on, a banner loads at start and an
 * interstitial is requested at the same time. That interstitial is shown on leaving through the up
 * button or the back key, but only if it has finished loading.
 */
package com.fendavex.allrecipes;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendavex.allrecipes.adapter.ContentDetailAdapter;
import com.fendavex.allrecipes.model.ContentList;
import com.fendavex.allrecipes.utils.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class ContentDetailActivity extends AppCompatActivity {
    private final String LOG_TAG = ContentDetailActivity.class.getSimpleName();

    /**
     * Backing list for the adapter; the order of rows here is the display order, header first.
     */
    private List<ContentList> contentLists = new ArrayList<ContentList>();

    /**
     * The recipe record read once in onCreate; the header row and the footnote rows copy from it.
     */
    private ContentList contentData;

    private ContentDetailAdapter mAdapter;
    private Typeface fontAwesomeFont;
    DBHelper mHelper;

    public static final int CONTENT_DETAIL_REQUEST_CODE = 100;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created only when ads are on; both back paths check the flag before touching it.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_detail);

        if (AppSetting.isShowAds) {
            MobileAds.initialize(getApplicationContext(), getString(R.string.AdmobAppID));
            AdView mAdView = (AdView) findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("D883DECAA2A7F189138908F2E1FAC1A2").build();

            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.AdmobBannerBack));
            // Requested at start so it has time to load before the user leaves; it is shown only
            // if loaded by then.
            requestNewInterstitial();
        }

        if (mFirebaseAnalytics == null) {
            this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        }

        Intent intent = getIntent();
        // A missing extra gives id 0 and a null title.
        int content_id = intent.getIntExtra("i", 0);
        String content_name = intent.getStringExtra("n");

        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeButtonEnabled(true);
        actionbar.setTitle(content_name);

        mHelper = new DBHelper(this);
        // Only the header fields and the footnotes come from this record; the other sections are
        // read by id below.
        contentData = mHelper.getContentDetail(content_id);

        // The adapter receives contentLists while it is still empty; rows are appended further
        // down, still within onCreate, with no notify call.
        mAdapter = new ContentDetailAdapter(contentLists, ContentDetailActivity.this);

        RecyclerView rvContent = (RecyclerView) findViewById(R.id.recyclerview);


        rvContent.setHasFixedSize(true);

        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.setNestedScrollingEnabled(false);

        rvContent.setAdapter(mAdapter);

        ContentList content = new ContentList();
        // layout_type 1 marks the header row, which copies the image, country, category, review,
        // star, name, id and timing fields.
        content.layout_type = ContentList.LAYOUT_PHOTO;
        content.setThumb(contentData.getThumb());
        content.setCountry_name(contentData.getCountry_name());
        content.setCategory_id(contentData.getCategory_id());
        content.setReview(contentData.getReview());
        content.setStar(contentData.getStar());
        content.setName(contentData.getName());
        content.setContent_id(contentData.getContent_id());
        content.setPrep(contentData.getPrep());
        content.setCook(contentData.getCook());
        content.setReadyin(contentData.getReadyin());

        contentLists.add(content);

        // Each call gets the same id and the same list after the header is added, so the sections
        // follow in the order nutrition, ingredients, directions.
        mHelper.getNutrition(content_id, contentLists);
        mHelper.getIngredients(content_id, contentLists);
        mHelper.getDirections(content_id, contentLists);


        // Footnotes add two rows, a type 2 title and then a type 3 text row; null or empty
        // footnotes add nothing.
        if (contentData.getFootnotes() != null && !contentData.getFootnotes().isEmpty()) {
            content = new ContentList();
            content.layout_type = ContentList.LAYOUT_HEADER;
            content.setName("Footnotes");
            contentLists.add(content);

            content = new ContentList();
            content.layout_type = ContentList.LAYOUT_TEXT;
            content.text = contentData.getFootnotes();
            contentLists.add(content);
        }
    }

    /**
     * Builds a request that registers two test device ids and loads it into the interstitial
     * created in onCreate.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("D883DECAA2A7F189138908F2E1FAC1A2").build();

        mInterstitialAd.loadAd(adRequest);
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
            // The up button shows the interstitial if it is loaded, then closes the screen like
            // back; an ad that is not yet loaded is skipped, not waited for.
            case android.R.id.home:
                if (AppSetting.isShowAds) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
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
        // Same as the up button: a loaded interstitial is shown, and the screen closes right
        // after.
        if (AppSetting.isShowAds) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
        super.onBackPressed();
    }
}
