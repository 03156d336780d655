/*
 * Robolectric tests of the home screen and its navigation drawer, run with native graphics so the
 * views really draw into bitmaps. home() builds and resumes a MainActivity, idles the looper and
 * records the activity, so the @After hook can cancel each one's slideshow timer and no timer
 * thread outlives its test. Most tests click a card, icon or drawer item, then read the outcome
 * from the started intent, the latest dialog or toast, or rows in the app database read back
 * through the DAOs. Some tests first seed that database with a registration, an income, a currency
 * or the premium flag, to steer which branch MainActivity takes.
 */
package com.meldevo.okoa.cash.app;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.AdsDialogFragment;
import app.data.model.RecordModel;
import app.database.dao.CurrencyDao;
import app.database.dao.DatabaseHelper;
import app.database.dao.GoproDao;
import app.database.dao.IncomeExpDao;
import app.database.dao.RatingDao;
import app.database.dao.RegisterDao;
import app.help.HelpContent;
import app.help.HelpDialog;
import app.util.AppConstants;

import com.meldevo.okoa.cash.app.AirtimeTopUp.AirtimeTopUp;
import com.meldevo.okoa.cash.app.Budgeting.BudgetingActivity;
import com.meldevo.okoa.cash.app.Loans.LoansCalc;
import com.meldevo.okoa.cash.app.Register.RegisterPinCode;
import com.meldevo.okoa.cash.app.Savings.SavingChallenge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the home screen (MainActivity) and its drawer. Native graphics, so the slideshow dots are drawn. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * CARDS and REDIRECTS are parallel arrays: with the PIN lock on, the card at index i sends the
     * login screen redirect i. The order also matches the tools array in cardsOpenTheirTools.
     */
    private static final int[] CARDS = {R.id.relative_budgetTracker, R.id.relative_savingGoals, R.id.relative_loansCalculator, R.id.relative_airtimeScanner};
    private static final String[] REDIRECTS = {"home", "saving", "calculator", "airtime"};

    private final List<MainActivity> opened = new ArrayList<>();

    private MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        opened.add(home);
        return home;
    }

    @After
    public void stopSlideshows() {
        // The slideshow runs on a timer thread outside the looper, so it is cancelled explicitly
        // for every home screen a test opened.
        for (MainActivity home : opened) home.slideTimer.cancel();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SQLiteDatabase db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    private static void register(String passcode) {
        // The seventh value is the passcode flag, which secureAccountSwitch reads back at index 6
        // of the register row.
        new RegisterDao().insertRegister(new RecordModel("Jane", "1", "jane@example.com", "0700", "1234", "false", passcode), db());
    }

    private static String started(MainActivity home) {
        // Consumes the next started intent; throws if the activity started nothing.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    private static Intent login(MainActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginInUser.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Dialog drawerItem(MainActivity home, int item) {
        // performIdentifierAction runs the drawer item as if it were chosen, without opening the
        // drawer. The dialog returned is simply the last one shown, which can come from an earlier
        // step if this item opens none.
        home.menu.performIdentifierAction(item, 0);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Sleeps until the slideshow timer moves the pager; returns when it saw the move. */
    private static long nextSlide(MainActivity home) throws InterruptedException {
        // The timer changes pageIndex from its own thread, so this polls every 50 ms and idles the
        // looper so posted page changes run, failing after 10 s. The returned wall-clock time lets
        // the caller measure the gap between two moves.
        int index = home.pageIndex;
        long end = System.currentTimeMillis() + 10000;
        while (home.pageIndex == index) {
            assertTrue("no slide within 10 s", System.currentTimeMillis() < end);
            Thread.sleep(50);
            idle();
        }
        return System.currentTimeMillis();
    }

    /** One frame after the smooth scroll's time: the pager finishes scrolling and reports the page. */
    private static int frame(MainActivity home) {
        // Advancing the looper clock by 1 s lets the smooth-scroll animation run to its end.
        // Drawing the decor view into a throwaway bitmap performs a draw pass, during which the
        // pager's scroller settles, so getCurrentItem reports the new page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = home.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return home.viewPager.getCurrentItem();
    }

    /** The dot the active-dot bitmap covers, checked against the white dots of the background bitmap. */
    private static int activeDot(MainActivity home) {
        // Dots are sampled at x = 30, 60, 90 and 120, all at y = 10. The background must be white
        // at each of them, and at most one dot in the top bitmap may have the active colour; a
        // second match fails because active is no longer -1. When no dot matches, -1 is returned.
        Bitmap top = ((BitmapDrawable) home.slideTopImage.getDrawable()).getBitmap();
        Bitmap dots = ((BitmapDrawable) home.slideBackground.getDrawable()).getBitmap();
        int active = -1;
        for (int dot = 0; dot < 4; dot++) {
            assertEquals(Color.WHITE, dots.getPixel(30 * (dot + 1), 10));
            if (top.getPixel(30 * (dot + 1), 10) == Color.parseColor("#00a8ec")) {
                assertEquals(-1, active);
                active = dot;
            }
        }
        return active;
    }

    @Test
    public void slideshowMovesEveryThreeSecondsAndTheDotFollows() throws Exception {
        MainActivity home = home();
        // There are four pages, so the page after index 3 wraps to (3 + 1) % 4 = 0, which the
        // later assertions allow for.
        assertEquals(4, home.viewPager.getAdapter().getCount());
        long moved = nextSlide(home);
        int page = frame(home);
        assertEquals(page, activeDot(home));
        // The next move comes one timer period (3 s) later; 2 s leaves room for a busy machine.
        assertTrue(nextSlide(home) - moved >= 2000);
        assertEquals((page + 1) % 4, frame(home));
        assertEquals((page + 1) % 4, activeDot(home));
    }

    @Test
    public void cardsOpenTheirTools() {
        MainActivity home = home();
        Class<?>[] tools = {BudgetingActivity.class, SavingChallenge.class, LoansCalc.class, AirtimeTopUp.class};
        // started consumes each intent, so every loop pass sees only the start caused by its own
        // click.
        for (int i = 0; i < 4; i++) {
            home.findViewById(CARDS[i]).performClick();
            assertEquals(tools[i].getName(), started(home));
        }
        assertEquals(View.VISIBLE, home.progressBar.getVisibility());
        // Two interstitials counted today: none is due, the AppBrain stand-in is asked, shows nothing, and the tool opens.
        home.adHelper.setInterstitialSessionCount(2);
        home.findViewById(R.id.relative_loansCalculator).performClick();
        assertEquals(LoansCalc.class.getName(), started(home));
    }

    @Test
    public void pinLockSendsCardsToLoginWithTheirRedirect() {
        // With passcode "false" the budget card opens its tool directly. The flag is then set to
        // "true" in register row 1 without restarting home, so the cards read it at click time and
        // send each redirect to login.
        register("false");
        MainActivity home = home();
        home.findViewById(R.id.relative_budgetTracker).performClick();
        assertEquals(BudgetingActivity.class.getName(), started(home));
        new RegisterDao().updateRegisterField("passcode", "true", 1, db());
        for (int i = 0; i < 4; i++) {
            home.findViewById(CARDS[i]).performClick();
            assertEquals(REDIRECTS[i], login(home).getStringExtra("redirect"));
        }
    }

    @Test
    public void helpIconsShowTheirToolsHelpAndBackClosesIt() {
        MainActivity home = home();
        // Parallel arrays, one entry per tool in card order: icon, fragment tag, header, step
        // titles and step images.
        int[] icons = {R.id.help_budgetTracker, R.id.help_savingGoals, R.id.help_loansCalculator, R.id.help_airtimeScanner};
        String[] tags = {"budget", "saving", "calculator", "airtime"};
        String[][] headers = {HelpContent.budgetHeader, HelpContent.savingHeader, HelpContent.loanHeader, HelpContent.airtimeHeader};
        String[][] titles = {HelpContent.budgetItemTitles, HelpContent.savingItemTitles, HelpContent.loanItemTitles, HelpContent.airtimeItemTitles};
        int[][] images = {HelpContent.budgetItemImages, HelpContent.savingItemImages, HelpContent.loanItemImages, HelpContent.airtimeItemImages};
        for (int i = 0; i < 4; i++) {
            home.findViewById(icons[i]).performClick();
            idle();
            HelpDialog help = (HelpDialog) home.getSupportFragmentManager().findFragmentByTag(tags[i]);
            RecyclerView list = help.helpList;
            // The adapter holds one header row followed by one row per step title, hence the
            // length plus 1.
            assertEquals(titles[i].length + 1, list.getAdapter().getItemCount());
            View top = row(list, 0);
            assertEquals(headers[i][0], ((TextView) top.findViewById(R.id.txt_helpTitle)).getText().toString());
            assertEquals(headers[i][1], ((TextView) top.findViewById(R.id.txt_helpBody)).getText().toString());
            assertEquals("Get Started with " + headers[i][0], ((TextView) top.findViewById(R.id.txt_getStarted)).getText().toString());
            for (int step = 0; step < titles[i].length; step++) {
                View row = row(list, step + 1);
                assertEquals(titles[i][step], ((TextView) row.findViewById(R.id.txt_helpListTitle)).getText().toString());
                ImageView image = row.findViewById(R.id.img_helpListImage);
                // An image id of 0 means the step has no picture, and its ImageView is left with
                // no drawable.
                if (images[i][step] == 0) assertNull(image.getDrawable());
                else assertEquals(images[i][step], shadowOf(image.getDrawable()).getCreatedFromResId());
            }
            help.closeButton.performClick();
            idle();
            assertNull(home.getSupportFragmentManager().findFragmentByTag(tags[i]));
        }
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds only positions it has laid out, so scrolling and idling come first;
        // otherwise findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String[] currencyRow() {
        // Row 1 of the currency table, read as {currency index, format index}.
        return new CurrencyDao().getCurrency("1", db());
    }

    /** Opens a currency list dialog from the drawer, ticks row pick and presses the given button. */
    private static void pick(MainActivity home, int item, int list, int pick, int button) {
        Dialog dialog = drawerItem(home, item);
        ListView rows = dialog.findViewById(list);
        // getChildAt takes an on-screen index, so the first visible position is subtracted and the
        // picked row must already be visible without scrolling.
        View row = rows.getChildAt(pick - rows.getFirstVisiblePosition());
        ((RadioButton) row.findViewById(item == R.id.currency ? R.id.currencyCountry : R.id.currencyFormat)).performClick();
        dialog.findViewById(button).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void currencyDialogSavesThePickedCurrency() {
        MainActivity home = home();
        Dialog dialog = drawerItem(home, R.id.currency);
        ListView rows = dialog.findViewById(R.id.listCurrencyItems);
        String[] names = {"Common Currency", "Other Currency", "Crypto Currency", "Precious metals"};
        // Adapter positions of the four section headings; a heading row hides its menu part, so it
        // cannot be picked.
        int[] headings = {0, 11, 146, 160};
        assertEquals(home.getResources().getStringArray(R.array.currency).length, rows.getAdapter().getCount());
        for (int h = 0; h < 4; h++) {
            View heading = rows.getAdapter().getView(headings[h], null, rows);
            assertEquals(names[h], ((TextView) heading.findViewById(R.id.heading)).getText().toString());
            assertEquals(View.GONE, heading.findViewById(R.id.ln_menu).getVisibility());
        }
        dialog.findViewById(R.id.cancelCurrencyDialog).performClick();
        // First time: a new row with format "1".
        pick(home, R.id.currency, R.id.listCurrencyItems, 4, R.id.addCurrency);
        // The first save stores the picked index 4 together with format "1".
        assertArrayEquals(new String[]{"4", "1"}, currencyRow());
        String[] currencies = home.getResources().getStringArray(R.array.currency);
        // The drawer title is built from the string array entry at the picked index, followed by a
        // down triangle.
        assertEquals("Currency (" + currencies[4] + ") \u25BC", home.currencyItem.getTitle().toString());
        assertEquals("Currency Updated Successfully", ShadowToast.getTextOfLatestToast());
        // Later: row 1 is updated and keeps its format.
        new CurrencyDao().updateCurrency(new RecordModel("4", "3"), 1, db());
        pick(home, R.id.currency, R.id.listCurrencyItems, 2, R.id.addCurrency);
        assertArrayEquals(new String[]{"2", "3"}, currencyRow());
        assertEquals("Currency (" + currencies[2] + ") \u25BC", home.currencyItem.getTitle().toString());
        // Cancel changes nothing.
        pick(home, R.id.currency, R.id.listCurrencyItems, 6, R.id.cancelCurrencyDialog);
        assertArrayEquals(new String[]{"2", "3"}, currencyRow());
        assertEquals("Currency (" + currencies[2] + ") \u25BC", home.currencyItem.getTitle().toString());
    }

    @Test
    public void currencyFormatDialogSavesThePickedFormat() {
        MainActivity home = home();
        Dialog dialog = drawerItem(home, R.id.currencyFormat);
        ListView rows = dialog.findViewById(R.id.listCurrencyFormatItems);
        assertEquals(home.getResources().getStringArray(R.array.currencyFormat).length, rows.getAdapter().getCount());
        // With no format saved yet, row 1 starts ticked.
        assertTrue(((RadioButton) rows.getChildAt(1).findViewById(R.id.currencyFormat)).isChecked());
        dialog.findViewById(R.id.cancelCurrencyFormatDialog).performClick();
        // First time: a new row with currency "0" (none).
        pick(home, R.id.currencyFormat, R.id.listCurrencyFormatItems, 4, R.id.addCurrencyFormat);
        // With no currency picked yet, the new row holds currency "0" and the picked format 4.
        assertArrayEquals(new String[]{"0", "4"}, currencyRow());
        assertEquals("Currency Format(1 234.00) \u25BC", home.currencyFormatItem.getTitle().toString());
        assertEquals("Currency Format Updated Successfully", ShadowToast.getTextOfLatestToast());
        // Later: row 1 is updated and keeps its currency.
        new CurrencyDao().updateCurrency(new RecordModel("5", "4"), 1, db());
        pick(home, R.id.currencyFormat, R.id.listCurrencyFormatItems, 2, R.id.addCurrencyFormat);
        assertArrayEquals(new String[]{"5", "2"}, currencyRow());
        assertEquals("Currency Format(1.234,00) \u25BC", home.currencyFormatItem.getTitle().toString());
        // Cancel changes nothing.
        pick(home, R.id.currencyFormat, R.id.listCurrencyFormatItems, 6, R.id.cancelCurrencyFormatDialog);
        assertArrayEquals(new String[]{"5", "2"}, currencyRow());
    }

    @Test
    public void languageDialogKeepsEnglishAndStoresNothing() {
        MainActivity home = home();
        // Preferences are snapshotted before the dialog, so the last assertion can show that
        // picking another language writes nothing.
        Map<String, ?> prefs = PreferenceManager.getDefaultSharedPreferences(home).getAll();
        AlertDialog dialog = (AlertDialog) drawerItem(home, R.id.language);
        ListView choices = dialog.getListView();
        assertEquals("English", choices.getAdapter().getItem(0));
        assertEquals(0, choices.getCheckedItemPosition());
        // Choosing item 2 closes the dialog, yet the title still names English.
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        assertFalse(dialog.isShowing());
        assertEquals("Language (English) \u25BC", home.languageItem.getTitle().toString());
        assertEquals(prefs, PreferenceManager.getDefaultSharedPreferences(home).getAll());
    }

    private static SwitchCompat secureSwitch(MainActivity home) {
        // The switch sits in the passcode item's action view, not in the item itself.
        return home.menu.findItem(R.id.passcode).getActionView().findViewById(R.id.drawer_switch);
    }

    @Test
    public void secureAccountSwitch() {
        // On with no register row: PIN registration.
        MainActivity first = home();
        // Turning the switch on with no register row starts PIN registration instead.
        secureSwitch(first).performClick();
        assertEquals(RegisterPinCode.class.getName(), started(first));
        // On with a row: passcode "true", the Attention alert, logout shown.
        register("false");
        MainActivity home = home();
        SwitchCompat secure = secureSwitch(home);
        assertFalse(secure.isChecked());
        assertFalse(home.logoutItem.isVisible());
        // With a register row present, turning the switch on writes "true" to the passcode field
        // at index 6, shows the Attention alert and reveals the logout item.
        secure.performClick();
        assertEquals("true", new RegisterDao().getRegister("1", db())[6]);
        assertEquals("Attention", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(home.logoutItem.isVisible());
        // Off with a row: login, back to home afterwards.
        secure.performClick();
        assertEquals("mainactivity", login(home).getStringExtra("redirect"));
    }

    @Test
    public void logoutResetPinAndNotificationItems() {
        MainActivity home = home();
        // Without a registration, reset PIN only toasts a hint and starts nothing.
        drawerItem(home, R.id.resetPass);
        assertEquals("Click secure account, to set pin code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        drawerItem(home, R.id.notification);
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        register("true");
        // With passcode "true" saved before startup, logout is visible from the start; logout goes
        // to login and reset PIN now opens ResetPinCode.
        MainActivity locked = home();
        assertTrue(locked.logoutItem.isVisible());
        drawerItem(locked, R.id.logout);
        assertEquals("mainactivity", login(locked).getStringExtra("redirect"));
        drawerItem(locked, R.id.resetPass);
        assertEquals(ResetPinCode.class.getName(), started(locked));
    }

    @Test
    public void removeAdsOpensPremiumThatStaysUnpaid() {
        MainActivity home = home();
        assertEquals(View.VISIBLE, home.removeAdsText.getVisibility());
        // Both the remove-ads text and the premium menu icon open the same "premium" fragment, and
        // each time billing reports itself unavailable.
        for (int button : new int[]{R.id.txt_remove_ads, R.id.img_menu_premium}) {
            home.findViewById(button).performClick();
            idle();
            AdsDialogFragment premium = (AdsDialogFragment) home.getSupportFragmentManager().findFragmentByTag("premium");
            assertTrue(premium.getDialog().isShowing());
            assertEquals("ErrorBilling service unavailable on device.", ShadowToast.getTextOfLatestToast());
            premium.dismiss();
            idle();
        }
        // Neither attempt changes the stored premium flag from "false".
        assertEquals("false", new GoproDao().getGoPro("1", db())[0]);
        // Once premium (only a test sets it), neither the remove-ads text nor the banner container shows.
        new GoproDao().updateGoPro(new RecordModel("true"), 1, db());
        MainActivity premium = home();
        assertEquals(View.GONE, premium.removeAdsText.getVisibility());
        assertEquals(View.GONE, premium.adContainer.getVisibility());
    }

    @Test
    public void shareSendsTheShareMessage() {
        MainActivity home = home();
        home.findViewById(R.id.img_menu_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(AppConstants.shareMessage, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void income() {
        // One income record is what makes the rating dialog appear at the next startup; the home
        // opened before it in the rating test shows none.
        new IncomeExpDao().insertIncomeExp(new RecordModel("Income", "Salary", "1000", "pay", "2024-01-10"), db());
    }

    private static int ratings() {
        return new RatingDao().countRatings(db());
    }

    @Test
    public void ratingLikeSavesTheRatingAndOpensTheStore() {
        home();
        // Robolectric clears its record of shown dialogs between tests, so null here means this
        // startup showed none.
        assertNull(ShadowDialog.getLatestDialog());
        income();
        MainActivity home = home();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        rating.findViewById(R.id.likeIt).performClick();
        assertEquals(1, ratings());
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent's data is the market scheme with this app's package name.
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        // Rated: the dialog does not come again.
        home();
        // The latest dialog is still the earlier one, so this startup showed no new rating prompt.
        assertEquals(rating, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratingOtherAnswers() {
        income();
        // Close: dismissed, nothing saved.
        home();
        Dialog rating = ShadowDialog.getLatestDialog();
        // Closing the rating dialog saves nothing, so it is offered again at the next startup.
        rating.findViewById(R.id.close_rating_dialog).performClick();
        assertFalse(rating.isShowing());
        assertEquals(0, ratings());
        // Not now: dismissed, the share sheet opens.
        MainActivity home = home();
        rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.notNow).performClick();
        assertFalse(rating.isShowing());
        // Not now opens the same ACTION_SEND share sheet as the share icon, and still saves no
        // rating.
        assertEquals(Intent.ACTION_SEND, shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(0, ratings());
        // Don't like: dismissed, the rating saved.
        home();
        rating = ShadowDialog.getLatestDialog();
        // Don't like saves a rating just as like does, but opens no store page.
        rating.findViewById(R.id.hateIt).performClick();
        assertFalse(rating.isShowing());
        assertEquals(1, ratings());
    }

    @Test
    public void returningReopensHomeOnceAndClosingStopsTheSlideshow() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        opened.add(home);
        // Restarting after a stop makes home finish itself and start a new MainActivity.
        controller.pause().stop().restart(); // back from another app, such as the share sheet
        assertTrue(home.isFinishing());
        assertEquals(MainActivity.class.getName(), started(home));
        controller.destroy();
        // A cancelled java.util.Timer throws IllegalStateException on schedule, which shows that
        // destroy cancelled the slideshow timer.
        assertThrows(IllegalStateException.class, () -> home.slideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0)); // the slideshow timer is cancelled
    }

    @Test
    public void backTwiceClosesTheApp() {
        MainActivity home = home();
        // The first back press only warns with a toast; the second one finishes the activity.
        home.onBackPressed();
        assertEquals("Press back key again to exit app", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
