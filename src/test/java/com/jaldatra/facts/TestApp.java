package com.jaldatra.facts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.RuntimeEnvironment;

/** Ways into the app for the tests, as a user takes them: launcher, splash, home, drawer. */
class TestApp {

    static MainActivity home() {
        return (MainActivity) StartApp.tap(StartApp.launch().get());
    }

    /** Picks a drawer item, as a tap on it does. */
    static void drawer(MainActivity home, int itemId) {
        NavigationView navigationView = home.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /**
     * Taps the control that shows the word: a button, or the image under an image button's word.
     */
    static void tap(Activity activity, String word) {
        View label = withText(activity.getWindow().getDecorView(), word);
        (label instanceof Button ? label : ((ViewGroup) label.getParent()).getChildAt(0)).performClick();
    }

    /** The view that shows the text, or null. */
    static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static int imageOf(View imageView) {
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    /** A fact row's copy, share and favorite buttons each act on the row's fact. */
    static void assertRowButtons(Activity activity, View row, String fact, int copyId, int shareId,
            int favoriteId) {
        row.findViewById(copyId).performClick();
        assertEquals(fact, copied(activity));
        row.findViewById(shareId).performClick();
        assertEquals(fact, shared(activity).getStringExtra(Intent.EXTRA_TEXT));
        View favorite = row.findViewById(favoriteId);
        favorite.performClick();
        assertEquals(R.drawable.favorite_yes, imageOf(favorite));
        assertEquals(fact + "*@#&", activity.getSharedPreferences("FAVORITEMESSAGES", 0)
                .getString("FAVORITE_MESSAGES", ""));
    }

    /** What the clipboard holds. */
    static String copied(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** amazing.db as the app copied it, to be read past the app's own adapter. */
    static SQLiteDatabase amazingDb() {
        return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("amazing.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger put down at fromX and lifted at toX. */
    static void swipe(Activity activity, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    /** The intent that the chooser the activity started last offers to share. */
    static Intent shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
