/*
 * Closes the given add-network dialog when tapped; the parent dialog argument is accepted but not
 * stored.
 */
package app.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

public class DismissAddDialogListener implements View.OnClickListener{
    public final AlertDialog dialog;
    public DismissAddDialogListener(ShortCodesDialog parentDialogFragment, AlertDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
