/*
 * Checks that PowerConnectionReceiver opens ChargingActivity on both plug and unplug, and that the
 * two are told apart by the screen-brightness extra. It also checks that unplugging clears the
 * battery notification.
 */
package com.alteto.android.batterycharge.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alteto.android.batterycharge.charging.ChargingActivity;
import com.alteto.android.batterycharge.notification.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PowerConnectionReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends the broadcast and idles the main looper so the receiver runs. It then pops the
     * activity intent the receiver started, or null if there is none.
     */
    private Intent broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void plugAndUnplugOpenTheChargingScreen() {
        Intent plugged = broadcast(Intent.ACTION_POWER_CONNECTED);
        assertEquals(ChargingActivity.class.getName(), plugged.getComponent().getClassName());
        // Plugging in must carry a screen-brightness of 10.
        assertEquals(10, plugged.getIntExtra("screen-brightness", 0));

        // A notification is posted first so the test can see the unplug broadcast cancel it: the
        // manager must hold none afterwards.
        new NotificationHelper().showNotification(app, "Battery Low!", "Please Connect Charger", 5);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent unplugged = broadcast(Intent.ACTION_POWER_DISCONNECTED);
        assertEquals(0, shadowOf(manager).size());
        assertEquals(ChargingActivity.class.getName(), unplugged.getComponent().getClassName());
        // 0 is also getIntExtra's default here, so this passes whether the unplug intent sets the
        // extra to 0 or leaves it out.
        assertEquals(0, unplugged.getIntExtra("screen-brightness", 0));
    }
}
