/*
 * Screen for recovering a forgotten pin code, either by answering a stored security question or by
 * having the pin mailed. On creation it loads the register row with key "1" from the local
 * database, keeps element 2 as the email and element 4 as the pin code, and shows the email. Taps
 * on the close image, the request button and the send button all go through one onClick switch. A
 * correct answer shows the pin in a dialog, while the send button hands the email and pin loaded
 * at creation to a background task, along with the status text and progress bar.
 */
package com.meldevo.okoa.cash.app;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.database.dao.DatabaseHelper;
import app.database.dao.RegisterDao;
import app.ui.AppPreferences;
import app.util.LoginRedirectListener;
import app.util.NullSafeDismissListener;
import app.util.SendPinCodeTask;

import com.google.android.material.snackbar.Snackbar;

public class ForgotPinCode extends AppCompatActivity implements View.OnClickListener {
    public Button getPassButton;

    public EditText emailInput;

    public AppPreferences session;

    public String email, pinCode;

    public Activity activity;

    /**
     * Read from a JVM system property, falling back to the built-in default when that property is
     * unset.
     */
    public String sendMailUrl = System.getProperty("okoa.sendMailUrl", "https://mailer.example/mail/send-mail.php");

    public TextView passwordSentText;

    public TextView securityQuestionText;

    public EditText answerInput;

    public Button requestPinButton;

    public ImageView closeImage;

    public DatabaseHelper dbHelper;

    public RegisterDao securityRepo;

    public ProgressBar progressBar;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                // finish() only marks this screen to close, so the startActivity call inside
                // openWithRedirect still runs from this activity.
                finish();
                openWithRedirect(LoginInUser.class, "home");
                break;
            case R.id.request_pin_code:
                // Fetched again on each tap rather than reusing onCreate's values, so the check
                // uses what the database holds at tap time.
                String[] storedRegister = securityRepo.getRegister("1",
                        dbHelper.getWritableDatabase());
                String password;
                //check security question
                if (answerInput.getText().toString().trim()
                        .equalsIgnoreCase(storedRegister[3])) {
                    password = storedRegister[4];
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Pin Code");
                    builder.setMessage("Your pin code is: " + password);
                    builder.setPositiveButton("proceed to login", new LoginRedirectListener(this));
                    builder.setNegativeButton("Close", new NullSafeDismissListener(this));
                    builder.create().show();
                } else {
                    Snackbar.make(v, "Wrong answer to your security question", Snackbar.LENGTH_LONG)
                            .show();
                }

                break;
            case R.id.getPass:

                // Sends the email and pinCode captured in onCreate, not the email field's current
                // text, so edits to that field are not used.
                SendPinCodeTask sendPinCodeTask = new SendPinCodeTask(this,
                        sendMailUrl, email, pinCode, passwordSentText, progressBar);
                sendPinCodeTask.execute();

            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pincode);
        emailInput = findViewById(R.id.email);
        getPassButton = findViewById(R.id.getPass);
        passwordSentText = findViewById(R.id.passwordSent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        securityQuestionText = findViewById(R.id.txt_security_questions);
        requestPinButton = findViewById(R.id.request_pin_code);
        answerInput = findViewById(R.id.edit_answer);
        closeImage = findViewById(R.id.img_close);
        progressBar = findViewById(R.id.progressbar);
        activity = this;

        dbHelper = new DatabaseHelper(this);
        securityRepo = new RegisterDao();

        session = new AppPreferences(activity);


       // Leaves the layout's default question text in place when no question is stored or it is
       // blank.
       if(! session.sharedPreferences.getString("securityQuestion", "").trim().equalsIgnoreCase(""))
        securityQuestionText.setText(session.sharedPreferences.getString("securityQuestion",""));

        // Expects an array of at least five elements, since indices 2, 3 and 4 are read here and
        // in onClick.
        String[] storedRegister = securityRepo.getRegister("1",
                dbHelper.getWritableDatabase());

        email = storedRegister[2];

        pinCode = storedRegister[4];

        emailInput.setText(email);


        // Listeners are attached only after the database objects and register values are set,
        // because onClick reads all of them.
        getPassButton.setOnClickListener(this);
        requestPinButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);


    }
    @Override
    public void onStart() {
        super.onStart();
        // Hides the bar each time the screen becomes visible; the same bar is handed to
        // SendPinCodeTask when mail is sent.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Starts the given activity with a "redirect" extra holding the string; it does not close this
     * screen, so callers call finish() themselves when needed.
     */
    public final void openWithRedirect(Class cls, String redirect) {
        Intent intent = new Intent(this, cls);

        Bundle b = new Bundle();
        b.putString("redirect", redirect);

        intent.putExtras(b);

        // start activity
        startActivity(intent);
    }
}
