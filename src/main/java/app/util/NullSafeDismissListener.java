/*
 * Dialog button listener that dismisses a non-null dialog; its constructor argument is not stored.
 */
package app.util;

import android.content.DialogInterface;

import com.meldevo.okoa.cash.app.ForgotPinCode;

public class NullSafeDismissListener implements DialogInterface.OnClickListener {
    public NullSafeDismissListener(ForgotPinCode forgotPinCode) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
