/*
 * Screen offering entry points to the saving challenge, loan calculator and airtime top-up
 * screens. All taps go through one onClick switch, which first sets the tapped button's background
 * to a ripple drawable. The saving challenge opens only when subscriptionChecker.getBooleanSetting
 * returns true, otherwise an ads dialog appears. The calculator and airtime screens open when that
 * check is true or when the stored share count exceeds 4, otherwise a share dialog appears. The
 * planner button and the close image both go back.
 */
package com.meldevo.okoa.cash.app;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.billing.ui.AdsDialogFragment;
import app.billing.ui.ShareDialog;
import app.ui.AppPreferences;
import app.util.AppUtils;

import com.meldevo.okoa.cash.app.AirtimeTopUp.AirtimeTopUp;
import com.meldevo.okoa.cash.app.Loans.LoansCalc;
import com.meldevo.okoa.cash.app.Savings.SavingChallenge;

public class HowToUse extends AppCompatActivity implements View.OnClickListener {
    public Activity activity;

    public TextView plannerButton;

    public TextView moneyButton;

    public TextView calcButton;

    public TextView airtimeButton;

    public ImageView closeImage;

    public AppPreferences session;

    /**
     * Used as an instance only for getBooleanSetting; setViewBackground is called statically on
     * the class.
     */
    public AppUtils subscriptionChecker;

    @Override
    public void onClick(View view) {
        Intent intent ;

        switch (view.getId()) {
            case R.id.btn_get_started_money:
                // The background changes before the paid check, so it applies whether or not the
                // target screen opens.
                AppUtils.setViewBackground(moneyButton, this, R.drawable.ripple_effect);
                //check if user has paid
                if (subscriptionChecker.getBooleanSetting(activity)) {
                    intent = new Intent(activity, SavingChallenge.class);
                    startActivity(intent);
                } else {
                    DialogFragment adsDialogFragment = new AdsDialogFragment("intent");
                    // Shown under the tag "premium", the same tag the share dialogs below use.
                    adsDialogFragment.show(getSupportFragmentManager(), "premium");
                }
                break;
            // Has no statements of its own, so a planner tap falls through to the close case and
            // goes back.
            case R.id.btn_get_started_planner:

            case R.id.img_close_howtouse:
                onBackPressed();
                break;
            case R.id.btn_get_started_calc:
                AppUtils.setViewBackground(calcButton, this, R.drawable.ripple_effect);

                //check if user has paid
                if (! subscriptionChecker.getBooleanSetting(activity) &&  session.getShareCount() <= 4){
                    DialogFragment shareDialog = new ShareDialog();
                    shareDialog.show(getSupportFragmentManager(), "premium");
                }
                else{
                    intent = new Intent(activity, LoansCalc.class);
                    startActivity(intent);
                }
                
                break;
            case R.id.btn_get_started_airtimeloadup:
                AppUtils.setViewBackground(airtimeButton, this, R.drawable.ripple_effect);

                //check if user has paid
                if (! subscriptionChecker.getBooleanSetting(activity) && session.getShareCount() <= 4){
                    DialogFragment shareDialog = new ShareDialog();
                    shareDialog.show(getSupportFragmentManager(), "premium");
                }
                else{
                    intent = new Intent(activity, AirtimeTopUp.class);
                    startActivity(intent);
                }
            // The airtime case reaches here without its own break; default only breaks, so nothing
            // more happens.
            default:
                break;
        }
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
        plannerButton = findViewById(R.id.btn_get_started_planner);
        moneyButton = findViewById(R.id.btn_get_started_money);
        calcButton = findViewById(R.id.btn_get_started_calc);
        closeImage = findViewById(R.id.img_close_howtouse);
        airtimeButton = findViewById(R.id.btn_get_started_airtimeloadup);

        // Kept as a field so the click handler can pass this screen as a context to the checker
        // and to new intents.
        activity = this;
        subscriptionChecker = new AppUtils();
        session = new AppPreferences(activity);


        //attach listeners
        plannerButton.setOnClickListener(this);
        // Every button and the close image share this activity as their listener, so each tap is
        // dispatched by view id in onClick.
        moneyButton.setOnClickListener(this);
        calcButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        airtimeButton.setOnClickListener(this);
        
    }
}
