package app.budget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.data.model.RecordModel;
import app.util.AppUtils;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

/**
 * Home's 3-column grid: one cell per category with its formatted total. The type is compared
 * ignoring case, so "expense" and "Expense" both give the expense colour.
 */
public class TransactionSummaryAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<RecordModel> records;
    public String type;
    public AppUtils utils;

    public TransactionSummaryAdapter(Context context, ArrayList<RecordModel> records, String type) {
        this.context = context;
        this.records = records;
        this.type = type;
        utils = new AppUtils();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View cell = LayoutInflater.from(context).inflate(R.layout.data_adapter_transaction_summary, viewGroup, false);
        TextView category = cell.findViewById(R.id.summary_category);
        TextView total = cell.findViewById(R.id.summary_total);

        // Each record carries the category in category and its summed amount in subcategory.
        RecordModel record = records.get(i);
        category.setText(record.category);
        total.setText(utils.getCurrencySymbol(context) + " " + utils.formatCurrency(context, record.amount));
        // Income totals in green, expense totals in red, as HomeFragment colours the balance.
        total.setTextColor(type.equalsIgnoreCase("Income") ? Color.GREEN : Color.RED);
        return cell;
    }
}
