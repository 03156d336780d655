/*
 * Lists saved loan calculations from the database and leads back to the loan calculator screen.
 * onCreate loads all loans once: a non-empty list goes into a LoanHistoryAdapter, and an empty one
 * is replaced by a "not found" message. The activity sets itself as the adapter's static listener,
 * and onComplete restarts it with the same intent so the list is reloaded. The calculator icon,
 * the close icon and back all finish it and start LoansCalc, and onStop also finishes it, so it
 * does not remain once hidden.
 */
package com.meldevo.okoa.cash.app.Loans;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.data.model.SimpleRecord;
import app.database.dao.DatabaseHelper;
import app.database.dao.LoanCalculatorDao;
import app.payment.adapter.LoanHistoryAdapter;
import app.listener.Callback;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

public class LoanCalcHistory extends AppCompatActivity implements View.OnClickListener,Callback{

    public ProgressBar progressBar;
    public ListView listLoans;
    public ImageView addLoan;
    public ImageView closeLoanHistory;
    public DatabaseHelper dbHelper;
    public LoanCalculatorDao loanCalc;
    public Activity instance;
    public TextView txt_no_data;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loans_calc_history);

        listLoans = (ListView) findViewById(R.id.list_loan_history);
        addLoan = (ImageView) findViewById(R.id.img_calc_loan);
        closeLoanHistory = (ImageView) findViewById(R.id.img_close_loan_history);
        txt_no_data = (TextView)findViewById(R.id.txt_no_data);
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        instance =this;     //reference

        dbHelper = new DatabaseHelper(instance);
        loanCalc = new LoanCalculatorDao();

        ArrayList<SimpleRecord> listHistory = loanCalc.getAllLoans(dbHelper.getWritableDatabase());
        // Each branch sets both the list and the message visibility, so exactly one of them shows.
        if(listHistory.size()>0) {
            txt_no_data.setVisibility(View.GONE);
            listLoans.setVisibility(View.VISIBLE);
            LoanHistoryAdapter adapter = new LoanHistoryAdapter(listHistory, instance);
            listLoans.setAdapter(adapter);
        }else{
            listLoans.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.VISIBLE);
            txt_no_data.setText("Loan history data not found");
        }
        addLoan.setOnClickListener(this);
        closeLoanHistory.setOnClickListener(this);
        // A static field: it holds whichever history screen was created last.
        LoanHistoryAdapter.listener = this;
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){
            case R.id.img_calc_loan:
            // Both icons lead to the same place. A fresh LoansCalc is started, since LoansCalc
            // finishes itself in onStop.
            case R.id.img_close_loan_history:
                progressBar.setVisibility(View.VISIBLE);
                finish();
                startActivity(new Intent(instance, LoansCalc.class));
                break;
        }
    }

    @Override
    public void onComplete() {
        // Restarting re-runs onCreate, which reloads the list from the database.
        finish();
        startActivity(getIntent());
    }

    @Override
    public void onBackPressed() {
        progressBar.setVisibility(View.VISIBLE);
        finish();
        startActivity(new Intent(instance, LoansCalc.class));
    }

    @Override
    public void onStart() {
        super.onStart();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing on every stop means leaving this screen by any route ends it, including
        // switching to another app.
        finish();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        progressBar.setVisibility(View.GONE);
    }
}
