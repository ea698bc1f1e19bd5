/*
 * Tests of the favorites screen. It lists saved favorites and drops a row when that row's favorite
 * icon is tapped; with none saved, it shows the no-result message under the title "Favorites".
 */
package com.fendavex.allrecipes;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.fendavex.allrecipes.utils.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @Test
    public void listsTheFavoritesAndRemovesAnUnfavoritedRow() {
        DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
        // Saved as 5 and then 1, yet the list shows Carbonara (1) before Green Curry (5), so the
        // order does not follow save order.
        helper.saveFavorite(5);
        helper.saveFavorite(1);

        FavoriteActivity activity = Screens.start(FavoriteActivity.class, new Intent());
        assertEquals(Arrays.asList("Carbonara", "Green Curry"), Screens.column(activity, R.id.content_name));

        Screens.row(activity, "Carbonara").findViewById(R.id.favorite).performClick();
        // Lets the removal and the layout after it run before the rows are read.
        Screens.idle();
        assertEquals(1, Screens.list(activity).getAdapter().getItemCount());
        assertEquals(Arrays.asList("Green Curry"), Screens.column(activity, R.id.content_name));
        // The remaining row must stay visible after its neighbour is removed.
        assertEquals(View.VISIBLE, Screens.row(activity, "Green Curry").getVisibility());
        assertEquals(1, helper.getFavoriteList().size());
        assertEquals("Green Curry", helper.getFavoriteList().get(0).getName());
    }

    @Test
    public void withoutFavoritesShowsTheNoResultMessage() {
        FavoriteActivity activity = Screens.start(FavoriteActivity.class, new Intent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noresult).getVisibility());
        assertEquals(View.GONE, Screens.list(activity).getVisibility());
        assertEquals("Favorites", activity.getSupportActionBar().getTitle());
    }
}
