/*
 * Covers the fact-of-the-day screen, reached from the drawer or the home link, and the random
 * facts screen. It checks the date and fact shown, favorite toggling against the stored favorites
 * string, copy and share, and the draws that next and a swipe make. Seeded Random objects let the
 * test predict which fact each draw lands on.
 */
package com.jaldatra.facts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class FactScreensTest {

    @Test
    public void factOfTheDayFromTheDrawerShowsTodaysDateAndFact() {
        MainActivity home = TestApp.home();
        TestApp.drawer(home, R.id.factOfday);
        Activity day = StartApp.startNext(home).get();

        Calendar today = Calendar.getInstance();
        String date = TestApp.text(day, R.id.textViewFactsOfTheDayDate);
        // The date is checked in pieces, the day first and then the month's name in the default
        // locale, so the year's placement does not matter.
        assertTrue(date, date.contains(today.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())));
        assertTrue(date, date.startsWith(today.get(Calendar.DAY_OF_MONTH) + " "));
        // Same index and row as the home screen and the notification use.
        assertEquals(HomeTest.factAtRow(DateAndTimeClass.getTodayIndex(today.getTimeInMillis())),
                TestApp.text(day, R.id.textViewFactOfTheDayDetail));
    }

    @Test
    public void favoriteTogglesTheFactInTheStoredFavoritesAndItsIcon() {
        MainActivity home = TestApp.home();
        SharedPreferences favorites = home.getSharedPreferences("FAVORITEMESSAGES", Context.MODE_PRIVATE);
        // Favorites live in one string in which every fact is followed by the separator; seeding
        // an older entry shows where a new one goes.
        favorites.edit().putString("FAVORITE_MESSAGES", "Older fact.*@#&").commit();
        home.findViewById(R.id.textViewFactOfTheDayMain).performClick();
        Activity day = StartApp.startNext(home).get();
        String fact = TestApp.text(day, R.id.textViewFactOfTheDayDetail);
        View favorite = day.findViewById(R.id.imageViewFavoriteFact_Of_Day);
        assertEquals(R.drawable.favorite_no, TestApp.imageOf(favorite));

        TestApp.tap(day, "Favorite");
        // Adding puts the new fact first, ahead of what was already stored.
        assertEquals(fact + "*@#&Older fact.*@#&", favorites.getString("FAVORITE_MESSAGES", ""));
        assertEquals(R.drawable.favorite_yes, TestApp.imageOf(favorite));
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());

        TestApp.tap(day, "Favorite");
        // Removing takes out only this fact and its separator and leaves the older entry as it
        // was.
        assertEquals("Older fact.*@#&", favorites.getString("FAVORITE_MESSAGES", ""));
        assertEquals(R.drawable.favorite_no, TestApp.imageOf(favorite));
    }

    @Test
    public void copyPutsTheFactOnTheClipboardAndShareOffersIt() {
        MainActivity home = TestApp.home();
        home.findViewById(R.id.textViewFactOfTheDayMain).performClick();
        Activity day = StartApp.startNext(home).get();
        String fact = TestApp.text(day, R.id.textViewFactOfTheDayDetail);

        TestApp.tap(day, "Copy");
        assertEquals(fact, TestApp.copied(day));
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        TestApp.tap(day, "Share");
        assertEquals(fact, TestApp.shared(day).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void randomFactsNextAndRightToLeftSwipeDrawAnotherFact() {
        MainActivity home = TestApp.home();
        home.findViewById(R.id.textViewRandomfacts).performClick();
        RandomFactsActicity random = (RandomFactsActicity) StartApp.startNext(home).get();
        List<String> facts = MainActivity.databaseAdapter.getAllEntries();
        // The first fact comes from the screen's own generator, so only membership is checked.
        assertTrue(facts.contains(TestApp.text(random, R.id.textViewTrickDetailRandom)));

        // Giving the activity a seeded generator and seeding a copy the same way makes each draw
        // predictable: the nth nextInt(size) of both yields the same index.
        random.random = new Random(14);
        Random draws = new Random(14);
        TestApp.tap(random, "Next");
        assertEquals(facts.get(draws.nextInt(facts.size())), TestApp.text(random, R.id.textViewTrickDetailRandom));
        // A right-to-left swipe draws a new fact, just as next does.
        TestApp.swipe(random, 300, 100);
        assertEquals(facts.get(draws.nextInt(facts.size())), TestApp.text(random, R.id.textViewTrickDetailRandom));
        // The left-to-right swipe leaves counter at 2, the draws made by next and the first swipe.
        TestApp.swipe(random, 100, 300);
        assertEquals(2, random.counter);
    }
}
