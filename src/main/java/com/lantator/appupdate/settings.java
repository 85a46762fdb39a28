/*
 * Settings screen with a banner ad and four tappable rows. Each row is wired to a
 * SettingsClickListener that gets this activity and a distinct index from 0 to 3. openWebsite
 * launches an ACTION_VIEW intent for a fixed web page. The banner is paused, resumed and destroyed
 * along with the activity.
 */
package com.lantator.appupdate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import ads.SettingsClickListener;

import app.ui.ScreenRunnable;

import adview.BannerAdView;

import app.ui.BaseActivity;

import com.appworld.updateallapps.R;

public class settings extends BaseActivity {
    public BannerAdView bannerAd;
    public static final int DEFAULT_VALUE=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        bannerAd = new BannerAdView(this);
        bannerAd.setAdUnitId(getString(R.string.banner_id));
        FrameLayout ad_container = findViewById(R.id.banner_ad_layout);
        ad_container.addView(bannerAd);
        // Queued on the UI thread, so it runs after onCreate has returned.
        ad_container.post(new ScreenRunnable(19, this));

        findViewById(R.id.linearShare).setOnClickListener(new SettingsClickListener(this,0));
        findViewById(R.id.linearRateUs).setOnClickListener(new SettingsClickListener(this,1));
        findViewById(R.id.linearPrivacyPolicy).setOnClickListener(new SettingsClickListener(this,2));
        findViewById(R.id.linearTerms).setOnClickListener(new SettingsClickListener(this,3));
    }

    /**
     * ACTION_VIEW on a web Uri lets whichever installed app handles links show the page.
     * startActivity throws ActivityNotFoundException when no app can.
     */
    public void openWebsite() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/home"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/home")));
        }
    }
    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pausing the banner before super.onPause and resuming it after super.onResume keeps its state
     * in step with the activity.
     */
    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
}
