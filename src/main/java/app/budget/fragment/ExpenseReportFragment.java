package app.budget.fragment;

/**
 * The Expenses tab: the expense twin of IncomeFragment. Lists the expense records for the host's
 * selected date range, with a report line showing the summed total.
 */
public class ExpenseReportFragment extends IncomeFragment {

    public ExpenseReportFragment() {
        type = "Expense";
    }

    public interface OnFragmentInteractionListener {

    }
}
