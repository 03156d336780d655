/*
 * Dialog button listener that only cancels the clicked dialog; the ExpenseAdapter given to the
 * constructor is neither stored nor used.
 */
package app.budget.adapter;

import android.content.DialogInterface;

public class CancelExpenseDialogListener implements DialogInterface.OnClickListener {
    public CancelExpenseDialogListener(ExpenseAdapter adapter) {
        //NO-OP
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //dismiss or cancel the dialog
        dialog.cancel();
    }
}
