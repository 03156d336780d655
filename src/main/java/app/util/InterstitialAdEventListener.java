/*
 * Listener for interstitial events from the Facebook ads SDK. Each callback writes a log line.
 * Dismissing an ad routes the user to the section stored in activity.selectedSection, which must
 * be set before the ad closes. A click records the activity's sessionDate through adHelper. A load
 * error only logs, so no navigation happens from this listener in that case.
 */
package app.util;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.meldevo.okoa.cash.app.AirtimeTopUp.AirtimeTopUp;
import com.meldevo.okoa.cash.app.Budgeting.BudgetingActivity;
import com.meldevo.okoa.cash.app.Loans.LoansCalc;
import com.meldevo.okoa.cash.app.MainActivity;
import com.meldevo.okoa.cash.app.Savings.SavingChallenge;

public class InterstitialAdEventListener implements InterstitialAdListener {
    public final MainActivity activity;

    public InterstitialAdEventListener(MainActivity activity) {


        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("FbAds", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("FbAds", "Interstitial ad dismissed.");
        // Maps the section to a screen and code: 1 gives BudgetingActivity with "home", 2 gives
        // SavingChallenge with "saving", 3 gives LoansCalc with "calculator", and 4 gives
        // AirtimeTopUp with "airtime".
        int section = activity.selectedSection;
        Class<?> nextActivity = BudgetingActivity.class;
        String section_code = "home";
        if (section != 1) {
            if (section == 2) {
                nextActivity = SavingChallenge.class;
                section_code = "saving";
            } else if (section == 3) {
                nextActivity = LoansCalc.class;
                section_code = "calculator";
            } else if (section == 4) {
                nextActivity = AirtimeTopUp.class;
                section_code = "airtime";
            } else {
                // Any other section closes the ad without opening anything.
                return;
            }
            activity.openActivity(nextActivity, section_code);
            return;
        }
        // Only section 1 reaches this line, and it uses the default values set above.
        activity.openActivity(nextActivity, section_code);

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("FbAds", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("FbAds", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("FbAds", "Interstitial ad clicked!: " + activity.adHelper.getStatus());
        // Passes the activity's current sessionDate to adHelper on each ad click.
        activity.adHelper.updateSessionDate(activity.sessionDate);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("FbAds", "Interstitial ad impression logged!");
    }
}
