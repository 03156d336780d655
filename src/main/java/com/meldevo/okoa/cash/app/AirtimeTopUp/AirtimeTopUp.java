/*
 * Runs the airtime top-up home screen. Every tappable view is routed to the single onClick, which
 * opens the scanner, the help, short-code, saved-voucher or premium dialogs, or goes back to the
 * main screen. The camera scanner opens at once when permission is already granted. Otherwise a
 * request with code 1 is made, and onRequestPermissionsResult either opens the scanner or explains
 * how to enable the permission. The session ad manager is created and given today's date in
 * onCreate, then consulted again in onResume to decide whether the remove-ads text and the ad
 * container stay visible.
 */
package com.meldevo.okoa.cash.app.AirtimeTopUp;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.callbacks2.Marker;
import app.util.AppUtils;
import app.util.ui.DismissClickListener;
import app.ui.SessionAdManager;
import app.ui.fragment.SavedVouchersDialog;
import app.ui.fragment.ShortCodesDialog;
import app.billing.ui.AdsDialogFragment;
import app.help.HelpContent;
import app.help.HelpDialog;
import app.data.model.Summary;
import app.database.dao.DatabaseHelper;

import com.meldevo.okoa.cash.app.MainActivity;
import com.meldevo.okoa.cash.app.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

/**
 * Acts as its own click listener, so a new button needs both a setOnClickListener call in onCreate
 * and a case in onClick.
 */
public class AirtimeTopUp extends AppCompatActivity implements View.OnClickListener, Marker {

    /**
     * Shown when the scanner is tapped, then hidden again by the permission result and by onPause,
     * onStart, onStop and onDestroy.
     */
    public AVLoadingIndicatorView loadingIndicator;
    public TextView removeAdsButton;
    public ImageView scannerButton;
    public ImageView helpButton;
    public ImageView homeButton;
    public LinearLayout shortCodesButton;
    public LinearLayout savedVouchersButton;
    /**
     * Made visible only while leaving for the main screen, and hidden again by the lifecycle
     * callbacks.
     */
    public ProgressBar progressBar;
    public LinearLayout adContainer;

    public AppUtils ussdUtils;
    public Activity activity;
    /**
     * Replaced by a new dialog on every remove-ads tap.
     */
    public AdsDialogFragment premiumPage;
    public SessionAdManager adManager;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.scanner:
                // Turned on before the permission check. If a request dialog appears,
                // onRequestPermissionsResult hides it; otherwise onPause hides it once the camera
                // screen covers this one.
                loadingIndicator.setVisibility(View.VISIBLE);
                boolean cameraPermissionState = androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED;
                if (cameraPermissionState) {
                    Intent intent = new Intent(activity, CameraActivity.class);
                    startActivity(intent);
                } else {
                    // The request code 1 must match the check in onRequestPermissionsResult, or
                    // the result is ignored and the indicator keeps spinning.
                    androidx.core.app.ActivityCompat.requestPermissions(activity,new String[]{android.Manifest.permission.CAMERA},1);
                }
                break;
            case R.id.img_home:
                progressBar.setVisibility(View.VISIBLE);
                // finish() runs before the main screen starts, so this screen is taken off the
                // back stack rather than left beneath it.
                finish();
                Intent mainIntent = new Intent(activity, MainActivity.class);
                startActivity(mainIntent);
                break;
            case R.id.img_help_howtouse:
                // Only the first two header strings are passed to the help dialog.
                String[] header = {HelpContent.airtimeHeader[0],HelpContent.airtimeHeader[1]};
                ArrayList<Summary> items = HelpContent.buildItems(HelpContent.airtimeItemImages,
                        HelpContent.airtimeItemTitles,HelpContent.airtimeItemBodies);
                HelpDialog helpDialog = new HelpDialog(header,items);
                helpDialog.show(getSupportFragmentManager(),"airtime");
                break;
            case R.id.ln_short_codes:
                // Passes "homepage" as its argument, where the camera screen passes "CameraPage".
                ShortCodesDialog shortCodesDialog = new ShortCodesDialog("homepage");
                shortCodesDialog.show(getSupportFragmentManager(), "shortcodes");
                break;
            case R.id.ln_saved_vouchers:
                SavedVouchersDialog vouchersDialog = new SavedVouchersDialog();
                vouchersDialog.show(getSupportFragmentManager(),"savedvouchers");
                break;
            case R.id.txt_remove_ads:
                premiumPage = new AdsDialogFragment("self");
                premiumPage.show(getSupportFragmentManager(),"premium");
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtime_topup);
        scannerButton = findViewById(R.id.scanner);
        shortCodesButton = findViewById(R.id.ln_short_codes);
        savedVouchersButton = findViewById(R.id.ln_saved_vouchers);
        removeAdsButton = findViewById(R.id.txt_remove_ads);
        loadingIndicator = findViewById(R.id.loading);
        homeButton = findViewById(R.id.img_home);
        helpButton = findViewById(R.id.img_help_howtouse);
        progressBar = findViewById(R.id.progressbar1);
        adContainer = findViewById(R.id.adView);
        activity = this;


        DatabaseHelper dbHelper = new DatabaseHelper(activity);
        ussdUtils = new AppUtils();

        SharedPreferences settingsPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        adManager = new SessionAdManager(activity);

        scannerButton.setOnClickListener(this);
        shortCodesButton.setOnClickListener(this);
        savedVouchersButton.setOnClickListener(this);
        removeAdsButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);

        AdsDialogFragment.onUpdate(this); // register this screen as the premium dialog's listener

        // Today's date from getCurrentDate goes to the ad manager before either visibility check
        // below reads shouldShowBannerAd.
        String lastSessionDate = ussdUtils.getCurrentDate();
        adManager.checkSessionDate(lastSessionDate); // checks for session change

        // The remove-ads text stays visible only when the session allows a banner and
        // getBooleanSetting returns false; if either condition fails, it is hidden.
        if (adManager.shouldShowBannerAd() && !ussdUtils.getBooleanSetting(activity)) {
            // show remove ads text
        } else {
            removeAdsButton.setVisibility(View.GONE); // hide remove ads text
        }

    }

    @Override
    public void onRequestPermissionsResult(int request, String[] permissions, int[] grantResults) {
        // Only request code 1, the camera request from onClick, is handled. grantResults can be
        // empty when the request is interrupted, and that case falls into the denial branch.
        if (request == 1) {
            if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                loadingIndicator.setVisibility(View.GONE);
                // the scanner the user tapped opens now that the camera may be used
                startActivity(new Intent(activity, CameraActivity.class));
            } else {
                loadingIndicator.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Enable permission");
                builder.setMessage("Camera permission is required inorder to access your camera  and proceed with camera " +
                        "scanning and loadup or \n manually allow in your settings.> permissions > enable");
                builder.setPositiveButton("close",new DismissClickListener(this));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingIndicator.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the ad container is hidden whenever the manager reports no
        // banner; nothing in this class makes it visible again.
        if (!adManager.shouldShowBannerAd()) {
            adContainer.setVisibility(View.GONE); // hide if not ready to show
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears any indicator left visible when coming back from the camera or another screen.
        loadingIndicator.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        loadingIndicator.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }
}
