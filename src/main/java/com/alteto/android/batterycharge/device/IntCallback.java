/*
 * Single-method callback that hands an int value to a listener.
 */
package com.alteto.android.batterycharge.device;

public interface IntCallback {
    void onChanged(int value);
}
