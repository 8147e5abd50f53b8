/*
 * Stand-in for Google Mobile Ads (AdMob), which is not served here. Ad services are not rebuilt:
 * no ad ever loads, and each load reports a failure to its listener.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code a load reports when no ad is there to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
