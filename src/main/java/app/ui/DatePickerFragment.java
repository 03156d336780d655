/*
 * Dialog fragment showing a date picker that starts on today and cannot go past the current time.
 * When a date is set, it stores it in the static selectedDate as zero-padded dd-MM-yyyy and shows
 * it in the host activity's date view as "MMM dd, yyyy".
 */
package app.ui;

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
import java.util.Date;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {
    /**
     * Static, so it keeps the last pick across fragment instances and stays null until a date is
     * set.
     */
    public static String selectedDate;
    public AppUtils dateUtil;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // Capping at the current time stops future dates from being picked.
        pickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        return pickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The host activity's layout needs a TextView with id date, or findViewById returns null
        // here.
        TextView txtDate = this.getActivity().findViewById(R.id.date);
        dateUtil = new AppUtils();
        new SimpleDateFormat("dd-MM-yyyy");
        // DatePicker months are zero-based, so January arrives as 0 and becomes 1.
        month += 1;
        String strDay = String.valueOf(day);
        String strMonth = String.valueOf(month);
        // Values below 10 get a leading zero, so day 5 and month 3 become "05-03-" followed by the
        // year.
        if(day < 10) strDay = "0" + day;
        if(month < 10) strMonth = "0" + month;
        DatePickerFragment.selectedDate = strDay + "-" + strMonth + "-" + year;
        txtDate.setText(dateUtil.convertDateFormat(DatePickerFragment.selectedDate, "dd-MM-yyyy", "MMM dd, yyyy"));
    }
}
