/*
 * Stores one string in a private preferences file and hands it back unparsed, so callers own its
 * format.
 */
package com.alteto.android.batterycharge.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last time the rate dialog was shown, as formatted text, in the app's preferences.
 */
public class RateAppStore {
    private static final String PREFS = "rate_app";
    private static final String LAST_SEEN_TIME = "last_seen_time";

    private final SharedPreferences prefs;

    private RateAppStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new wrapper on the application context, so no activity is retained.
     */
    public static RateAppStore getInstance(Context context) {
        return new RateAppStore(context.getApplicationContext());
    }

    /** Empty until a time has been set. */
    public String getLastSeenTime() {
        return prefs.getString(LAST_SEEN_TIME, "");
    }

    public void setLastSeenTime(String time) {
        // apply writes to disk later, but reads that follow see the new value at once.
        prefs.edit().putString(LAST_SEEN_TIME, time).apply();
    }
}
