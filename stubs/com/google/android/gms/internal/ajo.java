// Stand-in for the Google Mobile Ads library, which no registry here serves: no ad ever loads.
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.reward.c;

/** The interstitial's delegate: it never loads an ad. */
public final class ajo {
    public ajo(Context context) {
    }

    /**
     * The listener is dropped here, unlike the real delegate, so no ad callback ever fires.
     */
    public void a(a_2 listener) {
    }

    public void a(agu listener) {
    }

    /** Loads the request; no ad service is reached, so nothing loads. */
    public void a(c_2 request) {
    }

    public void a(c listener) {
    }

    public void a(String adUnitId) {
    }

    public void a(boolean enabled) {
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad: there is none. */
    public void b() {
    }

    public void b(boolean immersive) {
    }
}
