/*
 * Shows the records of one type (Income by default) for the host activity's date range, as a list
 * plus a report line with the range and the summed amount. onCreateView does all the work. It
 * first sums the range. Only when that sum is nonzero does it query the records and attach an
 * ExpenseAdapter; otherwise an empty layout takes the place of the list and the report.
 */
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

public class IncomeFragment extends Fragment {

    public BudgetingActivity activity;
    public ListView incomeList;
    public DatabaseHelper dbHelper;
    public IncomeExpDao transactionDao;
    public LinearLayout emptyLayout;
    public AppUtils utils;

    public TextView reportText;
    public int totalAmount;
    /** The records listed: "Income" here, "Expense" on the Expenses tab (ExpenseReportFragment). */
    public String type = "Income";



    /**Called when attaching the fragment to its parent activity context*/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement this fragment's OnFragmentInteractionListener, or attaching
        // fails with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            OnFragmentInteractionListener listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /** Called to instantiate the fragments UI hierarchy associated with it
     * parent Activity or view*/
    @Override public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View window = layoutInflater.inflate(R.layout.fragincome, viewGroup, false);

        incomeList = window.findViewById(R.id.lv);
        emptyLayout = window.findViewById(R.id.fragTxtInco);
        reportText = window.findViewById(R.id.incomeReport);


        // The host must be a BudgetingActivity. Its getDateRange gives dd-MM-yyyy strings, which
        // are converted to yyyy-MM-dd before they reach the DAO.
        activity = (BudgetingActivity) getActivity();
        dbHelper = new DatabaseHelper(activity);
        transactionDao = new IncomeExpDao();
        utils = new AppUtils();

        String[] dates = activity.getDateRange();
        String[] dbDateRange = new String[] {
            utils.convertDateFormat(dates[0], "dd-MM-yyyy", "yyyy-MM-dd"),
                    utils.convertDateFormat(dates[1], "dd-MM-yyyy", "yyyy-MM-dd")
              };

        // This holds the summed amount of the listed records. The report line formats it as
        // currency.
        totalAmount = transactionDao.sumAmountByCategoryDates(dbHelper.getWritableDatabase(), type, dbDateRange);

        // Zero is treated as nothing to show, so a range whose amounts add up to exactly zero also
        // gets the empty layout.
        if(totalAmount == 0) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            incomeList.setVisibility(View.GONE);
            reportText.setVisibility(View.GONE);

        }
        else {
            emptyLayout.setVisibility(View.GONE);
            incomeList.setVisibility(View.VISIBLE);
            reportText.setVisibility(View.VISIBLE);

            /** Populate the list*/
            String[] fragDate = activity.getDateRange();
            String[] fragDateInString = new String[] {
                    utils.convertDateFormat(fragDate[0], "dd-MM-yyyy", "yyyy-MM-dd"),
                    utils.convertDateFormat(fragDate[1], "dd-MM-yyyy", "yyyy-MM-dd")
            };

            // The range was read and converted again, giving the same yyyy-MM-dd pair as
            // dbDateRange; the adapter receives that pair too. A null result leaves the list
            // without an adapter.
            ArrayList<RecordModel> records = transactionDao.getIncomeExpByCategory(dbHelper.getWritableDatabase(), type, fragDateInString);
            if(records != null) {
                ExpenseAdapter listAdapter = new ExpenseAdapter(activity, records, fragDateInString);
                incomeList.setAdapter(listAdapter);
            }

        }

        // The report line is built from the original dd-MM-yyyy dates shown as MMM dd, yyyy, and
        // it is set even when hidden. It reads: type, " Report ( ", start, " To ", end, ")", then
        // on a new line "=", the currency symbol and the formatted total.
        reportText.setText(type + " Report ( " + utils.convertDateFormat(dates[0], "dd-MM-yyyy", "MMM dd, yyyy") + " To " + utils.convertDateFormat(dates[1], "dd-MM-yyyy", "MMM dd, yyyy") + ")\n =" + utils.getCurrencySymbol(activity) + " " + utils.formatCurrency(activity,String.valueOf(totalAmount)));
        return window;
    }

    @Override public void onDetach() {
        super.onDetach();

    }

    /**
     * Marker type the host must implement for onAttach to succeed; it declares no methods.
     */
    public interface OnFragmentInteractionListener {


    }

}
