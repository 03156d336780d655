/*
 * Dialog button handler that dismisses the dialog it is attached to; its constructor stores
 * nothing.
 */
package app.util.ui;

import android.content.DialogInterface;

import com.meldevo.okoa.cash.app.AirtimeTopUp.AirtimeTopUp;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(AirtimeTopUp activity){

    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
