/*
 * On any broadcast it receives, it logs and sets a one-time wake-up alarm one minute (60,000 ms)
 * later that fires NotificationAlarmReciever. It uses the same request code 1 and
 * FLAG_UPDATE_CURRENT as that receiver, so it replaces any pending alarm in that chain and
 * restarts it.
 */
package com.jaldatra.facts;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.GregorianCalendar;

public class PackageRemovedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("FactsLog", "Package removed or Added in Amazing Facts");



            GregorianCalendar custom = new GregorianCalendar();
            long nextNotificationAlarm=custom.getTimeInMillis()+(1*(1*60*1000));

            Intent intent1 = new Intent(context, NotificationAlarmReciever.class);

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC_WAKEUP, nextNotificationAlarm, PendingIntent.getBroadcast(context, 1, intent1, PendingIntent.FLAG_UPDATE_CURRENT));



    }
}
