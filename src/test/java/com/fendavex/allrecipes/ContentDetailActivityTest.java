/*
 * Robolectric tests of the recipe detail screen against the sample data. Each test starts the
 * screen through Screens with a recipe id and name, then checks the header, the order of row view
 * types, nutrition percents and bars, bullet check state across holder reuse, and the banner and
 * interstitial ads on leaving. The h2000dp qualifier gives a screen tall enough for every row to
 * be laid out and bound, so Screens.row can find rows far down the list. The ads-off test sets the
 * static flag back in finally.
 */
package com.fendavex.allrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ContentDetailActivityTest {

    @Test
    public void showsTheHeaderAndEverySection() {
        ContentDetailActivity activity = Screens.start(ContentDetailActivity.class, 1, "Carbonara");
        assertEquals("Carbonara", activity.getSupportActionBar().getTitle());

        RecyclerView list = Screens.list(activity);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        // Sixteen positions are expected: the header (type 1), then four groups each opened by a
        // type 2 row, and a closing type 3 row.
        assertEquals(Arrays.asList(1, 2, 5, 5, 5, 2, 4, 4, 4, 4, 2, 4, 4, 4, 2, 3), types);

        // Child 0 is the header because the list is still scrolled to the top after setup.
        View header = list.getChildAt(0);
        assertEquals("Carbonara", ContentListActivityTest.text(header, R.id.content_name));
        assertEquals("Italy", ContentListActivityTest.text(header, R.id.category_name));
        assertEquals("120 Reviews", ContentListActivityTest.text(header, R.id.review));
        // The expected star text is the same string ContentListActivityTest checks for Carbonara,
        // whose rating is 4.5.
        assertEquals("\uf005\uf005\uf005\uf005\uf123", ContentListActivityTest.text(header, R.id.star));
        assertEquals("Prep 10 m", ContentListActivityTest.text(header, R.id.prep));
        assertEquals("Ready In 25 m", ContentListActivityTest.text(header, R.id.readyin));

        View sugars = Screens.row(activity, "Sugars 1 g");
        // The stored percent is "&lt;1%" (see DBHelperTest), so this checks that the screen shows
        // it unescaped while the bar still gets 1.
        assertEquals("<1%", ContentListActivityTest.text(sugars, R.id.percent));
        assertEquals(1, ((ProgressBar) sugars.findViewById(R.id.progress)).getProgress());
        assertEquals(26, ((ProgressBar) Screens.row(activity, "Calories 520 kcal").findViewById(R.id.progress)).getProgress());
        // Screens.row throws an AssertionError when no row shows the text, so these two calls
        // assert that the footnotes title and body are present.
        Screens.row(activity, "Footnotes");
        Screens.row(activity, "Use the freshest eggs you can find.");
    }

    @Test
    public void aBulletChecksAndUnchecksOnTap() {
        ContentDetailActivity activity = Screens.start(ContentDetailActivity.class, 1, "Carbonara");
        View row = Screens.row(activity, "4 egg yolks");
        TextView bullet = (TextView) row.findViewById(R.id.bullet);

        // The first tap checks the bullet. The glyph and colour change, and an analytics event is
        // logged with type BULLET and the row text as the item id.
        row.performClick();
        assertEquals(activity.getString(R.string.fa_check_circle_o), bullet.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.green), bullet.getCurrentTextColor());
        assertTrue(Screens.log("FirebaseAnalytics").contains("select_content content_type=BULLET item_id=4 egg yolks"));

        row.performClick();
        assertEquals(activity.getString(R.string.fa_circle_o), bullet.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.gray), bullet.getCurrentTextColor());
    }

    @Test
    public void aCheckedBulletKeepsItsStateWhenItsHolderIsReused() {
        ContentDetailActivity activity = Screens.start(ContentDetailActivity.class, 1, "Carbonara");
        RecyclerView.Adapter adapter = Screens.list(activity).getAdapter();
        // A type 4 holder is created by hand so it can be bound to positions 8 and 9 in turn, as
        // recycling would do; both positions are type 4 in the list above.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(Screens.list(activity), 4);
        TextView bullet = (TextView) holder.itemView.findViewById(R.id.bullet);

        adapter.bindViewHolder(holder, 8);
        holder.itemView.performClick();
        // Rebinding to position 9 must show an unchecked bullet, so the check state belongs to the
        // position, not the holder.
        adapter.bindViewHolder(holder, 9);
        assertEquals(activity.getString(R.string.fa_circle_o), bullet.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.gray), bullet.getCurrentTextColor());

        // Binding back to position 8 shows the check again, which proves the state was kept per
        // position.
        adapter.bindViewHolder(holder, 8);
        assertEquals(activity.getString(R.string.fa_check_circle_o), bullet.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.green), bullet.getCurrentTextColor());
    }

    @Test
    public void aDecimalOrGreaterThanPercentShowsAndFillsItsBar() {
        ContentDetailActivity activity = Screens.start(ContentDetailActivity.class, 4, "Margherita");
        View protein = Screens.row(activity, "Protein 25 g");
        // A percent with a decimal and a leading ">" still drives the bar: ">49.5%" fills it to
        // 50.
        assertEquals(">49.5%", ContentListActivityTest.text(protein, R.id.percent));
        assertEquals(50, ((ProgressBar) protein.findViewById(R.id.progress)).getProgress());
    }

    @Test
    public void aRecipeWithoutTimesOrFootnotesLeavesThemOut() {
        ContentDetailActivity activity = Screens.start(ContentDetailActivity.class, 2, "Penne Arrabbiata");
        // Penne Arrabbiata has no times or footnotes, so only the header row exists and its prep
        // layout is GONE.
        assertEquals(1, Screens.list(activity).getAdapter().getItemCount());
        assertEquals(View.GONE, Screens.list(activity).getChildAt(0).findViewById(R.id.layout_prep).getVisibility());
    }

    @Test
    public void leavingShowsTheLoadedInterstitialAndTheBannerShows() {
        ContentDetailActivity activity = Screens.start(ContentDetailActivity.class, 1, "Carbonara");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The expected log line names the ad unit from AdmobBannerBack.
        assertTrue(Screens.log("Ads").contains("Interstitial ad " + activity.getString(R.string.AdmobBannerBack) + " shown"));
    }

    @Test
    public void upLeavesLikeBack() {
        ContentDetailActivity activity = Screens.start(ContentDetailActivity.class, 1, "Carbonara");
        // clickMenuItem returns true because onOptionsItemSelected reports the home item as
        // handled.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        assertTrue(Screens.log("Ads").contains("Interstitial ad " + activity.getString(R.string.AdmobBannerBack) + " shown"));
    }

    @Test
    public void withAdsOffNoBannerOrInterstitialShows() {
        // The flag is static and shared by every test in the JVM; finally restores it even when an
        // assertion fails.
        AppSetting.isShowAds = false;
        try {
            ContentDetailActivity activity = Screens.start(ContentDetailActivity.class, 1, "Carbonara");
            assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            // No message under the Ads tag may contain "shown" at all.
            assertFalse(Screens.log("Ads").toString().contains("shown"));
        } finally {
            AppSetting.isShowAds = true;
        }
    }
}
