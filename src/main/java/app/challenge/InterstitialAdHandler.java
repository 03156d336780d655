/*
 * Listener for Facebook Audience Network interstitial events on the saving challenge screen. Most
 * callbacks only log. Dismissal is where navigation happens, based on the screen's mode field:
 * mode 1 opens the add-challenge screen, mode 2 opens the weekly screen for the stored
 * challengePosition, and any other value stays put. A click passes the current date to the
 * screen's ad policy.
 */
package app.challenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.support.text.builder.StringBuilderHelper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.meldevo.okoa.cash.app.Savings.AddSavingChallenge;
import com.meldevo.okoa.cash.app.Savings.SavingChallenge;
import com.meldevo.okoa.cash.app.Savings.WeeklyChallenge;

public class InterstitialAdHandler implements InterstitialAdListener {

    public final SavingChallenge challenge;
    public final Activity activity;

    public InterstitialAdHandler(SavingChallenge challenge, Activity activity) {
        this.challenge = challenge;
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        Log.e("FbAds", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        Log.e("FbAds", "Interstitial ad dismissed.");
        // mode has to be set on the challenge screen before the ad closes, since it is read only
        // at this moment.
        if (challenge.mode == 1) {
            Intent addSaving = new Intent(challenge, AddSavingChallenge.class);
            challenge.startActivity(addSaving);
        } else if (challenge.mode == 2) {
            // The intent is built from the activity given to the constructor but started from the
            // challenge screen.
            Intent intent = new Intent(activity, WeeklyChallenge.class);
            Bundle bundle = new Bundle();
            // The position travels under the key "challenge", so the receiving screen has to read
            // that same key.
            bundle.putInt("challenge", challenge.challengePosition);
            intent.putExtras(bundle);
            challenge.startActivity(intent);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        Log.e("FbAds", StringBuilderHelper.start("Interstitial ad failed to load: ").append(adError.getErrorMessage()).toString());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d("FbAds", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Log.d("FbAds", "Interstitial ad clicked!");
        // Only a click updates the ad session here; display and dismissal do not touch the policy.
        this.challenge.adPolicy.updateSessionDate(this.challenge.adHelper.getCurrentDate());
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Log.d("FbAds", "Interstitial ad impression logged!");
    }
}
