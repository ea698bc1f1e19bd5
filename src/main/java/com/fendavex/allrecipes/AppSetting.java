/*
 * Holds app-wide constants and switches that the activities read statically: the database and
 * table names, raw resource ids for seed data, image base paths and the ads flag. One shared
 * instance, created when the class is loaded, supplies three helpers that need an Activity or
 * Context. They return a grid column count, the screen width in pixels and a network check.
 */
package com.fendavex.allrecipes;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.Display;

import java.util.concurrent.TimeUnit;

public class AppSetting {
    /**
     * Public and non-final, so any code may replace it; the static block below fills it only if it
     * is still null at class load.
     */
    public static AppSetting instance = null;

    public final static int DATABASE_VERSION = 2017111103;

    public final static String DATABASE_NAME = "allrecipes.db";

    public final static String TABLE_CATEGORY = "category";
    public final static String TABLE_COUNTRY = "country";
    public final static String TABLE_CONTENT = "content";
    public final static String TABLE_DIRECTIONS = "directions";
    public final static String TABLE_INGREDIENTS = "ingredients";
    public final static String TABLE_NUTRITION = "nutrition";
    public final static String TABLE_FAVORITE = "favorite";

    public final static String FONTAWESOME_PATH = "fonts/fontawesome-webfont.ttf";

    /**
     * Each activity reads this in onCreate to decide whether to build ad views, and the detail
     * screen reads it again on back navigation to decide whether to show an interstitial.
     */
    public static boolean isShowAds = true;


    public enum CONTENT_TYPE {
        CATEGORY,
        CONTENT,
        COUNTRY,
        PAGE,
        BUTTON,
        FAVORITE,
        BULLET,
    }

    static {
        if(instance == null){
            instance = new AppSetting();
        }
    }

    /**
     * Seconds since the epoch, taken once when the class loads and never refreshed here.
     */
    public static long curenttime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

    /* setting for appSetting url section*/


    public static int URL_DATA_COUNTRY = R.raw.country;
    /**
     * Despite the URL prefix, these hold raw resource ids, not addresses.
     */
    public static int URL_DATA_CATEGORY = R.raw.category;
    public static int URL_DATA_CONTENT = R.raw.content;
    public static int URL_DATA_NUTRITION = R.raw.nutrition;
    public static int URL_DATA_DIRECTIONS = R.raw.directions;
    public static int URL_DATA_INGREDIENTS = R.raw.ingredients;


    public static String URL_IMAGES_FLAG = "file:///android_asset/flags/";

    /**
     * Both image bases hold the same string, so either size yields the same address.
     */
    public static String URL_IMAGES_150 = "http://images.example/mobile_app/allrecipes/thumb/";
    public static String URL_IMAGES_600 = "http://images.example/mobile_app/allrecipes/thumb/";

    /* --end setting for url setting--*/


    public int column(Activity activity, int size){
        // The default display's pixel width is converted to dp and divided by size, then rounded
        // to the nearest integer. Example: 1080 px at density 3 is 360 dp, so size 120 gives 3 and
        // size 160 gives 2.25, rounded to 2. A size of 0 makes the float division infinite, and
        // Math.round then returns Integer.MAX_VALUE.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = activity.getResources().getDisplayMetrics().density;
        float dpWidth  = outMetrics.widthPixels / density;
        return Math.round(dpWidth/size);
}

    public int screenWidth(Activity activity){
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Raw pixels, with no density conversion, unlike column.
        return outMetrics.widthPixels;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // True only when an active network exists and reports connected; because the null check
        // comes first, no active network gives false rather than an exception.
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnected();
    }
}
