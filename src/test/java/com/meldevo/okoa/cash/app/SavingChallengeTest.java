/*
 * Robolectric tests that walk the saving-challenge screens the way a user reaches them from
 * MainActivity's saving card: the list, the add form and its summary, the weekly checklist,
 * delete, help and the menu. Screens are opened only by following the intent the previous screen
 * started, so each step also checks which screen comes next. Challenges and week rows are seeded
 * straight through ChallengeDao and DepositWeeksDao. Screens are then checked against that data
 * and against the rows they write. Each click that starts a screen or posts work must be followed
 * by an idle of the main looper before its effect is read.
 */
package com.meldevo.okoa.cash.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.meldevo.okoa.cash.app.Misc.GoPro;
import com.meldevo.okoa.cash.app.Savings.AddSavingChallenge;
import com.meldevo.okoa.cash.app.Savings.SavingChallenge;
import com.meldevo.okoa.cash.app.Savings.SummarySaving;
import com.meldevo.okoa.cash.app.Savings.WeeklyChallenge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.data.model.RecordModel;
import app.database.dao.ChallengeDao;
import app.database.dao.DatabaseHelper;
import app.database.dao.DepositWeeksDao;
import app.help.HelpDialog;
import app.payment.DatePickerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saving challenges, each job from SavingChallenge as MainActivity's saving card opens it. */
@RunWith(RobolectricTestRunner.class)
public class SavingChallengeTest {

