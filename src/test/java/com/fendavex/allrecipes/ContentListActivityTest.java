/*
 * Tests of a category's recipe list: order by review count, review and star text, the no-result
 * message for an empty category, favorite toggling written through DBHelper, and the intent and
 * analytics event sent by tapping a row. Each test starts ContentListActivity through Screens with
 * a category id and name. Robolectric gives each test a fresh application, so the data starts from
 * the sample set every time.
 */
package com.fendavex.allrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendavex.allrecipes.utils.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContentListActivityTest {

    @Test
    public void listsACategorysRecipesMostReviewedFirst() {
        ContentListActivity activity = Screens.start(ContentListActivity.class, 1, "Pasta");
        assertEquals("Pasta", activity.getSupportActionBar().getTitle());
        // The most reviewed recipe comes first: Carbonara with 120 reviews, then Penne Arrabbiata
        // with 1, then Lasagna with none.
        assertEquals(Arrays.asList("Carbonara", "Penne Arrabbiata", "Lasagna"), Screens.column(activity, R.id.content_name));
        assertEquals(View.GONE, activity.findViewById(R.id.noresult).getVisibility());

        View carbonara = Screens.row(activity, "Carbonara");
        assertEquals("120 Reviews", text(carbonara, R.id.review));
        assertEquals("\uf005\uf005\uf005\uf005\uf123", text(carbonara, R.id.star));
        // A count of one uses the singular "Review".
        assertEquals("1 Review", text(Screens.row(activity, "Penne Arrabbiata"), R.id.review));
        View lasagna = Screens.row(activity, "Lasagna");
        // A recipe without reviews hides both its star and review views.
        assertEquals(View.GONE, lasagna.findViewById(R.id.star).getVisibility());
        assertEquals(View.GONE, lasagna.findViewById(R.id.review).getVisibility());
    }

    @Test
    public void categoryWithoutRecipesShowsTheNoResultMessage() {
        // Category 3 has no recipes in the sample data, so the list is hidden and the message
        // shown.
        ContentListActivity activity = Screens.start(ContentListActivity.class, 3, "Desserts");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noresult).getVisibility());
        assertEquals(View.GONE, Screens.list(activity).getVisibility());
    }

    @Test
    public void favoriteKeepsItsIconWhenRedrawnAndUnfavoriteLeavesTheRecipeOut() {
        ContentListActivity activity = Screens.start(ContentListActivity.class, 1, "Pasta");
        ImageView favorite = (ImageView) Screens.row(activity, "Carbonara").findViewById(R.id.favorite);
        DBHelper helper = new DBHelper(activity);

        // Tapping the icon saves recipe 1 as a favorite and switches the icon to checked.
        favorite.performClick();
        assertTrue(helper.isFavorite(1));
        assertEquals(R.drawable.ic_action_checked, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        // Forces every row to be bound again, so the checked icon must come from the saved state
        // rather than from the click. The row is then looked up again because binding may have
        // replaced it.
        Screens.list(activity).getAdapter().notifyDataSetChanged();
        Screens.idle();
        favorite = (ImageView) Screens.row(activity, "Carbonara").findViewById(R.id.favorite);
        assertEquals(R.drawable.ic_action_checked, shadowOf(favorite.getDrawable()).getCreatedFromResId());

        favorite.performClick();
        assertFalse(helper.isFavorite(1));
        assertTrue(helper.getFavoriteList().isEmpty());
        assertEquals(R.drawable.ic_action_check, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        // Two analytics events are logged, one per tap.
        assertEquals(2, Screens.log("FirebaseAnalytics").size());
    }

    @Test
    public void tappingARecipeOpensItsDetail() {
        ContentListActivity activity = Screens.start(ContentListActivity.class, 1, "Pasta");
        Screens.row(activity, "Carbonara").performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(ContentDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("i", 0));
        assertEquals("Carbonara", intent.getStringExtra("n"));
        assertTrue(Screens.log("FirebaseAnalytics").contains("select_content content_type=CONTENT item_id=Carbonara"));
    }

    /**
     * Also used by ContentDetailActivityTest. It throws ClassCastException if the view with that
     * id is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
