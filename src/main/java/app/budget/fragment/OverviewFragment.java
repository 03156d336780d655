package app.budget.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import b.d.a.a.e.i;
import app.database.dao.DatabaseHelper;
import app.database.dao.IncomeExpDao;
import app.util.AppUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.meldevo.okoa.cash.app.Budgeting.BudgetingActivity;
import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a line chart of daily income and expense totals across the host's selected date range. It
 * registers itself as the chart's gesture and selection listener.
 */
public class OverviewFragment extends Fragment implements b.d.a.a.i.c, b.d.a.a.i.d {

    public LineChart chart;
    public BudgetingActivity activity;
    public DatabaseHelper dbHelper;
    public String currencySymbol;
    public List<String> dates = new ArrayList<String>();

    public  List<String> incomePoint = new ArrayList<String>();
    public List<String> outcomePoint = new ArrayList<String>();
    public IncomeExpDao transactionDao;
    public AppUtils utils;

    public int dayCount;

    /** Called to instantiate the fragments UI hierarchy associated with it
     * parent Activity or view*/
    @Override public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View window = layoutInflater.inflate(R.layout.fragoverview, viewGroup, false);

        // The host must be a BudgetingActivity, or this cast throws.
        activity = ((BudgetingActivity) getActivity());
        dbHelper = new DatabaseHelper(activity);
        transactionDao = new IncomeExpDao();
        utils = new AppUtils();

        currencySymbol = utils.getCurrencySymbol(activity);

        chart = (LineChart) window.findViewById(R.id.linechart);
        chart.setOnChartGestureListener(this);
        chart.setOnChartValueSelectedListener(this);

        String[] fragDateTime = activity.getDateRange();
        // The number of days plotted. Each day gets one point per series.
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
            String totalIncome = transactionDao.getSumByDateAndCategory(dbHelper.getWritableDatabase(), utils.convertDateFormat(utils.addDays(fragDateTime[0], i), "dd-MM-yyyy", "yyyy-MM-dd"), "Income");
            String totalOutcome = transactionDao.getSumByDateAndCategory(dbHelper.getWritableDatabase(), utils.convertDateFormat(utils.addDays(fragDateTime[0], i), "dd-MM-yyyy", "yyyy-MM-dd"), "Expense");

            // Days with no total become "0" so every day still gets a point and Float.valueOf
            // below gets a number.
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



        ArrayList<b.d.a.a.e.g> yValsIncome = new ArrayList<b.d.a.a.e.g>();
        ArrayList<String> xVals = new ArrayList<String>() ;
        String[] dates = activity.getDateRange();
        String[] arrayDate = new String[this.dates.size()];
        this.dates.toArray(arrayDate);

        // X labels are rebuilt from a fresh range read. There is one per collected day, matching
        // the point lists.
        for (int i = 0; i < this.dates.size(); i++) {
            xVals.add(utils.addDays(dates[0], i));
        }

        String[] dataIncome = new String[this.incomePoint.size()];
        this.incomePoint.toArray(dataIncome);

        for (int z = 0; z < this.incomePoint.size(); z++) {
            // The x index z ties each value to the label at the same position in xVals.
            yValsIncome.add(new b.d.a.a.e.g(Float.valueOf(dataIncome[z]), z));
        }

        ArrayList<b.d.a.a.e.g> yValsOutcome = new ArrayList<b.d.a.a.e.g>();
        String[] outcomeData = new String[this.outcomePoint.size()];
        this.outcomePoint.toArray(outcomeData);

        for (int z = 0; z < this.outcomePoint.size(); z++) {
            yValsOutcome.add(new b.d.a.a.e.g(Float.valueOf(outcomeData[z]), z));
        }

        // Legend labels carry the currency symbol read once in onCreateView.
        i dataSetOutcome = new i(yValsOutcome, "Expense (" + currencySymbol + ")");
        i dataSetIncome = new i(yValsIncome, "Income (" + currencySymbol + ")");


        dataSetIncome.u = 110;
        dataSetIncome.a = new ArrayList<>();
        dataSetIncome.a.add(Color.MAGENTA);

        dataSetIncome.y = new ArrayList<>();
        dataSetIncome.y.add(Color.MAGENTA);
        dataSetIncome.s = Color.MAGENTA;

        dataSetIncome.t = null;
        dataSetIncome.a(1f);
        dataSetIncome.A = b.d.a.a.k.f.a(2f);
        dataSetIncome.G = false;
        dataSetIncome.i_3 = b.d.a.a.k.f.a(0f);

        dataSetIncome.w = true;

        dataSetOutcome.u = 110;
        dataSetOutcome.a = new ArrayList<>();
        dataSetOutcome.a.add(Color.BLUE);

        dataSetOutcome.y = new ArrayList<>();
        dataSetOutcome.y.add(Color.BLUE);
        dataSetOutcome.s = Color.BLUE;

        dataSetOutcome.t = null;
        dataSetOutcome.a(1f);
        dataSetOutcome.A = b.d.a.a.k.f.a(2f);
        dataSetOutcome.G = true;
        dataSetOutcome.i_3 = b.d.a.a.k.f.a(7f);

        dataSetOutcome.w = true;

        ArrayList<b.d.a.a.h.b.e> dataSets = new ArrayList<b.d.a.a.h.b.e>();
        dataSets.add(dataSetOutcome);
        dataSets.add(dataSetIncome);

        /** Create the chart data from the xVals dates and the sets which contain the income and outcome
         * points */
        b.d.a.a.e.h data = new b.d.a.a.e.h(xVals, dataSets);
        chart.setData(data);
        chart.getLegend().q = b.d.a.a.d.c.b_2.LINE;


            return window;




    }

    /**
     * Chart callback that takes no action.
     */
    public void a(b.d.a.a.e.g e, int dataSetIndex, b.d.a.a.g.c h) {
    }

    public void M() { }

    /**Called when attaching the fragment to its parent activity context*/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement this interface, or attaching fails with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            OnFragmentInteractionListener listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override public void onDetach() {
        super.onDetach();

    }



    public interface OnFragmentInteractionListener {

    }

}
