/*
 * Stand-in for Google Mobile Ads' MobileAds, which cannot be had here: initializing only logs the
 * app id. No network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    static final String TAG = "Ads";

    public static void initialize(Context context, String applicationCode) {
        Log.i(TAG, "Mobile Ads initialized for " + applicationCode);
    }
}
