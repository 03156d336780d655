/*
 * Robolectric tests that drive the loan calculator through the same screens a user would. The home
 * screen's loans card starts LoansCalc, its calculate button saves a loan and starts
 * LoanCalcHistory, and a history row's monthly-payment link opens MonthlyPaymentDialog. Each test
 * builds the next activity from the intent the previous one started, so extras and navigation are
 * exercised as well. The app database is state shared across these steps: a currency row is seeded
 * before each test, and loans and payments are read back through the DAOs. The main looper is
 * idled after clicks that post work, so dialogs, fragments and list rows exist before they are
 * inspected.
 */
package com.meldevo.okoa.cash.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldevo.okoa.cash.app.Loans.LoanCalcHistory;
import com.meldevo.okoa.cash.app.Loans.LoansCalc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.billing.ui.AdsDialogFragment;
import app.data.model.RecordModel;
import app.data.model.SimpleRecord;
import app.database.dao.CurrencyDao;
import app.database.dao.DatabaseHelper;
import app.database.dao.LoanCalculatorDao;
import app.database.dao.MonthlyPaymentDao;
import app.help.HelpDialog;
import app.payment.DatePickerFragment;
import app.payment.MonthlyPaymentDialog;
import app.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The loan calculator, from LoansCalc as MainActivity's loans card opens it. */
@RunWith(RobolectricTestRunner.class)
public class LoanCalculatorTest {

    /**
     * The tests read back what the activities stored, so this helper is opened on the same test
     * application they run in.
     */
    private static DatabaseHelper db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        // Robolectric's main looper runs posted tasks only when told to, so dialog shows, fragment
        // commits and list layout stay pending until this runs them all.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity consumes the queued intent, so each call checks a new start. If
     * nothing was started the intent is null and getComponent throws. The activity is then built
     * from that same intent, so its extras reach it, and setup takes it through create, start and
     * resume.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** US Dollar (currency 1, format 1 "1,234.00"), saved as MainActivity's currency dialog saves it. */
    @Before
    public void dollars() {
        // The history and schedule assertions expect dollar amounts with comma grouping, such as
        // $1,060.00, which depend on this row being stored before any activity starts.
        new CurrencyDao().insertCurrency(new RecordModel("1", "1"), db().getWritableDatabase());
    }

    /** Home, then its loans card. */
    private static LoansCalc openCalc() {
        // idle lets work posted by the card click finish before the started intent is read and
        // checked as LoansCalc.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.relative_loansCalculator).performClick();
        idle();
        return next(main, LoansCalc.class);
    }

    /**
     * The views are set directly rather than typed into, so no key events or input filters run.
     */
    private static void enter(LoansCalc calc, String amount, String rate, String months) {
        calc.loanAmount.setText(amount);
        calc.loanRate.setText(rate);
        calc.loanDuration.setText(months);
    }

    /** 1000 at 12 % for 6 months, calculated from the calculator; returns the history it opens. */
    private static LoanCalcHistory calculated() {
        // The figures asserted elsewhere follow from these inputs: interest 1000 × 12% × 6/12 =
        // 60, total 1060, and monthly 1060 / 6 = 176.666…, shown as 176.67.
        LoansCalc calc = openCalc();
        enter(calc, "1000", "12", "6");
        calc.btnLoanCalc.performClick();
        return next(calc, LoanCalcHistory.class);
    }

    /**
     * getChildAt counts laid-out children, not adapter positions; the two agree here because every
     * list is freshly shown and not scrolled. idle runs first so the children exist.
     */
    private static View row(ListView list, int position) {
        idle();
        return list.getChildAt(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The pattern has two spaces between month and year, matching the row text exactly.
     * Calendar.add clamps the day when the target month is shorter, which leaves the month and
     * year correct.
     */
    private static String monthOf(int monthsAhead) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, monthsAhead);
        return new SimpleDateFormat("MMM  yyyy", Locale.ENGLISH).format(cal.getTime());
    }

    private static MonthlyPaymentDialog openSchedule(LoanCalcHistory history) {
        // Opening the schedule is also what creates the loan's payment rows, which the delete test
        // relies on. idle commits the fragment transaction before the lookup by tag; an unshown
        // dialog yields null.
        row(history.listLoans, 0).findViewById(R.id.txt_view_monthly_payment).performClick();
        idle();
        return (MonthlyPaymentDialog) history.getSupportFragmentManager().findFragmentByTag("monthly payment");
    }

