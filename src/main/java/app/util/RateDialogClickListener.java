package app.util;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.data.model.RecordModel;

import com.meldevo.okoa.cash.app.MainActivity;

public class RateDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final int rateOption;

    public RateDialogClickListener(MainActivity activity, int rateOption, AlertDialog dialog) {

        this.activity = activity;
        this.rateOption = rateOption;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (rateOption == 0) {
            activity.ratingStore.insertRating(new RecordModel("rated"), activity.dbHelper.getWritableDatabase());
            dialog.dismiss();
        }
    }
}
