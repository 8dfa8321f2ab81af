/*
 * Stand-in for Google Mobile Ads' listener (an ad service, not rebuilt here): the callbacks
 * InterstitialAd reports, each empty until overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
