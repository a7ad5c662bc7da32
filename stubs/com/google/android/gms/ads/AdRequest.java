// Stand-in for the Google Mobile Ads library, which no registry here serves: no ad ever loads.
package com.google.android.gms.ads;

public class AdRequest extends c_2 {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
