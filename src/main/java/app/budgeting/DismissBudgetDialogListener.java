/*
 * Dialog button listener that dismisses the clicked dialog when it is non-null; the
 * AddIncomeExpenses activity given to the constructor is not kept.
 */
package app.budgeting;

import android.content.DialogInterface;

import com.meldevo.okoa.cash.app.Budgeting.AddIncomeExpenses;

public class DismissBudgetDialogListener implements DialogInterface.OnClickListener {

    public DismissBudgetDialogListener(AddIncomeExpenses activity) {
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
