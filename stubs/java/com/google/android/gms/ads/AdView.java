/*
 * Stand-in for Google Mobile Ads' banner AdView, which cannot be had here: a plain view placed in
 * layouts that shows as a grey bar once an ad is loaded into it. No network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.GRAY);
        Log.i(MobileAds.TAG, "Banner ad loaded, test devices " + request.mTestDevices);
    }
}
