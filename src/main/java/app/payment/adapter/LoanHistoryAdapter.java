/*
 * List adapter that turns each saved loan record into a row with its principal, rate, period,
 * simple interest, total owed and monthly installment. A row's payments icon creates the loan's
 * monthly schedule in the database the first time it is opened and then shows it in
 * MonthlyPaymentDialog. Its delete icon asks for confirmation before removing the loan and its
 * payments. Numeric fields arrive as strings and are parsed on every bind, and the context must be
 * a FragmentActivity for the dialog to be shown.
 */
package app.payment.adapter;

import androidx.fragment.app.FragmentActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.model.DetailRecord;
import app.data.model.SimpleRecord;
import app.database.dao.DatabaseHelper;
import app.database.dao.LoanCalculatorDao;
import app.database.dao.MonthlyPaymentDao;
import app.listener.Callback;
import app.payment.MonthlyPaymentDialog;
import app.util.AppUtils;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

public class LoanHistoryAdapter extends BaseAdapter {

    public ArrayList<SimpleRecord> loans;
    public Context context;
    public AppUtils formatter;
    public DatabaseHelper dbHelper;
    public LoanCalculatorDao loanDao;
    public MonthlyPaymentDao paymentDao;

    /**
     * Shared by all adapters; it must be set before a delete is confirmed, since confirmDelete
     * calls it without a null check.
     */
    public static Callback listener;


    public LoanHistoryAdapter(ArrayList<SimpleRecord> records, Context context) {
        this.loans = records;
        this.context = context;

        formatter = new AppUtils();
        dbHelper = new DatabaseHelper(context);
        loanDao = new LoanCalculatorDao();
        paymentDao = new MonthlyPaymentDao();
    }

    @Override
    public int getCount() {
        return loans.size();
    }

    @Override
    public Object getItem(int position) {
        return loans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the loan's database id, so row ids stay tied to the record rather than to its
        // position.
        return loans.get(position).loanId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates only when the list has no recycled row to reuse; the views are looked up again
        // on each bind.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_adapter_loans_history,parent,false);
        }

        TextView principalText = convertView.findViewById(R.id.txt_principal);
        TextView rateText = convertView.findViewById(R.id.txt_rate);
        TextView periodText = convertView.findViewById(R.id.txt_period);
        TextView interestText = convertView.findViewById(R.id.txt_interest);
        TextView loanAmountText = convertView.findViewById(R.id.txt_amount);
        TextView monthlyText = convertView.findViewById(R.id.txt_monthly_payment);
        ImageView deleteIcon = convertView.findViewById(R.id.img_delete_loan_history);
        ImageView paymentsIcon = convertView.findViewById(R.id.txt_view_monthly_payment);

        principalText.setText(formatter.getCurrencySymbol(context)+formatter.formatCurrency(context,loans.get(position).loanAmount));
        rateText.setText(loans.get(position).loanRate+"%");
        // Integer.parseInt rejects a period such as "6.0"; periods of 0 or 1 get the singular
        // label.
        periodText.setText(Integer.parseInt(loans.get(position).loanPeriod) > 1 ? loans.get(position).loanPeriod+"months" :  loans.get(position).loanPeriod+"month");

        // The rate is a yearly percentage scaled by months/12: 1200 at 10% for 6 months gives 120
        // a year, 60 interest, 1260 total and 210 per month.
        Double interest = Double.parseDouble(loans.get(position).loanAmount) * Double.parseDouble(loans.get(position).loanRate)/100;
        Double loanInterest = (interest * Double.parseDouble(loans.get(position).loanPeriod)) /12;
        interestText.setText(formatter.getCurrencySymbol(context)+formatter.formatCurrency(context,String.valueOf(loanInterest)));
        loanAmountText.setText(formatter.getCurrencySymbol(context)+formatter.formatCurrency(context,String.valueOf(Double.parseDouble(loans.get(position).loanAmount)+loanInterest)));

        // A period of 0 divides by zero in doubles, giving Infinity or NaN rather than an
        // exception.
        Double monthly = (Double.parseDouble(loans.get(position).loanAmount) + loanInterest) /Double.parseDouble(loans.get(position).loanPeriod);
        monthlyText.setText(formatter.getCurrencySymbol(context)+formatter.formatCurrency(context,String.valueOf(monthly)));

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(String.valueOf(loans.get(position).loanId));
            }
        });

        paymentsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Double amount= 0.0;
                // Builds the schedule only when the loan has no payment rows yet, so repeat taps
                // do not add duplicates.
                if(paymentDao.countPayments(dbHelper.getWritableDatabase(),String.valueOf(loans.get(position).loanId)) == 0){

                    for(int i=0; i < Integer.parseInt(loans.get(position).loanPeriod); i++) {
                        Double loanInt = (Double.parseDouble(loans.get(position).loanAmount) * Double.parseDouble(loans.get(position).loanRate) / 100);
                        amount = ((loanInt * Double.parseDouble(loans.get(position).loanPeriod)) / 12 + Double.parseDouble(loans.get(position).loanAmount)) / Double.parseDouble(loans.get(position).loanPeriod);
                        // The start date is stored as yyyy-MM-dd, and due dates go out as
                        // dd-MM-yyyy. The first falls one month after the start, as i+1 runs from
                        // 1 to the period.
                        String period = formatter.addMonths(formatter.convertDateFormat(loans.get(position).startDate,"yyyy-MM-dd","dd-MM-yyyy"),i+1);

                        // Each row gets the same monthly amount and the note "pay", which the
                        // payment list treats as unpaid.
                        paymentDao.insertPayment(new DetailRecord(
                                loans.get(position).loanId,
                                period,
                                String.valueOf(amount),
                                "pay"
                        ),dbHelper.getWritableDatabase());
                    }
                }

                MonthlyPaymentDialog payDialog = new MonthlyPaymentDialog(loans.get(position).loanId);
                // The cast throws ClassCastException unless the adapter's context is a
                // FragmentActivity.
                payDialog.show(((FragmentActivity)context).getSupportFragmentManager(),"monthly payment");
            }
        });

        return convertView;

    }

    public final void confirmDelete(final String id){
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Delete Loan History");
        alert.setMessage("Are you sure you want to delete this loan history?");

        alert.setPositiveButton("delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The loan row is deleted and the listener told before the payment rows are
                // removed.
                loanDao.deleteLoan(id,dbHelper.getWritableDatabase());
                listener.onComplete();

                paymentDao.deletePayments(id,dbHelper.getWritableDatabase());
            }
        });

        alert.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alert.create().show();
    }
}
