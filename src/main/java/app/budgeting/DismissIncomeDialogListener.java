/*
 * Dialog button listener that dismisses the clicked dialog if it is non-null; the
 * AddIncomeExpenses activity passed to the constructor is not stored.
 */
package app.budgeting;

import android.content.DialogInterface;

import com.meldevo.okoa.cash.app.Budgeting.AddIncomeExpenses;

public class DismissIncomeDialogListener implements DialogInterface.OnClickListener {

    public DismissIncomeDialogListener(AddIncomeExpenses activity) {
        //NO-Op
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        //dismiss the dialog if it is not null
        if (dialog != null) {
            dialog.dismiss();
        }
    }


}
