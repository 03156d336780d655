/*
 * List adapter for one loan's monthly payment rows, each showing the amount, the due month and a
 * button that toggles the row between pay and paid. A tap reads the row's current status back from
 * the database and writes the opposite one. It then calls refreshTotals on the static
 * paymentListener, which rebuilds this list from a fresh query, so every row redraws from the
 * stored status.
 */
package app.payment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.data.model.DetailRecord;
import app.database.dao.DatabaseHelper;
import app.database.dao.MonthlyPaymentDao;
import app.listener.Marker;
import app.payment.MonthlyPaymentDialog;
import app.util.AppUtils;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

public class PaymentListAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<DetailRecord> payments;
    public AppUtils formatter;
    public MonthlyPaymentDao paymentDao;
    public DatabaseHelper dbHelper;
    /**
     * Holds the last status written by a tap; it starts as paid and is read only right after being
     * set.
     */
    public String status;

    public PaymentListAdapter(Context context, ArrayList<DetailRecord> payments) {
        this.context = context;
        this.payments = payments;

        formatter = new AppUtils();
        dbHelper = new DatabaseHelper(context);
        paymentDao = new MonthlyPaymentDao();

        status = "paid";
    }

    /**
     * Set by MonthlyPaymentDialog; it must be that type, or the cast in the tap handler throws.
     */
    public static Marker paymentListener;

    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public Object getItem(int i) {
        return payments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return payments.get(i).detailId;
    }

    @Override
    public View getView(final int position, View paymentView, ViewGroup parent) {

        if(paymentView == null){
            paymentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_adapter_monthly_payment,parent,false);
        }

        TextView amountText = paymentView.findViewById(R.id.txt_payment_amount);
        TextView periodText = paymentView.findViewById(R.id.txt_payment_period);
        final TextView payButton = paymentView.findViewById(R.id.btn_pay);

        amountText.setText(formatter.getCurrencySymbol(context)+formatter.formatCurrency(context,payments.get(position).detailValue));
        periodText.setText(formatter.convertDateFormat(payments.get(position).detailTitle,"dd-MM-yyyy","MMM  yyyy"));
        // Only a note of pay (ignoring case and spaces) counts as unpaid and shows grey; any other
        // note shows as paid.
        if(payments.get(position).detailNote.trim().equalsIgnoreCase("pay")){
            payButton.setBackgroundColor(Color.parseColor("#999999"));
            payButton.setText("pay");
        } else {
            payButton.setText("paid");
            // Context.getColor exists from API 23, so older devices go through Resources.getColor.
            payButton.setBackgroundColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(R.color.colorPrimary) : context.getResources().getColor(R.color.colorPrimary));
        }

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String[] payment = paymentDao.getPayment(dbHelper.getWritableDatabase(),String.valueOf(payments.get(position).loanId),String.valueOf(payments.get(position).detailId));
                // Reads the stored row instead of the list's detailNote, which is not updated
                // here, so the toggle follows the database.
                if(payment[3].trim().equalsIgnoreCase("paid")){
                    status = "pay";
                    payButton.setBackgroundColor(Color.parseColor("#999999"));
                } else {
                    status = "paid";
                    payButton.setBackgroundColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(R.color.colorPrimary) : context.getResources().getColor(R.color.colorPrimary));
                }

                // The new status is shown and saved before the totals are refreshed, so
                // refreshTotals sees it.
                payButton.setText(status);
                paymentDao.updatePaymentStatus(status,payments.get(position).loanId,payments.get(position).detailId,dbHelper.getWritableDatabase());

                ((MonthlyPaymentDialog)paymentListener).refreshTotals();
            }
        });

        return paymentView;
    }
}
