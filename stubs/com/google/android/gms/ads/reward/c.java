// Stand-in for the Google Mobile Ads library, which no registry here serves: no ad ever loads.
package com.google.android.gms.ads.reward;

/** A rewarded-video listener. */
public interface c {
}
