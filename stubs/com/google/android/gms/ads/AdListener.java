// Stand-in for the Google Mobile Ads library, which no registry here serves: no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener extends a_2 {
    /** The ad was closed. */
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad left the application. */
    public void b() {
    }

    /** The ad loaded. */
    public void c() {
    }

    /** The ad opened. */
    public void d() {
    }
}
