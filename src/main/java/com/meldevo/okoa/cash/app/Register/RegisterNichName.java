/*
 * Nickname step of registration, reached from ConfirmPinCode. On create it reads register row "1",
 * and when the value at index 1 is non-blank it finishes and opens RegisterSecurityQuestion
 * straight away. Otherwise Next accepts text of at least three characters and stores it in the
 * id_no field of row 1. It then moves on to RegisterSecurityQuestion, finishing this screen so it
 * leaves the back stack.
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
import com.meldevo.okoa.cash.app.R;

public class RegisterNichName extends AppCompatActivity implements View.OnClickListener, Marker {
    public TextView nickEdit, removeAdsText;
    public Button nextButton;
    public ProgressBar progressBar;
    public Activity activity;
    public DatabaseHelper dbHelper;
    public RegisterDao registerDao;
    public ViewAnimator viewAnimator;
    public View animateView;
    public AppUtils appUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_nick_name);

        animateView = findViewById(R.id.animateView);
        nickEdit = (TextView) findViewById(R.id.edit_idno);
        nextButton = (Button) findViewById(R.id.btn_next);
        removeAdsText = (TextView) findViewById(R.id.txt_remove_ads);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        activity = this;
        registerDao = new RegisterDao();
        dbHelper = new DatabaseHelper(activity);
        viewAnimator = new ViewAnimator();
        String[] recordData;
        appUtils = new AppUtils();

        // Hides the remove-ads link when the boolean setting reads true.
        if (appUtils.getBooleanSetting(RegisterNichName.this)) {
            removeAdsText.setVisibility(View.GONE);
        }

        recordData = registerDao.getRegister("1", dbHelper.getWritableDatabase());
        // The value is trimmed before the blank test, so a whitespace-only stored value still
        // shows this screen.
        if(!recordData[1].trim().equalsIgnoreCase("")){
            finish();
            startActivity(new Intent(activity, RegisterSecurityQuestion.class));
        }

        // Plays the entry animation once after the first layout, on API 21 or later only.
        animateView.addOnLayoutChangeListener(new View.OnLayoutChangeListener(){
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    viewAnimator.animate(animateView);
                }
                // Removing the listener keeps later relayouts from replaying the animation.
                v.removeOnLayoutChangeListener(this);
            }});

        nextButton.setOnClickListener(this);
        removeAdsText.setOnClickListener(this);

        AdsDialogFragment.onUpdate(this);

        if (!appUtils.getBooleanSetting(RegisterNichName.this)) {
            final LinearLayout adContainer = (LinearLayout)findViewById(R.id.adView);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Length is counted on the untrimmed text: "Al" is rejected, while "Ann" and three
                // spaces are accepted.
                if(nickEdit.getText().toString().length() >= 3){
                    registerDao.updateRegisterField("id_no",nickEdit.getText().toString(),1,dbHelper.getWritableDatabase());
                    progressBar.setVisibility(View.VISIBLE);
                    finish();
                    startActivity(new Intent(activity, RegisterSecurityQuestion.class));
                }else{
                    // Rejected input shows the same message as a field error and as a Snackbar on
                    // the clicked button.
                    nickEdit.setError("Invalid Nickname 5*char long");
                    Snackbar.make(v,"Invalid Nickname 5*char long",Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.txt_remove_ads:
                // Opens the shared remove-ads dialog under the tag "premium".
                AppUtils.setViewBackground(removeAdsText, activity, R.drawable.ripple_effect);
                AdsDialogFragment payDialogFragment = new AdsDialogFragment("self");
                payDialogFragment.show(getSupportFragmentManager(), "premium");
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the spinner shown by a previous Next whenever the screen is started again.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressBar.setVisibility(View.GONE);
    }

}
