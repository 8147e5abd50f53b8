package com.jaldatra.facts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;

import example.facts.FactsServer;

/**
 * Starts the app under Robolectric, its host here, and does only the host's part: it launches the
 * activity that the manifest's launcher filter names, prints what the splash shows, taps it as a
 * user would, and prints what the home screen shows. Run by the README's start command, which
 * also names the port of the facts stand-in in http.proxyPort.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        if (System.getProperty("http.proxyPort") != null) {
            FactsServer.start(Integer.getInteger("http.proxyPort"), Paths.get(FactsServer.FOLDER));
        }
        Activity splash = launch().get();
        System.out.println("Splash:");
        printTexts(splash.getWindow().getDecorView());

        Activity home = tap(splash);
        System.out.println("Home: " + home.getTitle());
        System.out.println("Fact of the day: "
                + ((TextView) home.findViewById(R.id.textViewFactOfTheDayMain)).getText());
        System.out.println("Trending: " + trendingFact(home));
    }

    /** Launches the activity that the manifest's MAIN/LAUNCHER filter names. */
    public static ActivityController<? extends Activity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Taps the splash, as a user would, and starts the screen it opens. */
    public static Activity tap(Activity splash) {
        ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).performClick();
        return startNext(splash).get();
    }

    /** Starts, as the system would, the activity that the given one asked for last. */
    public static ActivityController<? extends Activity> startNext(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static ActivityController<? extends Activity> start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The trending fact set last. Robolectric's ViewAnimator shadow keeps the displayed child apart
     * from the field that TextSwitcher.setText writes through, so here the text set last always
     * stands in getNextView().
     */
    public static CharSequence trendingFact(Activity home) {
        TextSwitcher switcher = home.findViewById(R.id.textSwitcher);
        return ((TextView) switcher.getNextView()).getText();
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
