/*
 * Form for a new weekly saving challenge: a goal, a total amount, a start date and a week count
 * taken from a seek bar. The start date defaults to today, shown in "MMM dd, yyyy" form, and
 * tapping that field opens a date picker. Proceed checks that each text field is non-blank. It
 * then passes the four values as a string array to the summary screen. Both the back icon and the
 * Back key finish this form and reopen the challenge list.
 */
package com.meldevo.okoa.cash.app.Savings;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util.AppUtils;
import app.payment.DatePickerFragment;
import app.database.dao.DatabaseHelper;
import app.ui.DampedCosineInterpolator;

import com.google.android.material.snackbar.Snackbar;
import com.meldevo.okoa.cash.app.R;

public class AddSavingChallenge extends AppCompatActivity implements View.OnClickListener,SeekBar.OnSeekBarChangeListener {
    public Activity activity;
    public Button proceedButton;
    public EditText goalEdit;
    public EditText amountEdit;
    public EditText startDateEdit;
    public TextView durationShow,durationLabel;
    public ImageView backButton;
    public SeekBar seekBar;
    /**
     * Week count sent to the summary. It starts at 1 and is changed only in onProgressChanged.
     */
    public int weeks;
    public AppUtils dateHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_saving_challenge);

        proceedButton = (Button) findViewById(R.id.proceed);

        seekBar = findViewById(R.id.seekBar);
        goalEdit = findViewById(R.id.goal);
        amountEdit = findViewById(R.id.edit_amount_total);
        startDateEdit = findViewById(R.id.startDate);
        durationShow = findViewById(R.id.durationShow);
        durationLabel = findViewById(R.id.txt_duration_label);
        backButton = findViewById(R.id.img_back);

        activity = this;
        dateHelper = new AppUtils();
        DatabaseHelper dbHelper = new DatabaseHelper(activity);

        // Today's date is converted from dd-MM-yyyy to MMM dd, yyyy. SummarySaving parses exactly
        // this display form, so the two formats must stay in step.
        startDateEdit.setText(dateHelper.convertDateFormat(dateHelper.getCurrentDate(),"dd-MM-yyyy","MMM dd, yyyy"));
        // The seek bar's position is not read here. Until the user moves the bar, 1 week is what
        // gets passed on.
        weeks = 1;

        proceedButton.setOnClickListener(this);
        startDateEdit.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        String goal = goalEdit.getText().toString();
        String amount = amountEdit.getText().toString();
        String startDate = startDateEdit.getText().toString();

        //load the animation
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);

        //prepare to interpolate
        double elasticity = 0.2;
        double dampening = 20;
        // The bounce animation and its damped-cosine interpolator (elasticity 0.2, dampening 20)
        // are built on every click. They are used only to shake an empty field.
        DampedCosineInterpolator interpolator = new DampedCosineInterpolator(elasticity, dampening);
        animation.setInterpolator(interpolator);

        switch (id){
            case R.id.img_back:
                finish();
                startActivity(new Intent(activity, SavingChallenge.class));
                break;
            case R.id.startDate:
                DatePickerFragment dateFragment = new DatePickerFragment();
                // The picker is shown with the framework fragment manager, not the support one
                // used elsewhere in these screens.
                dateFragment.show(getFragmentManager(), "Date Picker");
                break;
            case R.id.proceed:
                // Checks run in order: goal, then amount, then start date. The first blank field
                // stops the click, so an empty goal with an empty amount flags only the goal. Only
                // blankness is tested, so a non-numeric amount still passes on.
                if (goal.trim().equalsIgnoreCase("")) {
                    goalEdit.setError("Empty Goal Field");
                    goalEdit.setAnimation(animation);
                    return;
                }else if(amount.trim().equalsIgnoreCase("")) {
                    amountEdit.setError("Empty Saving Amount Field");
                    amountEdit.setAnimation(animation);
                    Snackbar.make(view, "Empty Saving Amount Field", Snackbar.LENGTH_LONG).show();
                    return;
                }else if(startDate.trim().equalsIgnoreCase("")) {
                    startDateEdit.setError("Enter Saving Start Date");
                    startDateEdit.setAnimation(animation);
                    return;
                }
                    // The order matters: SummarySaving reads index 0 as weeks, 1 as goal, 2 as
                    // amount and 3 as start date.
                    String[] elements = {String.valueOf(weeks), goal, amount, startDate};

                    Intent intent = new Intent(this, SummarySaving.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("elements", elements);
                    intent.putExtras(bundle);
                    // Unlike the back exits, Proceed leaves this form running under the summary
                    // screen.
                    startActivity(intent);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int weekProgress, boolean fromUser) {
        // The bar's raw progress is used as the week count, so progress 12 shows "12 Weeks" and is
        // sent as "12". Progress 0 gives 0 weeks.
        weeks = weekProgress;
        durationShow.setText(weeks + " Weeks");
        durationLabel.setText("How Much Do You Want to Save in the " + weekProgress + " Weeks?");
    }

    @Override
    public void onBackPressed() {
        // Back is handled by finishing and explicitly reopening the challenge list, not by
        // returning to whatever screen was below.
        finish();
        startActivity(new Intent(activity, SavingChallenge.class));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }
}
