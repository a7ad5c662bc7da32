/*
 * Starts ChargingActivity in a new task for every broadcast it receives. On power connect it adds
 * a "screen-brightness" extra of 10. On power disconnect it first cancels all of the app's
 * notifications. Any other action starts the activity with no extra.
 */
package com.alteto.android.batterycharge.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alteto.android.batterycharge.charging.ChargingActivity;

public class PowerConnectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent chargingActivity = new Intent(context, ChargingActivity.class);
        // Needed because the activity is started from a receiver context, not from an activity.
        chargingActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
            chargingActivity.putExtra("screen-brightness", 10);
        } else if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
            NotificationManager mNotificationManager =  (NotificationManager) context.getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();
        }

        context.startActivity(chargingActivity);
    }
}
