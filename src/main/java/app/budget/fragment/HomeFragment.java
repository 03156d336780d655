/*
 * Builds the home summary for the date range held by the host BudgetingActivity: an income section
 * and an expense section, each with a pie chart, a grid, a category list and a total, then an
 * ending balance and two ad cards. All the work happens in onCreateView. It reads the range in
 * dd-MM-yyyy form from the activity, converts it to yyyy-MM-dd for the DAO queries, and fills the
 * views it has just looked up. The views, DAO and helpers are kept in fields so that onResume and
 * onClick can later reach the ad views and the SessionAdManager.
 */
package app.budget.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.budget.adapter.CategoryBreakdownAdapter;
import app.budget.adapter.TransactionSummaryAdapter;
import app.billing.ui.AdsDialogFragment;
import app.data.model.RecordModel;
import app.database.dao.DatabaseHelper;
import app.database.dao.IncomeExpDao;
import app.ui.SessionAdManager;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.ChartBitmapRenderer;

import common.widget.ListViewUtils;

import com.meldevo.okoa.cash.app.Budgeting.BudgetingActivity;
import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

/**
 * Handles clicks on its own two remove-ads texts. onCreateView casts the host to
 * BudgetingActivity, so any other host fails there.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    public DatabaseHelper dbHelper;
    public AppUtils utils;
    public TextView dateRangeText;
    public IncomeExpDao transactionDao;
    public ImageView incomeChart, expenseChart;
    public LinearLayout incomeEmptyLayout, expenseEmptyLayout;
    public GridView incomeGrid, expenseGrid;
    public TextView incomeTotalText, expenseTotalText, expenseDateRangeText, endBalanceTipsText;
    public ListView incomeList, expenseList;
    public TextView endingTotalText, endingBalanceDateText;
    public ChartBitmapRenderer pieChartRenderer;
    public BudgetingActivity activity;
    public SessionAdManager sessionAdManager;
    public TextView removeAds1Text, removeAds2Text;
    public CardView adCard1, adCard2;
    public LinearLayout adContainer1, adContainer2;
    /**
     * Tag for the remove-ads dialog in the activity's support fragment manager; both click cases
     * use it.
     */
    private static final String FRAGMENT_TAG = "premium";

    /** Called when attaching the fragment to its parent activity */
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

    @Override public void onDestroy() {
        super.onDestroy();
    }

    /** Called to instantiate the fragment's view hierarchy */
    @Override public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View window = layoutInflater.inflate(R.layout.fraghome, viewGroup, false);

        dateRangeText = window.findViewById(R.id.txt_from_to_date);
        expenseDateRangeText = window.findViewById(R.id.txt_from_to_ex_date);
        incomeChart = window.findViewById(R.id.img_income);
        expenseChart = window.findViewById(R.id.img_expense);
        incomeList = window.findViewById(R.id.list_income);
        expenseList = window.findViewById(R.id.list_expense);
        incomeGrid = window.findViewById(R.id.incomeGrid);
        expenseGrid = window.findViewById(R.id.expenseGrid);
        incomeTotalText = window.findViewById(R.id.txt_income_total);
        expenseTotalText = window.findViewById(R.id.txt_expense_total);
        incomeEmptyLayout = window.findViewById(R.id.LnInco);
        expenseEmptyLayout = window.findViewById(R.id.LnExpe);
        endingTotalText = window.findViewById(R.id.txt_ending_total);
        endingBalanceDateText = window.findViewById(R.id.txt_ending_balance_date);
        endBalanceTipsText = window.findViewById(R.id.txt_end_balance_tips);
        adCard1 = window.findViewById(R.id.card_adone);
        adCard2 = window.findViewById(R.id.card_adtwo);
        removeAds1Text = window.findViewById(R.id.txt_remove_ads1);
        removeAds2Text = window.findViewById(R.id.txt_remove_ads2);
        adContainer1 = window.findViewById(R.id.adView1);
        adContainer2 = window.findViewById(R.id.adView2);

        // The cast throws ClassCastException if the host is not a BudgetingActivity. The activity
        // supplies the date range that every query below uses.
        activity = ((BudgetingActivity) getActivity());
        dbHelper = new DatabaseHelper(activity);
        transactionDao = new IncomeExpDao();
        utils = new AppUtils();
        pieChartRenderer = new ChartBitmapRenderer();
        sessionAdManager = new SessionAdManager(activity);

        // getDateRange gives start and end as dd-MM-yyyy, but the queries take yyyy-MM-dd, so both
        // ends are converted before any query runs.
        String[] dates = activity.getDateRange();
        
        String[] dbDateRange = new String[] {
                utils.convertDateFormat(dates[0], "dd-MM-yyyy", "yyyy-MM-dd"),
                utils.convertDateFormat(dates[1], "dd-MM-yyyy", "yyyy-MM-dd")
        };

        // One RecordModel per Income subcategory in the range, each carrying its summed amount as
        // a string.
        ArrayList<RecordModel> incomeRecords = new ArrayList<RecordModel>(transactionDao.getSubCategoryTotals(dbHelper.getWritableDatabase(),"Income", dbDateRange));
        if(incomeRecords.size() > 0) {
            incomeEmptyLayout.setVisibility(View.GONE);
            incomeList.setVisibility(View.VISIBLE);
            // The amounts are summed with Integer.parseInt, so each one must be a whole-number
            // string; otherwise a NumberFormatException ends view creation.
            int total = 0;
            for(int index = 0; index < incomeRecords.size(); index++) {
                total += Integer.parseInt((incomeRecords.get(index)).amount);
            }
            // Each slice's angle is its share of the total times 360, truncated to int. Amounts
            // 100, 200 and 300 give a total of 600 and angles 60, 120 and 180. Shares that don't
            // divide evenly lose their fractions, so the angles can add up to a little under 360.
            int[] angles = new int[incomeRecords.size()];
            for(int index = 0; index < incomeRecords.size(); index++) {
                angles[index] = (int) ((Double.parseDouble((incomeRecords.get(index)).amount)/total) * 360);
            }

            // The chart and the category list below both use AppConstants.colorPalette in the same
            // order, so slice i and list row i get the same colour.
            Bitmap rawPieBitmap = pieChartRenderer.createPieBitmap(100, angles, AppConstants.colorPalette);
            incomeChart.setImageBitmap(rawPieBitmap);

            TransactionSummaryAdapter gridAdapter = new TransactionSummaryAdapter(activity, incomeRecords, "Income");
            incomeGrid.setAdapter(gridAdapter);
            // The income grid is resized only when records exist and the DAO count for the range
            // is nonzero.
            int count = transactionDao.countByCategoryAndDates(dbHelper.getWritableDatabase(), dbDateRange, "Income");
            if(count != 0) {
                utils.setGridViewHeight(incomeGrid, 3);
            }
        }
        else {
            incomeEmptyLayout.setVisibility(View.VISIBLE);
            incomeList.setVisibility(View.GONE);
        }

        // Equal trimmed ends mean a one-day range, shown as "On " plus that date. Any other range
        // shows start " - " end. Both ends are already yyyy-MM-dd, which is the form
        // formatDisplayDate expects.
        if(dbDateRange[0].trim().equalsIgnoreCase(dbDateRange[1].trim())) {
            dateRangeText.setText("On " + formatDisplayDate(dbDateRange[0]));
        }
        else {
            dateRangeText.setText(formatDisplayDate(dbDateRange[0]) + " - " + formatDisplayDate(dbDateRange[1]));
        }

        // The category list gets its adapter even when it is hidden, so an empty range still has
        // an adapter with no rows.
        CategoryBreakdownAdapter adapter = new CategoryBreakdownAdapter(activity, incomeRecords, AppConstants.colorPalette);
        incomeList.setAdapter(adapter);

        ListViewUtils.adjustHeight(incomeList);

        // The shown total comes from its own sum query over the same range, not from the loop
        // total above. It runs whether or not any records exist.
        int incomeSum = transactionDao.sumAmountByCategoryRange(dbHelper.getWritableDatabase(), "Income", dbDateRange);
        incomeTotalText.setText("Total = " + utils.getCurrencySymbol(activity) + " " + utils.formatCurrency(activity, String.valueOf(incomeSum)));

        // The expense section reads and converts the same activity range again, so both sections
        // always cover identical dates.
        String[] expenseDates = activity.getDateRange();
        String[] dbExpenseDateRange = new String[] {
                utils.convertDateFormat(expenseDates[0], "dd-MM-yyyy", "yyyy-MM-dd"),
                utils.convertDateFormat(expenseDates[1], "dd-MM-yyyy", "yyyy-MM-dd")
        };

        ArrayList<RecordModel> outcomeRecords = new ArrayList<RecordModel>(transactionDao.getSubCategoryTotals(dbHelper.getWritableDatabase(), "Expense", dbExpenseDateRange));

        // Unlike the income grid, the expense grid gets its adapter and its height check whether
        // or not any expense records exist.
        TransactionSummaryAdapter expGridAdapter = new TransactionSummaryAdapter(activity, outcomeRecords, "expense");
        expenseGrid.setAdapter(expGridAdapter);

        int expenseCount = transactionDao.countByCategoryAndDates(dbHelper.getWritableDatabase(), dbExpenseDateRange, "Expense");

        if(expenseCount != 0) {
            utils.setGridViewHeight(expenseGrid, 3);
        }

        /** Check if there is at least one outcome: Display the pie chart of outcomeRecords if
         * true else display EmptyLayout.*/
        if(outcomeRecords.size() > 0) {
            expenseEmptyLayout.setVisibility(View.GONE);
            expenseList.setVisibility(View.VISIBLE);


            int total = 0;
            for(int index = 0; index < outcomeRecords.size(); index++) {
                total += Integer.parseInt((outcomeRecords.get(index)).amount);
            }

            // This uses the same angle rule as the income chart: amounts 50 and 150 out of 200
            // give 90 and 270.
            int[] angles = new int[outcomeRecords.size()];

            for(int index = 0; index < outcomeRecords.size(); index++) {
                angles[index] = (int) ((Double.parseDouble((outcomeRecords.get(index)).amount)/total) * 360);
            }

            // The expense chart and list both use the reversed palette. Slices and rows stay
            // matched, while the expense colours run in the opposite order to the income ones.
            Bitmap rawPieBitmap = pieChartRenderer.createPieBitmap(100, angles, AppUtils.reverseArray(AppConstants.colorPalette));
            expenseChart.setImageBitmap(rawPieBitmap);
        }
        else {
            expenseEmptyLayout.setVisibility(View.VISIBLE);
            expenseList.setVisibility(View.GONE);
        }

        // Same single-day rule as the income heading.
        if(dbExpenseDateRange[0].trim().equalsIgnoreCase(dbExpenseDateRange[1].trim())) {
            expenseDateRangeText.setText("On " + formatDisplayDate(dbExpenseDateRange[0]));
        }
        else {
            expenseDateRangeText.setText(formatDisplayDate(dbExpenseDateRange[0]) + " - " + formatDisplayDate(dbExpenseDateRange[1]));
        }
        CategoryBreakdownAdapter expenseAdapter = new CategoryBreakdownAdapter(activity,
                outcomeRecords, AppUtils.reverseArray(AppConstants.colorPalette));
        expenseList.setAdapter(expenseAdapter);

        ListViewUtils.adjustHeight(expenseList);

        // As with income, the shown total is a separate sum query over the range and is set even
        // when there are no records.
        int expenseSum = transactionDao.sumAmountByCategoryRange(dbHelper.getWritableDatabase(), "Expense", dbExpenseDateRange);
        expenseTotalText.setText("Total =" +
                utils.getCurrencySymbol(activity) + " " + utils.formatCurrency(activity, String.valueOf(expenseSum)));

        // The ending balance is labelled with the range's end date, reformatted from dd-MM-yyyy to
        // MMM dd, yyyy.
        String[] lastDate = activity.getDateRange();
        String lastDateString = lastDate[1];
        endingBalanceDateText.setText("By " + utils.convertDateFormat(lastDateString,
                "dd-MM-yyyy", "MMM dd, yyyy"));


        // getLastDate with "DESC" supplies the date the balance sums start from. The range end is
        // converted to yyyy-MM-dd so both sides can be compared. For strings in that form, string
        // order matches date order.
        String startTra = transactionDao.getLastDate(dbHelper.getWritableDatabase(), "DESC");
        String endTra = utils.convertDateFormat(lastDateString,"dd-MM-yyyy", "yyyy-MM-dd");

        final int noTransaction = startTra.compareTo(endTra);

        // A positive result means startTra sorts after the range end. In that case no sums run,
        // and the balance reads 0.0 in the text's existing colour.
        if(noTransaction > 0) {   /** No previous Transaction */
            endingTotalText.setText("0.0");
        }
        else {

            // The balance is income minus expense from startTra to endTra. For example, 500 in and
            // 700 out give -200, which takes the red branch below and makes the tip visible.
            int incTra = transactionDao.sumAmountByCategory(dbHelper.getWritableDatabase(), "Income", startTra, endTra);
            int exTra = transactionDao.sumAmountByCategory(dbHelper.getWritableDatabase(), "Expense", startTra, endTra);
            int endingTotal = incTra - exTra;

            // A zero balance goes to the else branch and shows in red, but only a deficit shows the
            // tip.
            if(endingTotal > 0) {
                endBalanceTipsText.setVisibility(View.GONE);
                // Positive balances get a "=+" prefix before the currency symbol and amount, and
                // green text.
                endingTotalText.setText("=+" +
                        utils.getCurrencySymbol(activity) + " " + utils.formatCurrency(activity, String.valueOf(endingTotal)));
                endingTotalText.setTextColor(Color.GREEN);
            }

            else {
                endBalanceTipsText.setVisibility(endingTotal < 0 ? View.VISIBLE : View.GONE);
                // The tip text is filled in on every non-positive balance, even when a zero
                // balance keeps it hidden.
                endBalanceTipsText.setText(Html.fromHtml("<b><u>Expense tip</u></b> <br/>Your expenses by " +
                        utils.convertDateFormat(lastDateString,"dd-MM-yyyy", "MMM dd, yyyy") + " exceeds your income ... try to reduce your expenses to avoid unneccessary borrowing"));
                endingTotalText.setText("=" +
                        utils.getCurrencySymbol(activity) + " " + utils.formatCurrency(activity, String.valueOf(endingTotal)));
                endingTotalText.setTextColor(Color.RED);
            }

        }

        // Both remove-ads texts share this fragment as their listener; onClick tells them apart by
        // view id.
        removeAds1Text.setOnClickListener(this);
        removeAds2Text.setOnClickListener(this);

        // The session is checked against today's date before shouldShowBannerAd is asked.
        sessionAdManager.checkSessionDate(utils.getCurrentDate());

       // Both ad cards are hidden when no banner should show for the session or when the flag from
       // getBooleanSetting is true.
       if(!sessionAdManager.shouldShowBannerAd() || utils.getBooleanSetting(activity)) {
           adCard1.setVisibility(View.GONE);
           adCard2.setVisibility(View.GONE);
       }


        return window;
    }

    @Override public void onDetach() {
        super.onDetach();

    }

    @Override public void onResume() {
        super.onResume();

        // On each resume only the banner check is repeated, and it hides the ad containers rather
        // than the cards. The getBooleanSetting flag is not consulted here.
        if(!sessionAdManager.shouldShowBannerAd()) {
            adContainer1.setVisibility(View.GONE);
            adContainer2.setVisibility(View.GONE);
        }
    }



    /**
     * Turns a yyyy-MM-dd query date into MMM dd, yyyy for the range headings. It takes the already
     * converted dates, not the activity's dd-MM-yyyy form.
     */
    public final String formatDisplayDate(String date) {
        return utils.convertDateFormat(date, "yyyy-MM-dd", "MMM dd, yyyy");
    }


    /**
     * Marker type the host must implement for onAttach to succeed; it declares no methods.
     */
    public interface OnFragmentInteractionListener {

    }


    @Override
    public void onClick(View view) {

        // Both cases do the same thing: they give the tapped text the white ripple background and
        // show a new AdsDialogFragment built with "self" under FRAGMENT_TAG.
        switch(view.getId()) {

            case R.id.txt_remove_ads1 :
                AppUtils.setViewBackground(removeAds1Text, getActivity(), R.drawable.ripple_effect_white);
                androidx.fragment.app.DialogFragment dialogFragment = new AdsDialogFragment("self");
                dialogFragment.show(getActivity().getSupportFragmentManager(), FRAGMENT_TAG);
                break;

            case R.id.txt_remove_ads2 :
                AppUtils.setViewBackground(removeAds2Text, getActivity(), R.drawable.ripple_effect_white);
                androidx.fragment.app.DialogFragment dialogFragment2 = new AdsDialogFragment("self");
                dialogFragment2.show(getActivity().getSupportFragmentManager(), FRAGMENT_TAG);
                break;


        }

    }
}
