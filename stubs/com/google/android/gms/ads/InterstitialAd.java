// Stand-in for the Google Mobile Ads library, which no registry here serves: no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final g delegate;

    public InterstitialAd(Context context) {
        delegate = new g(context);
    }

    public void setAdUnitId(String adUnitId) {
        delegate.a(adUnitId);
    }

    public void loadAd(AdRequest request) {
        delegate.a((c_2) request);
    }

    public void setAdListener(AdListener listener) {
        delegate.a((a_2) listener);
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return delegate.a();
    }

    /** Shows the loaded ad. */
    public void b() {
        delegate.b();
    }
}
