/*
 * Static helpers that read or toggle device state: Bluetooth, Wi-Fi, auto-sync, brightness mode,
 * mobile data, GPS and battery charge. Each call fetches its system service or the sticky battery
 * broadcast afresh, so no state is kept between calls.
 */
package com.alteto.android.batterycharge.device;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

public class DeviceSettings {

    public static void setBluetoothEnabled(boolean enabled) {
        BluetoothAdapter myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (enabled) {
            // enable and disable only request the change and the adapter switches afterwards, so
            // isBluetoothEnabled may still report the old state right after this returns.
            myBluetoothAdapter.enable();
        } else {
            myBluetoothAdapter.disable();
        }
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return myBluetoothAdapter.isEnabled();
    }

    public static boolean isCharging(Context context) {
        boolean isCharging = false;
        // Registering a null receiver subscribes nothing; it just returns the last sticky battery
        // broadcast.
        Intent iStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        try {
            int status = iStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery still plugged in counts as charging; any exception in the try block,
            // including one from a null intent, leaves the result false.
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;
        } catch (Exception e) {
            Log.d("Error Battery State:", e.getMessage());
        }
        return isCharging;
    }

    public static boolean setWifiEnabled(Context context, boolean enabled) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The result says whether the request was accepted, not the new Wi-Fi state.
        return wm.setWifiEnabled(enabled);
    }

    public static int getBatteryLevel(Context context) {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A missing intent or missing extra falls back to -1.
        int level = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

        // Level over scale as a percentage, truncated by the cast: level 45 and scale 50 give 0.9
        // * 100 = 90.
        return (int) ((level / (float) scale) * 100.0f);
    }

    public static void setAutoSyncEnabled(boolean enabled) {
        // This is the master switch, covering every account and provider at once.
        ContentResolver.setMasterSyncAutomatically(enabled);
    }

    public static boolean isAutoSyncEnabled() {
        return ContentResolver.getMasterSyncAutomatically();
    }

    public static int getBrightnessMode(Context context) {
//              SCREEN_BRIGHTNESS_MODE_AUTOMATIC == 1 == on
//              SCREEN_BRIGHTNESS_MODE_MANUAL == 0  == off
        int mode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        try {
            // If the setting can't be read, the exception is logged and the manual default set
            // above is returned.
            mode = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
            Log.d("tag", e.toString());
        }
        return mode;
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wm.isWifiEnabled();
    }

    // Reads the mobile data state through reflection; false if it can't be read.
    public static boolean isMobileDataEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isOpen = false;
        try {
            // Looks the method up by name among the methods declared on the manager's runtime
            // class; setAccessible lets a non-public one be invoked.
            Method method = Class.forName(cm.getClass().getName()).getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            isOpen = (Boolean) method.invoke(cm);
        } catch (Exception e) {
        }
        return isOpen;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Reports only whether the GPS provider is switched on, not whether a location fix is
        // available.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
