/*
 * The launcher: lists the countries through CountryAdapter. The action bar holds a search box that
 * narrows the list to the countries whose name holds the typed text, ignoring case, and a Favorites
 * item that opens FavoriteActivity. A banner ad is loaded when ads are on.
 */
package com.fendavex.allrecipes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.fendavex.allrecipes.adapter.CountryAdapter;
import com.fendavex.allrecipes.model.Country;
import com.fendavex.allrecipes.utils.DBHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Launcher activity that also listens to its own search box. The full country list stays in
 * countryList, and each change of the query text gives the adapter a newly built filtered list.
 */
public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Holds every country loaded in onCreate. Filtering always reads from this list rather than
     * from the adapter, so an empty query brings back the whole list.
     */
    private List<Country> countryList = new ArrayList<Country>();
    private CountryAdapter mAdapter;
    DBHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_list);

        if (AppSetting.isShowAds) {
            MobileAds.initialize(getApplicationContext(), getString(R.string.AdmobAppID));
            AdView mAdView = (AdView) findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("D87157FE937227B33CC5FE1E4BA62AD7").build();

            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
        }

        // Loaded only once, so countries added to the database later appear only after the
        // activity is created again.
        mHelper = new DBHelper(this);
        countryList = mHelper.getCountryList();

        mAdapter = new CountryAdapter(countryList, MainActivity.this);

        RecyclerView rvCountry = (RecyclerView) findViewById(R.id.recyclerview);

        rvCountry.setHasFixedSize(true);

        rvCountry.setLayoutManager(new LinearLayoutManager(this));
        rvCountry.setItemAnimator(new DefaultItemAnimator());
        rvCountry.setNestedScrollingEnabled(false);

        rvCountry.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The SearchView is the action view of action_search in menu_main and exists only after
        // the menu is inflated, so its listener can only be attached here.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every other item, the search icon included, goes to the superclass so the framework
        // handles it.
        if (item.getItemId() == R.id.action_favorites) {
            startActivity(new Intent(this, FavoriteActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning false leaves submit to the SearchView's default handling; filtering has already
     * happened in onQueryTextChange as each character was typed.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Both the query and each name are lowered with Locale.ROOT, so matching does not depend
        // on the device locale. Example: "TA" becomes "ta", which "italy" contains but "thailand"
        // and "mexico" do not, leaving only Italy. An empty query matches every name, because
        // contains("") is true.
        String query = newText.toLowerCase(Locale.ROOT);
        List<Country> filtered = new ArrayList<>();
        for (Country country : countryList) {
            if (country.getName().toLowerCase(Locale.ROOT).contains(query)) {
                filtered.add(country);
            }
        }
        mAdapter.setFilter(filtered);
        // Returning true tells the SearchView the change was handled.
        return true;
    }
}
