/*
 * Single-choice currency list for a ListView. The constructor turns every entry of the currency
 * string array into a RecordModel that holds the raw entry in currencyInfo, and getView splits
 * that text into a name and an abbreviation for each row. The selection lives in selectedIndex,
 * which starts from the constructor argument. Tapping a row's radio button stores that row's
 * position, redraws the list so only that button is checked, and passes the position as text to
 * the static selectionListener. Four fixed positions show group headings instead of currency rows.
 */
package app.budget.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.callbacks2.StringAction;
import app.data.model.RecordModel;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

public class CurrencyAdapter extends BaseAdapter {
    public static StringAction selectionListener;
    public ArrayList<RecordModel> currencies;
    public Context context;
    public int selectedIndex;

    public CurrencyAdapter(Context context, int index) {
        this.context = context;
        currencies = new ArrayList<>();

        Resources res = context.getResources();
        String[] currencyEntries = res.getStringArray(R.array.currency);

        selectedIndex = index;

        // The list keeps array order, so a list position equals the entry's index in the string
        // array and in selectedIndex.
        int i = 0;
        while (i < currencyEntries.length) {

            RecordModel record = new RecordModel();
            record.currencyInfo = currencyEntries[i];


            currencies.add(record);

            i++;
        }


    }

    @Override
    public int getCount() {
        return currencies.size();
    }

    @Override
    public Object getItem(int i) {
        return currencies.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view argument is ignored, so each
        // row's views and click listener are rebuilt every time.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.data_adapter_currency, viewGroup, false);//inflate the currency list item

        final RadioButton radioButton = row.findViewById(R.id.currencyCountry);
        TextView abbreviationText = row.findViewById(R.id.CurrencyAbbr);
        final TextView heading = row.findViewById(R.id.heading);
        LinearLayout ln_menu = row.findViewById(R.id.ln_menu);


        //these positions start a new group, so show a heading instead of the row
        if ((i == 0) || (i == 11) || (i == 146) || (i == 160)) {
            heading.setVisibility(View.VISIBLE);
            ln_menu.setVisibility(View.GONE);
            if (i == 0) {
                heading.setText("Common Currency");
            } else if (i == 11) {
                heading.setText("Other Currency");
            } else if (i == 146) {
                heading.setText("Crypto Currency");
            } else if (i == 160) {
                heading.setText("Precious metals");
            }
        } else {
            heading.setVisibility(View.GONE);
            ln_menu.setVisibility(View.VISIBLE);
        }


        // Each entry needs at least one comma. The text before it labels the radio button and the
        // text after it fills the abbreviation; an entry without a comma makes split[1] throw
        // ArrayIndexOutOfBoundsException.
        String[] split = currencies.get(i).currencyInfo.split(",");
        radioButton.setText(split[0]);
        abbreviationText.setText(split[1]);
        radioButton.setChecked((i == selectedIndex));
        // The position is stored in the tag so the click handler can read which row was tapped.
        radioButton.setTag(i);
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = (int) view.getTag();
                notifyDataSetChanged();
                // The static selectionListener must be set before the first click.
                selectionListener.onValue(String.valueOf(selectedIndex));

            }
        });
        return row;
    }
}
