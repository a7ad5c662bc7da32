// Stand-in for the Google Mobile Ads library, which no registry here serves: no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; the library's AdView requests an ad.
     */
    public void loadAd(AdRequest request) {
    }

    /** Resumes the ad view. */
    public void a() {
    }

    /** Pauses the ad view. */
    public void b() {
    }
}
