package app.budget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.model.RecordModel;
import app.util.AppUtils;
import app.util.ChartBitmapRenderer;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

/**
 * Home's category list under each pie: a colour swatch, the category and its formatted total. Row
 * i takes palette[i], the colour HomeFragment gives slice i of the pie.
 */
public class CategoryBreakdownAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<RecordModel> records;
    public String[] palette;
    public AppUtils utils;
    public ChartBitmapRenderer swatchRenderer;

    public CategoryBreakdownAdapter(Context context, ArrayList<RecordModel> records, String[] palette) {
        this.context = context;
        this.records = records;
        this.palette = palette;
        utils = new AppUtils();
        swatchRenderer = new ChartBitmapRenderer();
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
        View row = LayoutInflater.from(context).inflate(R.layout.data_adapter_category_breakdown, viewGroup, false);
        ImageView swatch = row.findViewById(R.id.category_color);
        TextView name = row.findViewById(R.id.category_name);
        TextView total = row.findViewById(R.id.category_total);

        // Each record carries the category in category and its summed amount in subcategory.
        RecordModel record = records.get(i);
        swatch.setImageBitmap(swatchRenderer.createCircleBitmap(20, palette[i]));
        name.setText(record.category);
        total.setText(utils.getCurrencySymbol(context) + " " + utils.formatCurrency(context, record.amount));
        return row;
    }
}
