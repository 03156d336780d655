/*
 * Exercises the premium paths under Robolectric: the remove-ads dialog, the GoPro screen, the
 * share dialog opened from HowToUse, and the Notification screen. State is read back from GoproDao
 * row "1" (column 0, "true" or "false"), from default shared preferences and from the notification
 * row. Paid outcomes are produced only by calling the ads dialog's purchaseListener directly, with
 * objects built by result. After each click that posts work, the main looper is idled before the
 * assertions.
 */
package com.meldevo.okoa.cash.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.billing.ui.AdsDialogFragment;
import app.billing.ui.ShareDialog;
import app.database.dao.DatabaseHelper;
import app.database.dao.GoproDao;
import app.database.dao.NotificationDao;
import b.a.a.a.e;
import b.a.a.a.f;

import com.meldevo.okoa.cash.app.AirtimeTopUp.AirtimeTopUp;
import com.meldevo.okoa.cash.app.Budgeting.BudgetingActivity;
import com.meldevo.okoa.cash.app.Loans.LoansCalc;
import com.meldevo.okoa.cash.app.Misc.GoPro;
import com.meldevo.okoa.cash.app.Savings.SavingChallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remove ads, GoPro, ShareDialog, HowToUse and Notification. Only this test code ever hands billing a paid result. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String goPro() {
        // Column 0 of GoPro row "1" holds "true" once an upgrade is recorded and "false"
        // otherwise.
        return new GoproDao().getGoPro("1", new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase())[0];
    }

    /** A billing result with the given response code, made here in the tests only. */
    private static e result(int code) {
        e result = new e();
        // The tests below use codes 0, 1 and 7, each paired with a list or with null.
        result.a = code;
        return result;
    }

    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started; reading removes the intent from the queue.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static BudgetingActivity budgeting(MainActivity main) {
        // With no lock set, the card starts BudgetingActivity directly, and that intent is used to
        // build it.
        main.findViewById(R.id.relative_budgetTracker).performClick();
        idle();
        BudgetingActivity budgeting = Robolectric.buildActivity(BudgetingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return budgeting;
    }

    private static HowToUse howToUse(Activity from) {
        // HowToUse is built straight from an intent rather than reached through a click.
        return Robolectric.buildActivity(HowToUse.class, new Intent(from, HowToUse.class)).setup().get();
    }

    @Test
    public void removeAdsShowsBillingUnavailableAndAPurchaseUpgrades() {
        MainActivity main = home();
        // Tapping remove ads shows the "premium" dialog, and billing reports that it is
        // unavailable, so GoPro stays "false".
        main.findViewById(R.id.txt_remove_ads).performClick();
        idle();
        AdsDialogFragment ads = (AdsDialogFragment) main.getSupportFragmentManager().findFragmentByTag("premium");
        assertTrue(ads.getDialog().isShowing());
        assertEquals("ErrorBilling service unavailable on device.", ShadowToast.getTextOfLatestToast());
        assertEquals("false", goPro());

        // Code 0 with a list records the upgrade, then changes the upgrade text and disables it.
        ads.purchaseListener.a(result(0), new ArrayList<f>());
        assertEquals("true", goPro());
        assertEquals("Already upgraded", ads.upgradeText.getText().toString());
        assertFalse(ads.upgradeText.isEnabled());

        // Closing the dialog finishes the home screen and starts a new MainActivity.
        ads.getDialog().findViewById(R.id.img_close_ads_dialog_frag).performClick();
        idle();
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), next(main));
    }

    @Test
    public void purchaseListenerTreatsAlreadyOwnedAsUpgradedAndCancelAsFree() {
        MainActivity main = home();
        main.findViewById(R.id.img_menu_premium).performClick();
        idle();
        AdsDialogFragment ads = (AdsDialogFragment) main.getSupportFragmentManager().findFragmentByTag("premium");
        // Code 0 with null leaves "false", code 7 sets "true", and code 1 sets "false" again, so
        // the last result received wins.
        ads.purchaseListener.a(result(0), null);
        assertEquals("false", goPro());
        ads.purchaseListener.a(result(7), null);
        assertEquals("true", goPro());
        assertEquals("Already upgraded", ads.upgradeText.getText().toString());
        ads.purchaseListener.a(result(1), null);
        assertEquals("false", goPro());
    }

    @Test
    public void goProPurchaseStaysUnpaidAndBackReturnsToBudgeting() {
        BudgetingActivity budgeting = budgeting(home());
        // The toolbar is found by appcompat's action_bar id, and its goPro menu action starts the
        // GoPro screen.
        Toolbar bar = budgeting.getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar);
        bar.getMenu().performIdentifierAction(R.id.goPro, 0);
        GoPro goPro = Robolectric.buildActivity(GoPro.class, shadowOf(budgeting).getNextStartedActivity()).setup().get();
        Button button = goPro.findViewById(R.id.goPro);
        assertTrue(button.isEnabled());

        // Without a paid result, the click changes neither the row, nor the label, nor the toasts.
        assertTrue(button.performClick());
        idle();
        assertEquals("false", goPro());
        assertEquals("Go Pro", button.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Back starts BudgetingActivity with mainSelectedFrag 0 instead of only finishing.
        goPro.onBackPressed();
        Intent back = shadowOf(goPro).getNextStartedActivity();
        assertEquals(BudgetingActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(0, back.getIntExtra("mainSelectedFrag", -1));
    }

    @Test
    public void shareDialogCountsSharesAndOpensTheCalculatorAfterFive() {
        HowToUse how = howToUse(home());
        how.findViewById(R.id.btn_get_started_calc).performClick();
        idle();
        ShareDialog share = (ShareDialog) how.getSupportFragmentManager().findFragmentByTag("premium");
        ShadowActivity host = shadowOf(how);
        // Each invite starts a chooser for a result; an OK result adds one to the count, and the
        // proceed layout stays hidden until after the fifth.
        for (int n = 1; n <= 5; n++) {
            assertEquals(View.GONE, share.proceedLayout.getVisibility());
            share.inviteButton.performClick();
            ShadowActivity.IntentForResult chooser = host.getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
            host.receiveResult(chooser.intent, Activity.RESULT_OK, null);
            assertEquals("Invitations " + n, share.invitationCountView.getText().toString());
        }
        // The count is kept in shared preferences under "shareCount", so it outlives the dialog.
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(how).getInt("shareCount", 0));
        assertEquals(View.VISIBLE, share.proceedLayout.getVisibility());

        share.inviteButton.performClick();
        // A cancelled share toasts "Not shared!!" and leaves the count at 5.
        host.receiveResult(host.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Not shared!!", ShadowToast.getTextOfLatestToast());
        assertEquals("Invitations 5", share.invitationCountView.getText().toString());

        // Upgrade now on its own does not mark the account as paid.
        share.upgradeNowView.performClick();
        idle();
        assertEquals("false", goPro());

        // Queued intents are cleared, so next() reads only what next now starts.
        host.clearNextStartedActivities();
        // Next now removes the dialog and starts the loan calculator.
        share.nextNowButton.performClick();
        idle();
        assertFalse(share.isAdded());
        assertEquals(LoansCalc.class.getName(), next(how));
        // more than 4 shares: the calculator opens without the dialog
        how.findViewById(R.id.btn_get_started_calc).performClick();
        // With shareCount at 5, the calc card skips the dialog and starts LoansCalc at once.
        assertEquals(LoansCalc.class.getName(), next(how));
    }

    @Test
    public void howToUseRoutesByPremium() {
        HowToUse how = howToUse(home());
        // Without an upgrade, the calc and airtime cards open ShareDialog and the money card opens
        // AdsDialogFragment, all under the tag "premium", and none starts a screen.
        how.findViewById(R.id.btn_get_started_calc).performClick();
        idle();
        assertTrue(how.getSupportFragmentManager().findFragmentByTag("premium") instanceof ShareDialog);
        how.findViewById(R.id.btn_get_started_airtimeloadup).performClick();
        idle();
        assertTrue(how.getSupportFragmentManager().findFragmentByTag("premium") instanceof ShareDialog);
        how.findViewById(R.id.btn_get_started_money).performClick();
        idle();
        AdsDialogFragment ads = (AdsDialogFragment) how.getSupportFragmentManager().findFragmentByTag("premium");
        assertNull(next(how));

        // After code 0 with a list, each of the three cards starts its tool directly.
        ads.purchaseListener.a(result(0), new ArrayList<f>());
        how.findViewById(R.id.btn_get_started_money).performClick();
        assertEquals(SavingChallenge.class.getName(), next(how));
        how.findViewById(R.id.btn_get_started_calc).performClick();
        assertEquals(LoansCalc.class.getName(), next(how));
        how.findViewById(R.id.btn_get_started_airtimeloadup).performClick();
        assertEquals(AirtimeTopUp.class.getName(), next(how));
        // the planner button falls through to close
        how.findViewById(R.id.btn_get_started_planner).performClick();
        assertTrue(how.isFinishing());
    }

    @Test
    public void notificationShowsAndUpdatesTheSavedFrequency() {
        // BudgetingActivity seeds notification row 1 ("2": weekly's place in the group)
        BudgetingActivity budgeting = budgeting(home());
        // The saved value "2" checks the weekly button on open, with no toast.
        Notification screen = Robolectric.buildActivity(Notification.class, new Intent(budgeting, Notification.class)).setup().get();
        assertTrue(screen.weeklyButton.isChecked());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Choosing daily saves its place in the group and shows "Updated Successfully".
        screen.dailyButton.performClick();
        assertEquals("Updated Successfully", ShadowToast.getTextOfLatestToast());
        // daily's place, not its view id, which a new build may number otherwise
        assertEquals("1", new NotificationDao().getNotification("1", new DatabaseHelper(budgeting).getWritableDatabase())[0]);
        // A new screen reads the saved "1" back, checking daily and not weekly.
        Notification again = Robolectric.buildActivity(Notification.class, new Intent(budgeting, Notification.class)).setup().get();
        assertTrue(again.dailyButton.isChecked());
        assertFalse(again.weeklyButton.isChecked());

        // Clicking the toolbar starts BudgetingActivity with mainSelectedFrag 0.
        again.toolbar.performClick();
        Intent back = shadowOf(again).getNextStartedActivity();
        assertEquals(BudgetingActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(0, back.getIntExtra("mainSelectedFrag", -1));
    }
}
