/*
 * Full-screen dialog that lists one loan's monthly payment rows and shows the sum paid and the
 * amount still owed. onCreate reads the loan id from the arguments, then onCreateView wires the
 * views and helpers and calls refreshTotals, which needs all of them in place. The dialog
 * registers itself as the static listener of PaymentListAdapter, so each pay toggle in a row calls
 * refreshTotals here to rebuild the list and the totals.
 */
package app.payment;

import androidx.fragment.app.DialogFragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.data.model.DetailRecord;
import app.database.dao.DatabaseHelper;
import app.database.dao.MonthlyPaymentDao;
import app.listener.Marker;
import app.payment.adapter.PaymentListAdapter;
import app.util.AppUtils;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

public class MonthlyPaymentDialog extends DialogFragment implements View.OnClickListener, Marker {

    public ImageView closeButton;
    public ListView paymentList;
    public TextView remainingText, paidText;
    public int loanId;
    public Activity activity;
    public AppUtils formatter;

    public PaymentListAdapter adapter;
    public DatabaseHelper dbHelper;
    public MonthlyPaymentDao paymentDao;
    public ArrayList<DetailRecord> payments;

    public MonthlyPaymentDialog() {
    }

    public MonthlyPaymentDialog(int loanId) {
        this.loanId = loanId;
        // Kept as an argument too, so that a dialog the framework recreates gets it back.
        Bundle arguments = new Bundle();
        arguments.putInt("loanId", loanId);
        setArguments(arguments);
    }

    /**
     * Queries the rows twice, once for the sums and once for a new adapter. Every row's value goes
     * into the total, but only rows whose note is paid (ignoring case and spaces) go into the paid
     * sum. Rows of 100 paid and 100 pay give paid 100 and remaining 100. A non-numeric value makes
     * parseDouble throw.
     */
    public final void refreshTotals() {
        payments = paymentDao.getPayments(dbHelper.getWritableDatabase(),String.valueOf(loanId));
        adapter = new PaymentListAdapter(getActivity(),paymentDao.getPayments(dbHelper.getWritableDatabase(), String.valueOf(loanId)));
        paymentList.setAdapter(adapter);

        Double paid = 0.0, total = 0.0;
        for(int i=0; i < payments.size(); i++){
            if(payments.get(i).detailNote.trim().equalsIgnoreCase("paid")){
                paid += Double.parseDouble(payments.get(i).detailValue);
            }

            total += Double.parseDouble(payments.get(i).detailValue);
        }

        paidText.setText(formatter.getCurrencySymbol(activity)+formatter.formatCurrency(activity,String.valueOf(paid)));
        remainingText.setText(formatter.getCurrencySymbol(activity)+formatter.formatCurrency(activity,String.valueOf(total - paid)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View paymentView = inflater.inflate(R.layout.dialog_frag_monthly_payment,container,false);

        closeButton = paymentView.findViewById(R.id.img_close_payment_dialog);
        paymentList = paymentView.findViewById(R.id.list_monthly_payment);
        remainingText = paymentView.findViewById(R.id.txt_remaining_amount);
        paidText = paymentView.findViewById(R.id.txt_paid_monthly_payment);

        activity = getActivity();
        dbHelper = new DatabaseHelper(activity);
        formatter = new AppUtils();
        paymentDao = new MonthlyPaymentDao();
        payments = new ArrayList<>();

        refreshTotals();

        adapter = new PaymentListAdapter(getActivity(),paymentDao.getPayments(dbHelper.getWritableDatabase(), String.valueOf(loanId)));
        paymentList.setAdapter(adapter);

        closeButton.setOnClickListener(this);
        // Static, so the most recently created dialog receives the callbacks from every adapter
        // instance.
        PaymentListAdapter.paymentListener = this;

        return paymentView;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.img_close_payment_dialog){
            // Dismisses only when the fragment is backed by a dialog.
            if(getDialog() != null){
                getDialog().dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so loanId is set before refreshTotals queries with it.
        loanId = getArguments().getInt("loanId");
        // normal dialog style with a full-screen theme
        setStyle(DialogFragment.STYLE_NORMAL,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
}
