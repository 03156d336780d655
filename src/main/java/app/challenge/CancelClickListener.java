/*
 * Dialog button handler that only cancels the dialog it is attached to; the challenge passed to
 * the constructor is not kept.
 */
package app.challenge;

import android.content.DialogInterface;

import com.meldevo.okoa.cash.app.Savings.SavingChallenge;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(SavingChallenge challenge) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
