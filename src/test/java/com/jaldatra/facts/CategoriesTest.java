/*
 * Walks from the drawer's category list into one category and then its fact detail screen,
 * checking each step against amazing.db read directly. It checks the row count and names, the
 * category title with its fact count, the detail's position label and text, swipes that wrap at
 * both ends, and the favorite icon. assertShows and factsOf are reused by other tests.
 */
package com.jaldatra.facts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Test
    public void categoryListOpensACategoryWhoseFactsOpenOneByOneAndSwipesWrapAtBothEnds() {
        NewFactsActivity.type = null; // as at a start: the latest-facts screen has not been opened
        MainActivity home = TestApp.home();
        TestApp.drawer(home, R.id.Category);
        assertEquals("Category", home.getTitle().toString());
        ListView categories = home.findViewById(R.id.listViewCategories);
        CategoryListAdapter adapter = (CategoryListAdapter) categories.getAdapter();
        // Fixed counts and positions tie this test to the bundled category data, so a change to
        // the category list shifts row 30 and the 43.
        assertEquals(43, adapter.getCount());
        View row = adapter.getView(30, null, categories);
        TextView name = row.findViewById(R.id.textViewEachCategoryName);
        assertEquals("Unbelievable Things", name.getText().toString());
        assertNotNull(adapter.type);
        // The adapter's typeface must be the very same object on the row's name, so every row
        // shares one loaded font.
        assertSame(adapter.type, name.getTypeface());
        // The image loader keys the row icon by a drawable URI made of the resource id plus an
        // underscore suffix, so only that prefix is compared.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(
                R.id.imageViewEachCategoryIcon)).startsWith("drawable://" + R.drawable.unbelievable + "_"));

        categories.performItemClick(row, 30, 0);
        // performItemClick only records the intent; startNext then builds the activity it names,
        // as the system would.
        Activity category = StartApp.startNext(home).get();
        List<String> facts = factsOf("Unbelievable Things");
        // The title uses a short name and the count from the database, e.g. "Unbelievable (N)",
        // where N is the number of rows factsOf returns.
        assertEquals("Unbelievable (" + facts.size() + ")", category.getTitle().toString());
        ListView list = category.findViewById(R.id.listViewTricks);
        assertEquals(facts.size(), list.getAdapter().getCount());

        // Opening the last fact sets up the wrap checks: a right-to-left swipe (300 to 100) from
        // the last fact goes to index 0, and the reverse swipe from 0 goes back to the last.
        int last = facts.size() - 1;
        list.performItemClick(list.getAdapter().getView(last, null, list), last, 0);
        Activity detail = StartApp.startNext(category).get();
        assertShows(detail, last, facts);
        TestApp.swipe(detail, 300, 100);
        assertShows(detail, 0, facts);
        TestApp.swipe(detail, 100, 300);
        assertShows(detail, last, facts);
        TestApp.tap(detail, "Favorite");
        assertEquals(R.drawable.favorite_yes, TestApp.imageOf(detail.findViewById(R.id.imageViewFavorite)));
    }

    static void assertShows(Activity detail, int index, List<String> facts) {
        // Positions show 1-based, so index 0 reads "#1".
        assertEquals("#" + (index + 1), TestApp.text(detail, R.id.textViewTrickDetailCount));
        assertEquals(facts.get(index), TestApp.text(detail, R.id.textViewTrickDetail));
    }

    /** The facts of a category in amazing.db. */
    static List<String> factsOf(String category) {
        List<String> facts = new ArrayList<>();
        // Without ORDER BY, index comparisons hold only while the screen lists facts in the
        // table's stored order. The category is bound as a parameter, so quotes in a name need no
        // escaping.
        try (Cursor cursor = TestApp.amazingDb().rawQuery("SELECT fact_name FROM FactData WHERE fact_category = ?",
                new String[] {category})) {
            while (cursor.moveToNext()) {
                facts.add(cursor.getString(0));
            }
        }
        return facts;
    }
}
