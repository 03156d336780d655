/*
 * Runs a PIN login screen that gates several app areas. onCreate must run first: it binds the
 * keypad, reads the "redirect" extra and shows either the login or the register layout, depending
 * on whether any registration row exists. Digit taps append to the masked pinDisplay and backspace
 * trims it. Enter reads registration row "1" and checks the PIN at index 4. It then either sends
 * the user back into an unfinished registration step or routes by redirectTarget. The progress bar
 * shown before each navigation is hidden again in onStart when the user comes back.
 */
package com.meldevo.okoa.cash.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;
import app.util.ViewAnimator;
import app.database.dao.DatabaseHelper;
import app.database.dao.RegisterDao;
import app.billing.ui.AdsDialogFragment;
import app.ui.MaskedPasswordTransformation;
import app.callbacks2.Marker;

import com.google.android.material.snackbar.Snackbar;
import com.meldevo.okoa.cash.app.AirtimeTopUp.AirtimeTopUp;
import com.meldevo.okoa.cash.app.Budgeting.BudgetingActivity;
import com.meldevo.okoa.cash.app.Loans.LoansCalc;
import com.meldevo.okoa.cash.app.Register.RegisterEmailAddress;
import com.meldevo.okoa.cash.app.Register.RegisterNichName;
import com.meldevo.okoa.cash.app.Register.RegisterPinCode;
import com.meldevo.okoa.cash.app.Register.RegisterSecurityQuestion;
import com.meldevo.okoa.cash.app.Savings.SavingChallenge;

public class LoginInUser extends AppCompatActivity implements View.OnClickListener, Marker {

    /**
     * Keypad keys; each is bound by id in onCreate and uses this activity as its click listener,
     * so onClick tells them apart only by view id.
     */
    public TextView oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton;
    public TextView removeAdsButton, enterButton, pinDisplay, registerButton, forgotPassButton;
    public ImageView backspaceButton;
    public ProgressBar progressBar;
    public LinearLayout retrieveLayout, registerLayout;
    public Activity activity;
    public DatabaseHelper dbHelper;
    public RegisterDao userRepository;
    /**
     * Set from the "redirect" extra in onCreate and matched case-insensitively after trimming in
     * the Enter branch; any value other than the listed route names falls through to MainActivity.
     */
    public String redirectTarget;
    /**
     * Only ever incremented, never reset, so once the first press has shown the warning any later
     * press leaves the screen.
     */
    public int backPressCount = 0;
    public ViewAnimator viewAnimator;
    public AppUtils viewUtils;
    public View animateView;

