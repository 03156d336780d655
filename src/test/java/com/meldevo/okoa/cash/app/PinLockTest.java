/*
 * Drives the PIN lock screens end to end under Robolectric by clicking keypad views and buttons,
 * then following each started intent into the next activity. The helpers chain together: home()
 * builds MainActivity, lockSwitch opens PIN choice, choosePin and register walk the registration
 * screens in order, and login opens the keypad from a tool card. Results are read back from
 * registration row "1" through RegisterDao, from default shared preferences, and from snackbars,
 * toasts, dialogs and the next started intent. Each interaction idles the main looper so that
 * posted work runs before any check. The mailing tests run a MailServer HttpServer and point the
 * screen at it, either through the okoa.sendMailUrl property or through the screen's sendMailUrl
 * field.
 */
package com.meldevo.okoa.cash.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.meldevo.okoa.cash.app.AirtimeTopUp.AirtimeTopUp;
import com.meldevo.okoa.cash.app.Budgeting.BudgetingActivity;
import com.meldevo.okoa.cash.app.Loans.LoansCalc;
import com.meldevo.okoa.cash.app.Register.ConfirmPinCode;
import com.meldevo.okoa.cash.app.Register.RegisterEmailAddress;
import com.meldevo.okoa.cash.app.Register.RegisterNichName;
import com.meldevo.okoa.cash.app.Register.RegisterPinCode;
import com.meldevo.okoa.cash.app.Register.RegisterSecurityQuestion;
import com.meldevo.okoa.cash.app.Savings.SavingChallenge;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import app.database.dao.DatabaseHelper;
import app.database.dao.RegisterDao;
import mailserver.MailServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The PIN lock — register, log in, reset and recover the PIN. */
@RunWith(RobolectricTestRunner.class)
public class PinLockTest {

    /**
     * Ordered by digit, so KEYS[c - '0'] maps the characters '0' to '9' onto their keypad views;
     * any other character besides '<' and '#' would index out of range.
     */
    private static final int[] KEYS = {R.id.no_zero, R.id.no_one, R.id.no_two, R.id.no_three, R.id.no_four,
            R.id.no_five, R.id.no_six, R.id.no_seven, R.id.no_eight, R.id.no_nine};

