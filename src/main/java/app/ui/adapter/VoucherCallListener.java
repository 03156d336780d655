package app.ui.adapter;

import android.view.View;

/**
 * Dials the voucher of one row as a USSD string.
 */
public class VoucherCallListener implements View.OnClickListener {

    public final VoucherAdapter adapter;
    public final int position;

    public VoucherCallListener(VoucherAdapter adapterRef, int itemIndex) {
        this.adapter = adapterRef;
        this.position = itemIndex;
    }

    @Override
    public void onClick(View view) {
        // use the saved ussd code if there is one, else *1*
        String ussdPrefix =  "*";
        String voucherCode;

        // With a saved code 130 and voucher 123, the dialed string is *130*123. If the saved code
        // is blank after trimming, it is *1*123. No '#' is added here. Separators in the saved
        // code become '*' as on recharge: " 144 5 " gives *144*5*123.
        if (!adapter.prefs.getUssdCodes().trim().equalsIgnoreCase("")) {
            voucherCode = ussdPrefix +
                    adapter.prefs.getUssdCodes().replaceAll("[^a-zA-Z0-9]+"," ").trim().replace(' ', '*') + "*" + adapter.vouchers.get(position).firstValue;
        }else {

            voucherCode = "*1*" + adapter.vouchers.get(position).firstValue;
        }

        // pass voucher and ussd code to sender function
        adapter.ussdSender.dialNumber(voucherCode, adapter.context);
    }
}
