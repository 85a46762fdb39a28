// Plain stand-in for the Audience Network SDK's interstitial ad: no ad ever loads by itself.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /**
     * Nothing here ever sets this; only a test does, to reach the code that runs after an ad
     * closes.
     */
    public boolean loaded;
    public InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * No request leaves the machine, so no ad arrives.
     */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * A loaded ad is used up by showing it. Its dismissal stands for a person closing the ad, and is
     * posted so that it arrives after the caller returns, as a real one would.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        final InterstitialAdListener listener = this.listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialDismissed(this));
        }
        return true;
    }

    public void destroy() {
    }
}
