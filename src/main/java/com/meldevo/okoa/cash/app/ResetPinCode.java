/*
 * Asks for the current PIN before letting the user set a new one. A ten-key keypad appends digits
 * to a masked field, and backspace trims it. Enter reads registration row "1" and compares its PIN
 * at index 4 with what was typed; on a match it opens RegisterPinCode. onCreate must run first to
 * bind the views, create the database helper and wire every key to onClick.
 */
package com.meldevo.okoa.cash.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;
import app.database.dao.DatabaseHelper;
import app.database.dao.RegisterDao;
import app.ui.MaskedPasswordTransformation;

import com.google.android.material.snackbar.Snackbar;
import com.meldevo.okoa.cash.app.Register.RegisterPinCode;

public class ResetPinCode extends AppCompatActivity implements View.OnClickListener {

    /**
     * Keypad keys and the Enter key, bound in onCreate; all of them use this activity as their
     * click listener.
     */
    public TextView oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton, enterButton;
    public ImageView backspaceButton;
    public DatabaseHelper dbHelper;
    public RegisterDao userRepository;
    public EditText pinInput;
    public Activity activity;

    @Override
    public void onClick(View view) {
        // One handler serves every key, dispatched on view id; each key re-applies its ripple
        // background first.
        switch (view.getId()) {

            case R.id.no_one:
                AppUtils.setViewBackground(oneButton, activity, R.drawable.ripple_effect_white);
                // Digits are appended one at a time; tapping 4, 8, 2, 1 leaves "4821" in the
                // field.
                pinInput.append("1");
                break;

            case R.id.no_two:
                AppUtils.setViewBackground(twoButton, activity, R.drawable.ripple_effect_white);
                pinInput.append("2");
                break;

            case R.id.no_three:
                AppUtils.setViewBackground(threeButton, activity, R.drawable.ripple_effect_white);
                pinInput.append("3");
                break;

            case R.id.no_four:
                AppUtils.setViewBackground(fourButton, activity, R.drawable.ripple_effect_white);
                pinInput.append("4");
                break;

            case R.id.no_five:
                AppUtils.setViewBackground(fiveButton, activity, R.drawable.ripple_effect_white);
                pinInput.append("5");
                break;

            case R.id.no_six:
                AppUtils.setViewBackground(sixButton, activity, R.drawable.ripple_effect_white);
                pinInput.append("6");
                break;

            case R.id.no_seven:
                AppUtils.setViewBackground(sevenButton, activity, R.drawable.ripple_effect_white);
                pinInput.append("7");
                break;

            case R.id.no_eight:
                AppUtils.setViewBackground(eightButton, activity, R.drawable.ripple_effect_white);
                pinInput.append("8");
                break;

            case R.id.no_nine:
                AppUtils.setViewBackground(nineButton, activity, R.drawable.ripple_effect_white);
                pinInput.append("9");
                break;

            case R.id.no_zero:
                AppUtils.setViewBackground(zeroButton, activity, R.drawable.ripple_effect_white);
                pinInput.append("0");
                break;

            case R.id.backspace:
                AppUtils.setViewBackground(backspaceButton, activity, R.drawable.ripple_effect_white);
                String pinDisplayText = pinInput.getText().toString();
                int pinDisplayLength = pinDisplayText.length();
                // The length check keeps substring(0, -1) from throwing when the field is already
                // empty; "4821" becomes "482".
                if (pinDisplayLength != 0) {
                    pinInput.setText(pinDisplayText.substring(0, pinDisplayLength - 1));
                }
                break;

            case R.id.enter:
                String[] userData = userRepository.getRegister("1", dbHelper.getWritableDatabase());
                // A missing registration row is read as an empty stored PIN, so a null result is
                // never indexed.
                String pin = userData == null ? "" : userData[4];

                // Only the stored side is trimmed, and case is ignored; stored "4821 " matches
                // typed "4821".
                if (pin.trim().equalsIgnoreCase(pinInput.getText().toString())) {
                    // This screen is not finished, so Back from RegisterPinCode returns here with
                    // the typed PIN still in the field.
                    startActivity(new Intent(activity, RegisterPinCode.class));
                } else {
                    // On a mismatch the field keeps its text, so the user can correct it with
                    // backspace.
                    Snackbar.make(view, "Invalid Pin Code", Snackbar.LENGTH_LONG).show();
                }
                // Runs after both outcomes.
                AppUtils.setViewBackground(enterButton, activity, R.drawable.ripple_effect_white);
                break;


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pin_code);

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
        pinInput = (EditText) findViewById(R.id.stiredPin);

        dbHelper = new DatabaseHelper(this);
        userRepository = new RegisterDao();
        activity = this;

        String pin = "";

        String[] userData = userRepository.getRegister("1", dbHelper.getWritableDatabase());
        if (userData != null) {
            pin = userData[4];
        }

        pinInput.setText("");
        // Masking changes only how the field draws; getText still returns the plain digits
        // compared on Enter.
        pinInput.setTransformationMethod(new MaskedPasswordTransformation());

        // The digit keys are wired in a loop; backspace and Enter are added separately, all to the
        // same onClick.
        TextView[] buttons = {oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton};
        for (TextView button : buttons) {
            button.setOnClickListener(this);
        }
        backspaceButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
    }

}
