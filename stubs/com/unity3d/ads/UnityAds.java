// Stand-in for the Unity Ads SDK (an ad service, not rebuilt). Nothing is fetched: initializing
// with a non-empty game id makes ready every placement that was asked about with isReady; showing
// a ready placement is logged and reported as completed. Callbacks come on the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { SHOW_ERROR }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        if (gameId.isEmpty()) return;
        ready.addAll(asked);
        for (String placementId : ready) {
            post(() -> listener.onUnityAdsReady(placementId));
        }
    }

    public static void show(Activity activity, String placementId) {
        if (!ready.contains(placementId)) {
            post(() -> listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "placement not ready: " + placementId));
            return;
        }
        Log.i("UnityAds", "ad shown: " + placementId);
        post(() -> {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }

    private static void post(Runnable callback) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(callback);
    }
}
