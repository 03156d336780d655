package app.budget.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

public class DeleteExpenseListener implements DialogInterface.OnClickListener {
    public final ExpenseAdapter adapter;

    /**
     * The record id that ExpenseAdapter looked up.
     */
    public final int recordId;

    public DeleteExpenseListener(ExpenseAdapter adapter, int recordId) {
        this.adapter = adapter;
        this.recordId = recordId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //on click, delete the expense record this dialog was opened for
        if (adapter.recordStore.deleteIncomeExp(String.valueOf(recordId), adapter.dbHelper.getWritableDatabase()) == 1) {

            Toast.makeText(adapter.context, "successfuly Deleted", Toast.LENGTH_SHORT).show();
            //refresh the list through the BooleanCallback
            ExpenseAdapter.refreshListener.onToggle(true);

        } else {
            Toast.makeText(adapter.context, "failed", Toast.LENGTH_SHORT).show();

        }
 
    }
}
