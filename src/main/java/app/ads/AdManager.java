/*
 * Keeps one interstitial for the whole app and, as its own listener, decides what runs when that
 * ad is dismissed. showWithCallback either shows a loaded ad and parks the callback in
 * pendingCallback, or runs the callback straight away; onInterstitialDismissed then runs the
 * parked callback, or onAdClosedListener when none is parked, and starts loading the next ad.
 * loadBanner does not use the instance and adds a new banner to the given container.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.appworld.updateallapps.R;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import adview.BannerAdView;

import app.callback.ActionListener;
import app.callback.DialogCallback;

/**
 * The app's interstitial and banners. What follows a shown interstitial runs when it is closed.
 */
public final class AdManager implements InterstitialAdListener {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    public static AdManager instance;

    public final Context context;
    public InterstitialAd interstitialAd;
    /**
     * Run when an interstitial shown directly (not through showWithCallback) is closed.
     */
    public ActionListener onAdClosedListener;
    /**
     * The callback of showWithCallback, run once when its ad is closed.
     */
    public DialogCallback pendingCallback;

    private AdManager(Context context) {
        // The application context, so the single instance keeps no screen alive.
        this.context = context.getApplicationContext();
        // The placement id is not in the code.
        this.interstitialAd = new InterstitialAd(this.context, "");
        this.interstitialAd.setAdListener(this);
    }

    /**
     * Synchronized so two threads cannot each create an instance; the context passed after the
     * first call is ignored.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public void loadAd() {
        interstitialAd.loadAd();
    }

    /**
     * Shows the interstitial when one is loaded and runs the callback after it is closed; without
     * one the callback runs at once.
     */
    public void showWithCallback(DialogCallback callback) {
        if (interstitialAd.isAdLoaded()) {
            pendingCallback = callback;
            interstitialAd.show();
        } else {
            callback.perform();
        }
    }

    @Override
    public void onInterstitialDismissed(InterstitialAd ad) {
        DialogCallback callback = pendingCallback;
        // Cleared before the callback runs, so the dismissal of a later ad does not repeat it.
        pendingCallback = null;
        if (callback != null) {
            callback.perform();
        } else if (onAdClosedListener != null) {
            onAdClosedListener.perform();
        }
        // Reloading here keeps an ad coming for the next showWithCallback; until it loads,
        // callbacks run at once.
        loadAd();
    }

    public static void loadBanner(Activity activity, LinearLayout container) {
        BannerAdView banner = new BannerAdView(activity);
        banner.setAdUnitId(activity.getString(R.string.banner_id));
        container.addView(banner);
        banner.loadAd();
    }
}
