/*
 * Robolectric tests that drive airtime top-up from MainActivity's airtime card through
 * AirtimeTopUp, the camera scanner and its dialogs, the short-code and network dialogs and the
 * saved-voucher list. The private helpers open each screen from the intent the previous screen
 * started, feed recognised text to the camera, lay out RecyclerViews so their rows exist, and fill
 * the add-code form; the tests chain them and then assert on views, started intents, toasts, the
 * default SharedPreferences and the voucher table. Dialogs are reached through ShadowAlertDialog's
 * latest dialog or by fragment tag, so every check on a dialog has to follow the click that shows
 * it.
 */
package com.meldevo.okoa.cash.app;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.content.ClipboardManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.meldevo.okoa.cash.app.AirtimeTopUp.AirtimeTopUp;
import com.meldevo.okoa.cash.app.AirtimeTopUp.CameraActivity;
import com.meldevo.okoa.cash.app.AirtimeTopUp.CameraActivityReload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.billing.ui.AdsDialogFragment;
import app.data.model.TripleRecord;
import app.database.dao.DatabaseHelper;
import app.database.dao.VoucherDao;
import app.help.HelpContent;
import app.help.HelpDialog;
import app.ui.adapter.UssdAdapter;
import app.ui.fragment.SavedVouchersDialog;
import app.ui.fragment.ShortCodesDialog;
import app.util.AppUtils;
import com.google.android.gms.vision.CameraSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Airtime top-up, every job from AirtimeTopUp as MainActivity's airtime card opens it. */
@RunWith(RobolectricTestRunner.class)
public class AirtimeTest {

    /**
     * Posted work, such as fragment transactions and dialog shows, stays queued on the paused main
     * looper until this runs, so tests call it after a click and before reading the result.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Goes through MainActivity as a user would: the card's click must start AirtimeTopUp, and
     * that same intent is then used to build and set up the screen.
     */
    private static AirtimeTopUp openAirtime() {
        // setup() runs create, start, resume and visible, so the card exists and takes clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.relative_airtimeScanner).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AirtimeTopUp.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AirtimeTopUp.class, next).setup().get();
    }

    /** Builds the camera screen from its intent; the surface's holder then reports the surface created. */
    private static CameraActivity startCamera(Intent intent) {
        // Fails at once if the caller passed an intent for any other screen, such as the reload
        // screen's or the permission request's.
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        SurfaceView surface = camera.findViewById(R.id.surface_view);
        // The fake holder stands in for the real surface; nothing reports it created on its own,
        // so the camera source would not start.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The callbacks are copied to a new list first, so a callback that adds or removes
        // callbacks while it runs cannot disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
        assertTrue(camera.cameraSource.isStarted());
        return camera;
    }

