/*
 * Lists income or expense records in a ListView. Each row shows the date, category, note, a
 * currency-formatted amount and a colored initial badge, with edit and delete buttons. Both
 * buttons turn the row position into a database id: they count the records of that row's type
 * within dateRange, then ask IncomeExpDao for the id at the mirrored position. Edit starts
 * EditIncomeExp with that id. Delete opens a confirmation dialog whose Delete button hands the
 * adapter and id to DeleteExpenseListener, which deletes through recordStore and dbHelper and then
 * calls the static refreshListener.
 */
package app.budget.adapter;

import androidx.appcompat.app.AlertDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppConstants;
import app.util.AppUtils;
import app.util.ChartBitmapRenderer;
import app.database.dao.DatabaseHelper;
import app.database.dao.IncomeExpDao;
import app.callbacks2.BooleanCallback;
import app.data.model.RecordModel;

import com.meldevo.okoa.cash.app.Budgeting.EditIncomeExp;
import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

public class ExpenseAdapter extends ArrayAdapter<RecordModel> {
    /**
     * This must be set before any delete succeeds, because DeleteExpenseListener calls it with
     * true after a deletion.
     */
    public static BooleanCallback refreshListener;


    public String[] dateRange;
    public IncomeExpDao recordStore;
    /**
     * Overwritten on each getView call, so it holds only the last bound row; the click handlers
     * read getItem(position) instead.
     */
    public RecordModel currentRecord;
    public DatabaseHelper dbHelper;
    public Context context;


    public AppUtils utils;
    public ChartBitmapRenderer avatarGenerator;

    public ExpenseAdapter(Context context, ArrayList<RecordModel> records, String[] dateRange) {
        super(context, R.layout.expenseadapter, records);

        this.context = context;
        // The date range is kept for the count and id lookups done by the row buttons.
        this.dateRange = dateRange;
        dbHelper = new DatabaseHelper(context);
        recordStore = new IncomeExpDao();

        utils = new AppUtils();
        avatarGenerator = new ChartBitmapRenderer();
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        final View rowView;

        //get the current record to be updated to the list item
        currentRecord = getItem(position);

        //holder pattern implementation to enjoy certain performance improvements
        final ExpenseViewHolder viewHolder;

        // The ListView reuses rows. A recycled row already carries its ExpenseViewHolder in its
        // tag, so the view lookups happen only once per inflated row.
        if (row == null) {
            //no recycled row yet, so inflate a new one
            viewHolder = new ExpenseViewHolder();

            //inflate the layout file
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.data_adapter_income_expense, parent, false);

            //get the views from the inflated data_adapter_income_expense layout
            viewHolder.dateView = rowView.findViewById(R.id.date);
            viewHolder.subcategoryView = rowView.findViewById(R.id.subcategory);
            viewHolder.noteView = rowView.findViewById(R.id.note);
            viewHolder.amountView = rowView.findViewById(R.id.amount);
            viewHolder.profileImage = rowView.findViewById(R.id.Profile);
            viewHolder.deleteButton = rowView.findViewById(R.id.del);
            viewHolder.editButton = rowView.findViewById(R.id.edit);
            viewHolder.initialsView = rowView.findViewById(R.id.txt_profile_img);

            rowView.setTag(viewHolder);
        } else {
            //not null, get the viewHolder of this row
            viewHolder = (ExpenseViewHolder) row.getTag();
            rowView = row;
        }
        viewHolder.dateView.setText(" Added On: " + currentRecord.date);
        viewHolder.subcategoryView.setText(currentRecord.category);
        viewHolder.noteView.setText(currentRecord.note);
        String symbols = utils.getCurrencySymbol(context);

        String text = symbols + " " + utils.formatCurrency(context,currentRecord.amount);
        viewHolder.amountView.setText(text);

        //category - take the first letter of the category
        String name = currentRecord.category.replace(" ", "");
        String upperName = name.toUpperCase();
        String first = "" + upperName.charAt(0);

        viewHolder.initialsView.setText(first);
        String[] colorPalette = AppConstants.colorPalette;
        // The palette index is derived from the lowercased, space-stripped category name.
        int alphabet = utils.getAlphabetIndex(name.toLowerCase());

        // The alphabet index wraps around colorPalette; the circle is drawn 40 units wide.
        viewHolder.profileImage.setImageBitmap(avatarGenerator.createCircleBitmap(40, colorPalette[Math.floorMod(alphabet, colorPalette.length)]));


        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.setViewBackground(viewHolder.editButton,context, R.drawable.ripple_effect_white);

                // The lookup counts from the other end of the list: with 5 records of this type in
                // range, position 0 gives difference 4 and position 4 gives difference 0.
                int totalItems = recordStore.countByCategoryAndDates(dbHelper.getWritableDatabase(), dateRange, getItem(position).type);
                int difference = totalItems - (position + 1);
                // getIdAtPosition returns text, which must parse as an integer or Integer.parseInt
                // throws NumberFormatException.
                int id = Integer.parseInt(recordStore.getIdAtPosition(dbHelper.getWritableDatabase(), difference, dateRange, getItem(position).type));
                Bundle b = new Bundle();
                b.putString("id", String.valueOf(id)); //send this id to EditIncomeExp
                // Any type other than exactly "Income" selects fragment 2.
                b.putInt("mainSelectedFrag", "Income".equals(getItem(position).type) ? 1 : 2);//selected fragment, 1 (INCOME) for an Income record

                Intent intent = new Intent(context, EditIncomeExp.class); //launch the new activity
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });


        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AppUtils.setViewBackground(viewHolder.deleteButton, context,R.drawable.ripple_effect_white);

                // This uses the same mirrored position lookup as the edit button, so the id
                // matches the row's record.
                int totalItems = recordStore.countByCategoryAndDates(dbHelper.getWritableDatabase(), dateRange, getItem(position).type);

                int difference = totalItems - (position + 1);

                int id = Integer.parseInt(recordStore.getIdAtPosition(dbHelper.getWritableDatabase(), difference, dateRange, getItem(position).type));

                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle(getItem(position).type + " Record");
                dialog.setMessage("Do you want to delete this " + getItem(position).type + " Record ?.");
                dialog.setCancelable(true);
                final ExpenseAdapter thisAdapter = ExpenseAdapter.this;

                // The adapter is passed so the delete listener can reach recordStore, dbHelper and
                // context.
                dialog.setPositiveButton("Delete", new DeleteExpenseListener(thisAdapter, id));
                dialog.setNegativeButton("Cancel", new CancelExpenseDialogListener(thisAdapter));
                dialog.create().show();

            }
        });

        return rowView;
    }


    /**
     * Caches a row's child views. It is stored as the row's tag when the row is first inflated and
     * read back when the row is recycled.
     */
    public class ExpenseViewHolder {
        public TextView dateView;
        public TextView subcategoryView;
        public TextView noteView;
        public TextView amountView;
        public TextView initialsView;
        public ImageView deleteButton;
        public ImageView editButton;
        public ImageView profileImage;

    }
}
