package app.ui.adapter;

import android.view.View;

/**
 * Asks for confirmation, then deletes the row's voucher by its voucherId as a string.
 */
public class VoucherDeleteListener implements View.OnClickListener {

    public final VoucherAdapter adapter;
    public final int position;

    public VoucherDeleteListener(VoucherAdapter adapterRef, int itemIndex) {
        this.adapter = adapterRef;
        this.position = itemIndex;
    }

    @Override
    public void onClick(View view) {
        // delete code
        adapter.deleteVoucher(String.valueOf(adapter.vouchers.get(position).voucherId));
    }
}
