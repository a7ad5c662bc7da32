/*
 * Walks every installed application and asks ActivityManager to kill each one's background
 * processes, one package at a time, skipping this app's own package.
 */
package com.alteto.android.batterycharge;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Frees memory for charging by killing the background processes of every other installed app.
 */
public class BackgroundAppKiller {
    public static void killBackgroundApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            // Without this check the app would also ask to kill its own processes.
            if (!app.packageName.equals(context.getPackageName())) {
                am.killBackgroundProcesses(app.packageName);
            }
        }
    }
}
