// Stand-in for the Google Mobile Ads SDK: a request that asks for nothing, since no ads are served.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