    @Override
    public void onClick(View view) {
        Intent intent;
        // Every clickable view shares this handler, dispatched on view id; each keypad key
        // re-applies its ripple background before acting.
        switch (view.getId()) {

            case R.id.no_one:
                AppUtils.setViewBackground(oneButton, activity, R.drawable.ripple_effect_white);
                // Only digits are ever appended, so the text compared on Enter holds no spaces;
                // tapping 1, 2, 3 gives "123".
                pinDisplay.append("1");
                break;

            case R.id.no_two:
                AppUtils.setViewBackground(twoButton, activity, R.drawable.ripple_effect_white);
                pinDisplay.append("2");
                break;

            case R.id.no_three:
                AppUtils.setViewBackground(threeButton, activity, R.drawable.ripple_effect_white);
                pinDisplay.append("3");
                break;

            case R.id.no_four:
                AppUtils.setViewBackground(fourButton, activity, R.drawable.ripple_effect_white);
                pinDisplay.append("4");
                break;

            case R.id.no_five:
                AppUtils.setViewBackground(fiveButton, activity, R.drawable.ripple_effect_white);
                pinDisplay.append("5");
                break;

            case R.id.no_six:
                AppUtils.setViewBackground(sixButton, activity, R.drawable.ripple_effect_white);
                pinDisplay.append("6");
                break;

            case R.id.no_seven:
                AppUtils.setViewBackground(sevenButton, activity, R.drawable.ripple_effect_white);
                pinDisplay.append("7");
                break;

            case R.id.no_eight:
                AppUtils.setViewBackground(eightButton, activity, R.drawable.ripple_effect_white);
                pinDisplay.append("8");
                break;

            case R.id.no_nine:
                AppUtils.setViewBackground(nineButton, activity, R.drawable.ripple_effect_white);
                pinDisplay.append("9");
                break;

            case R.id.no_zero:
                AppUtils.setViewBackground(zeroButton, activity, R.drawable.ripple_effect_white);
                pinDisplay.append("0");
                break;

            case R.id.backspace:

                AppUtils.setViewBackground(backspaceButton, activity, R.drawable.ripple_effect_white);
                String pinDisplayText = pinDisplay.getText().toString();
                int pinDisplayLength = pinDisplayText.length();
                // The length check keeps substring(0, -1) from throwing on an empty entry; "123"
                // becomes "12".
                if (pinDisplayLength != 0) {
                    pinDisplay.setText(pinDisplayText.substring(0, pinDisplayLength - 1));
                }
                break;

            case R.id.enter:

                // Registration data lives in the single row with key "1"; a null result means no
                // one has registered yet.
                String[] userData = userRepository.getRegister("1", dbHelper.getWritableDatabase());

                if (userData != null) {

                    String pin = userData[4];

                    String enteredPassword = pinDisplay.getText().toString();

                    // The stored PIN is trimmed and must be non-blank, and the comparison ignores
                    // case; stored " 4821 " matches an entry of "4821", while a blank stored PIN
                    // matches nothing.
                    if (!TextUtils.isEmpty(pin.trim()) && pin.trim().equalsIgnoreCase(enteredPassword)) {

                        // A matching PIN first resumes any unfinished registration step in a fixed
                        // order: index 1, then index 3, then index 2, so the user lands on the
                        // earliest empty field.
                        if (userData[1].trim().equalsIgnoreCase("")) {

                            // finish() comes before startActivity so this screen is not left on
                            // the back stack under the registration step.
                            finish();
                            startActivity(new Intent(activity, RegisterNichName.class));

                        } else if (userData[3].trim().equalsIgnoreCase("")) {

                            finish();
                            startActivity(new Intent(activity, RegisterSecurityQuestion.class));

                        } else if (userData[2].trim().equalsIgnoreCase("")) {

                            finish();
                            startActivity(new Intent(activity, RegisterEmailAddress.class));

                        } else {

                            // Stays visible until onStart or onDestroy hides it, covering the gap
                            // while the next screen opens.
                            progressBar.setVisibility(View.VISIBLE);

                            if (redirectTarget.trim().equalsIgnoreCase("home")) {
                                // Only this "home" branch finishes the login screen; the
                                // calculator, saving and airtime branches leave it on the back
                                // stack, so Back returns here.
                                finish();
                                intent = new Intent(this, BudgetingActivity.class);
                                Bundle extras = new Bundle();
                                // mainSelectedFrag is set to 0, the same value the notification
                                // screen's toolbar sends to BudgetingActivity.
                                extras.putInt("mainSelectedFrag", 0);
                                intent.putExtras(extras);
                                startActivity(intent);

                            } else if (redirectTarget.trim().equalsIgnoreCase("calculator")) {
                                intent = new Intent(this, LoansCalc.class);
                                startActivity(intent);

                            } else if (redirectTarget.trim().equalsIgnoreCase("saving")) {
                                intent = new Intent(this, SavingChallenge.class);
                                startActivity(intent);

                            } else if (redirectTarget.trim().equalsIgnoreCase("mainactivity")) {
                                // logout user
                                userRepository.updateRegisterField("passcode", "false", 1, dbHelper.getWritableDatabase());
                                // The passcode field of row 1 has just been set to "false", so
                                // this route signs the user out before MainActivity opens; the
                                // login screen is not finished here.
                                intent = new Intent(this, MainActivity.class);
                                startActivity(intent);
                                Toast.makeText(getApplicationContext(), "successfully logout", Toast.LENGTH_LONG).show();

                            } else if (redirectTarget.trim().equalsIgnoreCase("airtime")) {
                                intent = new Intent(this, AirtimeTopUp.class);
                                startActivity(intent);
                            } else {
                                // Any redirect value not matched above, such as an empty string,
                                // lands on MainActivity.
                                intent = new Intent(this, MainActivity.class);
                                startActivity(intent);
                            }
                        }
                    } else {
                        // A wrong PIN leaves pinDisplay unchanged, so the user can backspace and
                        // retry.
                        Snackbar.make(view, "Invalid Pin Code", Snackbar.LENGTH_LONG).show();
                    }

                } else {
                    Snackbar.make(view, "You are not registered yet, kindly register", Snackbar.LENGTH_LONG).show();
                }
                // Runs after every Enter outcome: success, wrong PIN or no registration.
                AppUtils.setViewBackground(enterButton, activity, R.drawable.ripple_effect_white);

                break;

            case (R.id.register):
                // Hidden again by onStart when the user comes back from registration.
                progressBar.setVisibility(View.VISIBLE);
                startActivity(new Intent(this, RegisterPinCode.class));
                break;

            case (R.id.ForgotPass):
                progressBar.setVisibility(ProgressBar.VISIBLE);
                startActivity(new Intent(this, ForgotPinCode.class));
                break;

            case R.id.txt_remove_ads:
                AppUtils.setViewBackground(removeAdsButton, activity, R.drawable.ripple_effect);
                // Opens the ads dialog with "self" as its argument under the fragment tag
                // "premium".
                new AdsDialogFragment("self").show(getSupportFragmentManager(), "premium");
                break;


        }
    }

