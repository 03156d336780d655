package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.core.content.ContextCompat;

import app.ui.DampedCosineInterpolator;
import app.database.dao.CurrencyDao;
import app.database.dao.DatabaseHelper;
import app.database.dao.GoproDao;

import com.meldevo.okoa.cash.app.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Shared helpers for settings, number and date formatting, views and intents */
public class AppUtils {

    //database helper
    public DatabaseHelper dbHelper;

    //currency store
    public CurrencyDao configStore;

    //setting store
    public GoproDao prefStore;

    /** Returns the currency symbol based on the stored currency code setting */
    public String getCurrencySymbol(Context context) {
        // Each call builds a new helper and store and overwrites the public fields.
        dbHelper = new DatabaseHelper(context);
        configStore = new CurrencyDao();

        //retrieve the currency code
        String[] currencyOpts = context.getResources().getStringArray(R.array.currency);
        // Row "1" holds the settings. Field 0 is an index into R.array.currency, whose entries are
        // comma separated with the symbol in field 1. With field 0 equal to "2", the symbol comes
        // from the third entry.
        String[] configVals = configStore.getCurrency("1", dbHelper.getWritableDatabase());


        //return currency symbol if already set
        String currencySymbol = "";
        // With no currency rows stored, an empty symbol is returned and the array lookup is
        // skipped.
        if (configStore.countCurrencies(dbHelper.getWritableDatabase()) == 0) {
            //return default
            return currencySymbol;
        } else {
            //return from database
            currencySymbol = currencyOpts[Integer.parseInt(configVals[0])].split(",")[1];

            return currencySymbol;
        }
    }

    /** Show the bounce animation effect on the view */
    public static void startBounceAnimation(View view,
                                            Activity activity, float decay,
                                            int frequency) {

        final Animation myAnim = AnimationUtils.loadAnimation(activity, R.anim.bounce);

        // Set after loading, so it overrides any interpolator the bounce resource declares.
        DampedCosineInterpolator interpolator = new DampedCosineInterpolator(decay, frequency);
        myAnim.setInterpolator(interpolator);

        //start the animation
        view.startAnimation(myAnim);
    }

