package app.ui;

import a.b.k.k;

import android.app.Activity;
import android.view.View;

import com.meldevo.okoa.cash.app.R;

public class LoadingDialogFactory {
    public Activity activity;

    public LoadingDialogFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a dialog showing the loading_ad layout, with a new instance on each call.
     */
    public k buildLoadingDialog() {
        k.a_2 builder = new k.a_2(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.loading_ad, null);
        builder.a(dialogView);
        builder.a_5.r = true;
        return builder.a();
    }
}
