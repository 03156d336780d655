/*
 * Click handler that stores a "rated" record and closes the dialog, but only when ratingCount is
 * zero.
 */
package app.util;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.data.model.RecordModel;

import com.meldevo.okoa.cash.app.MainActivity;

public class RateDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final int ratingCount;

    public RateDialogClickListener(MainActivity activity, int ratingCount, AlertDialog dialog) {

        this.activity = activity;
        this.ratingCount = ratingCount;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With a nonzero ratingCount, nothing is written and the dialog stays open. Unlike
        // RateClickListener, this handler does not open the Play Store.
        if (ratingCount == 0) {
            activity.ratingStore.insertRating(new RecordModel("rated"), activity.dbHelper.getWritableDatabase());
            dialog.dismiss();
        }
    }
}
