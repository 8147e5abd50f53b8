/*
 * Walks the app as a user does: it picks Space in the drawer, checks the list size and title
 * against the astro database, and opens the first fact. It then checks that swipes wrap around
 * both ends, and that favorite, copy and share all act on the shown fact.
 */
package com.jaldatra.facts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpaceTest {

    @Test
    public void drawerSpaceListsTheSpaceFactsWhichOpenOneByOneWithWrappingSwipesAndActions() {
        MainActivity home = TestApp.home();
        TestApp.drawer(home, R.id.Space);
        ListView list = home.findViewById(R.id.listViewTricks);
        int count = list.getAdapter().getCount();
        // The list must hold one row per entry that DataBaseAdapterAstro returns.
        assertEquals(new DataBaseAdapterAstro(home).open().getAllEntries().size(), count);
        assertEquals("Space (" + count + ")", home.getTitle().toString());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The detail screen is the activity that the item click started.
        Activity detail = StartApp.startNext(home).get();
        assertEquals("Space", TestApp.text(detail, R.id.textViewTrickDetailTitle));
        assertEquals(R.drawable.space, TestApp.imageOf(detail.findViewById(R.id.imageViewTitleIcon)));
        CategoriesTest.assertShows(detail, 0, FragmentAstro.trickArray);
        // A finger moving right from the first fact wraps to the last: with 10 facts, index 0 goes
        // to 9.
        TestApp.swipe(detail, 100, 300);
        CategoriesTest.assertShows(detail, count - 1, FragmentAstro.trickArray);
        // A finger moving left from the last fact wraps back to index 0.
        TestApp.swipe(detail, 300, 100);
        CategoriesTest.assertShows(detail, 0, FragmentAstro.trickArray);

        String fact = FragmentAstro.trickArray.get(0);
        View favorite = detail.findViewById(R.id.imageViewFavorite);
        TestApp.tap(detail, "Favorite");
        assertEquals(R.drawable.favorite_yes, TestApp.imageOf(favorite));
        // A favorite is stored as the fact followed by the marker "*@#&".
        assertEquals(fact + "*@#&", detail.getSharedPreferences("FAVORITEMESSAGES", 0)
                .getString("FAVORITE_MESSAGES", ""));
        // A second tap takes the favorite off again.
        TestApp.tap(detail, "Favorite");
        assertEquals(R.drawable.favorite_no, TestApp.imageOf(favorite));
        TestApp.tap(detail, "Copy");
        assertEquals(fact, TestApp.copied(detail));
        TestApp.tap(detail, "Share");
        assertEquals(fact, TestApp.shared(detail).getStringExtra(Intent.EXTRA_TEXT));
    }
}
