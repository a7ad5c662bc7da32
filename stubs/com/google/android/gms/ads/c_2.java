// Stand-in for the Google Mobile Ads library, which no registry here serves: no ad ever loads.
package com.google.android.gms.ads;

/** The request type that g takes; a() is what the request hands on to the delegate. */
public class c_2 {
    public c_2 a() {
        return this;
    }
}
