/*
 * Shows the launch screen and, after a short delay, routes either to the privacy-policy consent
 * screen or straight to MainActivity. onCreate prepares AppBrain test mode and the Audience
 * Network ad SDK and shows a spinner. onStart schedules the routing task on a Timer and starts the
 * logo bounce, and onStop cancels the Timer. Both timed routes and the logo tap start their target
 * with NEW_TASK and CLEAR_TASK, which clears the existing task so the splash is not left behind.
 */
package com.meldevo.okoa.cash.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import b.c.m.a2;
import b.c.m.z1;
import b.c.o.g0;
import b.c.o.j;

import app.util.AppUtils;
import app.database.dao.DatabaseHelper;
import app.ui.AppPreferences;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

import java.util.Timer;
import java.util.TimerTask;

public class Splash extends Activity implements View.OnClickListener {

    public ImageView logoView;
    public Activity activity;
    public ProgressBar progressBar;
    public AppPreferences prefsHelper;
    public Timer routeTimer;

    @Override
    public void onBackPressed() {
        // Back closes this activity and any below it in the task instead of returning anywhere.
        this.finishAffinity();
    }

    @Override
    public void onClick(View view) {
        // Tapping the logo goes straight to MainActivity, skipping the privacy-policy check that
        // the timed route makes.
        if (view.getId() == R.id.logo)
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // register this device as an AppBrain test device
        z1 appBrainState = z1.j_2;
        appBrainState.d_3.add("YOUR_APPBRAIN_TEST_DEVICE_ID");
        if (appBrainState.f_3) {
            if (TextUtils.equals("YOUR_APPBRAIN_TEST_DEVICE_ID", (CharSequence) appBrainState.e.a())) {
                Log.println(Log.WARN, "AppBrain",
                        String.format("AppBrain is running in test mode for device: %s", "YOUR_APPBRAIN_TEST_DEVICE_ID"));
            }
            g0 scheduler = g0.g;
            a2 testModeTask = new a2(appBrainState);
            scheduler.c();
            // The task is passed to j.a only when scheduler.d.a returns false for it.
            if (!scheduler.d.a(testModeTask)) {
                j.a(testModeTask);
            }
        }
        // All of the block above runs before super.onCreate.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        logoView = findViewById(R.id.logo);
        progressBar = findViewById(R.id.progressbar);

        activity = this;
        new DatabaseHelper(activity);

        prefsHelper = new AppPreferences(activity);


        progressBar.setVisibility(View.VISIBLE);

        logoView.setOnClickListener(this);

        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_AUDIENCE_NETWORK_TEST_DEVICE_ID");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressBar.setVisibility(ProgressBar.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Defaults to false, so the route is PrivacyPolicy on first launch and until Agree
                // has been tapped.
                Boolean policyStatus = prefsHelper.sharedPreferences.getBoolean("privacyPolicy", false);
                if (!policyStatus) {
                    startActivity(new Intent(activity, PrivacyPolicy.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            }
        };
        // The 2000 ms delay is how long the splash stays up before routing. onStop cancels it, so
        // a splash that is left routes nowhere.
        routeTimer = new Timer();
        // A new Timer is built on each onStart because a cancelled Timer cannot schedule tasks
        // again.
        routeTimer.schedule(task, 2000);

        AppUtils.startBounceAnimation(logoView, this, 1.0F, 15);
    }

    @Override
    public void onStop() {
        super.onStop();
        routeTimer.cancel();
        progressBar.setVisibility(ProgressBar.GONE);
    }
}
