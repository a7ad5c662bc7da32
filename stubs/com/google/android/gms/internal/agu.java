// Stand-in for the Google Mobile Ads library, which no registry here serves: no ad ever loads.
package com.google.android.gms.internal;

/** A listener for app events. */
public interface agu {
}
