/*
 * Shows a date picker preset to today. Once a date is chosen, it stores the date as dd-MM-yyyy
 * text in the static selectedDate and writes a reformatted version into the hosting activity's
 * startDate view.
 */
package app.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import app.util.AppUtils;

import com.meldevo.okoa.cash.app.R;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Static, so the last chosen date is shared by every instance and outlives the fragment.
     */
    public static String selectedDate;
    public AppUtils dateFormatter;

    @Override
    public Dialog onCreateDialog(Bundle saveInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Requires the hosting activity to contain a TextView with id startDate; otherwise this
        // lookup yields null and setText below throws.
        TextView txtDate = getActivity().findViewById(R.id.startDate);
        dateFormatter = new AppUtils();

        // DatePicker months run from 0 to 11, so one is added. Day 5 with month index 2 then
        // becomes "05-03-" followed by the year.
        month += 1;
        String dayString;
        String monthString;
        dayString = String.valueOf(day);
        monthString = String.valueOf(month);
        selectedDate = (day < 10 ? "0" + dayString : dayString) + "-" + (month < 10 ? "0" + monthString : monthString) + "-" + year;

        txtDate.setText(dateFormatter.convertDateFormat(selectedDate, "dd-MM-yyyy", "MMM dd, yyyy"));
    }

}
