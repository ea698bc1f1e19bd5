/*
 * Stand-in for Google Mobile Ads' InterstitialAd, which cannot be had here: an ad counts as loaded
 * once loadAd is called, and showing it writes to the log and uses it up. No network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String mAdUnitId;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
        Log.i(MobileAds.TAG, "Interstitial ad " + mAdUnitId + " loaded");
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        Log.i(MobileAds.TAG, "Interstitial ad " + mAdUnitId + " shown");
    }
}
