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

import b.b.a.a.a.c;
import b.b.a.a.a.g;

import com.meldevo.okoa.cash.app.Budgeting.BudgetingActivity;
import com.meldevo.okoa.cash.app.R;

public class GoPro extends Activity implements c.c_2 {
    public Button goProButton;
    public c billingClient;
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

        getWindow().setLayout((int)(screen_width*.9),(int)(screen_height*.7));

        // Set up billing with base64encodePublicKey
        billingClient = new c(this,getString(R.string.base64encodePublicKey),this);
        billingClient.c();

        showPaidState();
    }

    private void showPaidState(){
        if(appUtils.getBooleanSetting(GoPro.this)) {
            goProButton.setEnabled(false);
            goProButton.setText("Activated");
            goProButton.setBackgroundColor(Color.parseColor("#e0e0e0"));
        }else {
            goProButton.setEnabled(true);
        }

    }

    public void Clicked(View v){
        //Buy Now;
        billingClient.a(this, getString(R.string.Item_SKU));
    }
    @Override
    public void e() {

    }

    @Override
    public void a(String SKU, g details) {
        goproDao.updateGoPro(new RecordModel("true"),1,dbHelper.getWritableDatabase());
        Toast.makeText(getApplicationContext(),"GoPro Successfully Activated", Toast.LENGTH_LONG).show();
        showPaidState();
    }

    @Override
    public void f() {

    }

    @Override
    public void a(int ErrorCode, Throwable error) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingClient.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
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
            billingClient.f();
        }
        super.onDestroy();
    }
}
