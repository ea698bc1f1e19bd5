/*
 * Robolectric tests that call DBHelper directly against the database it builds from the raw sample
 * data. They cover recipe detail fields, category counts per country, content list order and the
 * id 0 case, saving and deleting favorites, an upgrade that keeps favorites, and the dropping of
 * incomplete nutrition rows. The helper is built on the test application, so the first query
 * creates and fills the database.
 */
package com.fendavex.allrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendavex.allrecipes.model.ContentList;
import com.fendavex.allrecipes.model.Country;
import com.fendavex.allrecipes.utils.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * JUnit makes a new test instance, and so a new helper, for each test method.
     */
    private final DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());

    @Test
    public void firstStartLoadsEveryTableFromRaw() {
        ContentList carbonara = helper.getContentDetail(1);
        assertEquals("Carbonara", carbonara.getName());
        assertEquals("Italy", carbonara.getCountry_name());
        // A delta of 0.0 means the rating must be exactly 4.5.
        assertEquals(4.5, carbonara.getStar(), 0.0);
        assertEquals(120, carbonara.getReview());
        assertEquals("Cook 15 m", carbonara.getCook());
        assertEquals("Use the freshest eggs you can find.", carbonara.getFootnotes());
        assertEquals(3, helper.getCategoryList(1).size());
        assertEquals(5, helper.getIngredients(1, new ArrayList<ContentList>()).size());
        assertEquals(4, helper.getDirections(1, new ArrayList<ContentList>()).size());
    }

    @Test
    public void countryListCountsCategories() {
        // Countries are keyed by name because these tests do not assert the list's order.
        Map<String, Country> countries = new HashMap<>();
        for (Country country : helper.getCountryList()) {
            countries.put(country.getName(), country);
        }
        assertEquals(3, countries.size());
        assertEquals(3, countries.get("Italy").getItem());
        assertEquals(2, countries.get("Mexico").getItem());
        assertEquals(1, countries.get("Thailand").getItem());
        // Thailand's category_id is 4, its single category; MainActivityTest expects tapping
        // Thailand to open recipes with i=4.
        assertEquals(4, countries.get("Thailand").getCategory_id());
    }

    @Test
    public void contentListOrdersByReviewsAndTakesEveryCategoryAtZero() {
        assertEquals(Arrays.asList("Carbonara", "Penne Arrabbiata", "Lasagna"), names(helper.getContentList(1)));
        // Id 0 selects every category, giving all 8 recipes.
        List<String> all = names(helper.getContentList(0));
        assertEquals(8, all.size());
        // Across all categories the order is still by reviews, so Carbonara, Green Curry and
        // Margherita lead.
        assertEquals(Arrays.asList("Carbonara", "Green Curry", "Margherita"), all.subList(0, 3));
        assertTrue(helper.getContentList(3).isEmpty());
    }

    @Test
    public void favoritesSaveOnceAndDelete() {
        assertFalse(helper.isFavorite(5));
        helper.saveFavorite(5);
        // Saving the same id twice still leaves exactly one favorite.
        helper.saveFavorite(5);
        assertTrue(helper.isFavorite(5));
        assertEquals(1, helper.getFavoriteList().size());
        // getContentList fills fid with the recipe id for a favorite and 0 otherwise. In category
        // 4, Green Curry (5) is first and the second recipe is not a favorite.
        assertEquals(5, helper.getContentList(4).get(0).getFid());
        assertEquals(0, helper.getContentList(4).get(1).getFid());

        helper.deleteFavorite(5);
        assertFalse(helper.isFavorite(5));
        assertTrue(helper.getFavoriteList().isEmpty());
    }

    @Test
    public void anUpgradeReloadsTheDataAndKeepsTheFavorites() {
        helper.saveFavorite(5);
        // Calls onUpgrade from version 1 to 2 directly. Favorite 5 survives, and category 4 still
        // has 2 recipes, so the data is reloaded and not doubled.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        assertTrue(helper.isFavorite(5));
        assertEquals(2, helper.getContentList(4).size());
    }

    @Test
    public void nutritionRowsWithoutNameOrAmountAreLeftOut() {
        List<ContentList> rows = helper.getNutrition(1, new ArrayList<ContentList>());
        // Row 0 is the "Nutrition" heading; only rows with both a name and an amount follow it.
        assertEquals("Nutrition", rows.get(0).getName());
        List<String> names = new ArrayList<>();
        for (ContentList row : rows.subList(1, rows.size())) {
            names.add(row.text);
        }
        assertEquals(Arrays.asList("Calories", "Fat", "Sugars"), names);
        // Row 3 is Sugars, and its percent is kept HTML-escaped in the data.
        assertEquals("&lt;1%", rows.get(3).percent);
    }

    private static List<String> names(List<ContentList> rows) {
        List<String> names = new ArrayList<>();
        for (ContentList row : rows) {
            names.add(row.getName());
        }
        return names;
    }
}
