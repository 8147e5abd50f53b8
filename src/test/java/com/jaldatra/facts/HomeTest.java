/*
 * Covers the launch path from splash to home, the back key returning to the splash with its exit
 * hint, the next button of the trending switcher, and the home action that replaces the home
 * fragment whose links open other screens. factAtRow reads amazing.db directly, and other tests
 * reuse it as the expected fact for a day index.
 */
package com.jaldatra.facts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launcherOpensSplashWhoseTapShowsHomeAndBackReturnsToSplashWithHint() {
        ActivityController<? extends Activity> splash = StartApp.launch();
        assertTrue(splash.get() instanceof SplashActivity);
        Activity home = StartApp.tap(splash.get());
        // Pausing and stopping the splash, as happens when home covers it, lets it be restarted
        // after back.
        splash.pause().stop();

        assertTrue(home instanceof MainActivity);
        assertEquals("Amazing facts", home.getTitle().toString());
        assertEquals(factAtRow(DateAndTimeClass.getTodayIndex(System.currentTimeMillis())),
                TestApp.text(home, R.id.textViewFactOfTheDayMain));

        // Back on home finishes it; restarting the splash then shows the hint it has on return.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        splash.restart().start().resume();
        assertEquals("Press back key to Exit.",
                TestApp.text(splash.get(), R.id.textViewPressBackToExit));
    }

    @Test
    public void nextButtonMovesTheTrendingSwitcherToTheNextFactOfTheDatabase() {
        MainActivity home = TestApp.home();
        FragmentMain fragment = (FragmentMain) home.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        // currentIndex is the trending fact's position in trendingFactsArray before the tap.
        int index = fragment.currentIndex;

        home.findViewById(R.id.imageViewNext).performClick();

        // One tap advances exactly one position.
        assertEquals(index + 1, fragment.currentIndex);
        String shown = StartApp.trendingFact(home).toString();
        assertEquals(fragment.trendingFactsArray.get(index + 1), shown);
        assertTrue(MainActivity.databaseAdapter.getAllEntries().contains(shown));
    }

    @Test
    public void homeActionRebuildsHomeWhoseLinksOpenFactOfTheDayAndRandomFacts() {
        MainActivity home = TestApp.home();
        Fragment before = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        shadowOf(home).clickMenuItem(R.id.actionHome);
        // The fragment replacement is committed through the looper, so it must run before the new
        // fragment can be found.
        TestApp.idle();
        Fragment after = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // It must be a new instance, not the same fragment reattached.
        assertNotSame(before, after);
        assertTrue(after instanceof FragmentMain);

        home.findViewById(R.id.textViewFactOfTheDayMain).performClick();
        assertTrue(StartApp.startNext(home).get() instanceof FactOfTheDayActicity);
        home.findViewById(R.id.textViewRandomfacts).performClick();
        assertTrue(StartApp.startNext(home).get() instanceof RandomFactsActicity);
    }

    /** The fact at a row of amazing.db. */
    static String factAtRow(int index) {
        // OFFSET takes the 0-based index directly, so index 0 is the first row, in the table's
        // stored order. An index past the last row leaves the cursor empty, and getString then
        // throws.
        try (Cursor cursor = TestApp.amazingDb().rawQuery("SELECT fact_name FROM FactData LIMIT 1 OFFSET ?",
                new String[] {String.valueOf(index)})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }
}
