/*
 * Collects a loan amount, interest rate, period in months and start date, and saves each new
 * combination to the loan history before opening LoanCalcHistory. The start date is shown as MMM
 * dd, yyyy and converted to yyyy-MM-dd, and both the duplicate check and the insert use that
 * converted form. A SessionAdManager gets the current date on create. The banner card is hidden
 * when the manager says no banner or the boolean app setting is true, and the ad container is
 * checked again on every resume. The activity finishes itself on stop, on close and on back, so
 * each visit builds a fresh form.
 */
package com.meldevo.okoa.cash.app.Loans;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.util.AppUtils;
import app.billing.ui.AdsDialogFragment;
import app.data.model.SimpleRecord;
import app.data.model.Summary;
import app.database.dao.DatabaseHelper;
import app.database.dao.LoanCalculatorDao;
import app.help.HelpContent;
import app.help.HelpDialog;
import app.payment.DatePickerFragment;
import app.ui.SessionAdManager;

import com.meldevo.okoa.cash.app.MainActivity;
import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

public class LoansCalc extends AppCompatActivity implements View.OnClickListener {

    public Activity instance;
    public ImageView btnBack;
    public ImageView btnLoanHistory;
    public Button btnLoanCalc;
    public EditText loanAmount;
    public EditText loanDuration;
    public EditText loanRate;
    public TextView startDate;

    public DatabaseHelper dbHelper;
    public LoanCalculatorDao loanCalc;
    public AppUtils appUtils;
    public ProgressBar progressBar;

    public CardView cardAds;
    public TextView txtRemoveAds;

    public SessionAdManager adSession;
    public LinearLayout adContainer;
    public ImageView imgHelp;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loans_calc);

        btnBack = (ImageView) findViewById(R.id.img_close_loan);
        btnLoanHistory = (ImageView) findViewById(R.id.img_history);
        btnLoanCalc = (Button) findViewById(R.id.btn_calculate);

        loanAmount = (EditText) findViewById(R.id.edit_amount);
        loanDuration = (EditText) findViewById(R.id.edit_duration);
        loanRate = (EditText) findViewById(R.id.edit_rate);
        startDate = (TextView)findViewById(R.id.startDate);

        cardAds = (CardView)findViewById(R.id.card_adtwo);
        txtRemoveAds = (TextView)findViewById(R.id.txt_remove_ads2);
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        imgHelp = (ImageView)findViewById(R.id.img_help);
        adContainer  =(LinearLayout)findViewById(R.id.adView2);

        instance = this;    //reference

        dbHelper = new DatabaseHelper(instance);
        loanCalc = new LoanCalculatorDao();
        appUtils = new AppUtils();

        adSession = new SessionAdManager(instance);
        // The start date defaults to today: getCurrentDate is read as dd-MM-yyyy and shown as MMM
        // dd, yyyy, the same form that is parsed back on calculate.
        startDate.setText(appUtils.convertDateFormat(appUtils.getCurrentDate(), "dd-MM-yyyy", "MMM dd, yyyy"));

        btnLoanCalc.setOnClickListener(this);
        btnLoanHistory.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        startDate.setOnClickListener(this);
        txtRemoveAds.setOnClickListener(this);
        imgHelp.setOnClickListener(this);

        // pass the current date to the ad session
        adSession.checkSessionDate(appUtils.getCurrentDate());
        // banner ads session
        if(!adSession.shouldShowBannerAd()||appUtils.getBooleanSetting(instance)){
            // The card is hidden if either test hits: the session refuses a banner, or
            // getBooleanSetting returns true.
            cardAds.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.img_close_loan:
                // Close starts MainActivity as a new activity rather than returning through the
                // back stack.
                progressBar.setVisibility(View.VISIBLE);
                finish();
                startActivity(new Intent(instance, MainActivity.class));
                break;
            case R.id.img_history:
                progressBar.setVisibility(View.VISIBLE);
                // This screen is not finished here, but onStop finishes it once the history screen
                // covers it.
                startActivity(new Intent(instance, LoanCalcHistory.class));
                break;
            case R.id.btn_calculate:
                // Fields are checked in the order amount, rate, period, and each tap marks only
                // the first empty one. Text of only spaces counts as empty, but the untrimmed
                // texts are what get saved.
                if(TextUtils.isEmpty(loanAmount.getText().toString().trim())){
                    loanAmount.setError("Enter amount");
                }else if(TextUtils.isEmpty(loanRate.getText().toString().trim())){
                    loanRate.setError("Enter interest rate");
                }else if(TextUtils.isEmpty(loanDuration.getText().toString().trim())){
                    loanDuration.setError("Enter loan period in months");
                }else{
                    String convertedDate = appUtils.convertDateFormat(startDate.getText().toString(),
                            "MMM dd, yyyy","yyyy-MM-dd");
                    // isLoanMissing gets the same four values that would be inserted. True leads
                    // to the insert and the history screen; otherwise a toast is shown and nothing
                    // is written.
                    if(loanCalc.isLoanMissing(dbHelper.getWritableDatabase(),loanAmount.getText().toString(),
                            loanRate.getText().toString(), loanDuration.getText().toString(),convertedDate)){
                        loanCalc.insertLoan(new SimpleRecord(loanAmount.getText().toString(), loanRate.getText().toString(),
                                loanDuration.getText().toString(), convertedDate),dbHelper.getWritableDatabase());
                        startActivity(new Intent(instance, LoanCalcHistory.class));
                    }else{
                        Toast.makeText(getApplicationContext(), "Already added in history",Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.startDate:
                new DatePickerFragment().show(getFragmentManager(), "date");
                break;
            case R.id.txt_remove_ads2:
                AdsDialogFragment promptPremium = new AdsDialogFragment("intent");
                promptPremium.show(getSupportFragmentManager(), "premium");
                break;
            case R.id.img_help:
                // The header uses the first two loanHeader entries, and the items come from three
                // parallel HelpContent arrays of images, titles and bodies.
                String[] loanHeader={HelpContent.loanHeader[0],HelpContent.loanHeader[1]};
                ArrayList<Summary> helpItems= HelpContent.buildItems(HelpContent.loanItemImages,HelpContent.loanItemTitles,HelpContent.loanItemBodies);
                HelpDialog loanHelp=new HelpDialog(loanHeader,helpItems);
                loanHelp.show(getSupportFragmentManager(), "calculator");
                break;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        progressBar.setVisibility(View.GONE);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        progressBar.setVisibility(View.GONE);
    }
    @Override
    public void onStop() {
        super.onStop();
        progressBar.setVisibility(View.GONE);
        // Finishing on every stop means a return to this screen always creates it anew, which
        // resets the fields and the start date.
        finish();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Checked again on each resume, so the ad container hides once the session stops allowing
        // banners; this check does not look at the boolean setting.
        if(!adSession.shouldShowBannerAd()){
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does the same as the close icon: it shows the progress bar, finishes and starts
        // MainActivity.
        progressBar.setVisibility(View.VISIBLE);
        finish();
        startActivity(new Intent(instance, MainActivity.class));
    }
}
