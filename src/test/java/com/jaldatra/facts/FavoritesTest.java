/*
 * Follows favorites from empty to two entries added on two other screens. It then goes through the
 * favorites list and its detail screen, where swipes wrap. Removing one entry there shows in the
 * list title when the drawer reopens.
 */
package com.jaldatra.facts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void favoritesListShowsWhatWasAddedAndOpensEachWhereSwipesWrapAndRemovalShows() {
        MainActivity home = TestApp.home();
        TestApp.drawer(home, R.id.Favorites);
        assertEquals("Favorite (0)", home.getTitle().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.textViewFavoriteEmpty).getVisibility());
        // The trailing newline and space are part of the shown text and must match exactly.
        assertEquals("Favorite Empty\nNo item in Favorite\n ", TestApp.text(home, R.id.textViewFavoriteEmpty));

        TestApp.drawer(home, R.id.factOfday);
        Activity day = StartApp.startNext(home).get();
        TestApp.tap(day, "Favorite");
        TestApp.drawer(home, R.id.randomfacts);
        RandomFactsActicity random = (RandomFactsActicity) StartApp.startNext(home).get();
        // A seeded generator makes the fact chosen by the next tap a fixed one.
        random.random = new Random(5);
        TestApp.tap(random, "Next");
        TestApp.tap(random, "Favorite");
        // The random fact is expected first because each added favorite is stored ahead of earlier
        // ones.
        List<String> favorites = Arrays.asList(TestApp.text(random, R.id.textViewTrickDetailRandom),
                TestApp.text(day, R.id.textViewFactOfTheDayDetail));

        TestApp.drawer(home, R.id.Favorites);
        assertEquals("Favorite (2)", home.getTitle().toString());
        ListView list = home.findViewById(R.id.listViewTricksFavorite);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // Opening index 1 starts on the older favorite, so one right-to-left swipe wraps to 0 and
        // the reverse swipe comes back.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Activity detail = StartApp.startNext(home).get();
        assertEquals("Favorites", TestApp.text(detail, R.id.textViewTrickDetailTitle));
        CategoriesTest.assertShows(detail, 1, favorites);
        TestApp.swipe(detail, 300, 100);
        CategoriesTest.assertShows(detail, 0, favorites);
        TestApp.swipe(detail, 100, 300);
        CategoriesTest.assertShows(detail, 1, favorites);

        View favorite = detail.findViewById(R.id.imageViewFavorite);
        assertEquals(R.drawable.favorite_yes, TestApp.imageOf(favorite));
        TestApp.tap(detail, "Favorite");
        assertEquals(R.drawable.favorite_no, TestApp.imageOf(favorite));
        // The title is rebuilt when the drawer reopens it, so it reflects the removal made on the
        // detail screen.
        TestApp.drawer(home, R.id.Favorites);
        assertEquals("Favorite (1)", home.getTitle().toString());
    }
}
