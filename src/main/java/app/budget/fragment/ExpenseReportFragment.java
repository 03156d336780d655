package app.budget.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.budget.adapter.ExpenseAdapter;
import app.data.model.RecordModel;
import app.database.dao.DatabaseHelper;
import app.database.dao.IncomeExpDao;
import app.util.AppUtils;

import com.meldevo.okoa.cash.app.Budgeting.BudgetingActivity;
import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

/**
 * The Expenses tab: the expense twin of IncomeFragment. Lists the expense records for the host's
 * selected date range, with a report line showing the summed total. It reuses the fragincome
 * layout.
 */
public class ExpenseReportFragment extends Fragment {

    public BudgetingActivity activity;
    public ListView expenseList;
    public DatabaseHelper dbHelper;
    public IncomeExpDao transactionDao;
    public LinearLayout emptyLayout;
    public AppUtils utils;

    public TextView reportText;
    public int expenseTotal;

    /**Called when attaching the fragment to its parent activity context*/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement this interface, or attaching fails with a RuntimeException.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /** Called to instantiate the fragments UI hierarchy associated with it
     * parent Activity or view*/
    @Override public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View window = layoutInflater.inflate(R.layout.fragincome, viewGroup, false);

        expenseList = (ListView) window.findViewById(R.id.lv);
        emptyLayout = (LinearLayout) window.findViewById(R.id.fragTxtInco);
        reportText = (TextView) window.findViewById(R.id.incomeReport);

        // The host must be a BudgetingActivity, or this cast throws.
        activity = (BudgetingActivity) getActivity();
        dbHelper = new DatabaseHelper(activity);
        transactionDao = new IncomeExpDao();
        utils = new AppUtils();

        // The host gives the range as dd-MM-yyyy strings; the queries need yyyy-MM-dd.
        String[] dates = activity.getDateRange();
        String[] dbDateRange = new String[] {
                utils.convertDateFormat(dates[0], "dd-MM-yyyy", "yyyy-MM-dd"),
                utils.convertDateFormat(dates[1], "dd-MM-yyyy", "yyyy-MM-dd")
        };

        expenseTotal = transactionDao.sumAmountByCategoryDates(dbHelper.getWritableDatabase(), "Expense", dbDateRange);

        // As on the Income tab, a zero total shows the empty layout.
        if(expenseTotal == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            expenseList.setVisibility(View.GONE);
            reportText.setVisibility(View.GONE);
        }
        else {
            emptyLayout.setVisibility(View.GONE);
            expenseList.setVisibility(View.VISIBLE);
            reportText.setVisibility(View.VISIBLE);

            ArrayList<RecordModel> records = transactionDao.getIncomeExpByCategory(dbHelper.getWritableDatabase(), "Expense", dbDateRange);
            // A null result leaves the list without an adapter.
            if(records != null) {
                ExpenseAdapter listAdapter = new ExpenseAdapter(activity, records, dbDateRange);
                expenseList.setAdapter(listAdapter);
            }
        }

        reportText.setText("Expense Report ( " + utils.convertDateFormat(dates[0], "dd-MM-yyyy", "MMM dd, yyyy") + " To " + utils.convertDateFormat(dates[1], "dd-MM-yyyy", "MMM dd, yyyy") + ")\n =" + utils.getCurrencySymbol((Context) activity) + " " + utils.formatCurrency(activity,String.valueOf(expenseTotal)));
        return window;
    }

    public interface OnFragmentInteractionListener {

    }

}