    /** Presses keypad keys: digits, '<' for backspace, '#' for Enter. */
    private static void keys(Activity screen, String presses) {
        for (char c : presses.toCharArray())
            screen.findViewById(c == '<' ? R.id.backspace : c == '#' ? R.id.enter : KEYS[c - '0']).performClick();
        // One idle after the whole sequence lets the handlers posted by Enter run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity screen, int id) {
        // Idling after the click lets a started activity, a snackbar or saved data appear before
        // the caller checks it.
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the Snackbar on screen; then lets it time out, so that the next one is new. */
    private static String snackbar(Activity screen) {
        // The first idle lets the Snackbar be laid out, so that its text view can be found.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        // Advancing the clock 5 seconds dismisses the Snackbar, so a later lookup cannot read this
        // stale text; null is returned when no Snackbar was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return text == null ? null : text.getText().toString();
    }

    /** Builds the screen the given one started, checking its class. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once; a null intent fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The new screen is built from the very intent that was started, so extras such as "pass"
        // or "redirect" reach it.
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Returns null when nothing was started since the last read, which lets tests assert that
        // a refusal stays on the same screen.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String[] row() {
        // Returns null before any registration; afterwards the assertions show index 1 nickname, 2
        // e-mail, 3 answer, 4 PIN and 5 and 6 flags.
        return new RegisterDao().getRegister("1", new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase());
    }

    private static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The drawer's "secure account" switch on home. */
    private static SwitchCompat lockSwitch(MainActivity home) {
        // The switch is not in the main layout but inside the action view of the drawer's passcode
        // menu item.
        return home.navigationView.getMenu().findItem(R.id.passcode).getActionView().findViewById(R.id.drawer_switch);
    }

    /** Home → lock switch → choose and confirm the PIN; returns the nickname screen that follows. */
    private static RegisterNichName choosePin(String pin) {
        // Each call builds a fresh home screen; it ends with the PIN saved and the nickname screen
        // open.
        MainActivity home = home();
        lockSwitch(home).performClick();
        RegisterPinCode choose = next(home, RegisterPinCode.class);
        keys(choose, pin + "#");
        ConfirmPinCode confirm = next(choose, ConfirmPinCode.class);
        keys(confirm, pin + "#");
        return next(confirm, RegisterNichName.class);
    }

    /** The whole registration through the screens; returns the home screen it ends on. */
    private static MainActivity register(String pin, String nick, int question, String answer, String email) {
        // Each screen is filled and confirmed, and the intent it starts is taken with next(), so
        // the steps must run in this order.
        RegisterNichName nickScreen = choosePin(pin);
        ((TextView) nickScreen.findViewById(R.id.edit_idno)).setText(nick);
        click(nickScreen, R.id.btn_next);
        RegisterSecurityQuestion questionScreen = next(nickScreen, RegisterSecurityQuestion.class);
        ((Spinner) questionScreen.findViewById(R.id.spinner_security_question)).setSelection(question);
        ((TextView) questionScreen.findViewById(R.id.edit_pno)).setText(answer);
        click(questionScreen, R.id.btn_next);
        RegisterEmailAddress emailScreen = next(questionScreen, RegisterEmailAddress.class);
        ((TextView) emailScreen.findViewById(R.id.edit_email)).setText(email);
        click(emailScreen, R.id.btn_next);
        // The e-mail screen finishes itself as it hands control back to home.
        assertTrue(emailScreen.isFinishing());
        return next(emailScreen, MainActivity.class);
    }

    /** Home → a tool card (the lock is on) → the login keypad. */
    private static LoginInUser login(MainActivity home, int card) {
        // The card opens the login keypad only while the lock is on, so this assumes a completed
        // PIN registration.
        click(home, card);
        return next(home, LoginInUser.class);
    }

    // Job 1
    @Test
    public void choosePinNeedsFourDigits() {
        MainActivity home = home();
        lockSwitch(home).performClick();
        RegisterPinCode choose = next(home, RegisterPinCode.class);
        // Three digits are refused with a snackbar and nothing is started.
        keys(choose, "123#");
        assertEquals("pin must be more than 4 char long", snackbar(choose));
        assertNull(started(choose));
        // The keypad keeps "123" after the refusal: 4 and 9 are appended, backspace drops the 9,
        // and "1234" is passed on as the "pass" extra.
        keys(choose, "49<#");
        Intent confirm = shadowOf(choose).getNextStartedActivity();
        assertEquals(ConfirmPinCode.class.getName(), confirm.getComponent().getClassName());
        assertEquals("1234", confirm.getStringExtra("pass"));
    }

    // Job 2
    @Test
    public void confirmingThePinRegistersIt() {
        MainActivity home = home();
        lockSwitch(home).performClick();
        RegisterPinCode choose = next(home, RegisterPinCode.class);
        keys(choose, "1234#");
        ConfirmPinCode confirm = next(choose, ConfirmPinCode.class);
        // The mismatch "1243" against "1234" is refused and no row is written.
        keys(confirm, "1243#");
        assertEquals("invalid pin code combination", snackbar(confirm));
        assertNull(row());
        // Two backspaces turn "1243" into "12", then "34" makes "1234", which matches and saves
        // the row.
        keys(confirm, "<<34#");
        assertEquals("Registration Successfully", ShadowToast.getTextOfLatestToast());
        // After the PIN step alone, nickname, e-mail and answer are empty, the PIN sits at index
        // 4, and both flags read "true".
        assertArrayEquals(new String[]{"", "", "", "", "1234", "true", "true"}, row());
        assertTrue(confirm.isFinishing());
        assertEquals(RegisterNichName.class.getName(), started(confirm));
    }

    // Job 3
    @Test
    public void registrationStepsSaveNicknameQuestionAndEmail() {
        // Question position 2 in the spinner is chosen.
        MainActivity home = register("1234", "Kim", 2, "Nairobi", "kim@example.com");
        String[] questions = home.getResources().getStringArray(R.array.securityQuestion);
        assertArrayEquals(new String[]{"", "Kim", "kim@example.com", "Nairobi", "1234", "true", "true"}, row());
        // Preferences keep the question's text from the string array, not its position.
        assertEquals(questions[2], PreferenceManager.getDefaultSharedPreferences(home).getString("securityQuestion", null));
        assertTrue(lockSwitch(home).isChecked());
    }

    @Test
    public void registrationStepsRefuseBadInput() {
        RegisterNichName nick = choosePin("1234");
        // The nickname screen shows its animation view on arrival.
        assertEquals(View.VISIBLE, nick.findViewById(R.id.animateView).getVisibility());
        ((TextView) nick.findViewById(R.id.edit_idno)).setText("Ki");
        // "Ki" is refused, and the nickname column stays empty.
        click(nick, R.id.btn_next);
        assertEquals("Invalid Nickname 5*char long", snackbar(nick));
        assertEquals("", row()[1]);
        ((TextView) nick.findViewById(R.id.edit_idno)).setText("Kim");
        click(nick, R.id.btn_next);
        RegisterSecurityQuestion question = next(nick, RegisterSecurityQuestion.class);
        ((TextView) question.findViewById(R.id.edit_pno)).setText("ab");
        // The answer "ab" is refused, and the answer column stays empty.
        click(question, R.id.btn_next);
        assertEquals("Enter valid answer", snackbar(question));
        assertEquals("", row()[3]);
        ((TextView) question.findViewById(R.id.edit_pno)).setText("Nairobi");
        click(question, R.id.btn_next);
        RegisterEmailAddress email = next(question, RegisterEmailAddress.class);
        ((TextView) email.findViewById(R.id.edit_email)).setText("kim@example");
        // "kim@example" is refused, nothing is saved at index 2, and no screen is started.
        click(email, R.id.btn_next);
        assertEquals("Invalid email address", snackbar(email));
        assertEquals("", row()[2]);
        assertNull(started(email));
    }

    // Job 4
    @Test
    public void loginRoutesByRedirect() {
        MainActivity home = register("1234", "Kim", 0, "Rex", "kim@example.com");
        int[] cards = {R.id.relative_budgetTracker, R.id.relative_savingGoals, R.id.relative_loansCalculator, R.id.relative_airtimeScanner};
        Class<?>[] targets = {BudgetingActivity.class, SavingChallenge.class, LoansCalc.class, AirtimeTopUp.class};
        // Each card, with the lock on, opens the login keypad; the right PIN starts the tool at
        // the same index in targets.
        for (int i = 0; i < cards.length; i++) {
            LoginInUser login = login(home, cards[i]);
            keys(login, "1234#");
            assertEquals(targets[i].getName(), started(login));
        }
        // logout from the drawer: the right PIN turns the lock off
        home.onMenuItemClick(home.navigationView.getMenu().findItem(R.id.logout));
        // Logout opens the same keypad with redirectTarget "mainactivity"; the right PIN then
        // returns home and sets index 6 to "false".
        LoginInUser login = next(home, LoginInUser.class);
        assertEquals("mainactivity", login.redirectTarget);
        keys(login, "1234#");
        assertEquals(MainActivity.class.getName(), started(login));
        assertEquals("false", row()[6]);
        assertEquals("successfully logout", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginRefusesWrongPinsAndOpensMissingSteps() {
        // The login screen is built directly with an empty database, so it offers the register
        // layout and hides the retrieve layout.
        Intent toLogin = new Intent(RuntimeEnvironment.getApplication(), LoginInUser.class).putExtra("redirect", "home");
        LoginInUser login = Robolectric.buildActivity(LoginInUser.class, toLogin).setup().get();
        assertEquals(View.VISIBLE, login.registerLayout.getVisibility());
        assertEquals(View.GONE, login.retrieveLayout.getVisibility());
        keys(login, "1234#");
        assertEquals("You are not registered yet, kindly register", snackbar(login));
        // The register button starts PIN choice.
        click(login, R.id.register);
        assertEquals(RegisterPinCode.class.getName(), started(login));

        // A row now holds the PIN but no nickname, so login offers the retrieve layout.
        RegisterNichName nick = choosePin("1234"); // the user leaves at the nickname step
        login = login(home(), R.id.relative_budgetTracker);
        assertEquals(View.VISIBLE, login.retrieveLayout.getVisibility());
        // Enter on an empty entry and the wrong PIN "4321" both give "Invalid Pin Code" and start
        // nothing.
        keys(login, "#");
        assertEquals("Invalid Pin Code", snackbar(login));
        keys(login, "4321#");
        assertEquals("Invalid Pin Code", snackbar(login));
        assertNull(started(login));
        click(login, R.id.ForgotPass);
        assertEquals(ForgotPinCode.class.getName(), started(login));
        // Four backspaces clear the "4321" left after the refusal; the right PIN finishes login
        // and starts the nickname step rather than the budgeting card.
        keys(login, "<<<<1234#");
        assertTrue(login.isFinishing());
        assertEquals(RegisterNichName.class.getName(), started(login));

        ((TextView) nick.findViewById(R.id.edit_idno)).setText("Kim");
        // Saving the nickname makes the security question the first missing step, so login now
        // routes there.
        click(nick, R.id.btn_next); // ... then at the security question
        login = login(home(), R.id.relative_budgetTracker);
        keys(login, "1234#");
        assertEquals(RegisterSecurityQuestion.class.getName(), started(login));

        // This takes the intent started by the nickname click above.
        RegisterSecurityQuestion question = next(nick, RegisterSecurityQuestion.class);
        ((TextView) question.findViewById(R.id.edit_pno)).setText("Rex");
        // The answer is saved, leaving only the e-mail missing, so login routes to the e-mail
        // screen.
        click(question, R.id.btn_next); // ... then at the e-mail
        login = login(home(), R.id.relative_budgetTracker);
        keys(login, "1234#");
        assertEquals(RegisterEmailAddress.class.getName(), started(login));
    }

    // Job 5
    @Test
    public void resetPinTakesTheCurrentOne() {
        MainActivity home = home();
        // With nothing registered, reset only shows a toast and starts no screen.
        home.onMenuItemClick(home.navigationView.getMenu().findItem(R.id.resetPass));
        assertEquals("Click secure account, to set pin code", ShadowToast.getTextOfLatestToast());
        assertNull(started(home));

        home = register("1234", "Kim", 0, "Rex", "kim@example.com");
        home.onMenuItemClick(home.navigationView.getMenu().findItem(R.id.resetPass));
        ResetPinCode reset = next(home, ResetPinCode.class);
        // "1235" is refused; "<4" then turns the kept entry into "1234", and reset moves on to PIN
        // choice.
        keys(reset, "1235#");
        assertEquals("Invalid Pin Code", snackbar(reset));
        assertNull(started(reset));
        keys(reset, "<4#");
        RegisterPinCode choose = next(reset, RegisterPinCode.class);
        keys(choose, "5678#");
        ConfirmPinCode confirm = next(choose, ConfirmPinCode.class);
        // With a row already present, confirming writes only the new PIN at index 4, keeps the
        // other columns, and shows "Updated Successfully".
        keys(confirm, "5678#");
        assertEquals("Updated Successfully", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{"", "Kim", "kim@example.com", "Rex", "5678", "true", "true"}, row());
        // the registration steps are all done: each skips on to the next, the last to home
        RegisterNichName nick = next(confirm, RegisterNichName.class);
        // Each registration screen finds its step done, finishes at once, and starts the next one.
        assertTrue(nick.isFinishing());
        RegisterSecurityQuestion question = next(nick, RegisterSecurityQuestion.class);
        assertTrue(question.isFinishing());
        RegisterEmailAddress email = next(question, RegisterEmailAddress.class);
        assertTrue(email.isFinishing());
        assertEquals(MainActivity.class.getName(), started(email));
    }

    // Job 6
    @Test
    public void forgottenPinIsShownForTheRightAnswer() {
        // Question position 1 is chosen, so the forgot screen must show that array entry.
        MainActivity home = register("1234", "Kim", 1, "Nairobi", "kim@example.com");
        LoginInUser login = login(home, R.id.relative_budgetTracker);
        click(login, R.id.ForgotPass);
        ForgotPinCode forgot = next(login, ForgotPinCode.class);
        assertEquals(home.getResources().getStringArray(R.array.securityQuestion)[1],
                ((TextView) forgot.findViewById(R.id.txt_security_questions)).getText().toString());
        assertEquals("kim@example.com", ((TextView) forgot.findViewById(R.id.email)).getText().toString());
        ((TextView) forgot.findViewById(R.id.edit_answer)).setText("Mombasa");
        click(forgot, R.id.request_pin_code);
        assertEquals("Wrong answer to your security question", snackbar(forgot));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ((TextView) forgot.findViewById(R.id.edit_answer)).setText("  nairobi ");
        click(forgot, R.id.request_pin_code);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your pin code is: 1234", shadowOf(dialog).getMessage().toString());
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("proceed to login", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button finishes the forgot screen and starts login with redirect "home".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forgot.isFinishing());
        Intent back = shadowOf(forgot).getNextStartedActivity();
        assertEquals(LoginInUser.class.getName(), back.getComponent().getClassName());
        assertEquals("home", back.getStringExtra("redirect"));
    }

    /** Presses "get pass" on ForgotPinCode and waits for the task to report on the screen. */
    private static String sendPin(ForgotPinCode forgot) throws InterruptedException {
        View progress = forgot.findViewById(R.id.progressbar);
        // The "get pass" work runs off the main thread, so the progress bar stays visible until
        // its result is posted back.
        click(forgot, R.id.getPass);
        // The loop sleeps 20 ms and idles so posted results run, giving up after 30 seconds; the
        // GONE assertion then fails if the work never reported.
        long end = System.currentTimeMillis() + 30000;
        while (progress.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, progress.getVisibility());
        return ((TextView) forgot.findViewById(R.id.passwordSent)).getText().toString();
    }

    private static ForgotPinCode forgotPin(MainActivity home) {
        // Goes from home through the budgeting card to the forgot screen, so the lock must already
        // be on.
        LoginInUser login = login(home, R.id.relative_budgetTracker);
        click(login, R.id.ForgotPass);
        return next(login, ForgotPinCode.class);
    }

    // Job 7. With -Dokoa.sendMailUrl (README) it mails through the server started by hand;
    // otherwise it starts the stand-in on a free loopback port. Either delivers to target/mailbox.txt.
    @Test
    public void forgottenPinIsMailed() throws Exception {
        File mailbox = new File("target/mailbox.txt");
        // server stays null when a server URL was given from outside, so the finally block then
        // leaves both the server and the property alone.
        HttpServer server = null;
        if (System.getProperty("okoa.sendMailUrl") == null) {
            // Port 0 lets the system choose a free port; the URL is built from the port actually
            // bound.
            server = MailServer.start(0, mailbox);
            System.setProperty("okoa.sendMailUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/mail/send-mail.php");
        }
        try {
            // The mailbox may already hold earlier mail, so only the bytes written after this
            // length are read back.
            long mailed = mailbox.length();
            ForgotPinCode forgot = forgotPin(register("4826", "Kim", 0, "Rex", "kim@example.com"));
            assertEquals("Pin Code Sent to your email address : kim@example.com", sendPin(forgot));
            assertEquals("Your Pin Code Has Been sent to your Email: kim@example.com", ShadowToast.getTextOfLatestToast());
            // The bytes from the old length to the new one are decoded as UTF-8 and must contain
            // both the recipient line and the PIN line.
            String mail = new String(Arrays.copyOfRange(Files.readAllBytes(mailbox.toPath()), (int) mailed, (int) mailbox.length()), StandardCharsets.UTF_8);
            assertTrue(mail, mail.contains("To: kim@example.com\n") && mail.contains("Your pin code is: 4826\n"));
        } finally {
            if (server != null) {
                server.stop(0);
                System.clearProperty("okoa.sendMailUrl");
            }
        }
    }

    @Test
    public void mailingFailsWhenTheServerIsDownOrRefuses() throws Exception {
        // The row has a PIN but no e-mail, which is what the refusing server case relies on below.
        choosePin("4826"); // registration left before the e-mail step
        ForgotPinCode forgot = forgotPin(home());
        String failed = "Unable to Send Pin Code, Check your Internet Connection: ";
        int closedPort;
        // A loopback socket on port 0 is bound and then closed by try-with-resources, which leaves
        // a port with no listener, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // Setting the screen's field points only this screen at the closed port, without touching
        // the system property.
        forgot.sendMailUrl = "http://127.0.0.1:" + closedPort + "/mail/send-mail.php";
        assertEquals(failed, sendPin(forgot));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());

        // the server is up but refuses the form: there is no e-mail address to send to
        File mailbox = File.createTempFile("mailbox", ".txt");
        mailbox.deleteOnExit();
        HttpServer server = MailServer.start(0, mailbox);
        try {
            forgot.sendMailUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/mail/send-mail.php";
            // The server answers but rejects the request, which gives a different message from the
            // connection failure, and the mailbox stays at length 0.
            assertEquals("Pin Code Not Sent, Try Again: ", sendPin(forgot));
            assertEquals("Pin Code Not Sent, Try Again: ", ShadowToast.getTextOfLatestToast());
            assertEquals(0, mailbox.length());
        } finally {
            server.stop(0);
        }
    }
}
