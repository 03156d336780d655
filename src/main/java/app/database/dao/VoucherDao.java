/*
 * Maintains vouchers in the voucher table, each with a code, an amount and a date stored as text,
 * and converts rows to TripleRecord objects. Every method that takes a handle closes it in its
 * finally block, so each call needs a freshly opened handle. getVouchers returns null for an empty
 * table, and existsVoucher reports whether a code is already stored.
 */
package app.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.model.TripleRecord;

import java.util.ArrayList;

public class VoucherDao {


    //DEFAULT CONSTRUCTOR
    public VoucherDao() {
    }

    //1.INSERT VOUCHER
    public long insertVoucher(TripleRecord model, SQLiteDatabase db) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            // firstValue carries the code, secondValue the amount and thirdValue the date.
            // getVouchers fills the same fields back and also sets voucherId from the key.
            values.put("voucher", model.firstValue);
            values.put("voucher_amount", model.secondValue);
            values.put("voucher_date", model.thirdValue);
            id = db.insert("voucher", null, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
        return id;
    }

    //2. RETRIEVE VOUCHERS
    public ArrayList<TripleRecord> getVouchers(SQLiteDatabase db) {
        ArrayList<TripleRecord> allVouchers = new ArrayList<TripleRecord>();
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM voucher";
            cursor = db.rawQuery(query, null);
            // An empty table gives null rather than an empty list, so callers must check for null
            // before iterating.
            if (cursor.getCount() <= 0) {
                return null;
            }
            if (cursor.moveToFirst()) {
                do {
                    TripleRecord voucher = new TripleRecord();
                    // voucher_id is the INTEGER PRIMARY KEY that SQLite assigned on insert.
                    voucher.voucherId = cursor.getInt(cursor.getColumnIndex("voucher_id"));
                    voucher.firstValue = cursor.getString(cursor.getColumnIndex("voucher"));
                    voucher.secondValue = cursor.getString(cursor.getColumnIndex("voucher_amount"));
                    voucher.thirdValue = cursor.getString(cursor.getColumnIndex("voucher_date"));
                    allVouchers.add(voucher);
                } while (cursor.moveToNext());
            } else {
                return null;
            }
            return allVouchers;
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

    //3. CHECK VOUCHERS EXISTS
    public Boolean existsVoucher(String voucher, SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            String query = " SELECT * FROM voucher WHERE voucher=?";
            cursor = db.rawQuery(query, new String[]{voucher});
            // True whenever at least one row has exactly this code.
            return cursor.getCount() > 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return false;
    }

    //4.CREATE TABLE
    public String createTableSql() {
        // Amount and date are TEXT columns and are returned as stored, as strings.
        return "CREATE TABLE IF NOT EXISTS voucher (voucher_id INTEGER PRIMARY KEY,voucher TEXT,voucher_amount TEXT, voucher_date TEXT)";
    }

    //5.DELETE VOUCHER
    public long deleteVoucher(String id, SQLiteDatabase db) {
        try {
            String query = "voucher_id =?";
            // Deletes the row whose voucher_id equals id, with the id bound as a string parameter.
            db.delete("voucher", query, new String[]{id});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }
}
