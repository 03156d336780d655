/*
 * Saves loan calculator inputs (amount, rate, period and start date) as text rows in
 * loan_calculator, reads them back, deletes them by id and checks whether an identical entry
 * already exists. Every data method closes the database it receives, so each call needs its own
 * open handle.
 */
package app.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.model.SimpleRecord;

import java.util.ArrayList;

public class LoanCalculatorDao {

    //INSERT DATA INTO loan_calculator TABLE
    public long insertLoan(SimpleRecord loan, SQLiteDatabase db) {

        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put("loan_amount", loan.loanAmount);
            contentValues.put("loan_rate", loan.loanRate);
            contentValues.put("loan_period", loan.loanPeriod);
            contentValues.put("start_date", loan.startDate);

            // Returns the new row id, -1 if SQLite rejects the insert, or 0 after an exception.
            return db.insert("loan_calculator", null, contentValues);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //Close Database
            db.close();
        }
        return 0;
    }

    public ArrayList<SimpleRecord> getAllLoans(SQLiteDatabase db) {

        ArrayList<SimpleRecord> list = new ArrayList<>();
        Cursor cursor = null;
        try {

            String selectQuery = "SELECT  * FROM loan_calculator";
            // Newest loans first by row id.
            selectQuery += " ORDER BY loan_calculatorId DESC";
            cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    SimpleRecord loan = new SimpleRecord();
                    int loan_calculatorId = cursor.getInt(cursor.getColumnIndex("loan_calculatorId"));
                    // loanId holds the row id, which deleteLoan expects as text.
                    loan.loanId = loan_calculatorId;

                    loan.loanAmount = cursor.getString(cursor.getColumnIndex("loan_amount"));
                    loan.loanRate = cursor.getString(cursor.getColumnIndex("loan_rate"));
                    loan.loanPeriod = cursor.getString(cursor.getColumnIndex("loan_period"));
                    loan.startDate = cursor.getString(cursor.getColumnIndex("start_date"));

                    list.add(loan);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // null means an exception; an empty table returns an empty list.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return list;
    }

    public int deleteLoan(String loanId, SQLiteDatabase db) {
        try {

            // loanId is the row id as text; returns the number of rows removed, 0 when none
            // matched or an exception was caught.
            return db.delete("loan_calculator", "loan_calculatorId = ?", new String[]{loanId});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //Close Database
            db.close();
        }
        return 0;
    }

    public Boolean isLoanMissing(SQLiteDatabase db, String... columns) {

        Cursor cursor = null;
        try {
            // All four columns are TEXT, so matching is exact string equality: "5" and "5.0" count
            // as different loans.
            String selectQuery = "SELECT  * FROM loan_calculator WHERE loan_amount = ? AND loan_rate = ?  AND loan_period = ? AND start_date = ?";
            // columns must hold amount, rate, period and start date in that order; fewer than four
            // values throw inside the try and the method returns false.
            cursor = db.rawQuery(selectQuery, new String[]{columns[0], columns[1], columns[2], columns[3]});
            // True only when no stored row has all four values.
            return cursor.getCount() == 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return false;
    }

    public String createTableSql() {
        // Every value column is TEXT, so amounts and rates keep exactly the text they were saved
        // with.
        return (
                "CREATE TABLE IF NOT EXISTS loan_calculator(" +
                        "loan_calculatorId INTEGER PRIMARY KEY," +
                        "loan_amount TEXT," +
                        "loan_rate TEXT," +
                        "loan_period TEXT," +
                        "start_date TEXT" +
                        ")"
        );
    }
}
