/*
 * Confirmation screen for a new saving challenge, built from the four-string array sent by
 * AddSavingChallenge. It shows the goal, the week count, the start date, a computed end date and
 * the amount with a currency symbol. Save inserts the challenge into the database and opens the
 * challenge list. The screen finishes itself in onStop, so it is not kept once it leaves view.
 */
package com.meldevo.okoa.cash.app.Savings;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;
import app.data.model.RecordModel;
import app.database.dao.ChallengeDao;
import app.database.dao.DatabaseHelper;

import com.meldevo.okoa.cash.app.R;

public class SummarySaving extends AppCompatActivity implements View.OnClickListener {
    public Activity activity;
    public String weeks,goal,amount,startDate;
    public Button saveButton;
    public TextView goalText,periodText,startDateText,endDateText,amountText,summaryText;
    public ImageView backButton;
    public DatabaseHelper dbHelper;
    public AppUtils dateHelper;
    public ChallengeDao savingRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_saving);

        goalText = (TextView) findViewById(R.id.goal);
        periodText = (TextView) findViewById(R.id.period);
        startDateText = (TextView) findViewById(R.id.startDate);
        endDateText = (TextView) findViewById(R.id.endDate);
        amountText = findViewById(R.id.amount);
        saveButton = (Button) findViewById(R.id.Save);
        summaryText = findViewById(R.id.txt_saving_summary);
        backButton = findViewById(R.id.img_back);

        activity = this;
        dbHelper = new DatabaseHelper(activity);
        savingRepository = new ChallengeDao();
        dateHelper = new AppUtils();

        // Expects the array under "elements" with at least four entries, in the order weeks, goal,
        // amount, start date.
        String[] elements = getIntent().getStringArrayExtra("elements");

        weeks = elements[0];
        goal = elements[1];
        amount = elements[2];
        startDate = elements[3];

        goalText.setText(goal);
        periodText.setText(weeks + " Weeks");
        startDateText.setText(startDate);
        // End date is the start date plus weeks*7 days. The display date is converted to
        // dd-MM-yyyy for addDays and back again, so 4 weeks adds 28 days.
        endDateText.setText(dateHelper.convertDateFormat(dateHelper.addDays(dateHelper.
                convertDateFormat(startDate,"MMM dd, yyyy","dd-MM-yyyy"),Integer.parseInt(weeks) * 7), "dd-MM-yyyy", "MMM dd, yyyy"));
        amountText.setText(dateHelper.getCurrencySymbol(this) + " " + dateHelper.formatCurrency(this,amount));
        summaryText.setText(weeks + " " + "Weeks Saving Challenge");

        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id){
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.Save:
                // Weeks and amount are parsed as ints, so a decimal amount such as "12.5" throws
                // NumberFormatException. The start date is stored as yyyy-MM-dd, the form
                // WeeklyChallenge converts from.
                RecordModel challenge = new RecordModel(Integer.parseInt(weeks),this.goal,Integer.parseInt(amount) ,dateHelper.convertDateFormat(startDate,"MMM dd, yyyy","yyyy-MM-dd"));
                savingRepository.insertChallenge(challenge,dbHelper.getWritableDatabase());
                Toast.makeText(getApplicationContext(), "Saved Successully", Toast.LENGTH_SHORT).show();
                // The list opens as a new activity, and onStop then finishes this summary.
                startActivity(new Intent(this, SavingChallenge.class));
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing on every stop also ends the summary when Back returns to the form or the app
        // goes to the background.
        finish();
    }
}
