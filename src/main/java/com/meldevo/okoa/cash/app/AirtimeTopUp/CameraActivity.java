/*
 * Runs the voucher scanner. onCreate draws a dimmed overlay with a clear band through the middle
 * of the screen and builds a text recognizer. Only when that recognizer is usable does it build a
 * back-camera source that feeds it frames, attach a CameraSurfaceCallback to the preview surface
 * and make a TextRecognitionListener the recognizer's processor. The static triggerScannedDialog
 * passes a code to showScannedDialog, which groups the characters, prefills the network and short
 * code from preferences, and wires buttons that dial, copy or share a USSD string built from both,
 * save the voucher through showSaveVoucherDialog, or leave. Picking a short code comes back
 * through onPairChosen, because onCreate registers this activity as UssdAdapter's static selection
 * callback.
 */
package com.meldevo.okoa.cash.app.AirtimeTopUp;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.text.NativeTextRecognizer;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.android.gms.vision.text.TextRecognizerOptions;
import app.callbacks.PairCallback;
import app.data.model.TripleRecord;
import app.database.dao.VoucherDao;
import app.database.dao.DatabaseHelper;
import app.ui.AppPreferences;
import app.ui.adapter.UssdAdapter;
import app.ui.fragment.ShortCodesDialog;
import app.util.AppUtils;
import app.util.ui.CameraSurfaceCallback;
import app.util.ui.TextRecognitionListener;

import com.meldevo.okoa.cash.app.R;

/**
 * Also serves as the short-code selection callback and as the click listener for the flash button.
 */
public class CameraActivity extends AppCompatActivity implements PairCallback, View.OnClickListener {

    public TextRecognizer textRecognizer;
    public CameraSource cameraSource;
    public SurfaceView surfaceView;
    public TextView capturedText;
    public ImageView translucentBackground;
    /**
     * Kept so onPairChosen can close the dialog after a pick; it stays null until the select-code
     * button is first tapped.
     */
    public ShortCodesDialog shortCodesPage;

    public Activity activity;
    public Animation scanAnimation;
    public ImageView scanAreaBar; // bar over the scan area, animated by scanAnimation
    /**
     * The scanned-code dialog, rebuilt on every showScannedDialog call and dismissed in onDestroy
     * if still showing.
     */
    public AlertDialog dialog;
    public AppUtils ussdUtils;
    public DatabaseHelper dbHelper;
    public VoucherDao voucherStore;
    /**
     * networkTitle, shortCodeField and airtimeField are looked up again from each newly built
     * scanned-code dialog, so handlers write to the latest one; they stay null until the first
     * dialog is built.
     */
    public TextView networkTitle;
    public EditText shortCodeField;
    public EditText airtimeField;
    public AppPreferences prefs;
    /**
     * Flipped by onClick, which also swaps the flash icon to match.
     */
    public Boolean flashOn = false;
    public ImageView flashButton;

    /**
     * interface method
     */
    @Override
    public void onPairChosen(String shortCodes, String network) {
        // Null until the select-code button has opened the dialog at least once.
        if (shortCodesPage != null) {
            shortCodesPage.dismiss();
        }
        // Every non-alphanumeric character becomes a space, so "*144*5#" shows as " 144 5 ". The
        // recharge, copy and share handlers later trim this and turn the runs of separators into
        // "*", giving "144*5".
        String ussdNumber = shortCodes.replaceAll("[^a-zA-Z0-9]", " ");
        // Writes into the fields of the last built scanned-code dialog, so it must run after
        // showScannedDialog has built one.
        shortCodeField.setText(ussdNumber);
        networkTitle.setText(network);
    }

