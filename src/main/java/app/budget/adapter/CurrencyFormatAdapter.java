/*
 * Single-choice list of currency formats. Each string in the currency format array becomes a
 * RecordModel whose currencyCode is shown as a radio button label. selectedIndex starts from the
 * constructor argument. Tapping a button stores its position, redraws all rows so only that button
 * stays checked, and sends the position as text to the static formatListener.
 */
package app.budget.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import app.database.dao.DatabaseHelper;
import app.callbacks2.StringCallback;
import app.data.model.RecordModel;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

public class CurrencyFormatAdapter extends BaseAdapter {
    public static StringCallback formatListener;
    public ArrayList<RecordModel> formats;
    public Context context;
    public int selectedIndex;

    public CurrencyFormatAdapter(Context context, int index) {
        this.context = context;
        formats = new ArrayList<RecordModel>();
        Boolean Premium = false;
        Resources res = context.getResources();
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        String[] FormatArray = res.getStringArray(R.array.currencyFormat);
        selectedIndex = index;
        // Array order is list order, so the positions reported to formatListener index straight
        // into the format array.
        for (int i = 0; i < FormatArray.length; i++) {
            formats.add(new RecordModel(FormatArray[i]));
        }
    }

    @Override
    public int getCount() {
        return formats.size();
    }

    @Override
    public Object getItem(int i) {
        return formats.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call; the recycled view argument is not reused.
        View row = inflater.inflate(R.layout.currencyformatadapter, viewGroup, false);
        RadioButton radioButton = row.findViewById(R.id.currencyFormat);
        radioButton.setText(formats.get(i).currencyCode);
        radioButton.setChecked((i == selectedIndex));
        // The tag carries the row position, which the click handler reads back.
        radioButton.setTag(i);
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = (int) view.getTag();
                notifyDataSetChanged();
                // The static formatListener must be set before the first click.
                formatListener.onText(String.valueOf(selectedIndex));
            }
        });
        return row;
    }

}
