/*
 * Runs a purchase screen for one in-app product through the anjlab BillingProcessor, which
 * onCreate creates and initializes and onDestroy releases. A completed purchase is saved through
 * GoproDao, and the button state is then refreshed by showPaidState from
 * AppUtils.getBooleanSetting. Purchase results arrive in onActivityResult, which hands them to the
 * processor first. Back navigation opens BudgetingActivity.
 */
package com.meldevo.okoa.cash.app.Misc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.util.AppUtils;
import app.database.dao.DatabaseHelper;
import app.database.dao.GoproDao;
import app.data.model.RecordModel;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import com.meldevo.okoa.cash.app.Budgeting.BudgetingActivity;
import com.meldevo.okoa.cash.app.R;

public class GoPro extends Activity implements BillingProcessor.IBillingHandler {
    public Button goProButton;
    public BillingProcessor billingClient;
    public DatabaseHelper dbHelper;
    public GoproDao goproDao;
    public AppUtils appUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gopro);

        goProButton =(Button)findViewById(R.id.goPro);
        dbHelper = new DatabaseHelper(this);
        goproDao = new GoproDao();
        appUtils = new AppUtils();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screen_width = dm.widthPixels;
        int screen_height = dm.heightPixels;

        // Sizes the window to 90% of the screen width and 70% of its height, truncated to whole
        // pixels, so a 1080x1920 screen gives 972x1344.
        getWindow().setLayout((int)(screen_width*.9),(int)(screen_height*.7));

        // Set up billing with base64encodePublicKey
        billingClient = new BillingProcessor(this,getString(R.string.base64encodePublicKey),this);
        // The processor was given this activity as its handler, so the IBillingHandler callbacks
        // below receive its events.
        billingClient.initialize();

        showPaidState();
    }

    /**
     * When the setting reads true, the button is disabled, greyed and labelled Activated.
     * Otherwise it stays enabled.
     */
    private void showPaidState(){
        if(appUtils.getBooleanSetting(GoPro.this)) {
            goProButton.setEnabled(false);
            goProButton.setText("Activated");
            goProButton.setBackgroundColor(Color.parseColor("#e0e0e0"));
        }else {
            goProButton.setEnabled(true);
        }

    }

    /**
     * Starts the purchase for the Item_SKU string resource. The public void (View) signature is
     * the one a layout android:onClick attribute needs.
     */
    public void Clicked(View v){
        //Buy Now;
        billingClient.purchase(this, getString(R.string.Item_SKU));
    }
    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onProductPurchased(String SKU, TransactionDetails details) {
        // Writes a RecordModel holding "true" against id 1, then re-runs showPaidState to refresh
        // the button from the setting.
        goproDao.updateGoPro(new RecordModel("true"),1,dbHelper.getWritableDatabase());
        Toast.makeText(getApplicationContext(),"GoPro Successfully Activated", Toast.LENGTH_LONG).show();
        showPaidState();
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onBillingError(int ErrorCode, Throwable error) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns true for billing results, and only other results reach the
        // superclass.
        if (!billingClient.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Opens BudgetingActivity with mainSelectedFrag 0. super.onBackPressed is not called, so
        // this activity is not finished here.
        Intent intent = new Intent(GoPro.this, BudgetingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mainSelectedFrag",0);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Clean up the billing client connection
        if(billingClient!=null){
            billingClient.release();
        }
        super.onDestroy();
    }
}