    /** Set the drawable resource as the view background for an API Level above 20,
     *  otherwise, leave the background unchanged.
     * @param view : the view
     * @param appContext : the context
     * @param drawableResource : the drawable id
     * */
    public static void setViewBackground(View view, Context appContext, int drawableResource){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            view.setBackground(ContextCompat.getDrawable(appContext, drawableResource));
        }

    }

    /** Reverse a string array into reverse order
     * e.g: {January, February, March} => {March, February, January}
     * */
    public static String[] reverseArray(String[] arr){
        // Copied into an ArrayList because reversing the Arrays.asList view would write through to
        // the caller's array.
        List<String> list = new ArrayList<String>(Arrays.asList(arr));
        Collections.reverse(list);

        return list.toArray(new String[arr.length]);
    }

    /**
     * Expects a dd-MM-yyyy string parsed with English rules. A parse failure is only logged, and
     * the fields then stay at zero.
     */
    public int getDaysInMonth(String theDate){

        //declare vars
        int daysInMonth = 0, month = 0, year = 0, day = 0;

        Date date;
        Calendar calendar;

        //parse the date string to obtain the month and year values
        try {
            date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(theDate);
            calendar = Calendar.getInstance();
            calendar.setTime(date);

            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            year = calendar.get(Calendar.YEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //construct a calendar object
        calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        //retrieve the days in the specified month
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        return daysInMonth;
    }

    /**
     * Returns the index of the first case-insensitive match, or -1 for a null array or no match. A
     * null val never matches, and a null element throws.
     */
    public int indexOfIgnoreCase(String[] arr, String val) {
        if(arr == null)
            return -1;

        int count = 0;
        for(String item : arr){
            if(item.equalsIgnoreCase(val))
                return count;
            count++;
        }

        return -1;
    }

    /**
     * Gives the first day of the current month. The time of day stays on the calendar but
     * formatDate drops it.
     */
    public String getFirstDayOfMonth() {

        Calendar aCalendar = Calendar.getInstance();
        aCalendar.set(Calendar.DATE, 1);

        Date firstDayOfMonth = aCalendar.getTime();

        return formatDate(firstDayOfMonth);
    }

    public String formatCurrency(Context context, String numberString) {
        dbHelper = new DatabaseHelper(context);
        configStore = new CurrencyDao();

        //retrieve user preferences
        String [] currencyVals = configStore.getCurrency("1", dbHelper.getWritableDatabase());

        // An empty format code falls back to 1, and any other non-numeric value makes parseInt
        // throw.
        if(currencyVals[1].equalsIgnoreCase("")) currencyVals[1] = "1";

        String formattedAmount;
        //choose the pattern to use
        switch (Integer.parseInt(currencyVals[1])) {
            // Codes 0, 1, 3, 6 and unknown codes use a pattern with default-locale separators.
            // Codes 2, 4 and 5 go to formatMoney for fixed separators. In a locale with comma
            // grouping, 1234.5 gives "1,234.50" for code 1 and "1,234" for code 3, because
            // rounding is half-even.
            case 1:
                // String.valueOf turns a null amount into "null", which parseDouble rejects.
                formattedAmount = formatNumber(String.valueOf(numberString), "#,##0.00");
                break;

            case 2:
                formattedAmount = formatMoney(String.valueOf(numberString), 2);
                break;

            case 3:
                formattedAmount = formatNumber(String.valueOf(numberString), "#,###");
                break;

            case 4:
                formattedAmount = formatMoney(String.valueOf(numberString), 4);
                break;

            case 5:
                formattedAmount = formatMoney(String.valueOf(numberString), 5);
                break;

            case 6:
                formattedAmount = formatNumber(String.valueOf(numberString), "###0.00");
                break;

            case 0:
                formattedAmount = formatNumber(String.valueOf(numberString), "###");
                break;

            default:
                formattedAmount = formatNumber(String.valueOf(numberString), "#,##0.00");
        }

        return formattedAmount;
    }

    /** Format currency using the Java Currency Instance */
    public final String formatMoney(String numberString, int formatChoice) {

        // Create a new number instance for use
        double money = Double.parseDouble(numberString);

        // Create a new format instance for money
        DecimalFormat currency = (DecimalFormat) DecimalFormat.getCurrencyInstance();

        // Create a new symbols instance
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();

        // Remove the currency symbol
        symbols.setCurrencySymbol("");

        // Change thousand and decimal separators
        switch (formatChoice) {
            // Currency formats read the monetary decimal separator, not the plain one. With a
            // locale pattern that groups by three and has two decimals, choice 5 turns 1234567.5
            // into "1 234 567,50".
            case 5:
                symbols.setMonetaryDecimalSeparator(',');
                symbols.setGroupingSeparator(' ');
                symbols.setMonetaryGroupingSeparator(' ');
                break;

            case 2://"#.##0,00"
                symbols.setMonetaryDecimalSeparator(',');
                symbols.setGroupingSeparator('.');
                symbols.setMonetaryGroupingSeparator('.');
                break;

            // Other choices keep the default locale's separators. Fraction digits and negative
            // placement come from the locale's currency pattern.
            case 4:
                symbols.setMonetaryDecimalSeparator('.');
                symbols.setGroupingSeparator(' ');
                symbols.setMonetaryGroupingSeparator(' ');
                break;
        }

        // Assign the symbols
        currency.setDecimalFormatSymbols(symbols);

        //return money string to caller
        return currency.format(money);
    }

    /**
     * Symbols come from the default locale and rounding is half-even. parseDouble throws on null
     * or non-numeric input.
     */
    public final String formatNumber(String numberString, String pattern) {

        // Create a new number instance for use
        double number = Double.parseDouble(numberString);

        // Define the number formatter
        DecimalFormat myFormatter = new DecimalFormat(pattern);
        String output = myFormatter.format(number);

        // Return the formatted number
        return output;
    }

    /**
     * Returns null when dateStr does not parse with fromFormat. Month and day names are English
     * whatever the device locale.
     */
    public String convertDateFormat(String dateStr, String fromFormat, String toFormat) {
        String dateString = null;
        SimpleDateFormat sdfFrom = new SimpleDateFormat(fromFormat, Locale.ENGLISH);
        SimpleDateFormat sdfTo = new SimpleDateFormat(toFormat, Locale.ENGLISH);
        try {
            dateString = sdfTo.format(sdfFrom.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateString;
    }

    /** Parse a date object into a formatted date string */
    public String formatDate(Date dateObject){

        //define the simple date format
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        return formatter.format(dateObject);
    }

    /** Resize the gridview dynamically based on the elements obtained.*/
    public void setGridViewHeight(GridView gridView, int columns) {
        ListAdapter gridViewAdapter = gridView.getAdapter();
        // Without an adapter the height is left unchanged.
        if (gridViewAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int items = gridViewAdapter.getCount();
        int rows;

        // Only the first item is measured, so every row counts as that tall. The adapter needs at
        // least one item.
        View listItem = gridViewAdapter.getView(0, null, gridView);
        // Zero specs are UNSPECIFIED, so the item sizes to its content.
        listItem.measure(0, 0);
        totalHeight = listItem.getMeasuredHeight();

        float rowsAfterFirst;
        // The integer division happens before the float assignment and counts the rows after the
        // first: 7 items in 3 columns gives 2, then 3 rows, and 6 items give 1, then 2 rows.
        // Columns must be non-zero once items exceed it.
        if (items > columns) {
            rowsAfterFirst = (items - 1) / columns;
            rows = (int) (rowsAfterFirst + 1);
            totalHeight *= rows;
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;

        gridView.setLayoutParams(params);
    }

    /** Launches the phone dialer when supplied with the number
     *
     * @param phoneNumber : Number to be dialed
     *
     * */
    public void dialNumber(String phoneNumber, Context theContext){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // A raw # would start the URI fragment and be cut from the number, so it is encoded as
        // %23. ACTION_DIAL only fills in the dialer.
        intent.setData(Uri.parse("tel:" + phoneNumber + Uri.encode("#")));
        theContext.startActivity(intent);
    }

    public boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /** Returns the current screen size in pixels as an integer array {width, height} */
    public int[] getScreenSize(Activity context){
        //prepare the metrics object
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        //set values in the an array
        int[] screenSizes = new int[2];
        screenSizes[0] = metrics.widthPixels;
        screenSizes[1] = metrics.heightPixels;

        //return the screen sizes
        return screenSizes;
    }

    /** Obtain the integer index value of the letter in the alphabeth
     * e.g if the input value is B the result will be 1
     * @param word : can be full word e.g Maize then function will use the char at the beginning of the string.
     * */
    public int getAlphabetIndex(String word){
        //word is in lowercase
        return word.toLowerCase().charAt(0) - 97;
    }

    /**
     * Counts both dates inclusively: the same date gives 1, and two days apart gives 3. An earlier
     * lastDate drops the result below 1, and a parse failure returns 1.
     */
    public long daysBetween(String firstDate, String lastDate)
    {
        long numberOfDays = 0;

        //define the simple date format
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        // Read as UTC days, so a daylight-saving change between the dates takes no hour off.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date1;
        Date date2;

        try {
            date1 = formatter.parse(firstDate);
            date2 = formatter.parse(lastDate);

            long diff = date2.getTime() - date1.getTime();

            // 86,400,000 ms per day fits in an int, and the long quotient truncates toward zero.
            numberOfDays = (diff / (1000 * 60 * 60 * 24));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ++numberOfDays; //increase the value by 1 to account for the current date
    }

    /** Obtain the boolean value of the setting stored in the database*/
    public Boolean getBooleanSetting(Context theContext) {
        dbHelper = new DatabaseHelper(theContext);
        prefStore = new GoproDao();

        //retrieve the boolean value
        String [] vals = prefStore.getGoPro("1", dbHelper.getWritableDatabase());

        Boolean setting = false;

        // Only "true", in any case, yields true. Anything else leaves false.
        if( vals[0].equalsIgnoreCase("true")) setting = true;
        if( vals[0].equalsIgnoreCase("false")) setting = false;

        return setting;
    }

    /** Obtain the date of the first day of the current week*/
    public String getWeekStartDate(){
        Calendar cal = Calendar.getInstance();

        // The first day of the week comes from the default locale, for example Sunday in a
        // Sunday-first locale.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        Date firstDayOfCurrentWeek = cal.getTime();

        return formatDate(firstDayOfCurrentWeek);
    }

    /** Add an increment value to a particular date and return the next date
     * @param currentDate : The current date which will be added to
     * @param valueToAdd : The amount to add to the current date(in days).
     * */
    public String addDays(String currentDate, int valueToAdd) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        Calendar cal = Calendar.getInstance();
        try {
            // If currentDate does not parse, the calendar keeps now and counts from today. Days
            // roll over months: 30-01-yyyy plus 3 gives 02-02-yyyy.
            cal.setTime(dateFormat.parse(currentDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.add(Calendar.DATE, valueToAdd);

        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(cal.getTime());
    }


    /** Share text with other applications
     * @param content : The content which will be shared.
     * */
    public void shareText(String content, Context context) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "USSD recharge code");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /** Return the current date in the stardard format dd-MM-yyyy
     * */
    public String getCurrentDate(){
        //retrieve and return the current date.
        Date dateNow = Calendar.getInstance().getTime();
        System.out.println("Current time => " + dateNow);

        // Create an instance of SimpleDateFormat used for formatting
        // the string representation of date according to the
        // chosen pattern
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        return df.format(dateNow);
    }

    /** Add a number of months to a particular date*/
    public String addMonths(String currentDate, int valueToAdd){
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dateFormat.parse(currentDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The day is clamped to the target month's length: 31-01-yyyy plus 1 gives the last day of
        // February.
        cal.add(Calendar.MONTH, valueToAdd);

        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(cal.getTime());
    }

    /** Copy to clipboard .*/
    public void copyToClipboard(String content, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", content);
        clipboard.setPrimaryClip(clip);
    }
 }
