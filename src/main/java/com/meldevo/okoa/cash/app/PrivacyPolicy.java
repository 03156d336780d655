/*
 * Shows the bundled privacy policy in a WebView and asks for consent. Agreeing stores
 * "privacyPolicy" as true in shared preferences and opens MainActivity; Splash reads that flag to
 * skip this screen on later launches. Disagreeing or closing ends the whole task.
 */
package com.meldevo.okoa.cash.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AppPreferences;

public class PrivacyPolicy extends AppCompatActivity implements View.OnClickListener {

    public Button disagreeButton, agreeButton;
    public ImageView closeButton;
    public WebView webView;
    public ProgressBar progressBar;
    public Activity activity;
    public AppPreferences prefsHelper;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // There is no break here, so Disagree falls through and behaves exactly like the close
            // icon.
            case R.id.txt_disagree:

            case R.id.img_close_policy_dialog_frag:
                // finishAffinity closes this activity and those below it in the task, so declining
                // leaves the app's screens instead of going back to Splash.
                finishAffinity();
                break;

            case R.id.txt_agree:
                progressBar.setVisibility(View.VISIBLE);
                // apply() writes in the background; Splash reads the flag again on the next
                // launch.
                prefsHelper.sharedPreferences.edit().putBoolean("privacyPolicy", true).apply();
                finish();
                startActivity(new Intent(activity, MainActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_dialog_privacy_policy);

        disagreeButton = findViewById(R.id.txt_disagree);
        agreeButton = findViewById(R.id.txt_agree);
        closeButton = findViewById(R.id.img_close_policy_dialog_frag);
        progressBar = findViewById(R.id.progressbar);
        webView = findViewById(R.id.webview);

        activity = this;
        prefsHelper = new AppPreferences(activity);

        // Loads data.html from the app's assets folder.
        webView.loadUrl("file:///android_asset/data.html");
        disagreeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressBar.setVisibility(ProgressBar.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        progressBar.setVisibility(ProgressBar.GONE);
    }
}