    @Override
    public void onBackPressed() {
        backPressCount++;
        // The first press only warns; the second and every later press finish this screen and open
        // MainActivity.
        if (backPressCount == 1) {
            Toast.makeText(getApplicationContext(), "Press back again to go back", Toast.LENGTH_LONG).show();
        } else if (backPressCount >= 2) {
            finish();
            startActivity(new Intent(activity, MainActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups below search this layout, so setContentView must come first.
        setContentView(R.layout.activity_login);

        oneButton = (TextView) findViewById(R.id.no_one);
        twoButton = (TextView) findViewById(R.id.no_two);
        threeButton = (TextView) findViewById(R.id.no_three);
        fourButton = (TextView) findViewById(R.id.no_four);
        fiveButton = (TextView) findViewById(R.id.no_five);
        sixButton = (TextView) findViewById(R.id.no_six);
        sevenButton = (TextView) findViewById(R.id.no_seven);
        eightButton = (TextView) findViewById(R.id.no_eight);
        nineButton = (TextView) findViewById(R.id.no_nine);
        zeroButton = (TextView) findViewById(R.id.no_zero);
        backspaceButton = (ImageView) findViewById(R.id.backspace);
        enterButton = (TextView) findViewById(R.id.enter);
        pinDisplay = (TextView) findViewById(R.id.stiredPin);
        removeAdsButton = (TextView) findViewById(R.id.txt_remove_ads);
        registerButton = (TextView) findViewById(R.id.register);
        forgotPassButton = (TextView) findViewById(R.id.ForgotPass);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        retrieveLayout = (LinearLayout) findViewById(R.id.ln_retrieve_pass);
        registerLayout = (LinearLayout) findViewById(R.id.ln_register);

        activity = this;
        dbHelper = new DatabaseHelper(activity);
        userRepository = new RegisterDao();
        viewAnimator = new ViewAnimator();
        viewUtils = new AppUtils();
        animateView = findViewById(R.id.animateView);
        // The shared enter key is labelled "Login" on this screen.
        enterButton.setText("Login");

        // Callers are expected to put "redirect" in the intent's extras; the Enter branch trims it
        // and matches it against fixed route names.
        redirectTarget = getIntent().getExtras().getString("redirect");

        //if user is subscribed hide ads button
        if (viewUtils.getBooleanSetting(activity)) removeAdsButton.setVisibility(View.GONE);

        // get and display login or register layout for the app
        if (userRepository.countRegisters(dbHelper.getWritableDatabase()) == 0) {
            // With no registration rows only the register layout is visible; with one or more,
            // only the retrieve layout.
            retrieveLayout.setVisibility(View.GONE);
            registerLayout.setVisibility(View.VISIBLE);
        } else {
            registerLayout.setVisibility(View.GONE);
            retrieveLayout.setVisibility(View.VISIBLE);
        }
        userRepository.getRegister("1", dbHelper.getWritableDatabase());

        //animate dialog
        animateView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            // The listener removes itself after the first layout pass, so the entry animation
            // plays once, and only on Lollipop or later.
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    viewAnimator.animate(animateView);
                view.removeOnLayoutChangeListener(this);
            }
        });

        pinDisplay.setText("");
        // The masking transformation changes only how pinDisplay draws; getText still returns the
        // plain digits that Enter compares.
        pinDisplay.setTransformationMethod(new MaskedPasswordTransformation());

        // The digit keys are wired in a loop; backspace, Enter, register, forgot PIN and
        // remove-ads get the same listener one by one below.
        TextView[] buttons = {oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton};
        for (TextView button : buttons) {
            button.setOnClickListener(this);
        }
        backspaceButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgotPassButton.setOnClickListener(this);
        removeAdsButton.setOnClickListener(this);

        // update activities on ads dialogue fragment response
        AdsDialogFragment.onUpdate(this);

        if (!viewUtils.getBooleanSetting(activity)) {

            LinearLayout topAds = (LinearLayout) findViewById(R.id.adView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the spinner shown before navigation; onStart does the same when the screen becomes
        // visible again.
        progressBar.setVisibility(ProgressBar.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        progressBar.setVisibility(ProgressBar.GONE);
    }
}