    @Test
    public void calculateStoresTheLoanWithThePickedDateAndOpensHistory() {
        LoansCalc calc = openCalc();
        // The start date defaults to today, displayed as "MMM dd, yyyy".
        assertEquals(new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime()),
                calc.startDate.getText().toString());
        calc.startDate.performClick();
        idle();
        // The date picker is a platform fragment, so it is found through getFragmentManager rather
        // than the support manager used for the other dialogs.
        DatePickerFragment picker = (DatePickerFragment) calc.getFragmentManager().findFragmentByTag("date");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePickerDialog months are zero-based: index 2 is the third month, which the display
        // reads back as Mar.
        dialog.updateDate(2024, 2, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Mar 05, 2024", calc.startDate.getText().toString());

        enter(calc, "1000", "12", "6");
        calc.btnLoanCalc.performClick();
        assertEquals(LoanCalcHistory.class.getName(), shadowOf(calc).getNextStartedActivity().getComponent().getClassName());
        // The date shown as "MMM dd, yyyy" is stored as year-month-day, so the calculator converts
        // between the two formats.
        assertEquals("1000|12|6|2024-03-05", stored(0));
    }

    /**
     * Joins amount, rate, period and start date with '|' so one assertion compares the whole
     * stored loan.
     */
    private static String stored(int index) {
        SimpleRecord loan = new LoanCalculatorDao().getAllLoans(db().getWritableDatabase()).get(index);
        return loan.loanAmount + "|" + loan.loanRate + "|" + loan.loanPeriod + "|" + loan.startDate;
    }

    @Test
    public void calculateRefusesEmptyFieldsInOrderAndTheSameLoanTwice() {
        LoansCalc calc = openCalc();
        // With every field empty, only the amount error is checked; each later field's error is
        // checked once the fields before it are filled.
        calc.btnLoanCalc.performClick();
        assertEquals("Enter amount", calc.loanAmount.getError().toString());
        calc.loanAmount.setText("1000");
        calc.btnLoanCalc.performClick();
        assertEquals("Enter interest rate", calc.loanRate.getError().toString());
        calc.loanRate.setText("12");
        calc.btnLoanCalc.performClick();
        assertEquals("Enter loan period in months", calc.loanDuration.getError().toString());
        // While any field is empty, no history screen is started.
        assertNull(shadowOf(calc).getNextStartedActivity());

        calc.loanDuration.setText("6");
        calc.btnLoanCalc.performClick();
        LoanCalcHistory history = next(calc, LoanCalcHistory.class);
        // addLoan in the history starts a new calculator, whose start date again defaults to
        // today, so the same three values make the same loan.
        history.addLoan.performClick();
        calc = next(history, LoansCalc.class);
        enter(calc, "1000", "12", "6");
        calc.btnLoanCalc.performClick();
        assertEquals("Already added in history", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(calc).getNextStartedActivity());
        // The duplicate is refused before saving: a toast, no start, and the table still holds one
        // loan.
        assertEquals(1, new LoanCalculatorDao().getAllLoans(db().getWritableDatabase()).size());
    }

    @Test
    public void historyListsNewestFirstWithInterestTotalAndMonthly() {
        LoansCalc calc = openCalc();
        // With no loans saved, the history shows its placeholder text and hides the list.
        calc.btnLoanHistory.performClick();
        LoanCalcHistory empty = next(calc, LoanCalcHistory.class);
        assertEquals("Loan history data not found", empty.txt_no_data.getText().toString());
        assertEquals(View.VISIBLE, empty.txt_no_data.getVisibility());
        assertEquals(View.GONE, empty.listLoans.getVisibility());

        empty.addLoan.performClick();
        calc = next(empty, LoansCalc.class);
        enter(calc, "500", "10", "1");
        calc.btnLoanCalc.performClick();
        LoanCalcHistory history = next(calc, LoanCalcHistory.class);
        history.addLoan.performClick();
        calc = next(history, LoansCalc.class);
        enter(calc, "1000", "12", "6");
        calc.btnLoanCalc.performClick();
        history = next(calc, LoanCalcHistory.class);
        // Row 0 is the newest loan. The period has no space and drops the plural for one month,
        // giving "6months" and "1month".
        assertEquals(2, history.listLoans.getCount());
        View newest = row(history.listLoans, 0);
        assertEquals("$1,000.00", text(newest, R.id.txt_principal));
        assertEquals("12%", text(newest, R.id.txt_rate));
        assertEquals("6months", text(newest, R.id.txt_period));
        assertEquals("$60.00", text(newest, R.id.txt_interest));
        assertEquals("$1,060.00", text(newest, R.id.txt_amount));
        assertEquals("$176.67", text(newest, R.id.txt_monthly_payment));
        assertEquals("$500.00", text(row(history.listLoans, 1), R.id.txt_principal));
        assertEquals("1month", text(row(history.listLoans, 1), R.id.txt_period));
    }

