/*
 * Full-screen splash that starts a consent-information update and starts the ad SDKs if the
 * consent info already allows ads. onCreate builds request parameters with underAgeOfConsent false
 * and marks the consent info as having an update requested. It then hands an InitTask to the
 * consent runner's executor. initializeAds is guarded so that only its first call does any work,
 * whichever path reaches it.
 */
package com.lantator.appupdate;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import ads.AdSetup;
import ads.InitListener;

import app.ads.AdManager;

import base.ClickHandler;

import com.appworld.updateallapps.R;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import consent.ConsentInformation;
import consent.ConsentProvider;
import consent.ConsentRegistry;

import forms.ConsentFormLoader;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import params.RequestParameters;

import runner.TaskRunner;

import tasks.ConsentCallback;
import tasks.InitTask;

public class SplashActivity extends Activity {
    public RelativeLayout continueButton;
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    public static final int DEFAULT_VALUE=0;
    public ConsentInformation consentInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        continueButton = findViewById(R.id.continue_btn);
        RequestParameters builder = new RequestParameters();
        builder.underAgeOfConsent = false;
        // Only underAgeOfConsent is set on the builder before it is turned into the request
        // parameters.
        RequestParameters requestParameters = new RequestParameters(builder);
        consentInfo = (ConsentInformation) ((ConsentProvider) ConsentRegistry.from(this).provider).getConsentInformation();
        ConsentFormLoader formLoader = new ConsentFormLoader(this);
        ConsentCallback callback = new ConsentCallback(7);
        // The flag is set while holding the consent object's lock, so threads that take the same
        // lock see it.
        synchronized (consentInfo.lock) {
            consentInfo.updateRequested = true;
        }
        // Request the consent info update on the runner's executor.
        TaskRunner runner = consentInfo.runner;
        InitTask task = new InitTask(runner, this, requestParameters, formLoader, callback, 3);
        ((Executor) runner.executor).execute(task);

        if (consentInfo.canRequestAds()) {
            initializeAds();
        }
        continueButton.setOnClickListener(new ClickHandler(2, this));
    }

    public void initializeAds() {
        // getAndSet flips the flag atomically, so any call after the first sees true and returns
        // without touching the SDKs.
        if (adsInitialized.getAndSet(true)) return;
        // Runs only once; starts the ad SDKs.

        MobileAds.initialize(this, new InitListener(1, this));
        AdSetup adSetup = AdSetup.from(this);
        // MobileAds.initialize is called a second time so that the AdSetup's listener also gets
        // the completion callback.
        MobileAds.initialize(this, new InitListener(0, adSetup));
        AdManager adManager = AdManager.getInstance(this);
        AudienceNetworkAds.initialize(this);
        adManager.loadAd();
        AdSettings.addTestDevice("");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sends the task to the back and finishes, then ends the whole process with
        // System.exit(0).
        moveTaskToBack(true);
        finish();
        System.exit(0);
    }
}
