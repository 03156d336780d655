/*
 * Click handler that closes the AlertDialog it was given.
 */
package app.util;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.meldevo.okoa.cash.app.MainActivity;

public class CancelDialogListener implements View.OnClickListener {
    public final AlertDialog dialog;

    /**
     * The activity argument is not stored or used.
     */
    public CancelDialogListener(MainActivity activity, AlertDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null dialog makes the click do nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
