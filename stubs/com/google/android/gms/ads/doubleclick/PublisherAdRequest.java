// Stand-in for the Google Mobile Ads SDK: a request that asks for nothing, since no ads are served.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    public static class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
