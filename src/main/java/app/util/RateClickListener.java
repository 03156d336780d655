/*
 * Click handler that, only when ratingCount is 0, stores a "rated" record and opens the Play
 * Store.
 */
package app.util;

import android.view.View;

import app.data.model.RecordModel;

import com.meldevo.okoa.cash.app.MainActivity;

public class RateClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int ratingCount;

    public RateClickListener(MainActivity activity, int ratingCount) {
        this.activity = activity;
        this.ratingCount = ratingCount;
    }

    @Override
    public void onClick(View v) {
        // ratingCount is fixed at construction. Any nonzero value makes the click do nothing, and
        // repeated clicks can insert duplicate records.
        if (ratingCount == 0) {
            activity.ratingStore.insertRating(new RecordModel("rated"), activity.dbHelper.getWritableDatabase());
            activity.shareHelper.openPlayStore();
        }
    }
}
