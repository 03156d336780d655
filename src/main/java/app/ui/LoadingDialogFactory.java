/*
 * Builds a cancelable AlertDialog whose content is the loading_ad layout, inflated with the given
 * activity's inflater. Each call returns a new dialog that the caller has to show and dismiss.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.view.View;

import com.meldevo.okoa.cash.app.R;

public class LoadingDialogFactory {
    public Activity activity;

    public LoadingDialogFactory(Activity activity) {
        this.activity = activity;
    }

    public AlertDialog buildLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.loading_ad, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        return builder.create();
    }
}
