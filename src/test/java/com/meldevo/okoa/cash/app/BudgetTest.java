/*
 * Drives the budget screens under Robolectric and checks what they show and store: the tabs, the
 * period spinner and arrows, the Home, Income, Expenses and Graph content, adding, editing and
 * deleting records, custom categories, the header actions and the currency settings. Most tests
 * write rows straight into the database through IncomeExpDao, open BudgetingActivity on a chosen
 * tab via the mainSelectedFrag extra, and read the fragment in the frame layout or query the
 * database again. After each click or spinner selection the main looper has to be idled before
 * asserting, so that posted work, fragment commits and dialogs have run. When a screen starts
 * another activity, the intent is only recorded; next() takes that recorded intent and start()
 * builds the target activity from it.
 */
package com.meldevo.okoa.cash.app;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.meldevo.okoa.cash.app.Budgeting.AddIncomeExpenses;
import com.meldevo.okoa.cash.app.Budgeting.BudgetingActivity;
import com.meldevo.okoa.cash.app.Budgeting.EditIncomeExp;
import com.meldevo.okoa.cash.app.Misc.GoPro;
import com.meldevo.okoa.cash.app.Savings.SavingChallenge;

import app.billing.ui.AdsDialogFragment;
import app.budget.fragment.AddIncomeExpenseDialog;
import app.budget.fragment.ExpenseReportFragment;
import app.budget.fragment.HomeFragment;
import app.budget.fragment.IncomeFragment;
import app.budget.fragment.OverviewFragment;
import app.data.model.NamedRecord;
import app.data.model.RecordModel;
import app.database.dao.DatabaseHelper;
import app.database.dao.IncomeExpDao;
import app.database.dao.IncomeSubCategoryDao;
import app.help.HelpContent;
import app.help.HelpDialog;
import app.util.AppConstants;
import app.util.AppUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The budget tracker, every job from BudgetingActivity as MainActivity's budget card opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BudgetTest {

    /**
     * Read once when the class loads, so every seeded date and expected label in a run is based on
     * the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /**
     * Runs everything queued on the main looper, so that clicks, spinner selections, fragment
     * transactions and dialog creation finish before the next assertion reads the views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call builds a new helper over the application context, so rows written here are the
     * ones the activity under test reads.
     */
    private static SQLiteDatabase db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** A row as AddIncomeExpenses writes it: type, category, amount, note, date (yyyy-MM-dd). */
    private static void seed(String type, String category, int amount, String note, LocalDate date) {
        // The amount is stored as the integer's decimal string, so 1234 becomes "1234" and is
        // formatted only for display.
        new IncomeExpDao().insertIncomeExp(new RecordModel(type, category, "", String.valueOf(amount), note, date.toString()), db());
    }

    /** The budget card ends in BudgetingActivity with the extra mainSelectedFrag (0 from the card). */
    private static BudgetingActivity open(int tab) {
        // The extra key has to match the one BudgetingActivity reads; tab indexes 0 to 3 are Home,
        // Income, Expenses and Graph.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BudgetingActivity.class).putExtra("mainSelectedFrag", tab);
        return start(BudgetingActivity.class, intent);
    }

    private static <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume; the idle afterwards drains
        // work those steps posted, such as the first fragment commit.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static Intent next(android.app.Activity from, Class<?> expected) {
        // Taking the intent removes it from the recorded queue, so each started activity can be
        // checked once; if nothing was started the intent is null and the test fails on
        // getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Fragment shown(BudgetingActivity a) {
        // Returns whatever fragment sits in the container at this moment, so callers idle after a
        // tab change before looking.
        return a.getSupportFragmentManager().findFragmentById(R.id.simpleFrameLayout);
    }

    private static String label(LocalDate date) {
        // The English locale keeps month abbreviations stable whatever the default locale is,
        // giving labels such as a three-letter month, a two-digit day, a comma and the year.
        return date.format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View row(ViewGroup list, int index) {
        // getChildAt only sees rows that have been laid out, so the indexes used in these tests
        // stay within the first visible rows.
        return list.getChildAt(index);
    }

    /**
     * Opening on tab 2 shows that the extra picks the starting tab, and switching tabs shows the
     * matching fragment with the add button hidden only on Graph.
     */
    @Test
    public void tabsOpenOnTheGivenTabAndAddIsHiddenOnGraph() {
        BudgetingActivity a = open(2);
        assertEquals(4, a.tabLayout.getTabCount());
        String[] titles = {"Home", "Income", "Expenses", "Graph"};
        for (int i = 0; i < 4; i++) assertEquals(titles[i], a.tabLayout.getTabAt(i).getText().toString());
        assertEquals(2, a.tabLayout.getSelectedTabPosition());
        assertTrue(shown(a) instanceof ExpenseReportFragment);

        a.tabLayout.getTabAt(3).select();
        idle();
        assertTrue(shown(a) instanceof OverviewFragment);
        assertEquals(View.GONE, a.addButton.getVisibility());
        a.tabLayout.getTabAt(1).select();
        idle();
        assertTrue(shown(a) instanceof IncomeFragment);
        assertEquals(View.VISIBLE, a.addButton.getVisibility());
        a.tabLayout.getTabAt(0).select();
        idle();
        assertTrue(shown(a) instanceof HomeFragment);
    }

    @Test
    public void periodAndArrowsSetTheRangeAndRebuildTheTab() {
        // The first day of next month, so that a record lies inside the range the next arrow
        // reaches in Monthly mode.
        LocalDate nextMonth = TODAY.withDayOfMonth(1).plusMonths(1);
        seed("Income", "Salary", 500, "", nextMonth);
        // Forty days back makes this the earliest record, which sets the start of the All Time
        // range.
        seed("Income", "Bonus", 70, "", TODAY.minusDays(40));
        BudgetingActivity a = open(1);
        assertEquals(label(TODAY), a.displayDate.getText().toString()); // Daily
        // In Daily mode the previous arrow moves back by exactly one day.
        a.previousButton.performClick();
        idle();
        assertEquals(label(TODAY.minusDays(1)), a.displayDate.getText().toString());

        // The previous click moved to yesterday, yet the weekly range is the week containing
        // today, so changing the period starts again from today.
        a.periodSpinner.setSelection(1); // Weekly: the week of today, 7 days
        idle();
        // The week start follows the default locale's first day of week, so the expected range
        // matches whatever locale the run uses.
        LocalDate weekStart = TODAY.with(TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).getFirstDayOfWeek()));
        assertEquals(label(weekStart) + " - " + label(weekStart.plusDays(6)), a.displayDate.getText().toString());

        a.periodSpinner.setSelection(2); // Monthly: this month, all its days
        idle();
        assertEquals(label(TODAY.withDayOfMonth(1)) + " - " + label(TODAY.withDayOfMonth(TODAY.lengthOfMonth())),
                a.displayDate.getText().toString());
        // In Monthly mode the arrow moves a whole month, landing on the month that holds the 500
        // record.
        a.nextButton.performClick();
        idle();
        String range = label(nextMonth) + " - " + label(nextMonth.withDayOfMonth(nextMonth.lengthOfMonth()));
        assertEquals(range, a.displayDate.getText().toString());
        String report = ((IncomeFragment) shown(a)).reportText.getText().toString();
        // The report title reuses the range with " To " in place of " - "; only the 500 row falls
        // in next month, since the 70 row is forty days back.
        assertTrue(report, report.startsWith("Income Report ( " + range.replace(" - ", " To ") + ")") && report.endsWith(" 500.00"));

        // All Time runs from the earliest record to the latest, so both income rows count: 500 +
        // 70 = 570.
        a.periodSpinner.setSelection(3); // All Time: first record to last
        idle();
        assertEquals(label(TODAY.minusDays(40)) + " - " + label(nextMonth), a.displayDate.getText().toString());
        report = ((IncomeFragment) shown(a)).reportText.getText().toString();
        assertTrue(report, report.endsWith(" 570.00"));

        // The Monthly range is built from the monthStartDate field, read as day-month-year, so
        // assigning it and reselecting Monthly sets the month independently of today.
        a.monthStartDate = "01-03-2026"; // as if opened in March: 1 Mar -> 31 Mar
        a.periodSpinner.setSelection(2);
        idle();
        assertEquals("Mar 01, 2026 - Mar 31, 2026", a.displayDate.getText().toString());
    }

    /**
     * Today holds income 300 + 100 = 400 and expenses 150 + 50 = 200; the 500 expense tomorrow
     * sits outside the Daily range but counts toward the later ending balance.
     */
    @Test
    public void homeShowsPiesListsGridsTotalsAndTheEndingBalance() {
        seed("Income", "Salary", 300, "", TODAY);
        seed("Income", "Bonus", 100, "", TODAY);
        seed("Expense", "Food", 150, "", TODAY);
        seed("Expense", "Rent", 50, "", TODAY);
        seed("Expense", "Food", 500, "", TODAY.plusDays(1));
        BudgetingActivity a = open(0);
        HomeFragment home = (HomeFragment) shown(a);

        // Both pies are drawn into ImageView drawables, so a non-null drawable shows each chart
        // was rendered.
        assertNotNull(home.incomeChart.getDrawable());
        assertNotNull(home.expenseChart.getDrawable());
        // Expense slices Rent 90 then Food 270: the expense pie starts at 0, so its second slice
        // starts at 90, not after the income pie's first slice (180).
        assertEquals(90, home.pieChartRenderer.arcOffset);
        // Rows are grouped per category and expected smallest total first: Bonus 100 before Salary
        // 300, Rent 50 before Food 150.
        assertEquals(2, home.incomeList.getAdapter().getCount());
        assertEquals("Bonus", text(row(home.incomeList, 0), R.id.category_name));
        assertEquals(" 100.00", text(row(home.incomeList, 0), R.id.category_total));
        assertEquals("Salary", text(row(home.incomeList, 1), R.id.category_name)); // the list is as tall as its rows
        assertEquals("Rent", text(row(home.expenseList, 0), R.id.category_name));
        // Three columns, so the two expense categories fill one row, with Food in the second cell.
        assertEquals(3, home.expenseGrid.getNumColumns());
        assertEquals(2, home.expenseGrid.getAdapter().getCount());
        View cell = row(home.expenseGrid, 1);
        assertEquals("Food", text(cell, R.id.summary_category));
        assertEquals(" 150.00", text(cell, R.id.summary_total));
        // Grid totals are coloured by type: red for expense cells, green for income cells.
        assertEquals(Color.RED, ((TextView) cell.findViewById(R.id.summary_total)).getCurrentTextColor());
        assertEquals(Color.GREEN, ((TextView) row(home.incomeGrid, 0).findViewById(R.id.summary_total)).getCurrentTextColor());
        // Totals cover only today's range: 300 + 100 = 400 income and 150 + 50 = 200 expense.
        assertEquals("Total =  400.00", home.incomeTotalText.getText().toString());
        assertEquals("Total = 200.00", home.expenseTotalText.getText().toString());
        assertEquals("On " + label(TODAY), home.dateRangeText.getText().toString());
        assertEquals("By " + label(TODAY), home.endingBalanceDateText.getText().toString());
        // Ending balance 400 - 200 = +200 is positive, so it is green and the tip text stays
        // hidden.
        assertEquals("=+ 200.00", home.endingTotalText.getText().toString());
        assertEquals(Color.GREEN, home.endingTotalText.getCurrentTextColor());
        assertEquals(View.GONE, home.endBalanceTipsText.getVisibility());

        a.nextButton.performClick(); // tomorrow: the balance counts every record up to the range end
        idle();
        home = (HomeFragment) shown(a);
        // Up to tomorrow the balance is 400 - (200 + 500) = -300, which turns it red and shows a
        // tip starting "Expense tip".
        assertEquals("= -300.00", home.endingTotalText.getText().toString());
        assertEquals(Color.RED, home.endingTotalText.getCurrentTextColor());
        assertEquals(View.VISIBLE, home.endBalanceTipsText.getVisibility());
        assertTrue(home.endBalanceTipsText.getText().toString().startsWith("Expense tip"));

        // These four plus Salary and Bonus make six income categories; this Rent is an income
        // category, separate from the expense one.
        for (String category : new String[]{"Gift", "Rent", "Sales", "Tips"}) seed("Income", category, 10, "", TODAY);
        // A new activity is opened so that the rows just written are read; six categories in three
        // columns need two grid rows.
        home = (HomeFragment) shown(open(0)); // six categories in three columns: two rows
        View firstCell = home.incomeGrid.getAdapter().getView(0, null, home.incomeGrid);
        // measure(0, 0) passes UNSPECIFIED for both sides, giving the cell its natural height, so
        // the grid height must be exactly two cells tall.
        firstCell.measure(0, 0);
        assertEquals(2 * firstCell.getMeasuredHeight(), home.incomeGrid.getLayoutParams().height);
    }

    /**
     * With no rows the empty layout shows and both the list and the report are hidden.
     */
    @Test
    public void incomeTabListsNewestFirstWithItsReportOrTheEmptyView() {
        IncomeFragment income = (IncomeFragment) shown(open(1));
        assertEquals(View.VISIBLE, income.emptyLayout.getVisibility());
        assertEquals(View.GONE, income.incomeList.getVisibility());
        assertEquals(View.GONE, income.reportText.getVisibility());

        seed("Income", "Salary", 1500, "June pay", TODAY);
        seed("Income", "Wages", 200, "tips", TODAY); // a late initial
        // The expense row checks that the Income tab filters by type.
        seed("Expense", "Food", 40, "", TODAY);
        income = (IncomeFragment) shown(open(1));
        assertEquals(View.GONE, income.emptyLayout.getVisibility());
        assertEquals(2, income.incomeList.getAdapter().getCount());
        // Both rows share today's date, and Wages, inserted later, comes first.
        View top = row(income.incomeList, 0);
        assertEquals("Wages", text(top, R.id.subcategory));
        assertEquals("tips", text(top, R.id.note));
        // The row date uses a day-abbreviated month-year pattern with an " Added On: " prefix,
        // which differs from the header label format.
        assertEquals(" Added On: " + TODAY.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)), text(top, R.id.date));
        assertEquals(" 200.00", text(top, R.id.amount));
        // The avatar text is the category's first letter, here "W", drawn over an image that must
        // be present.
        assertEquals("W", text(top, R.id.txt_profile_img));
        assertNotNull(((ImageView) top.findViewById(R.id.Profile)).getDrawable());
        assertEquals("Salary", text(row(income.incomeList, 1), R.id.subcategory));
        // Income sum 1500 + 200 = 1,700.00 with a grouping comma; the 40 expense is left out.
        assertEquals("Income Report ( " + label(TODAY) + " To " + label(TODAY) + ")\n = 1,700.00", income.reportText.getText().toString());
    }

    /**
     * The Expenses tab's list field is named incomeList as well; the same layout ids are read from
     * its rows.
     */
    @Test
    public void expensesTabListsTheExpensesWithTheirReport() {
        seed("Expense", "Rent", 800, "December", TODAY);
        // École is inserted after Rent, so it is expected at the top, and its initial É is kept as
        // it is rather than being mapped to a plain letter.
        seed("Expense", "École", 60, "", TODAY); // an initial outside a-z
        seed("Income", "Salary", 1500, "", TODAY);
        ExpenseReportFragment expenses = (ExpenseReportFragment) shown(open(2));
        assertEquals(View.GONE, expenses.emptyLayout.getVisibility());
        assertEquals(2, expenses.incomeList.getAdapter().getCount());
        View top = row(expenses.incomeList, 0);
        assertEquals("École", text(top, R.id.subcategory));
        assertEquals("É", text(top, R.id.txt_profile_img));
        assertEquals(" 60.00", text(top, R.id.amount));
        assertEquals("December", text(row(expenses.incomeList, 1), R.id.note));
        // Expense sum 800 + 60 = 860.00; the 1500 income row is excluded.
        assertEquals("Expense Report ( " + label(TODAY) + " To " + label(TODAY) + ")\n = 860.00", expenses.reportText.getText().toString());
    }

    /**
     * Weekly range of seven days; the expense line sums 120 + 30 = 150 on today's index and the
     * income line shows 300 there.
     */
    @Test
    public void graphPlotsOnePointPerDayForIncomeAndExpenses() {
        seed("Income", "Salary", 300, "", TODAY);
        seed("Expense", "Food", 120, "", TODAY);
        seed("Expense", "Rent", 30, "", TODAY);
        BudgetingActivity a = open(3);
        a.periodSpinner.setSelection(1); // Weekly
        idle();
        LineData data = ((OverviewFragment) shown(a)).chart.getData();
        LocalDate weekStart = TODAY.with(TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).getFirstDayOfWeek()));
        // Today's x position is its day offset from the week start, from 0 to 6.
        int today = (int) ChronoUnit.DAYS.between(weekStart, TODAY);
        assertEquals(7, data.getXVals().size());
        // X labels are day-month-year strings, one for each calendar day of the range.
        assertEquals(TODAY.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), data.getXVals().get(today));
        // Data set 0 is expenses and 1 is income; the parentheses hold the currency symbol, empty
        // while none has been picked.
        assertEquals("Expense ()", data.getDataSets().get(0).getLabel());
        assertEquals("Income ()", data.getDataSets().get(1).getLabel());
        List<Entry> expense = data.getDataSets().get(0).getEntries();
        List<Entry> income = data.getDataSets().get(1).getEntries();
        assertEquals(7, expense.size());
        assertEquals(7, income.size());
        // Every day gets an entry, zero where there are no records, and its x value equals its
        // index in the range.
        for (int i = 0; i < 7; i++) {
            assertEquals(i, income.get(i).x);
            assertEquals(i == today ? 300f : 0f, income.get(i).y, 0f);
            assertEquals(i == today ? 150f : 0f, expense.get(i).y, 0f);
        }

        // The default zone is changed for the whole JVM, so it is put back in finally to keep it
        // from leaking into other tests.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York")); // clocks go forward on 8 March 2026
        try {
            a.monthStartDate = "01-03-2026";
            a.periodSpinner.setSelection(2);
            idle();
            // The month contains a 23-hour day in this zone, and the chart must still have one x
            // value per calendar day, 31 in all.
            assertEquals(31, ((OverviewFragment) shown(a)).chart.getData().getXVals().size());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * The add button hands the current tab to AddIncomeExpenses, which returns to that same tab
     * when closed.
     */
    @Test
    public void addSavesARecordShowsTheSuccessDialogAndReturnsToTheTab() {
        BudgetingActivity a = open(1);
        a.addButton.performClick();
        idle();
        Intent intent = next(a, AddIncomeExpenses.class);
        assertEquals(1, intent.getIntExtra("mainSelectedFrag", -1));
        AddIncomeExpenses add = start(AddIncomeExpenses.class, intent);
        assertEquals(label(TODAY), add.date.getText().toString());
        add.dateSelector.performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's maximum date is no later than now, so future dates cannot be chosen.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        picker.dismiss();

        // An empty amount sets an error on the field and writes nothing, so the record count stays
        // 0.
        add.add.performClick();
        assertEquals("Amount field Should not be Empty", add.amount.getError().toString());
        assertEquals(0, new IncomeExpDao().countIncomeExp(db()));

        // Type index 1 is Expense, which reloads the category list so that Food comes first.
        add.incomeExpense.setSelection(1);
        idle();
        assertEquals("Food", add.incomeExpCategory.getItemAtPosition(0));
        add.incomeExpCategory.setSelection(2);
        // Typing through key events lets the field's input rules act, which a direct setText would
        // skip.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("2.50".toCharArray())) add.amount.dispatchKeyEvent(key);
        assertEquals("250", add.amount.getText().toString()); // whole numbers only, as the sums read them
        add.note.setText("bus");
        add.add.performClick();
        idle();
        // Looks up Expense rows between today and today, so the only match is the one just saved.
        List<RecordModel> rows = new IncomeExpDao().getIncomeExpByCategory(db(), "Expense", new String[]{TODAY.toString(), TODAY.toString()});
        assertEquals(1, rows.size());
        assertEquals("Transport", rows.get(0).category);
        assertEquals("250", rows.get(0).amount);
        assertEquals("bus", rows.get(0).note);
        // A three-button success dialog appears after the save; the button texts are checked
        // exactly, including the leading space.
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Expense Saved successfully, add more Expense", shadowOf(done).getMessage().toString());
        assertEquals("Add more", done.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(" Add later", done.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Cancel", done.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        // Closing finishes the screen and starts BudgetingActivity with the same tab, 1.
        add.close.performClick();
        assertTrue(add.isFinishing());
        assertEquals(1, next(add, BudgetingActivity.class).getIntExtra("mainSelectedFrag", -1));
    }

    @Test
    public void editFromTheRowUpdatesTheRecord() {
        // A custom Expense category named "Fast Food" is stored first, so that the edit screen has
        // to select the record's own "Food".
        new IncomeSubCategoryDao().insertSubCategory(new NamedRecord("Fast Food", "Expense"), db());
        seed("Expense", "Food", 120, "lunch", TODAY);
        BudgetingActivity a = open(2);
        // The edit icon on the row opens EditIncomeExp with the record's id and the current tab.
        row(((ExpenseReportFragment) shown(a)).incomeList, 0).findViewById(R.id.edit).performClick();
        Intent intent = next(a, EditIncomeExp.class);
        assertEquals(2, intent.getIntExtra("mainSelectedFrag", -1));
        EditIncomeExp edit = start(EditIncomeExp.class, intent);
        // The type is shown but disabled, so an edit cannot move a record between Income and
        // Expense.
        assertEquals("Expense", edit.incomeExpType.getSelectedItem());
        assertFalse(edit.incomeExpType.isEnabled());
        assertEquals("Food", edit.incomeExpCategory.getSelectedItem()); // not the custom "Fast Food"
        assertEquals("120", edit.amount.getText().toString());
        assertEquals("lunch", edit.note.getText().toString());
        assertEquals(label(TODAY), edit.date.getText().toString());

        edit.addSubCategoryButton.performClick(); // custom categories open from Edit too
        idle();
        ((AddIncomeExpenseDialog) edit.getSupportFragmentManager().findFragmentByTag("TAG")).dismiss();
        // An empty amount is rejected here as on the Add screen, before any update runs.
        edit.amount.setText("");
        edit.addButton.performClick();
        assertEquals("Amount field Should not be Empty", edit.amount.getError().toString());
        edit.amount.setText("90");
        edit.addButton.performClick();
        idle();
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Updated Successfully", shadowOf(done).getMessage().toString());
        // The array read back holds the category at index 1 and the amount at index 2.
        String[] saved = new IncomeExpDao().getIncomeExpById(intent.getStringExtra("id"), db());
        assertEquals("Food", saved[1]);
        assertEquals("90", saved[2]);

        // Leaving from the success dialog starts BudgetingActivity on tab 2, where the edit began.
        done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // " Return home"
        idle();
        assertEquals(2, next(edit, BudgetingActivity.class).getIntExtra("mainSelectedFrag", -1));
    }

    @Test
    public void deleteFromTheRowRemovesTheRecordAndReloads() {
        // Rent is inserted later, so it is the first row, and it is the one removed.
        seed("Expense", "Food", 120, "", TODAY);
        seed("Expense", "Rent", 80, "", TODAY);
        BudgetingActivity a = open(2);
        row(((ExpenseReportFragment) shown(a)).incomeList, 0).findViewById(R.id.del).performClick(); // Rent
        idle();
        // The confirmation is an androidx AlertDialog, not a framework one, so it is fetched
        // through ShadowDialog rather than ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("successfuly Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new IncomeExpDao().countIncomeExp(db()));
        // The fragment is looked up again after the delete, and its list now holds only Food.
        ExpenseReportFragment reloaded = (ExpenseReportFragment) shown(a);
        assertEquals(1, reloaded.incomeList.getAdapter().getCount());
        assertEquals("Food", text(row(reloaded.incomeList, 0), R.id.subcategory));
    }

    /**
     * Custom categories are added through the dialog fragment tagged "TAG" and apply only to the
     * type they were saved under.
     */
    @Test
    public void customCategoriesAreSavedListedAndDeleted() {
        BudgetingActivity a = open(2);
        a.addButton.performClick();
        Intent intent = next(a, AddIncomeExpenses.class);
        AddIncomeExpenses add = start(AddIncomeExpenses.class, intent);
        add.addSub.performClick();
        idle();
        AddIncomeExpenseDialog dialog = (AddIncomeExpenseDialog) add.getSupportFragmentManager().findFragmentByTag("TAG");
        dialog.typeSpinner.setSelection(1); // Expense
        idle();
        // An empty name produces a toast and saves nothing.
        dialog.saveButton.performClick();
        assertEquals("Category name Should not be Empty", ShadowToast.getTextOfLatestToast());
        dialog.nameInput.setText("Fast Food");
        dialog.saveButton.performClick();
        idle();
        assertEquals("More categories saved successfully", ShadowToast.getTextOfLatestToast());
        // A successful save finishes the Add screen and restarts it, which is how the new category
        // reaches the spinner.
        assertTrue(add.isFinishing());

        add = start(AddIncomeExpenses.class, next(add, AddIncomeExpenses.class));
        add.incomeExpense.setSelection(1);
        idle();
        AdapterView<?> categories = add.incomeExpCategory;
        // The custom Expense category is added after the built-in ones.
        assertEquals("Fast Food", categories.getItemAtPosition(categories.getCount() - 1));
        add.incomeExpense.setSelection(0);
        idle();
        // Switching to Income leaves the Expense-only category out.
        for (int i = 0; i < categories.getCount(); i++) assertFalse("Fast Food".equals(categories.getItemAtPosition(i)));

        add.addSub.performClick();
        idle();
        dialog = (AddIncomeExpenseDialog) add.getSupportFragmentManager().findFragmentByTag("TAG");
        dialog.typeSpinner.setSelection(1);
        idle();
        dialog.nameInput.setText("Fast Food");
        // The same name under the same type is refused with a toast, and the saved list still
        // shows the first entry.
        dialog.saveButton.performClick();
        assertEquals("Fast Food is already saved as Expense category", ShadowToast.getTextOfLatestToast());
        assertEquals("Fast Food", text(row(dialog.savedList, 0), R.id.sub_category));
        // The row's delete icon removes the category from the database and from the dialog's list.
        row(dialog.savedList, 0).findViewById(R.id.img_delete_subcat).performClick();
        idle();
        assertEquals(0, new IncomeSubCategoryDao().countSubCategories(db()));
        assertEquals(0, dialog.savedList.getAdapter().getItemCount());
    }

    /**
     * The help, share and premium icons, the menu entries and the back key each open or leave the
     * expected screen.
     */
    @Test
    public void headerIconsMenuAndBack() {
        BudgetingActivity a = open(0);
        a.helpButton.performClick();
        idle();
        HelpDialog help = (HelpDialog) a.getSupportFragmentManager().findFragmentByTag("help");
        assertEquals(HelpContent.budgetHeader[0], help.header[0]);

        a.shareButton.performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        // Sharing starts a plain-text ACTION_SEND carrying AppConstants.shareMessage.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(AppConstants.shareMessage, share.getStringExtra(Intent.EXTRA_TEXT));

        a.premiumButton.performClick();
        idle();
        // Only opening the premium dialog leaves the setting read by getBooleanSetting false.
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("premium") instanceof AdsDialogFragment);
        assertFalse(new AppUtils().getBooleanSetting(a));

        shadowOf(a).clickMenuItem(R.id.goPro);
        next(a, GoPro.class);
        shadowOf(a).clickMenuItem(R.id.Saving);
        next(a, SavingChallenge.class);

        // The first back press only shows a toast; the second finishes the activity and starts
        // MainActivity.
        a.onBackPressed();
        assertEquals("Press Back Again to go back", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        next(a, MainActivity.class);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BudgetingActivity.class).putExtra("mainSelectedFrag", 0);
        // A fresh activity is taken through setup and then destroyed, so only the teardown of the
        // screen can have stopped its timer.
        BudgetingActivity closed = Robolectric.buildActivity(BudgetingActivity.class, intent).setup().destroy().get();
        // java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so
        // the throw proves destroy cancelled it.
        assertThrows(IllegalStateException.class, () -> closed.loopAnimator.timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0)); // the premium icon's bounce timer stopped with the screen
    }

    /**
     * Currency and number format are chosen through MainActivity's dialogs, and a
     * BudgetingActivity opened later shows them on every tab, which shows the choice outlasts the
     * activity that made it.
     */
    @Test
    public void currencyAndFormatPickedInMainActivityShowInTheAmounts() {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.onMenuItemClick(main.currencyItem);
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup list = picker.findViewById(R.id.listCurrencyItems);
        row(list, 4).findViewById(R.id.currencyCountry).performClick(); // Kenyan Shilling,KSh
        // The add button in the dialog stores the selected row; clicking a row alone only selects
        // it.
        picker.findViewById(R.id.addCurrency).performClick();
        main.onMenuItemClick(main.currencyFormatItem);
        idle();
        picker = ShadowDialog.getLatestDialog();
        list = picker.findViewById(R.id.listCurrencyFormatItems);
        row(list, 3).findViewById(R.id.currencyFormat).performClick(); // 1,234
        picker.findViewById(R.id.addCurrencyFormat).performClick();

        seed("Income", "Salary", 1234, "", TODAY);
        BudgetingActivity a = open(1);
        IncomeFragment income = (IncomeFragment) shown(a);
        // Format row 3 groups thousands with a comma and has no decimals, and the symbol comes
        // before the amount with a space.
        assertEquals("KSh 1,234", text(row(income.incomeList, 0), R.id.amount));
        // The report line joins "=" to the symbol with no space, unlike the list rows.
        assertTrue(income.reportText.getText().toString().endsWith("\n =KSh 1,234"));
        a.tabLayout.getTabAt(0).select();
        idle();
        HomeFragment home = (HomeFragment) shown(a);
        assertEquals("Total = KSh 1,234", home.incomeTotalText.getText().toString());
        assertEquals("KSh 1,234", text(row(home.incomeList, 0), R.id.category_total));
        assertEquals("=+KSh 1,234", home.endingTotalText.getText().toString());
        a.tabLayout.getTabAt(3).select();
        idle();
        // The chart labels now carry the chosen symbol inside the parentheses.
        assertEquals("Income (KSh)", ((OverviewFragment) shown(a)).chart.getData().getDataSets().get(1).getLabel());

        // The two arrays pair by index: each format row is chosen in turn and then the amount it
        // should give for 1234 is checked.
        int[] formats = {2, 4, 5};
        String[] amounts = {"KSh 1.234,00", "KSh 1 234.00", "KSh 1 234,00"};
        for (int i = 0; i < formats.length; i++) {
            main.onMenuItemClick(main.currencyFormatItem);
            idle();
            picker = ShadowDialog.getLatestDialog();
            row(picker.findViewById(R.id.listCurrencyFormatItems), formats[i]).findViewById(R.id.currencyFormat).performClick();
            picker.findViewById(R.id.addCurrencyFormat).performClick();
            // A new activity is opened after each format change so that the list is built with the
            // new setting.
            assertEquals(amounts[i], text(row(((IncomeFragment) shown(open(1))).incomeList, 0), R.id.amount));
        }
    }
}
