/*
 * Click handler that closes the dialog and then starts sharing the app.
 */
package app.util;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ui.AppShareHelper;

import com.meldevo.okoa.cash.app.MainActivity;

public class RateDialogListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public RateDialogListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the dialog is gone before the share flow starts. The activity's
        // activity field is passed to shareApp.
        dialog.dismiss();
        AppShareHelper.shareApp(activity.activity);
    }
}
