/*
 * First step of PIN setup: an on-screen keypad of ten digit keys, backspace and Enter builds a
 * masked PIN in pinField. Enter with at least four characters passes the PIN as the "pass" string
 * extra to ConfirmPinCode, which asks for it again. Shorter input only shows a Snackbar. This
 * screen is not finished when ConfirmPinCode starts, so it stays on the back stack beneath it. A
 * remove-ads link, hidden when the boolean setting reads true, opens AdsDialogFragment.
 */
package com.meldevo.okoa.cash.app.Register;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.ViewAnimator;
import app.billing.ui.AdsDialogFragment;
import app.callbacks2.Marker;
import app.ui.MaskedPasswordTransformation;

import com.google.android.material.snackbar.Snackbar;
import com.meldevo.okoa.cash.app.R;

public class RegisterPinCode extends AppCompatActivity implements View.OnClickListener, Marker {
    public TextView oneText,twoText,threeText,fourText,fiveText,sixText,sevenText,eightText,nineText,zeroText,enterText, removeAdsText;
    public EditText pinField;
    public ImageView backspaceImage;
    public ViewAnimator viewAnimator;
    public View animateView;
    public Activity activity;
    public ProgressBar progressBar;
    public AppUtils appUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_pin_code);

        // ConfirmPinCode uses the same layout, so both screens look up the same view ids.
        animateView = findViewById(R.id.animateView);
        oneText =(TextView)findViewById(R.id.no_one);
        twoText =(TextView)findViewById(R.id.no_two);
        threeText =(TextView)findViewById(R.id.no_three);
        fourText =(TextView)findViewById(R.id.no_four);
        fiveText =(TextView)findViewById(R.id.no_five);
        sixText =(TextView)findViewById(R.id.no_six);
        sevenText =(TextView)findViewById(R.id.no_seven);
        eightText =(TextView)findViewById(R.id.no_eight);
        nineText =(TextView)findViewById(R.id.no_nine);
        zeroText =(TextView)findViewById(R.id.no_zero);
        backspaceImage =(ImageView)findViewById(R.id.backspace);
        enterText =(TextView)findViewById(R.id.enter);
        pinField =(EditText)findViewById(R.id.stiredPin);
        removeAdsText = (TextView) findViewById(R.id.txt_remove_ads);
        progressBar =(ProgressBar)findViewById(R.id.progressbar);

        activity = this;
        viewAnimator = new ViewAnimator();
        appUtils = new AppUtils();

        if (appUtils.getBooleanSetting(activity)) {
            removeAdsText.setVisibility(View.GONE);
        }

        // Defers the entry animation until animateView has been laid out, then plays it once on
        // API 21 or later.
        animateView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    viewAnimator.animate(animateView);
                }
                // Self-removal keeps later relayouts from replaying the animation.
                v.removeOnLayoutChangeListener(this);
            }
        });

        // Starts empty and masked. The transformation only changes what is drawn, so getText still
        // returns the digits.
        pinField.setText("");
        pinField.setTransformationMethod(new MaskedPasswordTransformation());

        // Every key shares this activity's onClick, which branches on the clicked view's id.
        TextView[] digits = {oneText, twoText, threeText, fourText, fiveText, sixText, sevenText, eightText, nineText, zeroText};
        for (TextView digit : digits) {
            digit.setOnClickListener(this);
        }
        backspaceImage.setOnClickListener(this);
        enterText.setOnClickListener(this);
        removeAdsText.setOnClickListener(this);

        AdsDialogFragment.onUpdate(this);

        if (!appUtils.getBooleanSetting(activity)) {
            final LinearLayout adContainer = (LinearLayout)findViewById(R.id.adView);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backspace:
                // Gives the pressed key its ripple background before the edit.
                AppUtils.setViewBackground(backspaceImage, activity, R.drawable.ripple_effect_white);

                //get existing textField value => 1234
                String netPinCode = pinField.getText().toString();
                int len = netPinCode.length();
                // An empty field is skipped because substring(0, -1) would throw. Otherwise the
                // last digit is dropped, so "1234" becomes "123".
                if (len != 0) {
                    String charSeq = netPinCode.substring(0, len - 1);
                    //reset the value
                    pinField.setText(charSeq);
                }
                break;
            case R.id.no_one:
                AppUtils.setViewBackground(oneText, activity, R.drawable.ripple_effect_white);
                // Digits are appended without an upper bound, so the PIN may be longer than four.
                pinField.append("1");
                break;
            case R.id.no_two:
                AppUtils.setViewBackground(twoText, activity, R.drawable.ripple_effect_white);
                pinField.append("2");
                break;
            case R.id.no_three:
                AppUtils.setViewBackground(threeText, activity, R.drawable.ripple_effect_white);
                pinField.append("3");
                break;
            case R.id.no_four:
                AppUtils.setViewBackground(fourText, activity, R.drawable.ripple_effect_white);
                pinField.append("4");
                break;
            case R.id.no_five:
                AppUtils.setViewBackground(fiveText, activity, R.drawable.ripple_effect_white);
                pinField.append("5");
                break;
            case R.id.no_six:
                AppUtils.setViewBackground(sixText, activity, R.drawable.ripple_effect_white);
                pinField.append("6");
                break;
            case R.id.no_seven:
                AppUtils.setViewBackground(sevenText, activity, R.drawable.ripple_effect_white);
                pinField.append("7");
                break;
            case R.id.no_eight:
                AppUtils.setViewBackground(eightText, activity, R.drawable.ripple_effect_white);
                pinField.append("8");
                break;
            case R.id.no_nine:
                AppUtils.setViewBackground(nineText, activity, R.drawable.ripple_effect_white);
                pinField.append("9");
                break;
            case R.id.no_zero:
                AppUtils.setViewBackground(zeroText, activity, R.drawable.ripple_effect_white);
                pinField.append("0");
                break;
            case R.id.enter:
                // Four or more characters pass: "123" is rejected, while "1234" and "123456" go on
                // to confirmation.
                if(pinField.getText().toString().length() >= 4){
                    // The spinner stays visible until this screen's onStart runs again, for
                    // example after Back from ConfirmPinCode.
                    progressBar.setVisibility(View.VISIBLE);
                    Bundle bundle = new Bundle();
                    // ConfirmPinCode reads this "pass" extra in onCreate and compares it with the
                    // second entry.
                    bundle.putString("pass",pinField.getText().toString());
                    Intent intent =  new Intent(activity, ConfirmPinCode.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    Snackbar.make(v,"pin must be more than 4 char long",Snackbar.LENGTH_LONG).show();
                }
                // The Enter ripple is applied after either branch, unlike the digit keys, which
                // set it first.
                AppUtils.setViewBackground(enterText, activity, R.drawable.ripple_effect_white);
                break;
            case R.id.txt_remove_ads:
                AppUtils.setViewBackground(removeAdsText, activity, R.drawable.ripple_effect);
                // Opens the remove-ads dialog, created with "self", under the fragment tag
                // "premium".
                AdsDialogFragment payDialogFragment = new AdsDialogFragment("self");
                payDialogFragment.show(getSupportFragmentManager(), "premium");
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides any spinner left from an earlier Enter each time the screen is started.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressBar.setVisibility(View.GONE);
    }
}