    @Test
    public void deleteConfirmedRemovesTheLoanAndItsPaymentsAndReloads() {
        LoanCalcHistory history = calculated();
        int loanId = new LoanCalculatorDao().getAllLoans(db().getWritableDatabase()).get(0).loanId;
        // Opening and dismissing the schedule creates its six payment rows, so the delete can be
        // shown to remove them along with the loan.
        openSchedule(history).dismiss();
        idle();
        assertEquals(6, new MonthlyPaymentDao().countPayments(db().getWritableDatabase(), String.valueOf(loanId)));

        row(history.listLoans, 0).findViewById(R.id.img_delete_loan_history).performClick();
        // The confirmation is a platform AlertDialog, found through ShadowAlertDialog.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, new LoanCalculatorDao().getAllLoans(db().getWritableDatabase()).size());
        assertEquals(0, new MonthlyPaymentDao().countPayments(db().getWritableDatabase(), String.valueOf(loanId)));
        // After deleting, the history finishes itself and starts a fresh LoanCalcHistory, which
        // now has nothing to list.
        assertTrue(history.isFinishing());
        LoanCalcHistory reloaded = next(history, LoanCalcHistory.class);
        assertEquals("Loan history data not found", reloaded.txt_no_data.getText().toString());
    }

    @Test
    public void scheduleCreatesOneRowAMonthOnceAndShowsTotals() {
        LoanCalcHistory history = calculated();
        MonthlyPaymentDialog schedule = openSchedule(history);
        assertEquals(6, schedule.paymentList.getCount());
        View first = row(schedule.paymentList, 0);
        // The first payment falls one month after today, not in the current month.
        assertEquals(monthOf(1), text(first, R.id.txt_payment_period));
        assertEquals(monthOf(2), text(row(schedule.paymentList, 1), R.id.txt_payment_period));
        assertEquals("$176.67", text(first, R.id.txt_payment_amount));
        assertEquals("pay", text(first, R.id.btn_pay));
        assertEquals("$0.00", schedule.paidText.getText().toString());
        // Before any payment, remaining equals the whole total of 1060.
        assertEquals("$1,060.00", schedule.remainingText.getText().toString());

        schedule.dismiss();
        idle();
        assertEquals(6, openSchedule(history).paymentList.getCount()); // a second opening adds no rows
    }

    @Test
    public void payButtonTogglesPaidAndTheTotalsFollow() {
        MonthlyPaymentDialog schedule = openSchedule(calculated());
        // Each check refetches the row, because the list may rebind its views after the click.
        // After paying row 0, remaining is 1060 − 176.67 = 883.33.
        row(schedule.paymentList, 0).findViewById(R.id.btn_pay).performClick();
        assertEquals("paid", text(row(schedule.paymentList, 0), R.id.btn_pay));
        assertEquals("$176.67", schedule.paidText.getText().toString());
        assertEquals("$883.33", schedule.remainingText.getText().toString());

        // A second click on the same button undoes the payment, and both totals return to their
        // starting values.
        row(schedule.paymentList, 0).findViewById(R.id.btn_pay).performClick();
        assertEquals("pay", text(row(schedule.paymentList, 0), R.id.btn_pay));
        assertEquals("$0.00", schedule.paidText.getText().toString());
        assertEquals("$1,060.00", schedule.remainingText.getText().toString());
    }

    @Test
    public void helpRemoveAdsCloseAndBackRouteAsCoded() {
        LoansCalc calc = openCalc();
        calc.imgHelp.performClick();
        idle();
        // The help dialog for this screen uses the tag "calculator", and its first row carries the
        // tool's title.
        HelpDialog help = (HelpDialog) calc.getSupportFragmentManager().findFragmentByTag("calculator");
        assertEquals("Loans calculator & tracker", text(help.helpList.getChildAt(0), R.id.txt_helpTitle));

        calc.txtRemoveAds.performClick();
        idle();
        assertTrue(calc.getSupportFragmentManager().findFragmentByTag("premium") instanceof AdsDialogFragment);
        // Robolectric offers no billing service, so the premium dialog shows this error toast and
        // the premium setting stays false.
        assertEquals("ErrorBilling service unavailable on device.", ShadowToast.getTextOfLatestToast());
        assertFalse(new AppUtils().getBooleanSetting(calc));

        // Back finishes the calculator and starts MainActivity explicitly, rather than only
        // returning to it.
        calc.btnBack.performClick();
        assertTrue(calc.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(calc).getNextStartedActivity().getComponent().getClassName());

        calc = openCalc();
        calc.btnLoanHistory.performClick();
        LoanCalcHistory history = next(calc, LoanCalcHistory.class);
        // Closing the history, whether by its close button or by system back, finishes it and
        // starts a new calculator.
        history.closeLoanHistory.performClick();
        assertTrue(history.isFinishing());
        calc = next(history, LoansCalc.class);
        calc.btnLoanHistory.performClick();
        history = next(calc, LoanCalcHistory.class);
        history.onBackPressed();
        assertTrue(history.isFinishing());
        calc = next(history, LoansCalc.class);
        // System back in the calculator also finishes it and starts MainActivity.
        calc.onBackPressed();
        assertTrue(calc.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(calc).getNextStartedActivity().getComponent().getClassName());
    }
}
