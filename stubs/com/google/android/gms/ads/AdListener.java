/*
 * Stand-in for Google Mobile Ads (AdMob), which is not served here. Ad services are not rebuilt:
 * no ad ever loads, and each load reports a failure to its listener.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
