/*
 * Stores per-loan payment rows in the monthly_payment table and converts them to and from
 * DetailRecord objects. Each method takes the SQLiteDatabase handle from the caller.
 * insertPayment, deletePayments, updatePaymentStatus and getPayment close that handle in their
 * finally blocks, so each of these calls needs a newly opened handle; getPayments and
 * countPayments leave it open. The column names used throughout must match the schema string from
 * createTableSql. Exceptions are caught and printed, and the caller gets a default result instead:
 * 0 or null.
 */
package app.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.model.DetailRecord;

import java.util.ArrayList;

public class MonthlyPaymentDao {

    //DEFAULT CONSTRUCTOR
    public MonthlyPaymentDao() {
    }

    //1.INSERT PAYMENT
    public long insertPayment(DetailRecord model, SQLiteDatabase db) {
        // Stays 0 if building the values or the insert throws. SQLiteDatabase.insert itself
        // returns the new row id, or -1 when the insert fails.
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            // DetailRecord fields carry the payment columns: detailTitle holds the month,
            // detailValue the amount and detailNote the status. getPayments reads them back into
            // the same fields.
            values.put("loan_calculatorId", model.loanId);
            values.put("paid_month", model.detailTitle);
            values.put("paid_amount", model.detailValue);
            values.put("pay_status", model.detailNote);
            id = db.insert("monthly_payment", null, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closes the caller's handle even after a successful insert, so that handle cannot be
            // used for a following call.
            db.close();
        }
        return id;
    }

    //2. RETRIEVE PAYMENTS
    public ArrayList<DetailRecord> getPayments(SQLiteDatabase db, String id) {
        Cursor cursor = null;
        try {
            ArrayList<DetailRecord> allPayments = new ArrayList<>();
            // Rows come back in primary key order, e.g. payment keys 3, 5 and 8 give list entries
            // in that order.
            String query = "SELECT  * FROM monthly_payment WHERE loan_calculatorId=?";
            query += " ORDER BY monthly_paymentId ASC";
            // The id is bound as a parameter rather than joined into the SQL text.
            cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
            // moveToFirst returns false when no rows match, so an unknown loan id yields an empty
            // list, not null.
            if (cursor.moveToFirst()) {
                do {
                    DetailRecord payment = new DetailRecord();
                    payment.detailId = cursor.getInt(cursor.getColumnIndex("monthly_paymentId"));
                    payment.loanId = cursor.getInt(cursor.getColumnIndex("loan_calculatorId"));
                    payment.detailTitle = cursor.getString(cursor.getColumnIndex("paid_month"));
                    payment.detailValue = cursor.getString(cursor.getColumnIndex("paid_amount"));
                    payment.detailNote = cursor.getString(cursor.getColumnIndex("pay_status"));
                    allPayments.add(payment);
                } while (cursor.moveToNext());
            }
            // The finally block still closes the cursor after this return; only an exception
            // reaches the null return at the end.
            return allPayments;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    //3.COUNT PAYMENTS
    public int countPayments(SQLiteDatabase db, String id) {
        Cursor cursor = null;
        int total = 0;
        try {
            // The count is the size of the matching row set as reported by getCount, e.g. four
            // stored payments for a loan give 4.
            String countQuery = "SELECT  * FROM monthly_payment WHERE loan_calculatorId = ?";
            cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
            total = cursor.getCount();
            return total;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return total;
    }

    //4.DELETE PAYMENTS
    public int deletePayments(String id, SQLiteDatabase db) {
        int result = 0;
        try {
            String where = "loan_calculatorId = ?";
            // Removes every payment of the given loan in one statement and returns how many rows
            // were deleted, 0 when none matched.
            result = db.delete("monthly_payment", where, new String[]{id});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
        return result;
    }

    //5.CREATE TABLE
    public String createTableSql() {
        // IF NOT EXISTS makes repeated calls harmless on an existing table. paid_amount and
        // pay_status are TEXT, so their values come back as strings.
        return "CREATE TABLE IF NOT EXISTS monthly_payment(monthly_paymentId INTEGER PRIMARY KEY,loan_calculatorId INTEGER,paid_month TEXT,paid_amount TEXT,pay_status TEXT)";
    }

    //6.UPDATE PAYMENT
    public void updatePaymentStatus(String status, int loanId, int paymentId, SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            values.put("pay_status", status);
            // Both ids must match, so a payment id that belongs to a different loan is left
            // unchanged.
            String where = "loan_calculatorId = ? AND monthly_paymentId = ?";
            //exceuting the update query
            db.update("monthly_payment", values, where, new String[]{String.valueOf(loanId), String.valueOf(paymentId)});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }

    //7.RETRIEVE PAYMENT
    public String[] getPayment(SQLiteDatabase db, String... args) {
        String[] values = null;
        Cursor cursor = null;
        String mPayId = null;
        String mMonth = null;
        String mPayAmount = null;
        String mStatus = null;
        try {
            String query = "SELECT  * FROM monthly_payment WHERE loan_calculatorId = ? AND monthly_paymentId = ?";
            // args[0] is the loan id and args[1] the payment id. Passing fewer than two arguments
            // throws ArrayIndexOutOfBoundsException, which is caught and leads to a null result.
            cursor = db.rawQuery(query, new String[]{String.valueOf(args[0]), String.valueOf(args[1])});
            // The primary key match allows at most one row; if several arrived, the loop would
            // keep the values of the last one.
            if (cursor.moveToFirst()) {
                do {
                    mPayId = cursor.getString(cursor.getColumnIndex("monthly_paymentId"));
                    mMonth = cursor.getString(cursor.getColumnIndex("paid_month"));
                    mPayAmount = cursor.getString(cursor.getColumnIndex("paid_amount"));
                    mStatus = cursor.getString(cursor.getColumnIndex("pay_status"));
                } while (cursor.moveToNext());
            }
            // When no row matches, this still returns a four-element array of nulls rather than
            // null itself.
            values = new String[]{mPayId, mMonth, mPayAmount, mStatus};
            return values;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return null;
    }
}
