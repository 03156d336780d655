/*
 * Shows a full-screen dialog that asks the user either to share an invite text or to buy a premium
 * item through the anjlab BillingProcessor. onCreateView builds the preference store, the DAO and
 * the billing processor, and wires all four clickable views to onClick. onClick starts either the
 * share chooser or a purchase, and both results come back through onActivityResult. Each
 * successful share raises a stored count, and once that count passes four the proceed area is
 * shown. A completed purchase is written through GoproDao and closes the dialog, and onDestroy
 * releases the billing processor.
 */
package app.billing.ui;

import androidx.fragment.app.DialogFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import com.meldevo.okoa.cash.app.Loans.LoansCalc;
import com.meldevo.okoa.cash.app.R;

public class ShareDialog extends DialogFragment implements View.OnClickListener, BillingProcessor.IBillingHandler {

    /**
     * Working copy of the share count. It is reloaded from the preference store before each
     * increment, so its starting 0 only matters when the store returns 0.
     */
    public int shareCount = 0;
    public TextView invitationCountView, upgradeNowView;
    public Button inviteButton, nextNowButton;
    public ImageView closeButton;
    public RelativeLayout proceedLayout;
    /**
     * Created in onCreateView and used by onActivityResult, onClick and onDestroy, so those paths
     * expect the view to have been created first.
     */
    public BillingProcessor billingHelper;
    public GoproDao premiumStore;
    public DatabaseHelper databaseHelper;
    public AppPreferences shareCountStore;



    @Override
    public void onDestroy() {
        // Frees the billing processor's service binding when the fragment goes away. The null
        // check covers a fragment whose view was never created.
        if (billingHelper != null) {
            billingHelper.release();
        }
        // marks the lifecycle call as handled by the fragment
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The billing processor returns true when the result belongs to its purchase flow, and
        // only other results go to the superclass. The switch below still runs for every result.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }

        switch (requestCode) {
            case 111:{
                if (resultCode == Activity.RESULT_OK){
                    // A zero from the store keeps the in-memory value instead. For example, a
                    // stored 3 becomes 4 after this share and is written back under the
                    // "shareCount" key.
                    if (shareCountStore.getShareCount() != 0) {
                        shareCount = shareCountStore.getShareCount();
                    }
                    shareCount = shareCount + 1;
                    shareCountStore.sharedPreferences.edit().putInt("shareCount", shareCount).apply();

                    // The threshold reads the count from the store again, so a stored count of 5,
                    // reached on the fifth successful share, is the first to reveal the proceed
                    // area.
                    if (shareCountStore.getShareCount() > 4){
                        proceedLayout.setVisibility(View.VISIBLE);
                    }
                    invitationCountView.setText("Invitations "+shareCountStore.getShareCount());
                }else if (resultCode == Activity.RESULT_CANCELED){
                    // Cancelling the chooser or the chosen app leaves the count unchanged.
                    Toast.makeText(getContext(), "Not shared!!", Toast.LENGTH_LONG).show();
                }

                break;
            }

            default: break;
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Because back press is replaced by a toast, Back never closes the dialog. It closes only
        // through the close, next or purchase paths.
        return new Dialog(getActivity(),getTheme()){
            @Override
            public void onBackPressed() {
                Toast.makeText(getActivity(), "click the close button to proceed",Toast.LENGTH_LONG).show();
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.invite_now:
                AppUtils.setViewBackground(inviteButton,getActivity(), R.drawable.ripple_effect);
                // A plain-text send intent wrapped in a chooser. Request code 111 is what
                // onActivityResult matches in order to count the share.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_TITLE, "Okoa Cash app");
                    if (getActivity() != null){
                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppConstants.shareMessage);
                    }
                String title = "Share and earn a extra Priviledge";
                Intent chooser = Intent.createChooser(shareIntent, title);
                startActivityForResult(chooser, 111);

                break;
            case R.id.img_close_share_dialog_frag:
                AppUtils.setViewBackground(closeButton,getActivity(), R.drawable.ripple_effect_white);
                    if (getDialog()!= null){
                        getDialog().dismiss();
                    }

                break;
            case R.id.txt_upgrade_now:
                AppUtils.setViewBackground(upgradeNowView,getActivity(), R.drawable.ripple_effect_dark);
                // Starts the purchase flow for the SKU held in string resources. The outcome
                // returns through onActivityResult into handleActivityResult, and from there to
                // onProductPurchased or onBillingError.
                billingHelper.purchase(getActivity(),getString(R.string.Item_SKU));

                break;

            case R.id.next_now:{
                // Dismisses first, then opens the loans calculator from the hosting activity.
                getDialog().dismiss();
                startActivity(new Intent(getActivity(), LoansCalc.class));
                break;
            }

            default: break;
        }

    }

    /**
     * Required by the billing handler interface. A restored purchase history changes nothing here.
     */
    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onProductPurchased(String s, TransactionDetails purchaseInfo) {
        // Records the premium state by passing a RecordModel of "true" and the value 1 with a
        // writable database to updateGoPro, then tells the user and closes the dialog.
        premiumStore.updateGoPro(new RecordModel("true"), 1, databaseHelper.getWritableDatabase());
        Toast.makeText(getActivity(), "Premium Successfully Activated", Toast.LENGTH_LONG).show();
            if (getDialog() != null){
                getDialog().dismiss();
            }
    }

    /**
     * Errors are ignored, so a failed purchase leaves the dialog open with no message.
     */
    @Override
    public void onBillingError(int i, Throwable throwable) {
//         Oops, something went wrong
    }

    /**
     * No work waits on initialization, because purchase is called directly from onClick.
     */
    @Override
    public void onBillingInitialized() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen black theme with no title bar. onCreateView then makes the window
        // background transparent so the layout's own background shows.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.share_dialog_fragment, container, false);
        // The database helper, DAO and preference store are created with each view and used later
        // by the share-result and purchase callbacks.
        databaseHelper = new DatabaseHelper(getActivity());
        premiumStore = new GoproDao();
        shareCountStore = new AppPreferences(getActivity());

        invitationCountView = rootView.findViewById(R.id.invitation_count);
        inviteButton = rootView.findViewById(R.id.invite_now);
        closeButton = rootView.findViewById(R.id.img_close_share_dialog_frag);
        upgradeNowView = rootView.findViewById(R.id.txt_upgrade_now);
        nextNowButton = rootView.findViewById(R.id.next_now);
        proceedLayout = rootView.findViewById(R.id.rel_proceed);

        if (getDialog().getWindow() != null){
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (getActivity() != null) {
            // The base64 public key from resources lets the billing library check purchase
            // signatures, and this fragment receives all billing callbacks.
            billingHelper = new BillingProcessor(getActivity(),getString(R.string.base64encodePublicKey), this);
        }
        billingHelper.initialize();


        // Shows the stored count when the view is created. The proceed area is made visible only
        // from onActivityResult.
        invitationCountView.setText("Invitations "+String.valueOf(shareCountStore.getShareCount()));

        inviteButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        upgradeNowView.setOnClickListener(this);
        nextNowButton.setOnClickListener(this);

        return rootView;
    }




}
