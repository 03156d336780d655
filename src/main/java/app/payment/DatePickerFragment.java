/*
 * Shows a date picker opened at today's date and, once a date is chosen, writes it into the
 * hosting activity's startDate text view. The pick is first built as a zero-padded dd-MM-yyyy
 * string, kept in the static selectedDate, then converted for display.
 */
package app.payment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import app.util.AppUtils;

import com.meldevo.okoa.cash.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public AppUtils formatter;
    /**
     * Shared across instances; holds the last picked date as dd-MM-yyyy, or null before any pick.
     */
    public static String selectedDate;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        TextView dtStart = getActivity().findViewById(R.id.startDate);
        formatter = new AppUtils();

        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");

        // DatePicker months are zero-based, so index 2 becomes 3, and padding then gives "03".
        int monthNumber = month + 1;
        // convert int to string
        String day = String.valueOf(dayOfMonth);
        String monthText = String.valueOf(monthNumber);

        day = dayOfMonth < 10 ? "0"+dayOfMonth : day;
        monthText = monthNumber < 10 ? "0"+monthNumber : monthText;

        selectedDate = day+"-"+monthText+"-"+year;
        dtStart.setText(formatter.convertDateFormat(selectedDate,"dd-MM-yyyy","MMM dd, yyyy"));

    }
}
