/*
 * Tests of the launcher: the country list with flags that load in the background, case-insensitive
 * search, navigation from a country to its categories or straight to its recipes, the analytics
 * event for each tap, and the Favorites menu item.
 */
package com.fendavex.allrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launch() {
        // An ACTION_MAIN intent starts the activity the way the launcher does.
        return Screens.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    @Test
    public void listsTheSampleCountriesWithTheirFlags() throws InterruptedException {
        MainActivity activity = launch();
        assertEquals(3, Screens.list(activity).getAdapter().getItemCount());
        assertTrue(Screens.column(activity, R.id.name).containsAll(Arrays.asList("Italy", "Thailand", "Mexico")));

        ImageView flag = (ImageView) Screens.row(activity, "Italy").findViewById(R.id.flags);
        // The flag loads in the background. The loop polls up to 100 times, each time sleeping 50
        // ms and advancing the main looper 50 ms, until the drawable is no longer default_flag;
        // that is about 5 seconds at most.
        for (int i = 0; i < 100 && shadowOf(flag.getDrawable()).getCreatedFromResId() == R.drawable.default_flag; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotEquals(R.drawable.default_flag, shadowOf(flag.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void searchNarrowsIgnoringCaseAndClearingRestores() {
        MainActivity activity = launch();
        SearchView search = find(activity.getWindow().getDecorView(), SearchView.class);

        // "TA" lowered to "ta" is found only in "italy", not in "thailand" or "mexico".
        search.setQuery("TA", false);
        Screens.idle();
        assertEquals(Arrays.asList("Italy"), Screens.column(activity, R.id.name));

        search.setQuery("", false);
        Screens.idle();
        // Clearing the query brings back all three countries.
        assertEquals(3, Screens.column(activity, R.id.name).size());
    }

    @Test
    public void countryWithSeveralCategoriesOpensThemAndACategoryOpensItsRecipes() {
        MainActivity activity = launch();
        Screens.row(activity, "Italy").performClick();
        Intent intent = Screens.nextStarted();
        // Italy has three categories, so the tap opens CategoryActivity. That same intent,
        // carrying the extras set by the tap, then starts the screen.
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());

        CategoryActivity categories = Screens.start(CategoryActivity.class, intent);
        assertEquals("Italy", categories.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Desserts", "Pasta", "Pizza"), Screens.column(categories, R.id.name));

        Screens.row(categories, "Pasta").performClick();
        intent = Screens.nextStarted();
        assertEquals(ContentListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("i", 0));
        assertEquals("Pasta", intent.getStringExtra("n"));
        assertTrue(Screens.log("FirebaseAnalytics").contains("select_content content_type=CATEGORY item_id=Pasta"));
    }

    @Test
    public void countryWithOneCategoryGoesStraightToItsRecipes() {
        MainActivity activity = launch();
        Screens.row(activity, "Thailand").performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(ContentListActivity.class.getName(), intent.getComponent().getClassName());
        // For a country with one category, the "i" extra is that category's id, 4, not a country
        // id.
        assertEquals(4, intent.getIntExtra("i", 0));
        assertTrue(Screens.log("FirebaseAnalytics").contains("select_content content_type=COUNTRY item_id=Thailand"));
    }

    @Test
    public void menuOpensTheFavorites() {
        MainActivity activity = launch();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_favorites));
        assertEquals(FavoriteActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    /**
     * Depth-first search that returns the first view of the given type, or null if there is none;
     * here it finds the SearchView inside the action bar.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
