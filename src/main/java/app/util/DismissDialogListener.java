/*
 * Dialog button listener that dismisses its dialog; the activity argument is ignored.
 */
package app.util;

import android.content.DialogInterface;

import com.meldevo.okoa.cash.app.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(MainActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
