package app.util;

import android.view.View;

import app.data.model.RecordModel;

import com.meldevo.okoa.cash.app.MainActivity;

public class RateClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int rateOption;

    public RateClickListener(MainActivity activity, int rateOption) {
        this.activity = activity;
        this.rateOption = rateOption;
    }

    @Override
    public void onClick(View v) {
        if (rateOption == 0) {
            activity.ratingStore.insertRating(new RecordModel("rated"), activity.dbHelper.getWritableDatabase());
            activity.shareHelper.openPlayStore();
        }
    }
}
