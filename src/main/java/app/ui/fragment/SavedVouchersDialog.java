/*
 * Shows a full-screen dialog listing saved vouchers read through VoucherDao. onCreateView finds
 * the views and builds the database helper and DAO, then calls loadVouchers, which shows either a
 * VoucherAdapter list or an empty-state text. It also places itself in VoucherAdapter's static
 * host field so the adapter can reach it through the Selectable type. Its close image dismisses
 * the dialog.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.Selectable;
import app.data.model.TripleRecord;
import app.database.dao.DatabaseHelper;
import app.database.dao.VoucherDao;
import app.ui.adapter.VoucherAdapter;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

public class SavedVouchersDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener, Selectable {

    public RecyclerView vouchersList;
    public ImageView closeButton;

    //variables
    public Activity activity;
    public DatabaseHelper dbHelper;
    public VoucherDao voucherStore;
    public TextView emptyText;

    public ArrayList<TripleRecord>vouchers;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSavedInstanceBundle) {
        View view = inflater.inflate(R.layout.frag_dialog_saved_vouchers, container, false);

        vouchersList = view.findViewById(R.id.recycler_saved_vouchers);
        closeButton = view.findViewById(R.id.img_close_saved_vouchers);
        emptyText = view.findViewById(R.id.empty_voucher_found);

        activity = getActivity();
        dbHelper = new DatabaseHelper(activity);
        voucherStore = new VoucherDao();
        // Starts empty; loadVouchers replaces it with the DAO's list or with null.
        vouchers = new ArrayList<>();

        vouchersList.setLayoutManager(new LinearLayoutManager(activity));
        loadVouchers();

        closeButton.setOnClickListener(this);

        // The static field holds only the last dialog created, so an older instance stops being
        // the host.
        VoucherAdapter.host = this;

        return view;
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.img_close_saved_vouchers){
            if (getDialog() != null) getDialog().dismiss();
        }
    }

    /**
     * Can be called again to refresh, since each call reads afresh and installs a new adapter. A
     * null result hides the list and shows the empty text.
     */
    public final void loadVouchers(){
        vouchers = voucherStore.getVouchers(dbHelper.getWritableDatabase());
        if(vouchers != null){
            vouchersList.setVisibility(View.VISIBLE);
            VoucherAdapter voucherAdapter = new VoucherAdapter(activity, vouchers);
            vouchersList.setAdapter(voucherAdapter);
            emptyText.setVisibility(View.GONE);
        }else{
            vouchersList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle onCreateBundle) {
        super.onCreate(onCreateBundle);
        // Set in onCreate because the style must be in place before the dialog is built.
        setStyle(STYLE_NORMAL,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
}
