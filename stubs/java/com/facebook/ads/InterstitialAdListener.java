// Plain stand-in for the Audience Network SDK's interstitial listener: only the dismissal is reported.
package com.facebook.ads;

public interface InterstitialAdListener {

    void onInterstitialDismissed(InterstitialAd ad);
}
