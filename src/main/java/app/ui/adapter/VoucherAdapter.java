/*
 * Lists saved vouchers, showing the voucher text, its amount, and icons to call, delete or share.
 * Each bind attaches listeners holding this adapter and the row's position, which use ussdSender,
 * prefs, vouchers and deleteVoucher. A delete is confirmed in an alert, written through
 * VoucherDao, and then the list is reloaded through the static host cast to SavedVouchersDialog.
 */
package app.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.database.dao.DatabaseHelper;
import app.database.dao.VoucherDao;
import app.data.model.TripleRecord;
import app.ui.AppPreferences;
import app.callbacks.Selectable;
import app.ui.fragment.SavedVouchersDialog;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

public class VoucherAdapter extends RecyclerView.Adapter {

    /**
     * Static and shared by all instances; deleteVoucher casts it to SavedVouchersDialog.
     */
    public static Selectable host;
    public Context context;
    public ArrayList<TripleRecord> vouchers;
    public AppUtils ussdSender;
    /**
     * Read by the call listener for the saved USSD code that prefixes a voucher.
     */
    public AppPreferences prefs;
    public DatabaseHelper dbHelper;
    public VoucherDao voucherStore;

    public VoucherAdapter(Context context, ArrayList<TripleRecord> vouchers) {
        this.context = context;
        this.vouchers = vouchers;
        this.ussdSender = new AppUtils();
        this.prefs = new AppPreferences(context);
        this.dbHelper = new DatabaseHelper(context);
        this.voucherStore = new VoucherDao();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_adapter_saved_vouchers, parent, false);
        return new VoucherHolder(v, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VoucherHolder viewHolder = (VoucherHolder) holder;
        viewHolder.voucherText.setText(vouchers.get(position).firstValue);
        // A second value of 500 shows as "amount: 500".
        viewHolder.amountText.setText("amount: " + vouchers.get(position)
                .getSecondValue());
        // Listeners are made anew on each bind, so a recycled row gets the listeners for its
        // current position.
        viewHolder.callIcon.setOnClickListener(new VoucherCallListener(this, position));
        viewHolder.deleteIcon.setOnClickListener(new VoucherDeleteListener(this, position));
        viewHolder.shareIcon.setOnClickListener(new VoucherShareListener(this, position));
    }

    @Override
    public int getItemCount() {
        return vouchers.size();
    }

    /**
     * The argument is the row's voucherId as a string from VoucherDeleteListener, and nothing is
     * deleted until Delete is pressed.
     */
    public final void deleteVoucher(final String voucherCode) {

        // AlertDialog to confirm deletion of vouchers

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Delete Voucher");
        alert.setMessage("Are you sure you would like to delete this voucher?");
        alert.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {

                // The delete runs before loadVouchers, so the reloaded list no longer holds this
                // voucher.
                voucherStore.deleteVoucher(voucherCode, dbHelper.getWritableDatabase());

                // refresh data adapter
                SavedVouchersDialog vouchersDialog = (SavedVouchersDialog) host;
                // The toast uses the dialog's context rather than the adapter's.
                Toast.makeText(vouchersDialog.getContext(), "Deleted success", Toast.LENGTH_LONG).show();
                vouchersDialog.loadVouchers();
            }
        });
        // Cancel only closes the alert and leaves the voucher in place.
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog deleteConfirm = alert.create();
        deleteConfirm.show();
    }

    /**
     * Looks up the row views once per holder, so binding only sets text and listeners.
     */
    public class VoucherHolder extends RecyclerView.ViewHolder {

        public TextView voucherText, amountText;
        public ImageView callIcon, deleteIcon, shareIcon;

        public VoucherHolder(View view, VoucherCallListener clickListener) {
            super(view);
            this.voucherText = view.findViewById(R.id.txt_voucher);
            this.amountText = view.findViewById(R.id.txt_voucher_amount);
            this.callIcon = view.findViewById(R.id.img_call_voucher);
            this.deleteIcon = view.findViewById(R.id.img_delete_voucher);
            this.shareIcon = view.findViewById(R.id.img_voucher_share);
        }
    }
}