    /**
     * A new helper on the test application each call; the tests rely on it reaching the same
     * database the screens read and write, since seeded rows show up in the list.
     */
    private static DatabaseHelper db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs every task queued on the main looper, such as a posted activity start, toast or dialog
     * dismissal, so the asserts that follow see its effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows the next screen the given one started. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Idles first so that a start posted by the preceding click has been recorded.
        idle();
        // Robolectric removes the intent it returns, so a later call sees only starts made after
        // this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Built from the very intent that was started, so extras such as "challenge" reach the new
        // screen as they would on a device.
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * Hands back the screen it clicked so a call can be passed straight into next(...).
     */
    private static Activity click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return screen;
    }

    /** MainActivity's saving card opens the challenge list. */
    private static SavingChallenge openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // relative_savingGoals is the saving card; going through MainActivity keeps the real
        // intent path in every test.
        return next(click(main, R.id.relative_savingGoals), SavingChallenge.class);
    }

    /**
     * Per createChallengeThroughFormAndSummary, the model keeps weeks as itemType, goal as
     * itemName, amount as itemAmount and the yyyy-MM-dd start as itemNote. Ids count up from 1 in
     * insert order, so the first challenge is "1".
     */
    private static void addChallenge(int weeks, String goal, int amount, String start) {
        new ChallengeDao().insertChallenge(new RecordModel(weeks, goal, amount, start), db().getWritableDatabase());
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if it is not
     * under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * With no rows, only the noGoal text shows; with two, the one inserted last (Car) is listed
     * first.
     */
    @Test
    public void listShowsNoGoalThenChallengesNewestFirst() {
        SavingChallenge empty = openList();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noGoal).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.lv).getVisibility());

        addChallenge(4, "Bike", 1000, "2024-01-15");
        addChallenge(12, "Car", 6000, "2024-03-01");
        DepositWeeksDao weeks = new DepositWeeksDao();
        // Both week rows belong to Car, the second challenge inserted. Week 1 is saved with 1500
        // and week 2 is not saved with 4500, so only 1500 counts as reached.
        weeks.insertWeek(new RecordModel(2, 1, 1500, "true", "01-03-2024"), db().getWritableDatabase());
        weeks.insertWeek(new RecordModel(2, 2, 4500, "false", "08-03-2024"), db().getWritableDatabase());
        SavingChallenge list = openList();
        assertEquals(View.GONE, list.findViewById(R.id.noGoal).getVisibility());
        ListView lv = list.findViewById(R.id.lv);
        assertEquals(2, lv.getChildCount());
        View top = lv.getChildAt(0);
        assertEquals("12 Weeks Saving Challenge", text(top, R.id.title));
        assertEquals("saving goal: Car", text(top, R.id.goal));
        assertTrue(text(top, R.id.savingAmount).endsWith("6,000.00"));
        assertTrue(text(top, R.id.reached).endsWith("1,500.00"));
        // The end is start plus 7 × weeks days: Mar 01 plus 84 days gives May 24 (31 to Apr 01, 30
        // to May 01, 23 more).
        assertEquals("period: Mar 01,2024 - May 24,2024", text(top, R.id.date));
        assertEquals("Saved Weeks: 1", text(top, R.id.savedWk));
        // 1500 reached of 6000 is 25%; the unsaved 4500 adds nothing.
        assertEquals("25%", text(top, R.id.percentText));
        assertNotNull(((ImageView) top.findViewById(R.id.percentDeposit)).getDrawable());
        assertEquals("4 Weeks Saving Challenge", text(lv.getChildAt(1), R.id.title));

        // A separate instance, built without an intent from MainActivity.
        ActivityController<SavingChallenge> shown = Robolectric.buildActivity(SavingChallenge.class).setup();
        shown.pause().stop().restart(); // back from a challenge: the list is built again, once
        // On restart the list finishes itself and starts a new SavingChallenge, which is how it
        // rebuilds.
        assertTrue(shown.get().isFinishing());
        assertEquals(SavingChallenge.class.getName(), shadowOf(shown.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createChallengeThroughFormAndSummary() {
        AddSavingChallenge form = next(click(openList(), R.id.add), AddSavingChallenge.class);
        SeekBar weeks = form.findViewById(R.id.seekBar);
        // Asking for 0 leaves the bar at 1.
        weeks.setProgress(0);
        assertEquals(1, weeks.getProgress()); // from 1 week to 52
        weeks.setProgress(4);
        ((EditText) form.findViewById(R.id.goal)).setText("Bike");
        EditText amount = form.findViewById(R.id.edit_amount_total);
        // The keys go in one by one, as a keyboard would send them, rather than through setText.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("10.00".toCharArray())) amount.dispatchKeyEvent(key);
        assertEquals("1000", amount.getText().toString()); // whole numbers only, as SummarySaving reads them
        form.findViewById(R.id.startDate).performClick();
        // The picker goes through the framework fragment manager, not the support one; the commit
        // runs only here, so without it findFragmentByTag gives null.
        form.getFragmentManager().executePendingTransactions();
        DatePickerFragment picker = (DatePickerFragment) form.getFragmentManager().findFragmentByTag("Date Picker");
        // DatePicker months start at zero, so month 0 is January and this picks Jan 15, 2024.
        picker.onDateSet(null, 2024, 0, 15);
        assertEquals("Jan 15, 2024", text(form.getWindow().getDecorView(), R.id.startDate));
        SummarySaving summary = next(click(form, R.id.proceed), SummarySaving.class);
        View s = summary.getWindow().getDecorView();
        assertEquals("Bike", text(s, R.id.goal));
        assertEquals("4 Weeks", text(s, R.id.period));
        assertEquals("Jan 15, 2024", text(s, R.id.startDate));
        // Four weeks from Jan 15 is Jan 15 plus 28 days, which is Feb 12.
        assertEquals("Feb 12, 2024", text(s, R.id.endDate));
        assertTrue(text(s, R.id.amount).endsWith("1,000.00"));
        SavingChallenge list = next(click(summary, R.id.Save), SavingChallenge.class);
        assertEquals("Saved Successully", ShadowToast.getTextOfLatestToast());
        // The stored start is yyyy-MM-dd, although the form and summary show "Jan 15, 2024".
        List<RecordModel> rows = new ChallengeDao().getAllChallenges(db().getWritableDatabase());
        assertEquals(1, rows.size());
        assertEquals("Bike", rows.get(0).itemName);
        assertEquals(4, rows.get(0).itemType);
        assertEquals(1000, rows.get(0).itemAmount);
        assertEquals("2024-01-15", rows.get(0).itemNote);
        assertEquals("4 Weeks Saving Challenge", text(((ListView) list.findViewById(R.id.lv)).getChildAt(0), R.id.title));
    }

    @Test
    public void formRefusesEmptyGoalAmountOrDate() {
        AddSavingChallenge form = next(click(openList(), R.id.add), AddSavingChallenge.class);
        EditText goal = form.findViewById(R.id.goal), amount = form.findViewById(R.id.edit_amount_total),
                date = form.findViewById(R.id.startDate);
        // With every field empty only the goal gets an error; the later fields are filled in turn
        // to reach each next check.
        form.findViewById(R.id.proceed).performClick();
        assertEquals("Empty Goal Field", goal.getError().toString());
        goal.setText("Bike");
        form.findViewById(R.id.proceed).performClick();
        assertEquals("Empty Saving Amount Field", amount.getError().toString());
        amount.setText("1000");
        // A single space still draws the date error, so blank text counts as empty.
        date.setText(" ");
        form.findViewById(R.id.proceed).performClick();
        assertEquals("Enter Saving Start Date", date.getError().toString());
        // Idles so that any start the clicks had posted would be recorded before the check that
        // none was.
        idle();
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /**
     * Row 0 is the newest challenge, as listShowsNoGoalThenChallengesNewestFirst shows.
     */
    private static WeeklyChallenge openWeekly(SavingChallenge list, int row) {
        ((ListView) list.findViewById(R.id.lv)).getChildAt(row).findViewById(R.id.ln_saving).performClick();
        return next(list, WeeklyChallenge.class);
    }

    private static View weeklyRow(WeeklyChallenge weekly, int position) {
        RecyclerView rv = weekly.findViewById(R.id.recycler_weeklyChallengeGrid);
        // Gives null, and so a NullPointerException here, for a position the RecyclerView has not
        // laid out. Position 0 is the header and week n sits at position n.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tappingChallengeOpensWeeklyChecklistAndCreatesWeeks() {
        addChallenge(4, "Bike", 1000, "2024-01-15");
        SavingChallenge list = openList();
        WeeklyChallenge weekly = openWeekly(list, 0);
        // The extra is the list position 0, not the database id "1" used for the weeks below.
        assertEquals(0, weekly.getIntent().getIntExtra("challenge", -1));

        // The weeks are made on the first visit. Each week gets 1000 / 4 = 250, starts unsaved and
        // is dated 7 days after the one before it, from the challenge start, as dd-MM-yyyy.
        List<RecordModel> weeks = new DepositWeeksDao().getWeeks(db().getWritableDatabase(), "1");
        assertEquals(4, weeks.size());
        String[] dates = {"15-01-2024", "22-01-2024", "29-01-2024", "05-02-2024"};
        for (int i = 0; i < 4; i++) {
            assertEquals(i + 1, weeks.get(i).recordYear);
            assertEquals(250, weeks.get(i).recordMonth);
            assertEquals("false", weeks.get(i).recordName);
            assertEquals(dates[i], weeks.get(i).recordNote);
        }
        assertEquals("4 Weeks Saving Challenge", text(weekly.getWindow().getDecorView(), R.id.period));
        View header = weeklyRow(weekly, 0);
        assertEquals("Goal: Bike", text(header, R.id.goal));
        assertEquals("4", text(header, R.id.totalSavingWeeks));
        assertEquals("0", text(header, R.id.savedWeeks));
        assertTrue(text(header, R.id.saveTotal).matches(".*0\\.00 / .*1,000\\.00"));
        assertEquals("0%", text(header, R.id.percentage));
        assertEquals(" Week 2", text(weeklyRow(weekly, 2), R.id.challengeWeek));

        // the edit icon opens the same challenge; a second visit adds no weeks
        ((ListView) list.findViewById(R.id.lv)).getChildAt(0).findViewById(R.id.edit_wk).performClick();
        next(list, WeeklyChallenge.class);
        // Still 4 after the second visit, so opening again does not add weeks.
        assertEquals(4, new DepositWeeksDao().countWeeks(db().getWritableDatabase(), "1"));
    }

    @Test
    public void markAndUnmarkWeekUpdatesHeader() {
        addChallenge(4, "Bike", 1000, "2024-01-15");
        WeeklyChallenge weekly = openWeekly(openList(), 0);

        // Position 2 is Week 2, which is index 1 in getWeeks. A click marks the week when it is
        // unsaved and unmarks it when saved.
        weeklyRow(weekly, 2).findViewById(R.id.save).performClick();
        idle();
        assertEquals("Week Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("true", new DepositWeeksDao().getWeeks(db().getWritableDatabase(), "1").get(1).recordName);
        View header = weeklyRow(weekly, 0);
        assertEquals("1", text(header, R.id.savedWeeks));
        assertTrue(text(header, R.id.saveTotal).matches(".*250\\.00 / .*1,000\\.00"));
        // One saved week of 250 out of 1000 is 25%.
        assertEquals("25%", text(header, R.id.percentage));

        weeklyRow(weekly, 2).findViewById(R.id.save).performClick();
        idle();
        assertEquals("false", new DepositWeeksDao().getWeeks(db().getWritableDatabase(), "1").get(1).recordName);
        assertEquals("0", text(weeklyRow(weekly, 0), R.id.savedWeeks));
        assertEquals("0%", text(weeklyRow(weekly, 0), R.id.percentage));
    }

    @Test
    public void deleteChallengeAfterConfirmRemovesItAndItsWeeks() {
        addChallenge(4, "Bike", 1000, "2024-01-15");
        addChallenge(2, "Shoes", 200, "2024-02-01");
        SavingChallenge list = openList();
        // Row 0 is Shoes, challenge "2", inserted last. Opening it creates its 2 weeks of 100
        // each, so the delete below has weeks to remove.
        openWeekly(list, 0);
        assertEquals(2, new DepositWeeksDao().countWeeks(db().getWritableDatabase(), "2"));

        ((ListView) list.findViewById(R.id.lv)).getChildAt(0).findViewById(R.id.del_wk).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to delete this Saving Challenge Record?.", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Only the positive button deletes; the idle that follows lets the toast and the restart
        // through.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("successfully Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());

        List<RecordModel> rows = new ChallengeDao().getAllChallenges(db().getWritableDatabase());
        assertEquals(1, rows.size());
        assertEquals("Bike", rows.get(0).itemName);
        // Deleting the challenge removes its weeks too, while Bike's row stays.
        assertEquals(0, new DepositWeeksDao().countWeeks(db().getWritableDatabase(), "2"));
        // The list finishes and restarts itself, like the restart in the first test, and the new
        // list has one row.
        SavingChallenge reloaded = next(list, SavingChallenge.class);
        assertEquals(1, ((ListView) reloaded.findViewById(R.id.lv)).getChildCount());
    }

    @Test
    public void helpAboutGoProHomeAndBack() {
        SavingChallenge list = openList();
        list.findViewById(R.id.txt_saving_help).performClick();
        idle();
        // The help dialog is added to the support fragment manager under the tag "saving".
        HelpDialog help = (HelpDialog) list.getSupportFragmentManager().findFragmentByTag("saving");
        assertTrue(help.getDialog().isShowing());
        assertEquals("How to add saving challenge", help.items.get(2).label);
        help.dismiss();

        shadowOf(list).clickMenuItem(R.id.Saving);
        AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertTrue(((TextView) about.findViewById(android.R.id.message)).getText().toString().startsWith("Weekly Saving Challenge encourages"));
        about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(about.isShowing());

        shadowOf(list).clickMenuItem(R.id.goPro);
        assertEquals(GoPro.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        list.findViewById(R.id.txt_saving_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        list.onBackPressed();
        assertTrue(list.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // the back icons of the summary, the form and the weekly checklist
        addChallenge(4, "Bike", 1000, "2024-01-15");
        SavingChallenge again = openList();
        AddSavingChallenge form = next(click(again, R.id.add), AddSavingChallenge.class);
        ((EditText) form.findViewById(R.id.goal)).setText("Bike");
        ((EditText) form.findViewById(R.id.edit_amount_total)).setText("1000");
        SummarySaving summary = next(click(form, R.id.proceed), SummarySaving.class);
        assertTrue(click(summary, R.id.img_back).isFinishing());
        // The summary is finished, so this click is on the form still under it; the form's back
        // starts the list and finishes itself.
        next(click(form, R.id.img_back), SavingChallenge.class);
        assertTrue(form.isFinishing());
        // again was opened after the Bike row was added, so row 0 exists and the checklist can be
        // reached from it.
        WeeklyChallenge weekly = openWeekly(again, 0);
        next(click(weekly, R.id.img_back), SavingChallenge.class);
        assertTrue(weekly.isFinishing());
    }
}
