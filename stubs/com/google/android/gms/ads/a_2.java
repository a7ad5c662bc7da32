// Stand-in for the Google Mobile Ads library, which no registry here serves: no ad ever loads.
package com.google.android.gms.ads;

/** The listener type that g takes. */
public abstract class a_2 {
}
