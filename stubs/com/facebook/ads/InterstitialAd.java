/*
 * Stand-in for Facebook Audience Network's interstitial (an ad service, not rebuilt here). A load
 * with a non-empty placement id succeeds and reports onAdLoaded on the main thread; an empty one
 * reports onError. show opens the ad screen, once per load, and reports onInterstitialDisplayed;
 * destroy drops the ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (placementId != null && !placementId.isEmpty()) {
                    loaded = true;
                    adListener.onAdLoaded(InterstitialAd.this);
                } else {
                    adListener.onError(InterstitialAd.this, new AdError("No placement id"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        context.startActivity(new Intent().setClassName(context, "com.facebook.ads.AudienceNetworkActivity"));
        if (adListener != null) {
            adListener.onInterstitialDisplayed(this);
        }
    }

    public void destroy() {
        loaded = false;
        adListener = null;
    }
}
