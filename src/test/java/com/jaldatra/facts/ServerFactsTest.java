/*
 * Runs the latest-facts and did-you-know screens against a local HTTP server started for each
 * test. The app's plain HTTP requests reach it through the JVM's proxy properties. Serving the
 * project's fact folder gives the normal path, an empty temporary folder gives server errors, and
 * stopping the server gives a failed connection. await polls by running the main looper between
 * short sleeps, since fetches finish on a background thread. The rotation test takes over the
 * AsyncTask executor to hold fetches back, so it decides when each one runs.
 */
package com.jaldatra.facts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import example.facts.FactsServer;

/** Latest facts and "did you know", fetched from the facts stand-in on a free port. */
@RunWith(RobolectricTestRunner.class)
public class ServerFactsTest {
    private HttpServer server;

    private void serve(Path folder) throws Exception {
        // Port 0 asks for any free port; the port actually bound is read back for the proxy
        // setting.
        server = FactsServer.start(0, folder);
        // With the proxy set, plain HTTP requests go to this server whatever host they name.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stop() {
        // Every test calls serve first, so server is set here; clearing the properties keeps later
        // tests in the same JVM off the proxy.
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static List<String> served(String file) throws Exception {
        // Expected lines come from the same folder the server serves, so the data files define the
        // expectation.
        return Files.readAllLines(Paths.get(FactsServer.FOLDER, file));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds, before the final assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            TestApp.idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void latestFactsListsEveryServedLineWithWorkingRowButtons() throws Exception {
        serve(Paths.get(FactsServer.FOLDER));
        MainActivity home = TestApp.home();
        TestApp.drawer(home, R.id.newFats);
        Activity latest = StartApp.startNext(home).get();
        ListView list = latest.findViewById(R.id.listViewNewFacts);
        // The adapter is set only when the fetch has completed.
        await(() -> list.getAdapter() != null);

        ListAdapter rows = list.getAdapter();
        HashSet<String> shown = new HashSet<>();
        for (int i = 0; i < rows.getCount(); i++) {
            shown.add(((TextView) rows.getView(i, null, list).findViewById(R.id.textViewEachNewFact)).getText().toString());
        }
        assertEquals(served("latestfacts.txt").size(), rows.getCount());
        // Sets ignore row order; the count check above keeps lost or extra rows from hiding behind
        // it.
        assertEquals(new HashSet<>(served("latestfacts.txt")), shown);

        View row = rows.getView(0, null, list);
        String fact = ((TextView) row.findViewById(R.id.textViewEachNewFact)).getText().toString();
        TestApp.assertRowButtons(latest, row, fact, R.id.imageViewEachFactCopyNewFact,
                R.id.imageViewEachFactShareNewFact, R.id.imageViewEachFactAddToFavoriteNewFact);
    }

    @Test
    public void latestFactsServerErrorShowsTheAlertWhoseOkClosesTheScreen() throws Exception {
        // An empty folder holds no fact files, so the request comes back as a server error.
        serve(Files.createTempDirectory("no-facts"));
        MainActivity home = TestApp.home();
        home.findViewById(R.id.textViewLatestFacts).performClick();
        Activity latest = StartApp.startNext(home).get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error Fetching New Facts", shadowOf(alert).getTitle().toString());
        // OK on the error alert closes the screen.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertTrue(latest.isFinishing());
    }

    @Test
    public void didYouKnowShowsServedFactsAndNextOrSwipeShowsAnother() throws Exception {
        serve(Paths.get(FactsServer.FOLDER));
        List<String> facts = served("didyouknowall.txt");
        MainActivity home = TestApp.home();
        home.findViewById(R.id.textViewDidYouKnowfacts).performClick();
        DidYouKnowFactsActivity didYouKnow = (DidYouKnowFactsActivity) StartApp.startNext(home).get();
        // max turns positive once the fetched list has been stored.
        await(() -> didYouKnow.max > 0);
        assertEquals(facts, didYouKnow.didYouKnowList);
        // The shown fact gets a full stop appended; currenFact holds it without one.
        assertEquals(didYouKnow.currenFact + ".", TestApp.text(didYouKnow, R.id.textViewTrickDetailDidYouKnow));
        assertTrue(facts.contains(didYouKnow.currenFact));

        // Seeding both generators with 3 lines each later draw up with draws.nextInt.
        didYouKnow.random = new Random(3);
        Random draws = new Random(3);
        TestApp.tap(didYouKnow, "Next");
        assertEquals(facts.get(draws.nextInt(facts.size())) + ".",
                TestApp.text(didYouKnow, R.id.textViewTrickDetailDidYouKnow));
        TestApp.swipe(didYouKnow, 300, 100);
        String fact = facts.get(draws.nextInt(facts.size()));
        assertEquals(fact + ".", TestApp.text(didYouKnow, R.id.textViewTrickDetailDidYouKnow));

        TestApp.tap(didYouKnow, "Favorite");
        assertEquals(R.drawable.favorite_yes, TestApp.imageOf(didYouKnow.findViewById(R.id.imageViewFavoriteDidYouKnow)));
        TestApp.tap(didYouKnow, "Copy");
        // Copy and share use the fact without the appended full stop.
        assertEquals(fact, TestApp.copied(didYouKnow));
        TestApp.tap(didYouKnow, "Share");
        assertEquals(fact, TestApp.shared(didYouKnow).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void didYouKnowWithTheServerStoppedSaysSo() throws Exception {
        serve(Paths.get(FactsServer.FOLDER));
        // Stopping the server right after it starts leaves the proxy pointing at a closed port, so
        // the connection itself fails.
        server.stop(0);
        MainActivity home = TestApp.home();
        home.findViewById(R.id.textViewDidYouKnowfacts).performClick();
        Activity didYouKnow = StartApp.startNext(home).get();
        String error = "Did you know Facts could not be fetched due to server error";
        await(() -> error.equals(TestApp.text(didYouKnow, R.id.textViewTrickDetailDidYouKnow)));
        // A second view carries the message followed by ". " and is found by that exact text.
        assertNotNull(TestApp.withText(didYouKnow.getWindow().getDecorView(), error + ". "));
        TestApp.tap(didYouKnow, "Favorite");
        // Favoriting the error text stores nothing.
        assertEquals("", didYouKnow.getSharedPreferences("FAVORITEMESSAGES", 0).getString("FAVORITE_MESSAGES", ""));
    }

    /** A fetch that ends after a rotation has recreated its screen leaves the old screen alone. */
    @Test
    public void aFetchEndingAfterARotationLeavesTheOldScreenAlone() throws Exception {
        serve(Files.createTempDirectory("no-facts"));
        ArrayList<Runnable> fetches = new ArrayList<>();
        // Each fetch is queued here instead of being run, so the test decides when the background
        // part happens.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        MainActivity home = TestApp.home();
        home.findViewById(R.id.textViewLatestFacts).performClick();
        ActivityController<? extends Activity> screen = StartApp.startNext(home);
        NewFactsActivity latest = (NewFactsActivity) screen.get();
        // recreate rebuilds the screen as a rotation does; the old instance's fetch is still
        // queued at index 0.
        screen.recreate();
        // Running the old instance's fetch after the recreation is the case under test: the old
        // dialog must stay closed, and the latest dialog must be the new instance's.
        fetches.remove(0).run();
        TestApp.idle();
        assertFalse(latest.dialog.isShowing());
        assertSame(((NewFactsActivity) screen.get()).dialog, ShadowAlertDialog.getLatestAlertDialog());

        home.findViewById(R.id.textViewDidYouKnowfacts).performClick();
        screen = StartApp.startNext(home);
        DidYouKnowFactsActivity didYouKnow = (DidYouKnowFactsActivity) screen.get();
        screen.recreate();
        // The queue now holds the new latest-facts fetch at 0, the old did-you-know fetch at 1 and
        // the new one at 2, so index 1 belongs to the old screen.
        fetches.remove(1).run();
        TestApp.idle();
        assertFalse(didYouKnow.dialog.isShowing());
        // The old screen's text stays empty, so the fetch's error was not written to it.
        assertEquals("", TestApp.text(didYouKnow, R.id.textViewTrickDetailDidYouKnow));
    }

    @Test
    public void withoutANetworkBothLinksShowTheDialogInstead() throws Exception {
        serve(Paths.get(FactsServer.FOLDER));
        MainActivity home = TestApp.home();
        // A null active network info makes both links treat the device as offline.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int link : new int[] {R.id.textViewLatestFacts, R.id.textViewDidYouKnowfacts}) {
            home.findViewById(link).performClick();
            // No screen is started; the dialog is shown instead.
            assertNull(shadowOf(home).getNextStartedActivity());
            AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Internet not Connected", shadowOf(alert).getTitle().toString());
            alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The reset means the next round's getLatestAlertDialog can only find a dialog raised
            // by that round's click.
            ShadowAlertDialog.reset();
        }
    }
}
