/*
 * Checks the drawer items that leave the app (share, privacy terms and rating) by the intents they
 * start. It also checks that navigating counts ad opportunities while no ad ever loads under test.
 */
package com.jaldatra.facts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void drawerSharesTheStoreLinkAndOpensThePrivacyPage() {
        MainActivity home = TestApp.home();
        TestApp.drawer(home, R.id.nav_share);
        // Only the end of the shared text is compared, so any lead-in message can change freely.
        assertTrue(TestApp.shared(home).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.jaldatra.facts"));

        TestApp.drawer(home, R.id.terms);
        Intent terms = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://privacy.example/privacy-policy-of-apps.html", terms.getDataString());
    }

    @Test
    public void rateAppOpensTheMarketAndTheWebStorePageWhereNoAppTakesMarket() {
        MainActivity home = TestApp.home();
        TestApp.drawer(home, R.id.rateApp);
        // By Robolectric's default any intent starts, so the market URI is used first.
        assertEquals("market://details?id=com.jaldatra.facts",
                shadowOf(home).getNextStartedActivity().getDataString());

        String web = "http://play.google.com/store/apps/details?id=com.jaldatra.facts";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registering a browser for the web URI only, then turning on activity checks, leaves the
        // market intent unresolvable, so rating falls back to the web page.
        shadowOf(home.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(home.getApplication()).checkActivities(true);
        TestApp.drawer(home, R.id.rateApp);
        assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void navigationsRunThroughTheAdsThatNeverFill() {
        MainActivity home = TestApp.home();
        // adCounter is static and outlives a single home screen, so the test counts from its
        // current value, not from zero.
        int counted = MainActivity.adCounter;
        TestApp.drawer(home, R.id.Category);
        TestApp.drawer(home, R.id.randomfacts);
        // Each of the two drawer navigations adds exactly one.
        assertEquals(counted + 2, MainActivity.adCounter);
        assertFalse(MainActivity.isAdShowed);
        assertFalse(MainActivity.facebookInterstitialAd.isAdLoaded());
        assertFalse(MainActivity.adMobInterstitialAd.isLoaded());
    }
}
