/*
 * Stand-in for Unity Ads (an ad service, not rebuilt here). initialize with a non-empty game id
 * makes every placement ready and reports onUnityAdsReady, on the main thread, for each placement
 * the app has asked about; an empty game id reports onUnityAdsError. show opens the ad screen of
 * a ready placement and reports onUnityAdsStart.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED }

    private static final Set<String> askedPlacements = new LinkedHashSet<>();
    private static boolean initialized;
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, final String gameId, final IUnityAdsListener unityAdsListener,
                                  boolean testMode) {
        listener = unityAdsListener;
        initialized = gameId != null && !gameId.isEmpty();
        final String[] placements = askedPlacements.toArray(new String[0]);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    unityAdsListener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No game id");
                    return;
                }
                for (String placement : placements) {
                    unityAdsListener.onUnityAdsReady(placement);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        askedPlacements.add(placementId);
        return initialized;
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            return;
        }
        activity.startActivity(new Intent().setClassName(activity, "com.unity3d.ads.AdUnitActivity"));
        if (listener != null) {
            listener.onUnityAdsStart(placementId);
        }
    }
}
