/*
 * An alarm-driven receiver that posts at most one fact-of-the-day notification per 16 hours and
 * keeps rescheduling itself. Each broadcast loads all facts from DataBaseAdapter and takes the one
 * at DateAndTimeClass.getTodayIndex for the current time. Then, depending on connectivity and the
 * time since the last stored notification, it either shows the notification and sets the next
 * alarm 4 hours out, or just retries after 2 hours, 30 minutes, or 1 hour after an exception. All
 * four alarms use request code 1, FLAG_UPDATE_CURRENT and an intent aimed at this class, so each
 * am.set replaces the pending one.
 */
package com.jaldatra.facts;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class NotificationAlarmReciever extends BroadcastReceiver{
    SharedPreferences localSharedPreferences;
    SharedPreferences.Editor editor;
    ArrayList<String> allFactsArray;
    /**
     * Static and reassigned on every broadcast; showNotification reads it from here.
     */
    static Context mContext;
    String trickOfDay;
    DataBaseAdapter databaseAdapter;

    /**
     * Alternated by the parity of the day of the year in showNotification.
     */
    String []titles={"Did you know ?","Fact of the Day :"};

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext=context;
        localSharedPreferences=mContext.getSharedPreferences("FACTSNEWAPPS",Context.MODE_PRIVATE);
        editor=localSharedPreferences.edit();



        databaseAdapter = new DataBaseAdapter(mContext);
        databaseAdapter = databaseAdapter.open();
        allFactsArray = databaseAdapter.getAllEntries();
        // The fact is read before the decision below, so trickOfDay is set even when no
        // notification is posted.
        int index=DateAndTimeClass.getTodayIndex(System.currentTimeMillis());
        trickOfDay = allFactsArray.get(index);
        databaseAdapter.close();

        // Defaults to 0 when nothing is stored yet, so the first check sees a gap far above 16
        // hours and posts.
        long lastNotifTime = localSharedPreferences.getLong("PREVIOUSSTOREDTIME", 0);

        long currentTime = System.currentTimeMillis();

        try {
            GregorianCalendar custom = new GregorianCalendar();
            if (isInternetConnected(mContext) ) {


                 // 16 hours is 57,600,000 ms. Example: after a post at 08:00, checks at 20:00 (12
                 // h), 22:00 (14 h) and 00:00 (exactly 16 h, not greater) only reschedule. The
                 // check at 02:00 (18 h) posts.
                 if (currentTime - lastNotifTime > (16 * (60 * 60 * 1000))) {
                    long nextNotificationAlarm = custom.getTimeInMillis() + (4 * (60 * 60 * 1000));



                    showNotification();
                    // showNotification catches its own exceptions, so this time is stored whether
                    // or not the post succeeded.
                    editor.putLong("PREVIOUSSTOREDTIME", currentTime).commit();

                    Log.i("FactsLog3","Notification shown in Amazing Facts");

                    Intent intent1 = new Intent(mContext, NotificationAlarmReciever.class);

                     AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                     am.set(AlarmManager.RTC_WAKEUP, nextNotificationAlarm, PendingIntent.getBroadcast(mContext, 1, intent1, PendingIntent.FLAG_UPDATE_CURRENT));

                 } else {
                      // 2 hours is 7,200,000 ms after now.
                      long nextNotificationAlarm = custom.getTimeInMillis() + (2 * (60 * 60 * 1000));//Trial after 2 hours

                      Log.i("FactsLog3","Notification Alarm Recevier in Amazing Facts Time Not completed.");
                     Intent intent1 = new Intent(mContext, NotificationAlarmReciever.class);

                     AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                     am.set(AlarmManager.RTC_WAKEUP, nextNotificationAlarm, PendingIntent.getBroadcast(mContext, 1, intent1, PendingIntent.FLAG_UPDATE_CURRENT));



                 }

            }
            else {
                Log.i("FactsLog3","Notification Alarm Recevier in Amazing Facts internet not connected ");

                // With no Wi-Fi, cellular or VPN network, it retries after 30 minutes (1,800,000
                // ms) without checking the 16-hour gap.
                long nextNotificationAlarm = custom.getTimeInMillis() + (30 * 60 * 1000);//Trial after 30 minutes
                Intent intent1 = new Intent(mContext, NotificationAlarmReciever.class);

                AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                am.set(AlarmManager.RTC_WAKEUP, nextNotificationAlarm, PendingIntent.getBroadcast(mContext, 1, intent1, PendingIntent.FLAG_UPDATE_CURRENT));

            }

        }catch (Exception ex){
            // Any exception thrown inside the try ends here and schedules a retry 1 hour
            // (3,600,000 ms) later.
            Log.i("FactsLog3","Sticker GIF Admob ALARM Receiver  Exception "+ex.getMessage());
            GregorianCalendar custom = new GregorianCalendar();
            long nextNotificationAlarm=custom.getTimeInMillis()+(1*(60*60*1000));
            Intent intent1 = new Intent(mContext, NotificationAlarmReciever.class);
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC_WAKEUP, nextNotificationAlarm, PendingIntent.getBroadcast(mContext, 1, intent1, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /**
     * Posts under the fixed id 10001, so each post replaces the previous notification instead of
     * adding one. The notification is ongoing and not auto-cancelled; tapping it opens
     * MainActivity.
     */
    void showNotification() {

        String notiContentText = trickOfDay;

        GregorianCalendar custom = new GregorianCalendar();
        int day =  custom.get(Calendar.DAY_OF_YEAR);


        String notiContentTitle;


        // Example: day 100 gives titles[0], "Did you know ?"; day 101 gives titles[1].
        if (day % 2 == 0) {
            notiContentTitle = titles[0];
        } else {
            notiContentTitle = titles[1];
        }

        try {
            // Android O and later need a channel before posting, so one is registered on each call
            // before notify.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
            {
                int importance=NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel=new NotificationChannel("0000000123","channel",importance);

                NotificationCompat.Builder notification = new NotificationCompat.Builder(mContext,"0000000123")
                        .setContentTitle(notiContentTitle)
                        .setContentText(notiContentText)
                        .setContentIntent(PendingIntent.getActivity(mContext, 0, new Intent(mContext, MainActivity.class), 0))
                        .setSmallIcon(R.drawable.icon)
                        .setAutoCancel(false)//Cancel The Notification on Click - true
                        .setOngoing(true);//If true it can't be cleared

                NotificationManager mNotifyManager=(NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotifyManager.createNotificationChannel(mChannel);
                mNotifyManager.notify(10001, notification.build());
            }
            else {






                NotificationCompat.Builder notification = new NotificationCompat.Builder(mContext)
                        .setContentTitle(notiContentTitle)
                        .setContentText(notiContentText)
                        .setContentIntent(PendingIntent.getActivity(mContext, 0, new Intent(mContext, MainActivity.class), 0))
                        .setSmallIcon(R.drawable.icon)
                        .setAutoCancel(false)//Cancel The Notification on Click - true
                        .setOngoing(true);//If true it can't be cleared

                NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                manager.notify(10001, notification.build());
            }
        }
        catch (Exception ex){
            Log.i("FactsLog3","Ecxeption in ShowNotification"+ex.getMessage());
        }
    }

    /**
     * Returns true only when the active network has a Wi-Fi, cellular or VPN transport
     * (Marshmallow and later) or is of one of those types (earlier). No manager, no active
     * network, or any other kind of network gives false.
     */
    public boolean isInternetConnected(Context ctx) {
        ConnectivityManager connectivityMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            if (connectivityMgr != null) {
                NetworkCapabilities nc = connectivityMgr.getNetworkCapabilities(connectivityMgr.getActiveNetwork());
                if (nc != null) {
                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {

                        return true;
                    } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;

                    } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {

                        return true;
                    }
                }
            }
        }
        else {
            if (connectivityMgr != null) {
                NetworkInfo activeNetwork = connectivityMgr.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {

                        return true;
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        return true;
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_VPN) {
                        return true;
                    }

                }
            }
        }
        return false;

    }
}
