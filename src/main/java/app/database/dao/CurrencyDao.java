/*
 * Reads and writes rows of the currency table, whose schema getCreateTableSql returns, mapping
 * RecordModel.currencyInfo to currency_country and currencyLabel to currency_format. Every method
 * closes the SQLiteDatabase it is given in its finally block, so callers must pass a freshly
 * opened handle on each call and cannot use it afterwards. Exceptions are printed and swallowed,
 * and a fallback value is returned instead.
 */
package app.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.model.RecordModel;

public class CurrencyDao {

    /**
     * Returns the new row id from SQLiteDatabase.insert, which is -1 when SQLite rejects the row
     * without throwing; 0 means an exception was caught.
     */
    public long insertCurrency(RecordModel recordModel, SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            values.put("currency_country", recordModel.currencyInfo);
            values.put("currency_format", recordModel.currencyLabel);
            return db.insert("currency", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }

    /**
     * Overwrites both columns of the row whose currency_id equals currencyId; if no row matches,
     * the table is unchanged and nothing is reported to the caller.
     */
    public void updateCurrency(RecordModel recordModel, int currencyId, SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            values.put("currency_country", recordModel.currencyInfo);
            values.put("currency_format", recordModel.currencyLabel);
            db.update("currency", values, "currency_id = ?", new String[]{String.valueOf(currencyId)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Counts every row by loading the whole table into a cursor; an empty table and a caught
     * exception both give 0.
     */
    public int countCurrencies(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT  * FROM currency";
            cursor = db.rawQuery(selectQuery, null);
            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }
        return 0;
    }

    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS currency" +
                "(currency_id INTEGER PRIMARY KEY," +
                "currency_country TEXT,currency_format TEXT)";
    }

    /**
     * Returns {country, format} for the given id; both entries are empty strings when no row
     * matches, and the whole result is null if an exception was caught.
     */
    public String[] getCurrency(String currencyId, SQLiteDatabase db) {
        Cursor cursor = null;
        String[] currency_result = null;
        try {
            String query = " SELECT * FROM currency WHERE currency_id=?";
            cursor = db.rawQuery(query, new String[]{"" + currencyId});
            String currency_country = "";
            String currency_format = "";
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    currency_country = cursor.getString(cursor.getColumnIndex("currency_country"));
                    currency_format = cursor.getString(cursor.getColumnIndex("currency_format"));
                }
            }
            currency_result = new String[]{currency_country, currency_format};
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }
        return currency_result;
    }

}