    /**
     * display scanned info in aler dialog
     * @param scannedCode cpture code from camera scanner
     */
    public final void showScannedDialog(final String scannedCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        @SuppressLint("InflateParams")
        final View dialogLayout =
                LayoutInflater.from(activity).inflate(R.layout.dialog_scanned_airtime,null);
        builder.setView(dialogLayout);
        // Back presses and outside taps don't close it; the close and home buttons are the exits
        // this method wires.
        builder.setCancelable(false);
        ImageView shareButton = dialogLayout.findViewById(R.id.img_share);
        ImageView copyButton = dialogLayout.findViewById(R.id.img_copy);
        LinearLayout saveButton = dialogLayout.findViewById(R.id.ln_save);
        LinearLayout rechargeButton = dialogLayout.findViewById(R.id.ln_recharge);
        networkTitle = dialogLayout.findViewById(R.id.title_network);
        shortCodeField = dialogLayout.findViewById(R.id.edit_short_codes);
        airtimeField = dialogLayout.findViewById(R.id.edit_airtime);
        ImageView closeDialog = dialogLayout.findViewById(R.id.img_close);
        ImageView imgHome = dialogLayout.findViewById(R.id.img_home);
        ImageView selectCodeButton = dialogLayout.findViewById(R.id.select_code);

        // Grouping applies only to codes longer than 10 characters once spaces are removed;
        // shorter codes are shown unchanged.
        String formattedCode = scannedCode.replace(" ",""); // remove white spaces
        if (formattedCode.length() > 10) {
            StringBuilder stringBuilder = new StringBuilder(formattedCode);
            // Checked before the divide-by-five cases, so a 20-character code is grouped in fours,
            // not fives. With 16 characters spaceCount is 3 and spaces go in at 4, 9 and 14:
            // "1234567890123456" → "1234 5678 9012 3456". A 12-character code becomes "1234 5678
            // 9012".
            if (formattedCode.length() % 4 == 0) { // length divisible by 4
                double codeLength = formattedCode.length();
                double exactGroups = codeLength / 4.0D;
                int groupCount = (int) exactGroups;
                int spaceCount = groupCount - 1;
                Log.d("CahrSize",String.valueOf(spaceCount));
                for (int index = 0; index < spaceCount; index++) {
                    // The + index term accounts for the spaces already inserted to the left, since
                    // each insert shifts the later positions by one.
                    stringBuilder.insert(((index + 1) * 4) + index," ");
                }
                formattedCode = stringBuilder.toString();
            } else if (formattedCode.length() % 5 != 0) { // not frm twelve digit code
                // not divisible by five
                int codeLength = formattedCode.length();
                // For lengths divisible by neither four nor five, floor(length / 5) spaces are
                // added, so the last group holds the remainder. For example, 13 characters give
                // floor(2.6) = 2 spaces at 5 and 11, turning "1234567890123" into "12345 67890
                // 123".
                double exactGroups = codeLength/5.0D;
                int spaceCount = (int)Math.floor(exactGroups);
                for (int index = 0; index < spaceCount; index++) {
                    stringBuilder.insert(((index+1)*5) + index,
                            " ");
                }
                formattedCode = stringBuilder.toString();
            } else { // format as twelve digit code
                // Lengths divisible by five but not by four (15, 25, ...) get one space fewer than
                // the group count, so no space trails. For example, 15 characters make 3 groups
                // and 2 spaces: "12345 67890 12345".
                int codeLength = formattedCode.length();
                double exactGroups = codeLength / 5.0D;
                int groupCount = (int)exactGroups;
                int spaceCount = groupCount-1;
                for (int newIndex = 0; newIndex < spaceCount; newIndex++) {
                    int positionIndex = ((newIndex+1)*5) + newIndex;
                    stringBuilder.insert(positionIndex,
                            " ");
                }
                formattedCode = stringBuilder.toString();
            }
        }
            airtimeField.setText(formattedCode);
            dialog = builder.create();
            // Prefills the network that the recharge button last stored under "network". A blank
            // value is skipped, leaving the title as the layout set it.
            if (!prefs.sharedPreferences.getString("network", "").trim().equalsIgnoreCase("")) {
            networkTitle.setText(prefs.sharedPreferences.getString("network", ""));
        }
        // Same rule for the short code, read through getUssdCodes: a blank value leaves the field
        // untouched.
        if (!prefs.getUssdCodes().trim().equalsIgnoreCase("")) {
            shortCodeField.setText(prefs.getUssdCodes());
        }

        // A transparent window background lets only the inflated layout's own shape show.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) dialog.dismiss();
                finish();
                // This activity finishes and CameraActivityReload opens a fresh CameraActivity one
                // second later, which restarts scanning. The no-animation flag and
                // overridePendingTransition(0,0) hide the switch between screens.
                Intent reloadIntent = new Intent(activity, CameraActivityReload.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(reloadIntent);
                overridePendingTransition(0,0);
            }
        });

        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the top-up screen by finishing and starting a new AirtimeTopUp rather
                // than going back through the stack.
                finish();
                Intent homeIntent = new Intent(activity, AirtimeTopUp.class);
                startActivity(homeIntent);
            }
        });

        selectCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on each tap and stored so onPairChosen can dismiss it. It
                // passes "CameraPage" where the top-up screen passes "homepage".
                shortCodesPage = new ShortCodesDialog("CameraPage");
                shortCodesPage.show(getSupportFragmentManager(),"shortcodes");
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the code as scanned with spaces stripped, so changes typed into the voucher
                // field do not reach the saved record.
                triggerSaveVoucherDialog(CameraActivity.this,scannedCode.replace(" ",""));
            }
        });

        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-blank. The short code is checked first, so when both are
                // empty only its error shows.
                if (!shortCodeField.getText().toString().trim().equalsIgnoreCase(""))  {
                    if (!airtimeField.getText().toString().trim().equalsIgnoreCase("")) {
                        String network = networkTitle.getText().toString();

                        // The network goes under the "network" key that the next scanned-code
                        // dialog reads back, and the short code under "UssdCodes", both written
                        // before dialing.
                        prefs.sharedPreferences.edit().putString("network", network).apply();

                        String ussdCode = shortCodeField.getText().toString();

                        prefs.sharedPreferences.edit().putString("UssdCodes", ussdCode).apply();

                        StringBuilder formattedCode = new StringBuilder();
                        // Gives "*<short code>*<voucher without spaces>". For example, short code
                        // "141" and voucher "1234 5678 9012" give "*141*123456789012", with no
                        // closing "#". The separators inside a short code become "*": "*144*5#"
                        // gives "*144*5*123456789012".
                        formattedCode.append("*")
                                .append(shortCodeField.getText().toString().trim()
                                // avoiding fuzzy stuff with regex
                                .replaceAll("[^a-zA-Z0-9]+"," ").trim().replace(' ', '*'))
                                .append("*")
                                .append(airtimeField.getText().toString().trim().replace(" ",""));
                        ussdUtils.dialNumber(formattedCode.toString(), activity);
                    } else {
                        airtimeField.setError("voucher code field empty");
                    }
                    } else {
                    shortCodeField.setError("Short code input field empty");
                }
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks as recharge, but the copied string ends with "#": short code "141"
                // and voucher "1234 5678 9012" give "*141*123456789012#".
                if (!shortCodeField.getText().toString().trim().equalsIgnoreCase(""))  {
                    if (!airtimeField.getText().toString().trim().equalsIgnoreCase("")) {
                        StringBuilder formattedCode = new StringBuilder();
                        formattedCode.append("*")
                                .append(shortCodeField.getText().toString().trim()
                                 // avoiding fuzzy stuff with regex
                                .replaceAll("[^a-zA-Z0-9]+"," ").trim().replace(' ', '*'))
                                .append("*")
                                .append(airtimeField.getText().toString().trim().replace(" ",""))
                                .append("#");
                        ussdUtils.copyToClipboard(formattedCode.toString(),activity);
                    } else {
                        airtimeField.setError("voucher code field empty");
                        // Returning here skips the "Copied" toast below.
                        return;
                    }
                } else {
                    // Without a short code, the trimmed voucher text is copied as displayed, inner
                    // spaces kept, and the toast still follows.
                    ussdUtils.copyToClipboard(airtimeField.getText().toString().trim(),activity);
                }
                        Toast.makeText(getApplicationContext(), "Copied", Toast.LENGTH_LONG).show();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same "#"-terminated string as copy. Without a short code it shares
                // the bare voucher text, and no toast appears on any path.
                if (!shortCodeField.getText().toString().trim().equalsIgnoreCase(""))  {
                    if (!airtimeField.getText().toString().trim().equalsIgnoreCase("")) {
                        StringBuilder formattedCode = new StringBuilder();
                        formattedCode.append("*")
                                .append(shortCodeField.getText().toString().trim()
                                // avoiding fuzzy stuff with regex
                                .replaceAll("[^a-zA-Z0-9]+"," ").trim().replace(' ', '*'))
                                .append("*")
                                .append(airtimeField.getText().toString().trim().replace(" ",""))
                                .append("#");
                        ussdUtils.shareText(formattedCode.toString(),activity);
                    } else {
                        airtimeField.setError("voucher code field empty");
                    }
                } else {
                    ussdUtils.shareText(airtimeField.getText().toString().trim(),activity);
                }
            }
        });
        if (dialog != null) {
            if (!dialog.isShowing()) dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_preview);
        surfaceView = findViewById(R.id.surface_view);
        capturedText = findViewById(R.id.captured_txt);
        translucentBackground = findViewById(R.id.translucentBg);
        ImageView scanArea = findViewById(R.id.scan_area);
        flashButton = findViewById(R.id.flash_on);
        scanAreaBar = findViewById(R.id.scan_area_bar);
        // Half the height of the clear scan band, in pixels.
        int rectHalfHeight = 45;

        activity = this;
        ussdUtils = new AppUtils();
        dbHelper = new DatabaseHelper(activity);
        voucherStore = new VoucherDao();
        scanAnimation = AnimationUtils.loadAnimation(activity, R.anim.scanning_animation);
        scanAreaBar.startAnimation(scanAnimation);

        prefs = new AppPreferences(activity);
        // The result is read as width then height, and the overlay bitmap is sized to match.
        int[] dimensions = ussdUtils.getScreenSize(activity);
        Log.d("ScreenSize",String.valueOf(dimensions[0]) + "//" + String.valueOf(dimensions[1]));

        int screenWidth = dimensions[0];
        int screenHeight = dimensions[1];
        // The overlay is a full-screen ARGB_8888 bitmap made on each creation, at 4 bytes per
        // pixel; a 1080×1920 screen needs about 8.3 MB for it.
        Bitmap transLayoutBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(transLayoutBitmap);
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0x55000000); // 33% black
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawPaint(fillPaint);
        Paint trasparentPaint = new Paint();
        // CLEAR mode erases the pixels it covers to full transparency, which cuts the scan window
        // out of the dim fill.
        trasparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // The clear band is inset 40 px on each side, 90 px tall and centred vertically: on a
        // 1080×1920 screen it spans left 40, top 915, right 1040, bottom 1005.
        int centerRectLeft = 40;
        int centerRectTop = (screenHeight/2) - rectHalfHeight;
        int centerRectRight = screenWidth - 40;
        int centerRectBottom = (screenHeight/2) + rectHalfHeight;

        Rect centerRect = new Rect(centerRectLeft,centerRectTop,centerRectRight,centerRectBottom);

        canvas.drawRect(centerRect,trasparentPaint); // cut clear rect in translucent bg
        canvas.drawBitmap(transLayoutBitmap,0,0,fillPaint);
        translucentBackground.setImageBitmap(transLayoutBitmap);

        Context detectorContext = getApplicationContext();
        NativeTextRecognizer recognizerHandle = new NativeTextRecognizer(detectorContext,new TextRecognizerOptions(null));
        textRecognizer = new TextRecognizer(recognizerHandle,null);
        // This check decides whether the camera source, surface callback and processor are set up
        // at all. If the recognizer is not operational, only a log line is written.
        if (textRecognizer.isOperational()) {
            Context sourceContext = getApplicationContext();
            TextRecognizer detectorSource = textRecognizer;
            // The source is created empty and its fields are filled in one by one; it throws
            // before setting any field if the context or detector is missing.
            CameraSource sourceBuilder = new CameraSource(null);
            if (sourceContext == null) {
                throw new IllegalArgumentException("No context supplied.");
            } else if (detectorSource == null) {
                throw new IllegalArgumentException("No detector supplied.");
            } else {
                sourceBuilder.context = sourceContext;
                sourceBuilder.facing = 0; // default back camera

                // size
                sourceBuilder.requestedPreviewWidth = 1280;
                sourceBuilder.requestedPreviewHeight = 720;
                sourceBuilder.autoFocusEnabled = true;
                sourceBuilder.requestedFps = 2.0F; // frames per second

                // Frames from the camera reach the recognizer through this processor, which wraps
                // the detector.
                sourceBuilder.frameProcessor = sourceBuilder.new FrameProcessor(detectorSource);
                cameraSource = sourceBuilder;
            }
            surfaceView.getHolder().addCallback(
                    new CameraSurfaceCallback(this));
            textRecognizer.setProcessor(
                    new TextRecognitionListener(CameraActivity.this));
        } else {
           Log.d("Airtime Topup:","Detector dependencies are not available");
        }
        // A static field shared by all instances, so it points at whichever activity assigned it
        // last. It is set even when the recognizer is not operational.
        UssdAdapter.selectionCallback = CameraActivity.this;

        flashButton.setOnClickListener(CameraActivity.this);
    }

    /**
     * trigger alert dialog with camera captured info
     * @param context cameraactivity
     * @param scannedCode scanned voucher code
     */
    public static void triggerScannedDialog(CameraActivity context,String scannedCode) {
        context.showScannedDialog(scannedCode);
    }

    /**
     * trigger alet dialog to save voucher amount and code info to local db from local class method
     * @param context cmaera activity
     * @param scannedCode captured voucher code
     */
    public static void triggerSaveVoucherDialog(CameraActivity context,String scannedCode) {
        context.showSaveVoucherDialog(scannedCode);
    }

    /**
     * method to save captured code info to local db
     * @param scannedCode captured voucher code
     */
    public final void showSaveVoucherDialog(final String scannedCode) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        @SuppressLint("InflateParams")
        final View dialogView =
                LayoutInflater.from(activity).inflate(R.layout.dialog_save_voucher,null);
        dialogBuilder.setView(dialogView);

        TextView txtVoucherCode = dialogView.findViewById(R.id.txt_voucher_code);
        final EditText editVoucherAmount = dialogView.findViewById(R.id.edit_voucher_amount);
        LinearLayout saveVoucher = dialogView.findViewById(R.id.ln_save_voucher);
        ImageView closeDialog = dialogView.findViewById(R.id.img_close_save_voucher);

        // Shows the code exactly as passed; from the save button that is the scanned code without
        // spaces.
        txtVoucherCode.setText(String.format("Voucher code: %s",scannedCode));

        final AlertDialog saveVoucherDialog = dialogBuilder.create();

        saveVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any non-blank amount is accepted and stored as typed, neither trimmed nor parsed
                // as a number.
                if (!editVoucherAmount.getText().toString().trim().equalsIgnoreCase("")) {

                    // The code is checked against stored vouchers before inserting. A duplicate
                    // only shows a toast and leaves the dialog open until it is closed by hand.
                    if (!voucherStore.existsVoucher(scannedCode,dbHelper.getWritableDatabase())) {

                        // Each record holds the code, the amount text and the date from
                        // getCurrentDate.
                        voucherStore.insertVoucher(new TripleRecord(scannedCode,editVoucherAmount.getText().toString(),
                                ussdUtils.getCurrentDate()),dbHelper.getWritableDatabase());

                        Toast.makeText(getApplicationContext(), "voucher saved successfully", Toast.LENGTH_LONG).show();
                        saveVoucherDialog.dismiss();

                    } else {
                        Toast.makeText(getApplicationContext(), "voucher already saved", Toast.LENGTH_LONG).show();
                    }

                } else {
                    editVoucherAmount.setError("Enter voucher amount");
                }
            }
        });

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVoucherDialog.dismiss();
            }
        });

        saveVoucherDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the flash button is registered with this listener, in onCreate. Each tap flips
        // flashOn and swaps the icon to match.
        if (v.getId() == R.id.flash_on) {
            if (!flashOn) {
                flashOn = true;
                flashButton.setImageResource(R.drawable.ic_action_flash_on);
            } else {
                flashOn = false;
                flashButton.setImageResource(R.drawable.ic_action_flash_off);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // textRecognizer is always set in onCreate, but cameraSource may be null when the
        // detector check failed.
        textRecognizer.release();
        if (cameraSource != null) {
            cameraSource.stop();
        }
        // A dialog that is still showing is dismissed so its window does not outlive the activity.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
