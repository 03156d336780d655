/*
 * Plots daily income and expense totals over the host activity's date range as two lines on a
 * LineChart. onCreateView counts the days in the range and queries one income sum and one expense
 * sum per day into index-aligned string lists. It then turns those lists into chart entries,
 * styles the two data sets and hands them to the chart together with per-day labels. The fragment
 * registers itself as the chart's gesture and value-selection listener, and its selection
 * callbacks do nothing.
 */
package app.budget.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.database.dao.DatabaseHelper;
import app.database.dao.IncomeExpDao;
import app.util.AppUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.meldevo.okoa.cash.app.Budgeting.BudgetingActivity;
import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;
import java.util.List;

public class OverviewFragment extends Fragment implements OnChartGestureListener, OnChartValueSelectedListener {

    public LineChart chart;
    public BudgetingActivity activity;
    public DatabaseHelper dbHelper;
    public String currencySymbol;
    public List<String> dates = new ArrayList<String>();

    public  List<String> incomePoint = new ArrayList<String>();
    public List<String> outcomePoint = new ArrayList<String>();
    public IncomeExpDao transactionDao;
    public AppUtils utils;

    /**
     * Number of days plotted, taken from daysBetween on the range's start and end. Day i is the
     * start plus i days.
     */
    public int dayCount;

    /** Called to instantiate the fragments UI hierarchy associated with it
     * parent Activity or view*/
    @Override public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View window = layoutInflater.inflate(R.layout.fragoverview, viewGroup, false);

        activity = ((BudgetingActivity) getActivity());
        dbHelper = new DatabaseHelper(activity);
        transactionDao = new IncomeExpDao();
        utils = new AppUtils();

        currencySymbol = utils.getCurrencySymbol(activity);

        chart = (LineChart) window.findViewById(R.id.linechart);
        chart.setOnChartGestureListener(this);
        chart.setOnChartValueSelectedListener(this);

        String[] fragDateTime = activity.getDateRange();
        // daysBetween is cast to int. The loop below adds one entry per day, so a count of zero
        // leaves the lists and the chart data empty.
        dayCount = (int) utils.daysBetween(fragDateTime[0], fragDateTime[1]);

        utils.convertDateFormat(fragDateTime[0], "dd-MM-yyyy", "yyyy-MM-dd");

        // Each day is queried as yyyy-MM-dd. The dates, incomePoint and outcomePoint lists grow
        // together and stay index-aligned. They start empty for each view, so a recreated view
        // plots each day once.
        dates.clear();
        incomePoint.clear();
        outcomePoint.clear();
        for (int i = 0; i < dayCount; i++) {
            dates.add(utils.addDays(fragDateTime[0], i));
            // Each day is the dd-MM-yyyy start plus i days, converted for the query. A null sum is
            // stored as "0", so every list keeps exactly one entry per day and Float.valueOf below
            // always has a number to parse.
            String totalIncome = transactionDao.getSumByDateAndCategory(dbHelper.getWritableDatabase(), utils.convertDateFormat(utils.addDays(fragDateTime[0], i), "dd-MM-yyyy", "yyyy-MM-dd"), "Income");
            String totalOutcome = transactionDao.getSumByDateAndCategory(dbHelper.getWritableDatabase(), utils.convertDateFormat(utils.addDays(fragDateTime[0], i), "dd-MM-yyyy", "yyyy-MM-dd"), "Expense");

            if(totalIncome == null) {
                incomePoint.add("0");
            }
            else {
                incomePoint.add(totalIncome);
            }

            if(totalOutcome == null) {
                outcomePoint.add("0");
            }
            else {
                outcomePoint.add(totalOutcome);
            }

        }



        ArrayList<Entry> yValsIncome = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>() ;
        // This local array shadows the dates field, hence the this.dates below for the list built
        // above. The x labels are again the start plus z days, one per plotted day.
        String[] dates = activity.getDateRange();
        String[] arrayDate = new String[this.dates.size()];
        this.dates.toArray(arrayDate);

        for (int i = 0; i < this.dates.size(); i++) {
            xVals.add(utils.addDays(dates[0], i));
        }

        String[] dataIncome = new String[this.incomePoint.size()];
        this.incomePoint.toArray(dataIncome);

        for (int z = 0; z < this.incomePoint.size(); z++) {
            // Each Entry takes the parsed value and the x index z, which lines point z up with
            // label z in xVals. A stored sum that isn't numeric throws NumberFormatException.
            yValsIncome.add(new Entry(Float.valueOf(dataIncome[z]), z));
        }

        ArrayList<Entry> yValsOutcome = new ArrayList<Entry>();
        String[] outcomeData = new String[this.outcomePoint.size()];
        this.outcomePoint.toArray(outcomeData);

        for (int z = 0; z < this.outcomePoint.size(); z++) {
            yValsOutcome.add(new Entry(Float.valueOf(outcomeData[z]), z));
        }

        LineDataSet dataSetOutcome = new LineDataSet(yValsOutcome, "Expense (" + currencySymbol + ")");
        LineDataSet dataSetIncome = new LineDataSet(yValsIncome, "Income (" + currencySymbol + ")");


        // The two sets get the same field values except for colour (magenta for income, blue for
        // expense) and for G and i_3. Here those are false and 0 dp, while the expense set has
        // true and 7 dp.
        dataSetIncome.u = 110;
        dataSetIncome.colors = new ArrayList<>();
        dataSetIncome.colors.add(Color.MAGENTA);

        dataSetIncome.circleColors = new ArrayList<>();
        dataSetIncome.circleColors.add(Color.MAGENTA);
        dataSetIncome.s = Color.MAGENTA;

        dataSetIncome.t = null;
        dataSetIncome.setLineWidth(1f);
        dataSetIncome.A = Utils.convertDpToPixel(2f);
        dataSetIncome.G = false;
        dataSetIncome.i_3 = Utils.convertDpToPixel(0f);

        dataSetIncome.w = true;

        dataSetOutcome.u = 110;
        dataSetOutcome.colors = new ArrayList<>();
        dataSetOutcome.colors.add(Color.BLUE);

        dataSetOutcome.circleColors = new ArrayList<>();
        dataSetOutcome.circleColors.add(Color.BLUE);
        dataSetOutcome.s = Color.BLUE;

        dataSetOutcome.t = null;
        dataSetOutcome.setLineWidth(1f);
        dataSetOutcome.A = Utils.convertDpToPixel(2f);
        dataSetOutcome.G = true;
        dataSetOutcome.i_3 = Utils.convertDpToPixel(7f);

        dataSetOutcome.w = true;

        // Adding expense first makes it data set 0 and income data set 1.
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(dataSetOutcome);
        dataSets.add(dataSetIncome);

        /** Create the chart data from the xVals dates and the sets which contain the income and outcome
         * points */
        LineData data = new LineData(xVals, dataSets);
        chart.setData(data);
        // The legend draws each set's key as a line sample.
        chart.getLegend().setForm(Legend.LegendForm.LINE);


            return window;




    }

    /**
     * Selections are received but change nothing on screen.
     */
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
    }

    public void onNothingSelected() { }

    /**Called when attaching the fragment to its parent activity context*/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails with a RuntimeException unless the host implements this fragment's
        // marker interface.
        if (context instanceof OnFragmentInteractionListener) {
            OnFragmentInteractionListener listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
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
