/*
 * Stand-in for Google Mobile Ads (see AdRequest), with no ad network: loading with an ad unit id
 * succeeds through the main looper, and show() reports the ad closed through the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        mainHandler.post(() -> loaded = adUnitId != null && !adUnitId.isEmpty());
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        mainHandler.post(() -> {
            if (listener != null) listener.onAdClosed();
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
