/*
 * Keeps the single-column gopro table, storing RecordModel.currencyCode in go_pro and reading it
 * back by gopro_id. Each method closes the SQLiteDatabase it receives in its finally block, so a
 * new handle is needed for every call, and exceptions are printed and turned into a default return
 * value.
 */
package app.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.model.RecordModel;

public class GoproDao {

    /**
     * Returns the new gopro_id, -1 if insert fails without throwing, or 0 after a caught
     * exception.
     */
    public long insertGoPro(RecordModel recordModel, SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            values.put("go_pro", recordModel.currencyCode);
            return db.insert("gopro", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }

    public void updateGoPro(RecordModel recordModel, int goproId, SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            values.put("go_pro", recordModel.currencyCode);
            db.update("gopro", values, "gopro_id = ?", new String[]{String.valueOf(goproId)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Counts all rows, giving 0 for an empty table or after a caught exception.
     */
    public int countGoPro(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT  * FROM gopro";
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
        return "CREATE TABLE IF NOT EXISTS gopro" +
                "(gopro_id INTEGER PRIMARY KEY,go_pro TEXT)";
    }

    /**
     * Returns a one-element array holding go_pro, with an empty string when no row has that id;
     * the array is null after a caught exception.
     */
    public String[] getGoPro(String goproId, SQLiteDatabase db) {
        Cursor cursor = null;
        String[] gopro_result = null;
        try {
            String query = " SELECT * FROM gopro WHERE gopro_id=?";
            cursor = db.rawQuery(query, new String[]{"" + goproId});
            String go_pro = "";
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    go_pro = cursor.getString(cursor.getColumnIndex("go_pro"));
                }
            }
            gopro_result = new String[]{go_pro};
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }
        return gopro_result;
    }
}
