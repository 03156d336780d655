/*
 * Dialog button listener for AddIncomeExpenses: any button press makes the activity's progress bar
 * visible and then calls its closeIt; neither the dialog nor the button index is read.
 */
package app.budgeting;

import android.content.DialogInterface;
import android.view.View;

import com.meldevo.okoa.cash.app.Budgeting.AddIncomeExpenses;

public class ShowAddIncomeListener implements DialogInterface.OnClickListener {
    public final AddIncomeExpenses activity;

    public ShowAddIncomeListener(AddIncomeExpenses activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        //show the progress bar and go back to budgeting
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.closeIt();

    }
}