    /**
     * With CAMERA already granted, the scanner click skips the permission request and starts
     * CameraActivity directly.
     */
    private static CameraActivity openCamera(AirtimeTopUp airtime) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        airtime.findViewById(R.id.scanner).performClick();
        return startCamera(shadowOf(airtime).getNextStartedActivity());
    }

    /** Scans the voucher "1234 5678 9012" and returns the scanned-voucher dialog. */
    private static AlertDialog scanVoucher(CameraActivity camera) {
        // Gives the camera two recognised text blocks: a label and a twelve-digit block in groups
        // of four, which is the one the dialog takes as the voucher.
        CameraSource.deliver("Airtime 50", "1234 5678 9012");
        idle();
        // The latest dialog has to be the scanned-voucher dialog; the assertion below fails if the
        // scan showed nothing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Every dial in these tests must be an ACTION_DIAL with a tel: URI, so callers only compare
     * the scheme-specific part, the USSD string.
     */
    private static Intent dialled(android.app.Activity activity) {
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        return dial;
    }

    @Test
    public void scanAsksCameraPermissionThenReadsTheVoucher() {
        AirtimeTopUp airtime = openAirtime();
        airtime.findViewById(R.id.scanner).performClick();
        // Without the camera permission the click asks for it with request code 1; Robolectric
        // records that request as a started permission activity.
        assertEquals(1, shadowOf(airtime).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(airtime).getNextStartedActivity().getAction());
        // Nothing else is started, so the camera screen does not open until permission is granted.
        assertNull(shadowOf(airtime).getNextStartedActivity());
        // A denial shows the "Enable permission" dialog, kept as refusal to check later that no
        // scan dialog replaced it.
        airtime.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enable permission", shadowOf(refusal).getTitle().toString());

        // The scanned-voucher dialog reads its network title and short code from these two
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(airtime).edit().putString("network", "SAFARICOM - Top up")
                .putString("UssdCodes", "141").apply();
        CameraActivity camera = openCamera(airtime);
        // A digit block split across two lines opens no dialog: the latest dialog is still refusal
        // and the camera keeps running.
        CameraSource.deliver("Scratch here", "1234 5678\n9012");
        idle();
        assertSame(refusal, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(camera.cameraSource.isStarted());

        AlertDialog dialog = scanVoucher(camera);
        // Twelve digits are shown in three groups of four.
        assertEquals("1234 5678 9012", text(dialog, R.id.edit_airtime));
        assertEquals("SAFARICOM - Top up", text(dialog, R.id.title_network));
        assertEquals("141", text(dialog, R.id.edit_short_codes));
        // A successful scan stops the camera source.
        assertFalse(camera.cameraSource.isStarted());
    }

    @Test
    public void rechargeDialsTheUssdStringAndKeepsNetworkAndCode() {
        CameraActivity camera = openCamera(openAirtime());
        AlertDialog dialog = scanVoucher(camera);
        EditText code = dialog.findViewById(R.id.edit_short_codes);
        EditText voucher = dialog.findViewById(R.id.edit_airtime);

        // With both fields empty, the short code is checked first and gets the error.
        dialog.findViewById(R.id.ln_recharge).performClick();
        assertEquals("Short code input field empty", code.getError().toString());
        code.setText("141");
        // A voucher of only spaces counts as empty, and no dial starts.
        voucher.setText(" ");
        dialog.findViewById(R.id.ln_recharge).performClick();
        assertEquals("voucher code field empty", voucher.getError().toString());
        assertNull(shadowOf(camera).getNextStartedActivity());

        voucher.setText("1234 5678 9012");
        dialog.findViewById(R.id.ln_recharge).performClick();
        // The spaces are removed from the voucher and the code "141" becomes "*141*" before it,
        // closed with "#".
        assertEquals("*141*123456789012#", dialled(camera).getData().getSchemeSpecificPart());
        assertEquals("141", PreferenceManager.getDefaultSharedPreferences(camera).getString("UssdCodes", ""));
        // After the dial the code "141" is kept and the network preference reads "Network", since
        // no network was chosen in this test.
        assertEquals("Network", PreferenceManager.getDefaultSharedPreferences(camera).getString("network", ""));

        // A code picked from the list already carries stars and a closing "#". The leading star is
        // kept, the trailing "#" dropped and a star added, giving "*144*5*", then the voucher and
        // "#".
        camera.onPairChosen("*144*5#", "Airtel"); // a code with an inner separator, picked from the list
        dialog.findViewById(R.id.ln_recharge).performClick();
        assertEquals("*144*5*123456789012#", dialled(camera).getData().getSchemeSpecificPart());
    }

    @Test
    public void copyAndShareTheUssdString() {
        CameraActivity camera = openCamera(openAirtime());
        AlertDialog dialog = scanVoucher(camera);
        ((EditText) dialog.findViewById(R.id.edit_short_codes)).setText("141");
        // Copy builds the same USSD string as recharge and confirms it with a "Copied" toast.
        dialog.findViewById(R.id.img_copy).performClick();
        ClipboardManager clipboard = camera.getSystemService(ClipboardManager.class);
        assertEquals("*141*123456789012#", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.img_share).performClick();
        // Share sends the USSD string as EXTRA_TEXT inside a chooser intent.
        Intent chooser = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("*141*123456789012#", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        ((EditText) dialog.findViewById(R.id.edit_short_codes)).setText("");
        // With the short code cleared, copy takes the voucher text as shown, spaces included,
        // instead of a USSD string.
        dialog.findViewById(R.id.img_copy).performClick();
        assertEquals("1234 5678 9012", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_short_codes)).setText("141");
        EditText voucher = dialog.findViewById(R.id.edit_airtime);
        // With an empty voucher, copy and share both stop at the field error: no toast, no clip
        // change checked here, and no chooser.
        voucher.setText("");
        // The toast count is cleared so that any toast from the two clicks below would show.
        ShadowToast.reset();
        dialog.findViewById(R.id.img_copy).performClick();
        dialog.findViewById(R.id.img_share).performClick();
        assertEquals("voucher code field empty", voucher.getError().toString());
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    /** The page the pager shows: FragmentPagerAdapter marks it user-visible. */
    private static View shownPage(ShortCodesDialog codes) {
        idle();
        // FragmentPagerAdapter marks only the current page user-visible; pages kept off screen
        // also have views, so the hint is what picks the right one.
        for (Fragment page : codes.getChildFragmentManager().getFragments())
            if (page.getUserVisibleHint() && page.getView() != null) return page.getView();
        throw new AssertionError("no page shown");
    }

    private static RecyclerView rows(View page, int id) {
        RecyclerView list = page.findViewById(id);
        // A RecyclerView creates no row views until it is measured and laid out; an exact 1080 by
        // 1920 layout gives room for every row the tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * network is a spinner position, not a name: position 0 saves under the Safaricom tab and
     * position 1 under Airtel.
     */
    private static void addCode(ShortCodesDialog codes, int network, String name, String code) {
        View view = codes.getView();
        ((Spinner) view.findViewById(R.id.spinner_networks)).setSelection(network);
        ((EditText) view.findViewById(R.id.edit_codes_name)).setText(name);
        ((EditText) view.findViewById(R.id.edit_codes)).setText(code);
        view.findViewById(R.id.add_code).performClick();
        // The add click can rebuild the tabs and pages through posted work, so the looper is
        // drained before the next step.
        idle();
    }

    @Test
    public void pickASavedShortCodeForTheVoucher() {
        CameraActivity camera = openCamera(openAirtime());
        AlertDialog dialog = scanVoucher(camera);
        dialog.findViewById(R.id.select_code).performClick();
        idle();
        // "select_code" opens the same short-codes dialog under the tag "shortcodes", here hosted
        // by the camera screen.
        ShortCodesDialog codes = (ShortCodesDialog) camera.getSupportFragmentManager().findFragmentByTag("shortcodes");
        // The code "*141*" is saved under spinner position 0, the Safaricom page.
        addCode(codes, 0, "Top up", "*141*");
        // Clicking select on that row closes the dialog and fills the scan dialog with the code
        // stripped of its stars, "141", and the title "SAFARICOM - Top up".
        rows(shownPage(codes), R.id.recycler_short_codes).getChildAt(0).findViewById(R.id.txt_select_code).performClick();
        idle();
        assertNull(camera.getSupportFragmentManager().findFragmentByTag("shortcodes"));
        assertEquals("141", text(dialog, R.id.edit_short_codes).trim());
        assertEquals("SAFARICOM - Top up", text(dialog, R.id.title_network));
    }

    @Test
    public void saveTheScannedVoucher() {
        CameraActivity camera = openCamera(openAirtime());
        AlertDialog dialog = scanVoucher(camera);
        dialog.findViewById(R.id.ln_save).performClick();
        AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
        // The save dialog shows the voucher with its spaces removed.
        assertEquals("Voucher code: 123456789012", text(save, R.id.txt_voucher_code));
        EditText amount = save.findViewById(R.id.edit_voucher_amount);
        save.findViewById(R.id.ln_save_voucher).performClick();
        // An empty amount sets an error and saves nothing.
        assertEquals("Enter voucher amount", amount.getError().toString());
        amount.setText("50");
        save.findViewById(R.id.ln_save_voucher).performClick();
        assertEquals("voucher saved successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(save.isShowing());
        // A second DatabaseHelper on the same context opens the same database, so the saved row
        // can be read back.
        ArrayList<TripleRecord> saved = new VoucherDao().getVouchers(new DatabaseHelper(camera).getWritableDatabase());
        assertEquals(1, saved.size());
        assertEquals("123456789012", saved.get(0).firstValue);
        assertEquals("50", saved.get(0).secondValue);
        // The saved date is today's date in dd-MM-yyyy form, computed here the same way.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()), saved.get(0).thirdValue);

        dialog.findViewById(R.id.ln_save).performClick();
        save = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) save.findViewById(R.id.edit_voucher_amount)).setText("100");
        save.findViewById(R.id.ln_save_voucher).performClick();
        // The same voucher with a different amount is refused by its code alone; the dialog stays
        // open and the table still has one row.
        assertEquals("voucher already saved", ShadowToast.getTextOfLatestToast());
        assertTrue(save.isShowing());
        assertEquals(1, new VoucherDao().getVouchers(new DatabaseHelper(camera).getWritableDatabase()).size());
    }

    @Test
    public void rescanHomeAndFlash() {
        AirtimeTopUp airtime = openAirtime();
        CameraActivity camera = openCamera(airtime);
        ImageView flash = camera.findViewById(R.id.flash_on);
        // Each flash click swaps the icon, on then off again.
        flash.performClick();
        assertEquals(R.drawable.ic_action_flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertEquals(R.drawable.ic_action_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());

        AlertDialog dialog = scanVoucher(camera);
        // Close dismisses the dialog, finishes the camera and starts CameraActivityReload instead
        // of scanning again in place.
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(camera.isFinishing());
        Intent reloadIntent = shadowOf(camera).getNextStartedActivity();
        assertEquals(CameraActivityReload.class.getName(), reloadIntent.getComponent().getClassName());
        CameraActivityReload reload = Robolectric.buildActivity(CameraActivityReload.class, reloadIntent).setup().get();
        // The reload screen starts nothing at once.
        assertNull(shadowOf(reload).getNextStartedActivity());
        // After one second of looper time it finishes and starts CameraActivity again, which is
        // built here like the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(reload.isFinishing());
        CameraActivity again = startCamera(shadowOf(reload).getNextStartedActivity());

        dialog = scanVoucher(again);
        assertEquals("1234 5678 9012", text(dialog, R.id.edit_airtime));
        // Home on the scan dialog finishes the camera and returns to AirtimeTopUp, not
        // MainActivity.
        dialog.findViewById(R.id.img_home).performClick();
        assertTrue(again.isFinishing());
        assertEquals(AirtimeTopUp.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortCodesAddListEditDeleteDialAndPanel() {
        AirtimeTopUp airtime = openAirtime();
        airtime.findViewById(R.id.ln_short_codes).performClick();
        idle();
        ShortCodesDialog codes = (ShortCodesDialog) airtime.getSupportFragmentManager().findFragmentByTag("shortcodes");
        View view = codes.getView();
        EditText name = view.findViewById(R.id.edit_codes_name);
        EditText code = view.findViewById(R.id.edit_codes);
        // The add form checks the name first, then an empty code, then a code that does not start
        // with "*"; each failure puts its error on that field.
        addCode(codes, 0, "", "*144#");
        assertEquals("Enter code name e.g airtime top up, check balance", name.getError().toString());
        addCode(codes, 0, "Balance", "");
        assertEquals("Enter USSD code e.g *130* for airtime topup", code.getError().toString());
        addCode(codes, 0, "Balance", "144#");
        assertEquals("USSD code format should be e.g *130* or *122#", code.getError().toString());
        TabLayout tabs = view.findViewById(R.id.tab_networks);
        // No tabs exist until a code is saved.
        assertEquals(0, tabs.getTabCount());

        addCode(codes, 0, "Balance", "*144#");
        assertEquals("Short codes (USSD) addded successfully", ShadowToast.getTextOfLatestToast());
        // A successful add clears the code field.
        assertEquals("", code.getText().toString());
        addCode(codes, 0, "Top up", "*141*");
        addCode(codes, 1, "Bundles", "*544#");
        // The second and third adds make two tabs, one per network with codes: Airtel first, then
        // Safaricom, not spinner order.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Airtel", tabs.getTabAt(0).getText().toString());
        assertEquals("Safaricom", tabs.getTabAt(1).getText().toString());
        View airtel = shownPage(codes);
        assertEquals("Airtel USSD codes", ((TextView) airtel.findViewById(R.id.txt_network)).getText().toString());
        // The Airtel page holds only "Bundles".
        assertEquals(1, rows(airtel, R.id.recycler_short_codes).getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        View page = shownPage(codes);
        assertEquals("Safaricom USSD codes", ((TextView) page.findViewById(R.id.txt_network)).getText().toString());
        RecyclerView list = rows(page, R.id.recycler_short_codes);
        assertEquals(2, list.getAdapter().getItemCount());
        // "*141*", added after "*144#", is shown first on the Safaricom page.
        assertEquals("*141*", ((TextView) list.getChildAt(0).findViewById(R.id.txt_ussd_code)).getText().toString());
        View balance = list.getChildAt(1);
        assertEquals("*144#", ((TextView) balance.findViewById(R.id.txt_ussd_code)).getText().toString());

        // The call icon dials the row's code unchanged.
        balance.findViewById(R.id.img_call).performClick();
        assertEquals("*144#", dialled(airtime).getData().getSchemeSpecificPart());
        UssdAdapter adapter = (UssdAdapter) list.getAdapter();
        UssdAdapter.UssdHolder recycled = (UssdAdapter.UssdHolder) adapter.onCreateViewHolder(list, 0);
        // Binding "*141*", which ends in "*", hides the call icon; binding "*144#" into the same
        // holder must show it again, which this reuse checks.
        adapter.onBindViewHolder(recycled, 0); // "*141*": no call icon
        adapter.onBindViewHolder(recycled, 1); // the row is reused for "*144#"
        assertEquals(View.VISIBLE, recycled.callIcon.getVisibility());

        balance.findViewById(R.id.img_edit).performClick();
        // Edit opens a dialog filled with the row's name; the update applies the same format check
        // as adding.
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Balance", text(edit, R.id.ussd_code_name));
        EditText edited = edit.findViewById(R.id.ussd_code);
        edited.setText("144#");
        edit.findViewById(R.id.update_ussd).performClick();
        assertEquals("USSD code format should be e.g *130* or *122#", edited.getError().toString());
        // A rejected update leaves the edit dialog open.
        assertTrue(edit.isShowing());
        edited.setText("*144*1#");
        edit.findViewById(R.id.update_ussd).performClick();
        assertEquals("USSD code Updated successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isShowing());
        // Selecting the tab again reloads the page, so the list read below reflects the update.
        tabs.getTabAt(1).select();
        list = rows(shownPage(codes), R.id.recycler_short_codes);
        assertEquals("*144*1#", ((TextView) list.getChildAt(1).findViewById(R.id.txt_ussd_code)).getText().toString());

        list.getChildAt(0).findViewById(R.id.img_delete).performClick();
        // Delete asks for confirmation first; only the positive button removes the row.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete USSD code", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("USSD code deleted successful", ShadowToast.getTextOfLatestToast());
        tabs.getTabAt(1).select();
        list = rows(shownPage(codes), R.id.recycler_short_codes);
        assertEquals(1, list.getAdapter().getItemCount());

        ImageView minimize = view.findViewById(R.id.minize_add_networks);
        View panel = view.findViewById(R.id.ln_add_networks);
        minimize.performClick();
        // The icon changes to the down arrow at once, but the panel is gone only after the
        // animation, so the looper is run 800 ms forward.
        assertEquals(R.drawable.ic_action_arrow_down, shadowOf(minimize.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(View.GONE, panel.getVisibility());
        // The second click shows the panel straight away and restores the up arrow.
        minimize.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(R.drawable.ic_action_arrow_up, shadowOf(minimize.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void networksAddListDeleteAndRefreshTheSpinner() {
        AirtimeTopUp airtime = openAirtime();
        airtime.findViewById(R.id.ln_short_codes).performClick();
        idle();
        ShortCodesDialog codes = (ShortCodesDialog) airtime.getSupportFragmentManager().findFragmentByTag("shortcodes");
        View view = codes.getView();
        view.findViewById(R.id.add_network).performClick();
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        EditText network = add.findViewById(R.id.add_mobile_network);
        // An empty network name sets an error on the field and adds nothing.
        add.findViewById(R.id.btn_add_network).performClick();
        assertEquals("Enter your mobile network", network.getError().toString());
        network.setText("Faiba");
        add.findViewById(R.id.btn_add_network).performClick();
        assertEquals("Mobile network added successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isShowing());
        view.findViewById(R.id.add_network).performClick();
        add = ShadowAlertDialog.getLatestAlertDialog();
        network = add.findViewById(R.id.add_mobile_network);
        network.setText("Faiba");
        add.findViewById(R.id.btn_add_network).performClick();
        // A repeated name is refused with an error on the field, not a toast, and the dialog stays
        // open until its close icon is used.
        assertEquals("Mobile network already added", network.getError().toString());
        add.findViewById(R.id.img_close_add_dialog).performClick();

        Spinner spinner = view.findViewById(R.id.spinner_networks);
        // The spinner only picks up new networks on refresh: three entries plus "Faiba" at index
        // 3.
        view.findViewById(R.id.refresh).performClick();
        assertEquals("dropdown refreshed", ShadowToast.getTextOfLatestToast());
        assertEquals(4, spinner.getAdapter().getCount());
        assertEquals("Faiba", spinner.getAdapter().getItem(3));

        view.findViewById(R.id.remove_network).performClick();
        AlertDialog remove = ShadowAlertDialog.getLatestAlertDialog();
        // The remove dialog is an AlertDialog, so its list is found under the window's content
        // view.
        RecyclerView list = rows(remove.findViewById(android.R.id.content), R.id.recycler_networks);
        assertEquals("Faiba", ((TextView) list.getChildAt(0).findViewById(R.id.mobile_network)).getText().toString());
        list.getChildAt(0).findViewById(R.id.img_delete_network).performClick();
        assertEquals("Mobile network deleted successful", ShadowToast.getTextOfLatestToast());
        // Deleting the only added network shows the empty message in the same dialog.
        assertEquals(View.VISIBLE, remove.findViewById(R.id.txt_no_network_found).getVisibility());
        view.findViewById(R.id.refresh).performClick();
        // After the next refresh the spinner is back to three entries.
        assertEquals(3, spinner.getAdapter().getCount());
    }

    @Test
    public void dialogsComeBackWhenTheScreenIsRecreated() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.relative_airtimeScanner).performClick();
        ActivityController<AirtimeTopUp> controller = Robolectric.buildActivity(AirtimeTopUp.class, shadowOf(main).getNextStartedActivity()).setup();
        AirtimeTopUp airtime = controller.get();
        airtime.findViewById(R.id.ln_short_codes).performClick();
        idle();
        // Only one code is added, on spinner position 1, so after recreation the first and only
        // tab is Airtel.
        addCode((ShortCodesDialog) airtime.getSupportFragmentManager().findFragmentByTag("shortcodes"), 1, "Bundles", "*544#");
        airtime.findViewById(R.id.img_help_howtouse).performClick();
        // Three dialogs are open at once: short codes, help and premium.
        airtime.findViewById(R.id.txt_remove_ads).performClick();
        idle();

        // recreate destroys the activity and builds a new one from saved state, so the activity
        // and every fragment must be read again from the controller.
        controller.recreate(); // as on rotation
        idle();
        airtime = controller.get();
        ShortCodesDialog codes = (ShortCodesDialog) airtime.getSupportFragmentManager().findFragmentByTag("shortcodes");
        // The restored short-codes dialog still has screen set to "homepage".
        assertEquals("homepage", codes.screen);
        assertEquals("Airtel USSD codes", ((TextView) shownPage(codes).findViewById(R.id.txt_network)).getText().toString());
        // The help dialog comes back with the airtime content, and the premium dialog is showing
        // again.
        assertEquals(HelpContent.airtimeHeader[0], ((HelpDialog) airtime.getSupportFragmentManager().findFragmentByTag("airtime")).header[0]);
        assertTrue(((AdsDialogFragment) airtime.getSupportFragmentManager().findFragmentByTag("premium")).getDialog().isShowing());
    }

    @Test
    public void savedVouchersListDialShareAndDelete() {
        AirtimeTopUp airtime = openAirtime();
        airtime.findViewById(R.id.ln_saved_vouchers).performClick();
        idle();
        View empty = ((SavedVouchersDialog) airtime.getSupportFragmentManager().findFragmentByTag("savedvouchers")).getView();
        // With no vouchers, the dialog shows the empty message and hides the list.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_voucher_found).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.recycler_saved_vouchers).getVisibility());
        empty.findViewById(R.id.img_close_saved_vouchers).performClick();
        idle();

        // A voucher is inserted straight into the table before reopening, so the list is filled
        // from the database when the dialog opens.
        new VoucherDao().insertVoucher(new TripleRecord("123456789012", "50", "01-01-2026"), new DatabaseHelper(airtime).getWritableDatabase());
        airtime.findViewById(R.id.ln_saved_vouchers).performClick();
        idle();
        View view = ((SavedVouchersDialog) airtime.getSupportFragmentManager().findFragmentByTag("savedvouchers")).getView();
        assertEquals(View.GONE, view.findViewById(R.id.empty_voucher_found).getVisibility());
        View row = rows(view, R.id.recycler_saved_vouchers).getChildAt(0);
        assertEquals("123456789012", ((TextView) row.findViewById(R.id.txt_voucher)).getText().toString());
        assertEquals("amount: 50", ((TextView) row.findViewById(R.id.txt_voucher_amount)).getText().toString());

        row.findViewById(R.id.img_call_voucher).performClick();
        // Without a saved "UssdCodes" preference the call uses "1" as the code.
        assertEquals("*1*123456789012#", dialled(airtime).getData().getSchemeSpecificPart());
        PreferenceManager.getDefaultSharedPreferences(airtime).edit().putString("UssdCodes", "141").apply();
        row.findViewById(R.id.img_call_voucher).performClick();
        // Once the preference holds "141", that code is used instead.
        assertEquals("*141*123456789012#", dialled(airtime).getData().getSchemeSpecificPart());

        row.findViewById(R.id.img_voucher_share).performClick();
        Intent chooser = shadowOf(airtime).getNextStartedActivity();
        // Share sends only the bare voucher code, not a USSD string.
        assertEquals("123456789012", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.img_delete_voucher).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Voucher", shadowOf(confirm).getTitle().toString());
        // The negative button keeps the voucher.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, new VoucherDao().getVouchers(new DatabaseHelper(airtime).getWritableDatabase()).size());
        row.findViewById(R.id.img_delete_voucher).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Deleted success", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view.findViewById(R.id.empty_voucher_found).getVisibility());
        // After the last voucher is deleted the DAO returns null, not an empty list.
        assertNull(new VoucherDao().getVouchers(new DatabaseHelper(airtime).getWritableDatabase()));
    }

    @Test
    public void helpHomeAndRemoveAds() {
        AirtimeTopUp airtime = openAirtime();
        airtime.findViewById(R.id.img_help_howtouse).performClick();
        idle();
        // The help dialog's tag is "airtime", the same tag read after recreation.
        HelpDialog help = (HelpDialog) airtime.getSupportFragmentManager().findFragmentByTag("airtime");
        assertTrue(help.getDialog().isShowing());
        assertEquals(HelpContent.airtimeHeader[0], help.header[0]);
        // The last help item is labelled with airtimeItemTitles[1].
        assertEquals(HelpContent.airtimeItemTitles[1], help.items.get(help.items.size() - 1).label);
        help.getView().findViewById(R.id.img_backPressed).performClick();
        idle();

        TextView removeAds = airtime.findViewById(R.id.txt_remove_ads);
        assertEquals(View.VISIBLE, removeAds.getVisibility());
        removeAds.performClick();
        idle();
        AdsDialogFragment premium = (AdsDialogFragment) airtime.getSupportFragmentManager().findFragmentByTag("premium");
        assertTrue(premium.getDialog().isShowing());
        // For a user who has not upgraded, the premium text is not "Already upgraded" and the
        // boolean setting read by getBooleanSetting is false.
        assertNotEquals("Already upgraded", premium.upgradeText.getText().toString());
        assertFalse(new AppUtils().getBooleanSetting(airtime));

        // Home on AirtimeTopUp finishes it and starts MainActivity.
        airtime.findViewById(R.id.img_home).performClick();
        assertTrue(airtime.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(airtime).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void voucherNeedsTwelveCharactersAndIsGroupedByLength() {
        CameraActivity camera = openCamera(openAirtime());
        // An eleven-character block opens no dialog; a voucher needs at least twelve characters.
        CameraSource.deliver("1234 567 89", "12345678901");
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // lengths not divisible by 4 are grouped in fives
        String[][] cases = {{"123456789012345", "12345 67890 12345"}, {"1234567890123", "12345 67890 123"}};
        for (String[] scan : cases) {
            // Each case opens a fresh camera screen, since a successful scan stops the camera
            // source.
            camera = startCamera(new Intent(camera, CameraActivity.class));
            CameraSource.deliver(scan[0]);
            idle();
            // For example, 15 digits give three groups of five, and 13 give "12345 67890 123" with
            // the rest of three at the end.
            assertEquals(scan[1], text(ShadowAlertDialog.getLatestAlertDialog(), R.id.edit_airtime));
        }
    }
}
