package app.budgeting;

import androidx.appcompat.app.AlertDialog;

import android.os.CountDownTimer;

import com.meldevo.okoa.cash.app.Budgeting.BudgetingActivity;

/**
 * Closes the given dialog when the countdown ends, then shows the activity's interstitial ad.
 */
public class CountdownDialogTimer extends CountDownTimer {
    public final AlertDialog dialog;
    public final BudgetingActivity activity;

    public CountdownDialogTimer(BudgetingActivity activity, long millisInFuture, long countDownInterval, AlertDialog dialog) {
        super(millisInFuture, countDownInterval);

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //nothing to do on each tick
    }

    @Override
    public void onFinish() {
        //dismiss the dialog if there is one
        if (dialog != null) {
            // A null dialog is allowed and skipped, but interstitialAd must already be set on the
            // activity.
            dialog.dismiss();
        }

        //then show the interstitial ad
        activity.interstitialAd.show();
    }

}
