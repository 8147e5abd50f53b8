package com.jaldatra.facts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

/** Ways into the app for the tests, as a user takes them: launcher, splash, home, drawer. */
class TestApp {

    static MainActivity home() {
        return (MainActivity) StartApp.tap(StartApp.launch().get());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
