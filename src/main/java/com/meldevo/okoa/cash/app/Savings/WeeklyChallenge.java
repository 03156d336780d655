/*
 * Shows the week-by-week deposit schedule for one saving challenge and toggles whether each week
 * is saved. The challenge arrives as a list position, which is resolved to a record id. On the
 * first visit, one week row per week is generated with the total split evenly. loadWeeks rebuilds
 * the adapter from the database after each change. The adapter reports confirmations back through
 * a static listener field.
 */
package com.meldevo.okoa.cash.app.Savings;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.challenge.adapter.WeeklyChallengeAdapter;
import app.ui.callback.PairConfirmListener;
import app.data.model.RecordModel;
import app.database.dao.ChallengeDao;
import app.database.dao.DatabaseHelper;
import app.database.dao.DepositWeeksDao;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

public class WeeklyChallenge extends AppCompatActivity implements PairConfirmListener, View.OnClickListener {
    public Activity activity;
    public TextView periodText;
    public RecyclerView recyclerView;
    public WeeklyChallengeAdapter adapter;
    /**
     * challengePosition is the list position from SavingChallenge. savingId is the database id it
     * resolves to, and every week query uses savingId.
     */
    public int challengePosition,savingId;
    public DatabaseHelper dbHelper;
    public AppUtils dateHelper;
    public ChallengeDao savingRepository;
    public DepositWeeksDao weeklyRepository;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_challenge);

        periodText = (TextView) findViewById(R.id.period);
        TextView goalText = (TextView) findViewById(R.id.goal);
        TextView savedText = (TextView) findViewById(R.id.savedWeeks);
        TextView totalWeekText = (TextView) findViewById(R.id.totalSavingWeeks);
        TextView totalAmountText = (TextView) findViewById(R.id.saveTotal);
        TextView percentageText = (TextView) findViewById(R.id.percentage);
        recyclerView = findViewById(R.id.recycler_weeklyChallengeGrid);
        backButton = findViewById(R.id.img_back);

        activity = this;
        dbHelper = new DatabaseHelper(activity);
        savingRepository = new ChallengeDao();
        weeklyRepository = new DepositWeeksDao();
        dateHelper = new AppUtils();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        // The launch must carry extras, because getExtras is read without a null check. A missing
        // "challenge" key reads as position 0.
        challengePosition = args.getInt("challenge");
        savingId = Integer.parseInt(savingRepository.getChallengeIdAt(dbHelper.getWritableDatabase(),challengePosition));

        // The info entries used are 0 for weeks, 2 for the total amount and 3 for the start date
        // as yyyy-MM-dd.
        String[] info = savingRepository.getChallengeById(String.valueOf(savingId),dbHelper.getWritableDatabase());

        periodText.setText(info[0] + " " + "Weeks Saving Challenge");

        // Weeks are generated only when none exist, so later visits reuse the stored rows and
        // their saved status.
        if(weeklyRepository.countWeeks(dbHelper.getWritableDatabase(),String.valueOf(savingId)) == 0){
            int weeks = Integer.parseInt(info[0]);
            String startDate = dateHelper.convertDateFormat(info[3],"yyyy-MM-dd","dd-MM-yyyy");
            for(int i=0; i<weeks; i++){
                // Week i is due i*7 days after the start: week 1 falls on the start date and week
                // 2 seven days later.
                String saveDate = dateHelper.addDays(startDate,i*7);

                // Each week's amount is the total divided by the week count using integer
                // division, so the remainder is dropped. For example, 1000 over 3 weeks gives 333
                // per week, 999 in all. Every week starts with status "false".
                RecordModel week = new RecordModel(savingId,i+1,(Integer.parseInt(info[2])/weeks),"false",saveDate);
                weeklyRepository.insertWeek(week,dbHelper.getWritableDatabase());
            }
        }
        loadWeeks(String.valueOf(savingId));
        WeeklyChallengeAdapter.depositListener = this;

        backButton.setOnClickListener(this);
    }

    @Override
    public void onPairConfirmed(String weekOffset, String adapterPosition) {
        // weekOffset is the week's position within this challenge. It is turned into the week's
        // record id before the row is read.
        String weekId = weeklyRepository.getWeekIdAt(dbHelper.getWritableDatabase(),Integer.parseInt(weekOffset),savingId);
        String[] weeklyData = weeklyRepository.getWeekById(weekId,dbHelper.getWritableDatabase());

        // This toggles rather than sets: "true" becomes "false", and any other value becomes
        // "true". Confirming an already saved week therefore unsaves it, while the toast reads the
        // same either way.
        String status = weeklyData[3].equalsIgnoreCase("true") ? "false" : "true";
        weeklyRepository.updateWeek("saving_status",status, Integer.parseInt(weekId),dbHelper.getWritableDatabase());
        Toast.makeText(getApplicationContext(), "Week Saved Successfully", Toast.LENGTH_LONG).show();
        loadWeeks(String.valueOf(savingId));
    }


    public final void loadWeeks(String challengeId){
        ArrayList<RecordModel> rows = new ArrayList<>();
        // A null entry is placed first, so in the list given to the adapter the weeks start at
        // index 1.
        rows.add(null);
        ArrayList<RecordModel> weeklyData  = new ArrayList<>(weeklyRepository.getWeeks(dbHelper.getWritableDatabase(),challengeId));
        rows.addAll(weeklyData);

        // With no weeks stored, the activity relaunches itself with the same intent, and its
        // onCreate generates the weeks again. The adapter is still set on this finishing instance.
        if (weeklyData.size() == 0){
            finish();
            startActivity(getIntent());
        }
        adapter = new WeeklyChallengeAdapter(this,rows,challengeId);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Back finishes this screen and explicitly reopens the challenge list. onClick does the
        // same for the back icon.
        finish();
        startActivity(new Intent(activity, SavingChallenge.class));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                finish();
                startActivity(new Intent(activity,SavingChallenge.class));
                break;
        }
    }
}
