/*
 * Shares the row's voucher text (firstValue) through the adapter's AppUtils.shareText with the
 * adapter's context; the position captured at bind picks the row.
 */
package app.ui.adapter;

import android.view.View;

public class VoucherShareListener implements View.OnClickListener {

    public final VoucherAdapter adapter;
    public final int position;

    public VoucherShareListener(VoucherAdapter adapterRef, int itemIndex) {
        this.adapter = adapterRef;
        this.position = itemIndex;
    }

    @Override
    public void onClick(View view) {
        // share voucher text
        adapter.ussdSender.shareText(adapter.vouchers.get(position).firstValue, adapter.context);
    }
}
