/*
 * Wraps one shared interstitial whose dismissals all go to the static adClosedHandler. A caller
 * asks shouldShowAd and, if it is true, stores its navigation with adClosedHandler.setAction
 * before calling showAd; prepare starts a load. The handler reloads the ad after each dismissal,
 * so after the first prepare every dismissal starts the next load.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * The interstitial shown between screens. Callers count clicks in clickCount and, when an ad is
 * ready, leave the navigation to adClosedHandler, which runs it once the ad is closed.
 */
public final class NavigationGate {
    /**
     * Static, so clicks on every screen add up together.
     */
    public static int clickCount;
    public static NavigationGate instance;
    /**
     * Created with the class rather than with the instance, so setAction works even before
     * getInstance has been called.
     */
    public static AdClosedHandler adClosedHandler = new AdClosedHandler();

    public final Context context;
    public final InterstitialAd interstitialAd;

    private NavigationGate(Context context) {
        // The application context, so the single instance keeps no screen alive.
        this.context = context.getApplicationContext();
        // The placement id is not in the code.
        this.interstitialAd = new InterstitialAd(this.context, "");
        this.interstitialAd.setAdListener(adClosedHandler);
    }

    public static synchronized NavigationGate getInstance(Context context) {
        if (instance == null) {
            instance = new NavigationGate(context);
        }
        return instance;
    }

    /**
     * A loaded ad is the only condition checked; clickCount is not consulted here.
     */
    public boolean shouldShowAd() {
        return interstitialAd.isAdLoaded();
    }

    public void showAd() {
        interstitialAd.show();
    }

    public void prepare() {
        interstitialAd.loadAd();
    }

    /**
     * Runs the action waiting for the ad to close.
     */
    public static final class AdClosedHandler implements InterstitialAdListener {
        public Runnable action;

        /**
         * Set before showAd; setting it again before a dismissal replaces the earlier action.
         */
        public void setAction(Runnable action) {
            this.action = action;
        }

        @Override
        public void onInterstitialDismissed(InterstitialAd ad) {
            // Cleared before running, so a later ad cannot repeat the navigation.
            Runnable pending = action;
            action = null;
            if (pending != null) {
                pending.run();
            }
            ad.loadAd();
        }
    }
}
