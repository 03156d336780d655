package app.budgeting;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.meldevo.okoa.cash.app.Budgeting.BudgetingActivity;

/**
 * Logs each ad event; only dismissal and click change app state.
 */
public class FbInterstitialListener implements InterstitialAdListener {
    public final BudgetingActivity activity;

    public FbInterstitialListener(BudgetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        Log.e("FbInterAd", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        Log.e("FbInterAd", "Interstitial ad dismissed.");


        //open the AddIncomeExpenses screen for the selected tab
        activity.openAddIncomeExpenses(activity.selectedTab);

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        Log.e("FbInterAd", "Interstitial ad failed to load: " + adError.getErrorMessage());


    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d("FbInterAd", "Interstitial ad is loaded and ready to be displayed!");


    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Log.d("FbInterAd", "Interstitial ad clicked!");
        // The click is recorded with today's date from appUtils.
        activity.sessionAdManager.updateSessionDate(activity.appUtils.getCurrentDate());


    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Log.d("FbInterAd", "Interstitial ad impression logged!");


    }
}
