/*
 * Runs the real start-up path once and leaves output for a person to inspect, asserting nothing.
 * The battery intent is sent sticky before the power broadcast, so anything that reads the battery
 * after start-up finds level 42 of 100, charging on AC.
 */
package com.alteto.android.batterycharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.alteto.android.batterycharge.charging.ChargingActivity;
import com.alteto.android.batterycharge.paid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app on Robolectric as a phone would: the charger is plugged in, PowerConnectionReceiver
 * starts the charging screen, and the screen's state is printed and saved as target/charging-screen.png.
 * Not a test: run it with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Brightness 128 on the 0 to 255 scale gives the screen a fixed starting value.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Broadcasts run on the paused main looper only when it idles; until then the receiver has
        // started no activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();

        // Reusing the receiver's intent carries its extras, such as screen-brightness, into the
        // activity. setup then runs it through create, resume and visible, so the window has a
        // size before it is drawn.
        ChargingActivity activity = Robolectric.buildActivity(ChargingActivity.class, started).setup().get();
        // Four simulated seconds let posted work and animations run before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        for (int id : new int[]{R.id.title_tv, R.id.charging_percentage_tv, R.id.charging_tv, R.id.charging_dot_tv}) {
            System.out.println(activity.getResources().getResourceEntryName(id) + ": "
                    + ((TextView) activity.findViewById(id)).getText());
        }

        View screen = activity.getWindow().getDecorView();
        // The decor view's size follows the w360dp-h720dp qualifiers, so the bitmap matches the
        // configured screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/charging-screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved as target/charging-screen.png");
    }
}
