package app.billing.ui;

import a.k.a.i;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.data.model.RecordModel;
import app.database.dao.DatabaseHelper;
import app.database.dao.GoproDao;
import app.ui.AppPreferences;
import app.util.AppConstants;
import app.util.AppUtils;

import b.b.a.a.a.g;

import com.meldevo.okoa.cash.app.Loans.LoansCalc;
import com.meldevo.okoa.cash.app.R;

public class ShareDialog extends a.k.a.c implements View.OnClickListener, b.b.a.a.a.c.c_2 {

    public int shareCount = 0;
    public TextView invitationCountView, upgradeNowView;
    public Button inviteButton, nextNowButton;
    public ImageView closeButton;
    public RelativeLayout proceedLayout;
    public b.b.a.a.a.c billingHelper;
    public GoproDao premiumStore;
    public DatabaseHelper databaseHelper;
    public AppPreferences shareCountStore;



    @Override
    public void A() {
        if (billingHelper != null) {
            billingHelper.f();
        }
        // marks the lifecycle call as handled by the fragment
        F = true;
    }

    @Override
    public void a(int requestCode, int resultCode, Intent intent) {
        if (!billingHelper.a(requestCode, resultCode, intent)) {
            super.a(requestCode, resultCode, intent);
        }

        switch (requestCode) {
            case 111:{
                if (resultCode == Activity.RESULT_OK){
                    if (shareCountStore.getShareCount() != 0) {
                        shareCount = shareCountStore.getShareCount();
                    }
                    shareCount = shareCount + 1;
                    shareCountStore.preferences.edit().putInt("shareCount", shareCount).apply();

                    if (shareCountStore.getShareCount() > 4){
                        proceedLayout.setVisibility(View.VISIBLE);
                    }
                    invitationCountView.setText("Invitations "+shareCountStore.getShareCount());
                }else if (resultCode == Activity.RESULT_CANCELED){
                    Toast.makeText(m(), "Not shared!!", Toast.LENGTH_LONG).show();
                }

                break;
            }

            default: break;
        }

    }

    @Override
    public Dialog f(Bundle savedInstanceState) {
        return new Dialog(i(),b0){
            @Override
            public void onBackPressed() {
                Toast.makeText(i(), "click the close button to proceed",Toast.LENGTH_LONG).show();
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.invite_now:
                AppUtils.setViewBackground(inviteButton,i(), R.drawable.ripple_effect);
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_TITLE, "Okoa Cash app");
                    if (i() != null){
                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppConstants.shareMessage);
                    }
                String title = "Share and earn a extra Priviledge";
                Intent chooser = Intent.createChooser(shareIntent, title);
                    i fragmentManager =t;

                    if (fragmentManager == null) {
                        throw new IllegalStateException("Fragment " + this
                                + " not attached to Activity");
                    }
                fragmentManager.a(this, chooser,111,null);

                break;
            case R.id.img_close_share_dialog_frag:
                AppUtils.setViewBackground(closeButton,i(), R.drawable.ripple_effect_white);
                    if (f0!= null){
                        f0.dismiss();
                    }

                break;
            case R.id.txt_upgrade_now:
                AppUtils.setViewBackground(upgradeNowView,i(), R.drawable.ripple_effect_dark);
                billingHelper.a(i(),a(R.string.Item_SKU));

                break;

            case R.id.next_now:{
                f0.dismiss();
                a(new Intent(i(), LoansCalc.class));
                break;
            }

            default: break;
        }

    }

    @Override
    public void e() {

    }

    @Override
    public void a(String s, g purchaseInfo) {
        premiumStore.updateGoPro(new RecordModel("true"), 1, databaseHelper.getWritableDatabase());
        Toast.makeText(i(), "Premium Successfully Activated", Toast.LENGTH_LONG).show();
            if (f0 != null){
                f0.dismiss();
            }
    }

    @Override
    public void a(int i, Throwable throwable) {
//         Oops, something went wrong
    }

    @Override
    public void f() {

    }


    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        a(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.share_dialog_fragment, container, false);
        databaseHelper = new DatabaseHelper(i());
        premiumStore = new GoproDao();
        shareCountStore = new AppPreferences(i());

        invitationCountView = rootView.findViewById(R.id.invitation_count);
        inviteButton = rootView.findViewById(R.id.invite_now);
        closeButton = rootView.findViewById(R.id.img_close_share_dialog_frag);
        upgradeNowView = rootView.findViewById(R.id.txt_upgrade_now);
        nextNowButton = rootView.findViewById(R.id.next_now);
        proceedLayout = rootView.findViewById(R.id.rel_proceed);

        if (f0.getWindow() != null){
            f0.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        if (i() != null) {
            billingHelper = new b.b.a.a.a.c(i(),a(R.string.base64encodePublicKey), this);
        }
        billingHelper.c();


        invitationCountView.setText("Invitations "+String.valueOf(shareCountStore.getShareCount()));

        inviteButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        upgradeNowView.setOnClickListener(this);
        nextNowButton.setOnClickListener(this);

        return rootView;
    }




}
