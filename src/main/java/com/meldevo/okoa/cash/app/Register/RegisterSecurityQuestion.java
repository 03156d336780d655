/*
 * Registration step that collects a security question and its answer, then moves on to the
 * email-address step. onCreate fills the question spinner from a string array. It hides the
 * remove-ads link when the stored boolean setting is true. It skips straight ahead when register
 * record 1 already has a non-blank value at index 3. The Next button saves the answer to the
 * register table and the chosen question to shared preferences before moving on. The remove-ads
 * link opens the premium dialog.
 */
package com.meldevo.okoa.cash.app.Register;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.ViewAnimator;
import app.billing.ui.AdsDialogFragment;
import app.callbacks2.Marker;
import app.database.dao.DatabaseHelper;
import app.database.dao.RegisterDao;
import app.ui.AppPreferences;

import com.google.android.material.snackbar.Snackbar;
import com.meldevo.okoa.cash.app.R;

public class RegisterSecurityQuestion extends AppCompatActivity implements View.OnClickListener, Marker {
    public Button nextButton;
    public EditText answerEdit;
    public RegisterDao userRecordHelper;
    public DatabaseHelper dbHelper;
    public Activity activity;
    public AppUtils adHelper;
    public Spinner questionSpinner;
    public TextView removeAdsText;
    public ProgressBar progressBar;
    public AppPreferences prefsHelper;
    public View animateView;
    public ViewAnimator layoutAnimator;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // An answer passes only with three or more characters. For example, "cat" (3) is
                // accepted and "ox" (2) is rejected. Length is counted on the raw text, so spaces
                // count toward it.
                if (answerEdit.getText().toString().length() > 2) {
                    // The answer is written into the phone_no column of register record 1, using a
                    // writable database from the helper.
                    userRecordHelper.updateRegisterField("phone_no", answerEdit.getText().toString(),1, dbHelper.getWritableDatabase());
                    // The question is stored as the spinner's displayed text, not its index, under
                    // the securityQuestion key. apply() writes in the background without blocking
                    // the click.
                    prefsHelper.sharedPreferences.edit().putString("securityQuestion", questionSpinner.getSelectedItem().toString()).apply();
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                    // Calling finish() before startActivity takes this step off the back stack, so
                    // Back from the email screen does not return here.
                    finish();
                    startActivity(new Intent(activity, RegisterEmailAddress.class));
                } else {
                    // The error is shown both inline on the field and as a snackbar, and the user
                    // stays on this step.
                    answerEdit.setError("Enter valid answer");
                    Snackbar.make(view, "Enter valid answer", Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.txt_remove_ads:
                // The ripple background is applied to the link before the premium dialog opens.
                AppUtils.setViewBackground(removeAdsText, activity, R.drawable.ripple_effect);
                AdsDialogFragment fragment = new AdsDialogFragment("self");
                fragment.show(getSupportFragmentManager(), "premium");
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_security_answer);
        animateView = findViewById(R.id.animateView);
        nextButton = (Button) findViewById(R.id.btn_next);
        answerEdit = (EditText) findViewById(R.id.edit_pno);
        removeAdsText = (TextView) findViewById(R.id.txt_remove_ads);
        questionSpinner = (Spinner)findViewById(R.id.spinner_security_question);
        progressBar = findViewById(R.id.progressbar);

        activity = this;

        this.userRecordHelper = new RegisterDao();
        this.dbHelper = new DatabaseHelper(activity);
        layoutAnimator = new ViewAnimator();
        adHelper = new AppUtils();

        prefsHelper = new AppPreferences(activity);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.securityQuestion));
        questionSpinner.setAdapter(adapter);

        // A true setting hides the remove-ads link. The same setting is checked again at the end
        // of onCreate.
        if(adHelper.getBooleanSetting(activity)){
            removeAdsText.setVisibility(View.GONE);
        }

        // Reads register record 1. The check below assumes the returned array has at least four
        // entries.
        String[] registerRow = userRecordHelper.getRegister("1", dbHelper.getWritableDatabase());

        // A non-blank value at index 3 means this step counts as done, so the screen closes and
        // forwards to the email step. The rest of onCreate still runs on the finishing activity.
        if (!registerRow[3].trim().equalsIgnoreCase("")){
            finish();
            startActivity(new Intent(activity, RegisterEmailAddress.class));
        }

        animateView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(
                    View view,
                    int left,
                    int top,
                    int right,
                    int bottom,
                    int leftWas,
                    int topWas,
                    int rightWas,
                    int bottomWas) {
                // The reveal animation runs only on API 21 and above. The listener is removed on
                // every version either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // It's only possible to animate views which have been already laid out.
                    layoutAnimator.animate(animateView);
                }
                // Removing itself makes the animation run once, on the first layout, instead of on
                // every later layout change.
                view.removeOnLayoutChangeListener(this);
            }
        });

        nextButton.setOnClickListener(this);
        removeAdsText.setOnClickListener(this);
        AdsDialogFragment.onUpdate(this);
        if (!adHelper.getBooleanSetting(activity)) {
            LinearLayout adHolder = (LinearLayout) findViewById(R.id.adView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressBar.setVisibility(ProgressBar.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The progress bar shown by Next is hidden again whenever the screen becomes visible, so
        // it does not linger after returning.
        progressBar.setVisibility(ProgressBar.GONE);
    }
}
