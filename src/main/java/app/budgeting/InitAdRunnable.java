/*
 * Runnable that, when run, calls d on the given activity's adController, passing the application
 * context rather than the activity itself.
 */
package app.budgeting;

import com.meldevo.okoa.cash.app.Budgeting.BudgetingActivity;

public class InitAdRunnable implements Runnable {
    public final BudgetingActivity activity;

    public InitAdRunnable(BudgetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adController.d(activity.getApplicationContext());

    }
}
