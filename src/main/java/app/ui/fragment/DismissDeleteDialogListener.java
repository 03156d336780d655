/*
 * Closes the given delete-networks dialog when tapped; the parent dialog argument is accepted but
 * not kept.
 */
package app.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

public class DismissDeleteDialogListener implements View.OnClickListener{
    public final AlertDialog dialog;
    public DismissDeleteDialogListener(ShortCodesDialog parentDialogFragment, AlertDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
