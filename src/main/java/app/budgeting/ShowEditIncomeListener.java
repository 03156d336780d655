/*
 * Dialog button listener for EditIncomeExp: any button press makes the activity's progress bar
 * visible and then calls its returnToBudgeting; neither the dialog nor the button index is read.
 */
package app.budgeting;

import android.content.DialogInterface;
import android.view.View;

import com.meldevo.okoa.cash.app.Budgeting.EditIncomeExp;

public class ShowEditIncomeListener implements DialogInterface.OnClickListener {
    public final EditIncomeExp editActivity;

    public ShowEditIncomeListener(EditIncomeExp editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //show the progress bar and return to budgeting
        editActivity.progressBar.setVisibility(View.VISIBLE);
        editActivity.returnToBudgeting();
    }
}
