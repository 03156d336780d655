package com.meldevo.okoa.cash.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.database.dao.DatabaseHelper;
import app.database.dao.NotificationDao;
import app.data.model.RecordModel;

import com.meldevo.okoa.cash.app.Budgeting.BudgetingActivity;

/**
 * Lets the user pick none, daily or weekly. The stored choice is the checked RadioButton's place
 * in the group: 0 none, 1 daily, 2 weekly.
 */
public class Notification extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public Toolbar toolbar;
    public RadioGroup frequencyGroup;
    public RadioButton noneButton, dailyButton, weeklyButton;
    public DatabaseHelper dbHelper;
    public NotificationDao settingsRepository;

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Stores the button's place in the group as a string in row 1, together with "" and 10.
        // onCreate parses it back. A view id is not stored, as it can change between builds.
        settingsRepository.updateNotification(new RecordModel(
                String.valueOf(radioGroup.indexOfChild(radioGroup.findViewById(checkedId))), "", 10), 1, dbHelper.getWritableDatabase());
        Toast.makeText(getApplicationContext(), "Updated Successfully", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar) {
            Intent intent = new Intent(this, BudgetingActivity.class);
            Bundle extras = new Bundle();
            extras.putInt("mainSelectedFrag", 0);
            intent.putExtras(extras);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification);

        frequencyGroup = findViewById(R.id.frequency);
        noneButton = findViewById(R.id.none);
        dailyButton = findViewById(R.id.daily);
        weeklyButton = findViewById(R.id.weekly);

        dbHelper = new DatabaseHelper(this);
        settingsRepository = new NotificationDao();

        // display default setting of notification
        int checkedIndex = Integer.parseInt(settingsRepository.getNotification("1", dbHelper.getWritableDatabase())[0]);
        // Any stored place other than none's or daily's checks weekly. parseInt throws if the
        // stored text is not a number.
        switch (checkedIndex) {
            case 0:
                noneButton.setChecked(true);
                break;
            case 1:
                dailyButton.setChecked(true);
                break;
            default:
                weeklyButton.setChecked(true);
                break;
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Notification Settings");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);

        toolbar.setOnClickListener(this);
        // The listener is attached after the saved choice is checked, so restoring it neither
        // writes back nor shows the toast.
        frequencyGroup.setOnCheckedChangeListener(this);

    }

}
