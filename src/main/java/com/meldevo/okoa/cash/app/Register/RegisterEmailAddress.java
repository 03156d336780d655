/*
 * Email step of registration. On create it reads register row "1", and when the value at index 2
 * is already non-blank it finishes and opens MainActivity with mainSelectedFrag 0 instead of
 * asking again. Otherwise Next checks the text with AppUtils.isValidEmail, writes it to the email
 * field of row 1 and opens MainActivity. Invalid input is flagged on the field and in a Snackbar.
 * The progress bar is shown on success and hidden in onStart, onStop and onDestroy.
 */
package com.meldevo.okoa.cash.app.Register;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.ViewAnimator;
import app.billing.ui.AdsDialogFragment;
import app.callbacks2.Marker;
import app.database.dao.DatabaseHelper;
import app.database.dao.RegisterDao;

import com.google.android.material.snackbar.Snackbar;
import com.meldevo.okoa.cash.app.MainActivity;
import com.meldevo.okoa.cash.app.R;

public class RegisterEmailAddress extends AppCompatActivity implements View.OnClickListener, Marker {
    public TextView emailEdit, removeAdsText;
    public ProgressBar progressBar;
    public View animateView;
    public Button nextButton;
    public ViewAnimator viewAnimator;

    public Activity activity;
    public DatabaseHelper dbHelper;
    public RegisterDao registerDao;
    public AppUtils appUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_email);

        animateView = findViewById(R.id.animateView);
        emailEdit = (TextView) findViewById(R.id.edit_email);
        nextButton = (Button) findViewById(R.id.btn_next);
        removeAdsText = (TextView) findViewById(R.id.txt_remove_ads);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        activity = this;
        appUtils = new AppUtils();
        registerDao = new RegisterDao();
        dbHelper = new DatabaseHelper(activity);
        viewAnimator = new ViewAnimator();
        String[] recordData;

        // Hides the remove-ads link when the boolean setting reads true.
        if (appUtils.getBooleanSetting(activity)) {
            removeAdsText.setVisibility(View.GONE);
        }


        recordData = registerDao.getRegister("1", dbHelper.getWritableDatabase());
        // Only a blank or whitespace-only value at index 2 keeps the user here. The rest of
        // onCreate still runs after the redirect is started.
        if(!recordData[2].trim().equalsIgnoreCase("")){
            finish();
            finish();
            Intent intent = new Intent(RegisterEmailAddress.this, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("mainSelectedFrag",0);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        // One-shot entry animation after the first layout, on API 21 and up only. The listener
        // removes itself after the first call.
        animateView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    viewAnimator.animate(animateView);
                }
                v.removeOnLayoutChangeListener(this);
            }
        });

        nextButton.setOnClickListener(this);
        removeAdsText.setOnClickListener(this);

        AdsDialogFragment.onUpdate(this);

        if (!appUtils.getBooleanSetting(activity)) {
            final LinearLayout adContainer = (LinearLayout)findViewById(R.id.adView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The check and the stored value both use the raw text without trimming, so
                // surrounding spaces reach isValidEmail as typed.
                if (appUtils.isValidEmail(emailEdit.getText().toString())){
                    registerDao.updateRegisterField("email",emailEdit.getText().toString(),1,dbHelper.getWritableDatabase());
                    progressBar.setVisibility(View.VISIBLE);
                    // Finishing before MainActivity starts keeps this screen off the back stack.
                    finish();
                    startActivity(new Intent(activity, MainActivity.class));
                }else{
                    // setError marks the field itself, and the Snackbar is anchored on the clicked
                    // Next button.
                    emailEdit.setError("Invalid email address");
                    Snackbar.make(v,"Invalid email address",Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.txt_remove_ads:
                // Same remove-ads dialog as the other registration screens, tagged "premium".
                AppUtils.setViewBackground(removeAdsText, activity, R.drawable.ripple_effect);
                AdsDialogFragment payDialogFragment = new AdsDialogFragment("self");
                payDialogFragment.show(getSupportFragmentManager(), "premium");
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        // onStop also hides the spinner, so it clears as soon as the screen leaves view.
        super.onStop();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressBar.setVisibility(View.GONE);
    }

}
