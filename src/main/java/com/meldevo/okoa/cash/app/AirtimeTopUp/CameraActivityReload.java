/*
 * Shows a progress bar on the camera preview layout for one second, then finishes and opens a new
 * CameraActivity without a transition animation. The scanned-code dialog's close button goes
 * through it to restart scanning.
 */
package com.meldevo.okoa.cash.app.AirtimeTopUp;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.meldevo.okoa.cash.app.R;

public class CameraActivityReload extends AppCompatActivity {
    public ProgressBar progressBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_preview);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE); // show loading

        // Created in onCreate, so the Handler uses the main thread's looper and the delayed run
        // happens on the UI thread after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                // finish() runs before the start, so only the new scanner is left on the back
                // stack.
                finish();
                Intent reloadIntent = new Intent(CameraActivityReload.this, CameraActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(reloadIntent);
                overridePendingTransition(0,0);
            }
        },1000);
    }

}
