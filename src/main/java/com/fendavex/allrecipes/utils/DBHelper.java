/*
 * Builds and reads the app's local SQLite recipe database. On first creation, onCreate defines six
 * data tables plus a favorite table, then calls setDefaultData to load each data table from a JSON
 * array in a raw resource. onUpgrade drops the six data tables and reruns onCreate, so favorite
 * rows survive a version change. The query methods read these tables into Country, Category and
 * ContentList models, joining content to its category, that category's country and the favorite
 * table. Only saveFavorite and deleteFavorite write after the initial load, and getIngredients,
 * getDirections and getNutrition each append to a caller-supplied list, so a detail screen can
 * chain them into one list.
 */
package com.fendavex.allrecipes.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fendavex.allrecipes.AppSetting;
import com.fendavex.allrecipes.R;
import com.fendavex.allrecipes.model.Category;
import com.fendavex.allrecipes.model.ContentList;
import com.fendavex.allrecipes.model.Country;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Built from the runtime class's simple name, so log lines from a subclass carry the subclass
     * name.
     */
    private final String TAG = getClass().getSimpleName();
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Kept so setDefaultData can open the raw JSON resources and the ingredient and direction
     * readers can fetch the bullet icon string.
     */
    Context context;

    //Constructor
    public DBHelper(Context context) {
        // The version number drives upgrades: any change to it makes onUpgrade drop the data
        // tables and rebuild them from the raw resources. Saved favorites are kept.
        super(context, AppSetting.DATABASE_NAME, null, AppSetting.DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Runs when no database file exists yet, and again from onUpgrade once the data tables are
     * dropped. The tables must exist before setDefaultData runs, because its inserts target them.
     * Only the favorite table uses CREATE TABLE IF NOT EXISTS, because onUpgrade keeps it; a plain
     * CREATE would fail on that rerun.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        Log.i(TAG, "Creating... Database");

        // --- country ---- start ------------------------------

        // SQL execute string
        String CREATE_TABLE_COUNTRY = String.format(
                "CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s TEXT, %s INTEGER)"
                , "country"
                , "i"
                , "n"
                , "o"
        );

        // Execute
        db.execSQL(CREATE_TABLE_COUNTRY);
        // Index on country.o; getCountryList sorts by n, so no query here filters or sorts on o.
        db.execSQL("CREATE INDEX countryo_idx ON country(o)");

        // --- country ---- end --------------------------------

        // --- category ---- start ------------------------------

        // SQL execute string
        String CREATE_TABLE_CATEGORY = String.format(
                "CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s TEXT, %s INTEGER, %s INTEGER)"
                , "category"
                , "i"
                , "n"
                , "o"
                , "c"
        );

        // Execute
        db.execSQL(CREATE_TABLE_CATEGORY);
        db.execSQL("CREATE INDEX categoryo_idx ON category(o)");
        // category.c is both the join key in getCountryList (l.i=c.c) and the filter in
        // getCategoryList, so this index serves both lookups.
        db.execSQL("CREATE INDEX categoryc_idx ON category(c)");

        // --- category ---- end --------------------------------

        // --- content ---- start ------------------------------

        // SQL execute string
        String CREATE_TABLE_CONTENT = String.format(
                "CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s TEXT, %s TEXT, %s INTEGER, %s NUMBER, %s INTEGER, %s INTEGER, %s TEXT, %s TEXT, %s TEXT)"
                , "content"
                , "i"
                , "n"
                , "f"
                , "r"
                , "s"
                , "t"
                , "c"
                , "p"
                , "k"
                , "d"
        );

        // Execute
        db.execSQL(CREATE_TABLE_CONTENT);
        // content.c is matched by the WHERE in getContentList and joined to category.i in every
        // content query, which this index serves. Column s is declared NUMBER, which SQLite treats
        // as NUMERIC affinity, so fractional values keep their fraction and are read back with
        // getDouble.
        db.execSQL("CREATE INDEX contentc_idx ON content(c)");
        db.execSQL("CREATE INDEX contentt_idx ON content(t)");

        // --- content ---- end --------------------------------

        // --- Ingredients ---- start ------------------------------

        // SQL execute string
        String CREATE_TABLE_INGREDIENTS = String.format(
                "CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s INTEGER, %s TEXT)"
                , "ingredients"
                , "id"
                , "i"
                , "n"
        );

        // Execute
        db.execSQL(CREATE_TABLE_INGREDIENTS);

        // --- Ingredients ---- end --------------------------------

        // --- directions ---- start ------------------------------

        // SQL execute string
        String CREATE_TABLE_DIRECTIONS = String.format(
                "CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s INTEGER, %s TEXT)"
                , "directions"
                , "id"
                , "i"
                , "n"
        );

        // Execute
        db.execSQL(CREATE_TABLE_DIRECTIONS);

        // --- directions ---- end --------------------------------

        // --- nutrition ---- start ------------------------------

        // SQL execute string
        String CREATE_TABLE_NUTRITION = String.format(
                "CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s INTEGER, %s TEXT, %s TEXT, %s TEXT)"
                , "nutrition"
                , "id"
                , "i"
                , "n"
                , "a"
                , "p"
        );

        // Execute
        db.execSQL(CREATE_TABLE_NUTRITION);

        // --- nutrition ---- end --------------------------------

        // ********** favorite **********

        // SQL execute string
        String CREATE_FAVORITE_TABLE = String.format(
                "CREATE TABLE IF NOT EXISTS %s (%s INTEGER)"
                , "favorite"
                , "i"
        );

        // Execute
        db.execSQL(CREATE_FAVORITE_TABLE);

        // ********** favorite **********

        // Set default data for database
        setDefaultData(db);

    }

    /**
     * Every version change is handled the same way: drop the data tables and recreate them. The
     * favorite table is kept as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The six data tables must be dropped before onCreate runs, because onCreate creates them
        // with plain CREATE TABLE, which fails on a table that already exists.
        Log.i(TAG, "Upgrading... Database");

        // Drop tables
        db.execSQL("DROP TABLE IF EXISTS country");
        db.execSQL("DROP TABLE IF EXISTS category");
        db.execSQL("DROP TABLE IF EXISTS content");
        db.execSQL("DROP TABLE IF EXISTS ingredients");
        db.execSQL("DROP TABLE IF EXISTS directions");
        db.execSQL("DROP TABLE IF EXISTS nutrition");

        // Create tables again
        onCreate(db);
    }

    /**
     * Loads the data tables in a fixed order: country, category, content, ingredients, directions,
     * nutrition. Each comes from the raw resource named in AppSetting. One outer catch covers the
     * whole load, so an exception in any step ends it there: tables already committed keep their
     * rows, and the tables after it stay empty.
     */
    public void setDefaultData(SQLiteDatabase db) {
        try {
            // --- country ---- start ------------------------------

            ContentValues valuesCountry = new ContentValues();
            // The whole resource is read into one string before parsing, because JSONArray needs
            // the complete text. The appended newline only restores line breaks, which JSON treats
            // as whitespace.
            InputStreamReader inputStrCountry =
                    new InputStreamReader(context.getResources().openRawResource(AppSetting.URL_DATA_COUNTRY));

            BufferedReader jsonReaderCountry = new BufferedReader(inputStrCountry);
            StringBuilder jsonBuilderCountry = new StringBuilder();

            // Read file
            String line;
            // readLine returns null at end of stream, which ends the loop; the shared variable
            // line is reused by every later read loop.
            while ((line = jsonReaderCountry.readLine()) != null) {
                jsonBuilderCountry.append(line).append("\n");
            }
            jsonReaderCountry.close();

            // A table's inserts are grouped in one transaction so they commit together instead of
            // row by row. If parsing throws midway, setTransactionSuccessful is never reached, so
            // that table's partial rows are not committed.
            db.beginTransaction();
            try {
                JSONArray jsonArrayCountry = new JSONArray(jsonBuilderCountry.toString());

                // One ContentValues object is reused for every row. Each put replaces the previous
                // row's value for the same key, and every key is set on every pass, so no value
                // carries over from one row to the next.
                for (int i = 0; i < jsonArrayCountry.length(); i++) {
                    JSONObject js = jsonArrayCountry.getJSONObject(i);
                    valuesCountry.put("i", js.getInt("i"));
                    valuesCountry.put("n", js.getString("n"));
                    valuesCountry.put("o", js.getInt("o"));
                    // insert returns -1 instead of throwing when a row breaks a constraint. A JSON
                    // entry that repeats an existing i is therefore skipped and the loop goes on.
                    db.insert("country", null, valuesCountry);
                }
                // The logged count is the number of JSON entries, which can exceed the rows
                // actually inserted when some inserts were rejected.
                db.setTransactionSuccessful();
                Log.i(TAG, "Insert Country complete = " + jsonArrayCountry.length() + " Items");

            } finally {
                db.endTransaction();
            }
            // --- country ---- end --------------------------------

            // --- category ---- start ------------------------------

            ContentValues valuesCategory = new ContentValues();

            // Same read, parse and insert steps as for country. Category rows also carry c, which
            // the queries below match against country.i.
            InputStreamReader inputStrCategory =
                    new InputStreamReader(context.getResources().openRawResource(AppSetting.URL_DATA_CATEGORY));

            BufferedReader jsonReaderCategory = new BufferedReader(inputStrCategory);
            StringBuilder jsonBuilderCategory = new StringBuilder();

            // Read file
            while ((line = jsonReaderCategory.readLine()) != null) {
                jsonBuilderCategory.append(line).append("\n");
            }
            jsonReaderCategory.close();

            db.beginTransaction();
            try {
                JSONArray jsonArrayCategory = new JSONArray(jsonBuilderCategory.toString());
                for (int i = 0; i < jsonArrayCategory.length(); i++) {
                    JSONObject js = jsonArrayCategory.getJSONObject(i);
                    valuesCategory.put("i", js.getInt("i"));
                    valuesCategory.put("n", js.getString("n"));
                    valuesCategory.put("o", js.getInt("o"));
                    // getInt throws when a key is missing or not numeric. That exception reaches
                    // the outer catch and stops every later table from loading.
                    valuesCategory.put("c", js.getInt("c"));
                    db.insert("category", null, valuesCategory);
                }
                db.setTransactionSuccessful();
                Log.i(TAG, "Insert category complete = " + jsonArrayCategory.length() + " Items");
            } finally {
                db.endTransaction();
            }
            // --- category ---- end --------------------------------

            // --- content ---- start ------------------------------

            ContentValues valuesContent = new ContentValues();

            InputStreamReader inputStrContent =
                    new InputStreamReader(context.getResources().openRawResource(AppSetting.URL_DATA_CONTENT));

            BufferedReader jsonReaderContent = new BufferedReader(inputStrContent);
            StringBuilder jsonBuilderContent = new StringBuilder();

            // Read file
            while ((line = jsonReaderContent.readLine()) != null) {
                jsonBuilderContent.append(line).append("\n");
            }
            jsonReaderContent.close();

            db.beginTransaction();
            try {
                JSONArray jsonArrayContent = new JSONArray(jsonBuilderContent.toString());
                for (int i = 0; i < jsonArrayContent.length(); i++) {
                    JSONObject js = jsonArrayContent.getJSONObject(i);
                    valuesContent.put("i", js.getInt("i"));
                    valuesContent.put("n", js.getString("n"));
                    valuesContent.put("f", js.getString("f"));
                    // c and s are put as strings. The INTEGER affinity of c and the NUMERIC
                    // affinity of s turn numeric text such as "12" or "4.5" into numbers on
                    // insert, so the later integer comparisons and numeric sorts still work.
                    valuesContent.put("c", js.getString("c"));
                    valuesContent.put("r", js.getInt("r"));
                    valuesContent.put("s", js.getString("s"));
                    valuesContent.put("t", js.getInt("t"));
                    valuesContent.put("p", js.getString("p"));
                    valuesContent.put("k", js.getString("k"));
                    valuesContent.put("d", js.getString("d"));
                    // The content rows must be in place before the ingredient, direction and
                    // nutrition tables are loaded only for readability; none of those inserts
                    // check that a matching content row exists.
                    db.insert("content", null, valuesContent);
                }
                db.setTransactionSuccessful();
                Log.i(TAG, "Insert content complete = " + jsonArrayContent.length() + " Items");
            } finally {
                db.endTransaction();
            }
            // --- content ---- end --------------------------------

            // --- Ingredients ---- start ------------------------------

            ContentValues valuesIngredients = new ContentValues();
            // Ingredient entries supply only i and n. The id column is generated by AUTOINCREMENT,
            // so many rows can share one i value, and getIngredients reads all of them by that i.
            InputStreamReader inputStrIngredients =
                    new InputStreamReader(context.getResources().openRawResource(AppSetting.URL_DATA_INGREDIENTS));

            BufferedReader jsonReaderIngredients = new BufferedReader(inputStrIngredients);
            StringBuilder jsonBuilderIngredients = new StringBuilder();

            // Read file
            while ((line = jsonReaderIngredients.readLine()) != null) {
                jsonBuilderIngredients.append(line).append("\n");
            }
            jsonReaderIngredients.close();

            db.beginTransaction();
            try {
                JSONArray jsonArrayIngredients = new JSONArray(jsonBuilderIngredients.toString());

                for (int i = 0; i < jsonArrayIngredients.length(); i++) {
                    JSONObject js = jsonArrayIngredients.getJSONObject(i);
                    valuesIngredients.put("i", js.getInt("i"));
                    valuesIngredients.put("n", js.getString("n"));
                    db.insert("ingredients", null, valuesIngredients);
                }
                db.setTransactionSuccessful();
                Log.i(TAG, "Insert Ingredients complete = " + jsonArrayIngredients.length() + " Items");

            } finally {
                db.endTransaction();
            }
            // --- Ingredients ---- end --------------------------------

            // --- directions ---- start ------------------------------

            ContentValues valuesDirections = new ContentValues();
            // Directions follow the ingredients pattern: i groups the rows and id is generated.
            InputStreamReader inputStrDirections =
                    new InputStreamReader(context.getResources().openRawResource(AppSetting.URL_DATA_DIRECTIONS));

            BufferedReader jsonReaderDirections = new BufferedReader(inputStrDirections);
            StringBuilder jsonBuilderDirections = new StringBuilder();

            // Read file
            while ((line = jsonReaderDirections.readLine()) != null) {
                jsonBuilderDirections.append(line).append("\n");
            }
            jsonReaderDirections.close();

            db.beginTransaction();
            try {
                JSONArray jsonArrayDirections = new JSONArray(jsonBuilderDirections.toString());

                for (int i = 0; i < jsonArrayDirections.length(); i++) {
                    JSONObject js = jsonArrayDirections.getJSONObject(i);
                    valuesDirections.put("i", js.getInt("i"));
                    valuesDirections.put("n", js.getString("n"));
                    db.insert("directions", null, valuesDirections);
                }
                db.setTransactionSuccessful();
                Log.i(TAG, "Insert Directions complete = " + jsonArrayDirections.length() + " Items");

            } finally {
                db.endTransaction();
            }
            // --- directions ---- end --------------------------------

            // --- nutrition ---- start ------------------------------

            ContentValues valuesNutrition = new ContentValues();
            // Nutrition rows add a and p beside n. getNutrition later drops any row whose n or a
            // is empty, so such rows are stored but never shown.
            InputStreamReader inputStrNutrition =
                    new InputStreamReader(context.getResources().openRawResource(AppSetting.URL_DATA_NUTRITION));

            BufferedReader jsonReaderNutrition = new BufferedReader(inputStrNutrition);
            StringBuilder jsonBuilderNutrition = new StringBuilder();

            // Read file
            while ((line = jsonReaderNutrition.readLine()) != null) {
                jsonBuilderNutrition.append(line).append("\n");
            }
            jsonReaderNutrition.close();

            db.beginTransaction();
            try {
                JSONArray jsonArrayNutrition = new JSONArray(jsonBuilderNutrition.toString());
                for (int i = 0; i < jsonArrayNutrition.length(); i++) {
                    JSONObject js = jsonArrayNutrition.getJSONObject(i);
                    valuesNutrition.put("i", js.getInt("i"));
                    valuesNutrition.put("n", js.getString("n"));
                    valuesNutrition.put("a", js.getString("a"));
                    valuesNutrition.put("p", js.getString("p"));
                    db.insert("nutrition", null, valuesNutrition);
                }
                db.setTransactionSuccessful();
                Log.i(TAG, "Insert Nutrition complete = " + jsonArrayNutrition.length() + " Items");

            } finally {
                db.endTransaction();
            }
            // --- nutrition ---- end --------------------------------
        } catch (Exception ex) {

        }
    }

    // Get country list
    public List<Country> getCountryList() {
        // The returned list is never null: a failed or empty query leaves it empty.
        List<Country> countryList = new ArrayList<>();

        // Grouping by l.i gives one row per country, ordered by the country's name. c.i takes its
        // value from an arbitrary category in the group, so category_id is just one of that
        // country's categories, or null when it has none.
        String SELECT_QUERY =
                "SELECT l.* "
                        + ", COUNT(c.i) as item"
                        + ",  c.i as category_id"
                        + " FROM country l "
                        + " LEFT JOIN category c "
                        + " ON l.i=c.c"
                        + " GROUP BY l.i"
                        + " ORDER BY l.n ASC"
                ;

        // The first call to getReadableDatabase creates or upgrades the database when needed, so
        // the first query can trigger onCreate and the full JSON load.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        try {
            // moveToFirst returns false on an empty result, which skips the do-while and returns
            // the empty list.
            if (cursor.moveToFirst()) {
                Log.i(TAG, "Count country row : " + cursor.getCount());
                do {
                    Country pvData = new Country();
                    pvData.setCountry_id(cursor.getInt(cursor.getColumnIndex("i")));
                    pvData.setName(cursor.getString(cursor.getColumnIndex("n")));
                    // item is COUNT(c.i), which counts only matched category rows. A country with
                    // three categories gives 3; a country with none still gets one LEFT JOIN row
                    // with a null c.i, which counts as 0.
                    pvData.setItem(cursor.getInt(cursor.getColumnIndex("item")));
                    pvData.setCategory_id(cursor.getInt(cursor.getColumnIndex("category_id")));

                    countryList.add(pvData);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            // Close cursor
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // return  list
        return countryList;
    }

    // Get category list by country_id
    public List<Category> getCategoryList(int country_id) {
        List<Category> categoryList = new ArrayList<>();

        // Matches category rows whose c equals country_id, sorted by n. An id with no categories
        // yields an empty list.
        String SELECT_QUERY =
                "SELECT * "
                        + " FROM category"
                        + " WHERE c=" + country_id
                        + " ORDER BY n ASC"
                ;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        try {
            if (cursor.moveToFirst()) {
                Log.i(TAG, "Count category row : " + cursor.getCount());
                do {
                    Category pvData = new Category();
                    pvData.setCategory_id(cursor.getInt(cursor.getColumnIndex("i")));
                    pvData.setName(cursor.getString(cursor.getColumnIndex("n")));
                    categoryList.add(pvData);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {

        } finally {
            // Close cursor
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Return  list
        return categoryList;
    }

    // Get menu list by category_id
    public List<ContentList> getContentList(int category_id) {
        List<ContentList> contentLists = new ArrayList<>();


        // Each content row is joined to its category, then through c.c to that category's country,
        // and finally to favorite. fid therefore holds the content id when it is saved as a
        // favorite and is null otherwise. The LEFT JOINs keep content whose category or country
        // row is missing.
        String SELECT_QUERY =
                "SELECT p.* "
                        + ", n.n as country_name"
                        + ", f.i as fid"
                        + " FROM content p "
                        + " LEFT JOIN category c "
                        + " ON c.i=p.c"
                        + " LEFT JOIN country n "
                        + " ON n.i=c.c"
                        + " LEFT JOIN favorite f "
                        + " ON f.i=p.i"
                ;
        // A category_id of 0 or below adds no WHERE clause, so every content row is listed.
        if (category_id > 0) {
            // The id is quoted as text, but the INTEGER affinity of p.c makes SQLite compare '7'
            // as the number 7, so the filter still matches.
            SELECT_QUERY += " WHERE p.c='" + category_id + "'";
        }

        // Group by Content name
        SELECT_QUERY += " GROUP BY p.n";

        // Order by
        SELECT_QUERY += " ORDER BY p.r DESC, p.s DESC, p.n ASC";

        // GROUP BY p.n keeps one row per distinct name, so two items with the same name show once,
        // with values from one of them. Sorting is by r descending, then s descending, then name:
        // r 10 with s 4.5 comes before r 10 with s 4.0, which comes before r 3 with s 5.0.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        try {
            if (cursor.moveToFirst()) {
                Log.i(TAG, "Count content row : " + cursor.getCount());
                do {
                    ContentList pvData = new ContentList();
                    pvData.setContent_id(cursor.getInt(cursor.getColumnIndex("i")));
                    pvData.setName(cursor.getString(cursor.getColumnIndex("n")));
                    // fid comes from the favorite join, so the list carries favorite state without
                    // a separate isFavorite call per row.
                    pvData.setFid(cursor.getInt(cursor.getColumnIndex("fid")));
                    pvData.setCategory_id(cursor.getInt(cursor.getColumnIndex("c")));
                    pvData.setReview(cursor.getInt(cursor.getColumnIndex("r")));
                    pvData.setStar(cursor.getDouble(cursor.getColumnIndex("s")));
                    pvData.setCountry_name(cursor.getString(cursor.getColumnIndex("country_name")));
                    pvData.setThumb(cursor.getInt(cursor.getColumnIndex("t")));

                    contentLists.add(pvData);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            // Close cursor
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // Return  list
        return contentLists;
    }

    // Get content detail
    public ContentList getContentDetail(int content_id) {
        // Same category and country joins as getContentList, but with no favorite join; isFavorite
        // answers that question separately.
        String SELECT_QUERY =
                "SELECT p.* "
                        + ", n.n as country_name"
                        + " FROM content p "
                        + " LEFT JOIN category c "
                        + " ON c.i=p.c"
                        + " LEFT JOIN country n "
                        + " ON n.i=c.c"
                        + " WHERE p.i=" + content_id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        // Precondition: content_id must match a content row, because the values are read right
        // after moveToFirst without checking its result.
        ContentList contentData = new ContentList();

        if (cursor != null) {
            cursor.moveToFirst();
        }
        // Store data to model
        contentData.setContent_id(cursor.getInt(cursor.getColumnIndex("i")));
        contentData.setName(cursor.getString(cursor.getColumnIndex("n")));
        contentData.setFootnotes(cursor.getString(cursor.getColumnIndex("f")));
        contentData.setCategory_id(cursor.getInt(cursor.getColumnIndex("c")));
        contentData.setReview(cursor.getInt(cursor.getColumnIndex("r")));
        contentData.setStar(cursor.getDouble(cursor.getColumnIndex("s")));
        contentData.setCountry_name(cursor.getString(cursor.getColumnIndex("country_name")));
        contentData.setPrep(cursor.getString(cursor.getColumnIndex("p")));
        contentData.setCook(cursor.getString(cursor.getColumnIndex("k")));
        contentData.setReadyin(cursor.getString(cursor.getColumnIndex("d")));
        cursor.close();

        // Return content data
        return contentData;
    }

    // Check whether the content is a favorite
    public boolean isFavorite(int id) {
        boolean isfavorite = false;
        // A content id counts as a favorite when at least one favorite row has i equal to it.
        // getCount decides, so a duplicate row would still give true.
        String SELECT_QUERY =
                "SELECT * FROM favorite"
                        + " WHERE i=" + id + " "
                ;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);

        if (cursor != null) {
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                isfavorite = true;
            }
            cursor.close();
        }
        return isfavorite;
    }

    // save favorites
    public void saveFavorite(int id) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Deleting first keeps at most one favorite row per id: saving the same id twice still
            // leaves a single row. Both steps run on the same writable database.
            deleteFavorite(id);
            ContentValues values = new ContentValues();
            values.put("i", id);
            db.insert("favorite", null, values);
        } catch (Exception e) {

        }
    }

    // Delete favorites
    public void deleteFavorite(int id) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The id is passed as a bound argument. Deleting an id that was never saved matches no
            // row and removes nothing.
            db.delete("favorite", "i = ?",
                    new String[]{String.valueOf(id)});
        } catch (Exception e) {

        }
    }

    // Get favorite list
    public List<ContentList> getFavoriteList() {
        // The query starts from favorite and LEFT JOINs content, so a favorite whose content row
        // is missing still yields a row, with null content fields. f.i>0 drops saved ids of 0 or
        // below, and results sort by content name.
        List<ContentList> contentLists = new ArrayList<>();

        // SQL query string
        String SELECT_QUERY =
                "SELECT p.* "
                        + ", c.n as category_name"
                        + ", f.i as fid "
                        + " FROM favorite f "
                        + " LEFT JOIN content p "
                        + " ON p.i=f.i"
                        + " LEFT JOIN category c "
                        + " ON c.i=p.c"
                        + " WHERE f.i>0 "
                        + " ORDER BY p.n ASC"
                ;

        // Execute
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        try {

            if (cursor.moveToFirst()) {
                do {
                    ContentList pvData = new ContentList();
                    pvData.setContent_id(cursor.getInt(cursor.getColumnIndex("i")));
                    pvData.setName(cursor.getString(cursor.getColumnIndex("n")));
                    pvData.setFid(cursor.getInt(cursor.getColumnIndex("fid")));
                    pvData.setCategory_id(cursor.getInt(cursor.getColumnIndex("c")));
                    pvData.setReview(cursor.getInt(cursor.getColumnIndex("r")));
                    pvData.setStar(cursor.getDouble(cursor.getColumnIndex("s")));
                    // category_name comes from joining the content's c to category.i; it stays
                    // null when that category row is absent.
                    pvData.setCategory_name(cursor.getString(cursor.getColumnIndex("category_name")));

                    // Add data to list
                    contentLists.add(pvData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            // Close cursor
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return contentLists;
    }

    // Get Ingredients list
    public List<ContentList> getIngredients(int content_id, List<ContentList> contentLists) {

        // Appends to the caller's contentLists and returns that same list object, so calls can be
        // chained; the list is changed in place, not copied.
        String SELECT_QUERY =
                "SELECT " +
                        " *" +
                        " FROM ingredients" +
                        " WHERE i=" + content_id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        try {
            // The "Ingredients" header is added only when at least one row matches, so content
            // without ingredients adds nothing to the list.
            if (cursor.moveToFirst()) {
                ContentList content = new ContentList();
                // The header item carries only a layout type and a name; its content_id and text
                // are left unset.
                content.layout_type = ContentList.LAYOUT_HEADER;
                content.setName("Ingredients");
                contentLists.add(content);

                do {
                    ContentList pvData = new ContentList();
                    pvData.setContent_id(cursor.getInt(cursor.getColumnIndex("i")));
                    // Every bullet row gets the same icon string from R.string.fa_circle_o.
                    pvData.bullet = context.getString(R.string.fa_circle_o);
                    pvData.text = cursor.getString(cursor.getColumnIndex("n"));
                    pvData.layout_type = ContentList.LAYOUT_BULLET;
                    contentLists.add(pvData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            // Close cursor
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return contentLists;
    }

    // Get directions list
    public List<ContentList> getDirections(int content_id, List<ContentList> contentLists) {

        // Same shape as getIngredients, over the directions table: a "Directions" header, then one
        // bullet row per matching row, all appended to the caller's list.
        String SELECT_QUERY =
                "SELECT " +
                        " *" +
                        " FROM directions" +
                        " WHERE i=" + content_id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        try {
            if (cursor.moveToFirst()) {
                ContentList content = new ContentList();
                content.layout_type = ContentList.LAYOUT_HEADER;
                content.setName("Directions");
                contentLists.add(content);

                do {
                    ContentList pvData = new ContentList();
                    pvData.setContent_id(cursor.getInt(cursor.getColumnIndex("i")));
                    pvData.bullet = context.getString(R.string.fa_circle_o);
                    pvData.text = cursor.getString(cursor.getColumnIndex("n"));
                    pvData.layout_type = ContentList.LAYOUT_BULLET;
                    contentLists.add(pvData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            // Close cursor
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return contentLists;
    }

    // Get Nutrition list
    public List<ContentList> getNutrition(int content_id, List<ContentList> contentLists) {

        // Nutrition rows use the progress layout, with n as the text and a and p as the amount and
        // percent fields.
        String SELECT_QUERY =
                "SELECT " +
                        " *" +
                        " FROM nutrition" +
                        " WHERE i=" + content_id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        try {
            // The header is added as soon as any row matches, before the emptiness check below. If
            // every row is dropped, the "Nutrition" header still appears with nothing under it.
            if (cursor.moveToFirst()) {
                ContentList content = new ContentList();
                content.layout_type = ContentList.LAYOUT_HEADER;
                content.setName("Nutrition");
                contentLists.add(content);

                do {
                    ContentList pvData = new ContentList();
                    pvData.setContent_id(cursor.getInt(cursor.getColumnIndex("i")));
                    pvData.text = cursor.getString(cursor.getColumnIndex("n"));
                    pvData.amout = cursor.getString(cursor.getColumnIndex("a"));
                    pvData.percent = cursor.getString(cursor.getColumnIndex("p"));
                    pvData.layout_type = ContentList.LAYOUT_PROGRESS;

                    // A row is kept only when both n and a are non-null and non-empty; p is not
                    // checked and may be empty.
                    if (pvData.text != null && !pvData.text.isEmpty()) {
                        if (pvData.amout != null && !pvData.amout.isEmpty()) {
                            contentLists.add(pvData);
                        }
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            // Close cursor
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return contentLists;
    }



}
