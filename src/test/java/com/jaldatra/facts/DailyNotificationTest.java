/*
 * Drives the daily-fact scheduler end to end. A package broadcast reaches the app's manifest
 * receivers, the alarm it sets is fired through the alarm manager's shadow, and the notification
 * manager's shadow shows what was posted and when the next alarm falls. Wi-Fi is set up before
 * each test because the first test expects a notification; the offline test takes it away. Timings
 * are compared within a minute because scheduling reads the clock separately from the test.
 */
package com.jaldatra.facts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Calendar;

/** The daily fact, run through Robolectric's alarm and notification managers as the system would. */
@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {
    /**
     * One minute in milliseconds, also the tolerance of assertAbout.
     */
    private static final long MINUTE = 60_000;
    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ConnectivityManager connectivity =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    @Before
    public void onWifi() {
        // A capabilities object carrying the Wi-Fi transport, attached to the active network,
        // makes the device look online.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    /**
     * Hands a package broadcast to the receivers whose manifest filters take it. Robolectric's own
     * sendBroadcast matches manifest receivers by action alone, so it drops one with package data.
     */
    private void broadcast(Intent intent) throws Exception {
        // Resolving through the package manager applies each filter's full match, data scheme
        // included. Each receiver is then built by its no-argument constructor and called directly
        // on this thread.
        for (ResolveInfo receiver : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor()
                    .newInstance()).onReceive(context, intent);
        }
    }

    /** Fires the alarm that is set, and tells how far ahead the next one is. */
    private long fireAlarm() {
        // peek leaves the alarm scheduled; firing delivers its intent, and idle runs the work it
        // posted on the main looper before the next alarm is read.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        TestApp.idle();
        // Measured from now, so the result is how far ahead the newly scheduled alarm lies.
        return shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis();
    }

    private static void assertAbout(long expected, long actual) {
        // Passes when the two differ by under a minute, e.g. expected 14,400,000 and actual
        // 14,385,000 differ by 15,000.
        assertTrue(actual + " is not about " + expected, Math.abs(expected - actual) < MINUTE);
    }

    @Test
    public void packageAddedSchedulesTheDailyFactWhichShowsAtMostOncePer16Hours() throws Exception {
        // Installing another app is one trigger, and it sets the first alarm about a minute out.
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:other.app")));
        assertAbout(MINUTE, shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis());

        // Firing it posts the notification and schedules the next run about four hours later.
        assertAbout(240 * MINUTE, fireAlarm());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The text is the database row at today's index, the same fact the home screen shows.
        assertEquals(HomeTest.factAtRow(DateAndTimeClass.getTodayIndex(System.currentTimeMillis())),
                shown.extras.getString(Notification.EXTRA_TEXT));
        // The title alternates by day: an even day of the year gives "Did you know ?", an odd one
        // "Fact of the Day :".
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % 2 == 0 ? "Did you know ?" : "Fact of the Day :",
                shown.extras.getString(Notification.EXTRA_TITLE));

        // After the notification is cleared, a second firing within 16 hours posts nothing and
        // reschedules two hours ahead.
        notifications.cancelAll();
        assertAbout(120 * MINUTE, fireAlarm());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void offlineTheDailyFactWaitsHalfAnHour() throws Exception {
        // Null capabilities make the active network look offline; the removal broadcast then
        // starts the same chain.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), null);
        broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:other.app")));

        // Offline, the alarm posts nothing and retries in half an hour.
        assertAbout(30 * MINUTE, fireAlarm());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
