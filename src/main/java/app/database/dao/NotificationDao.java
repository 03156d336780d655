/*
 * Stores notification settings in the notification table, writing RecordModel title, subtitle and
 * colorIndex into frequency, notification_date and notification_total. Each method that takes a
 * handle closes it in finally, so callers open a new one for every call. updateNotification and
 * getNotification address a row by notification_id, and countNotifications returns how many rows
 * are stored.
 */
package app.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.model.RecordModel;

public class NotificationDao {

    //DEFAULT CONSTRUCTOR
    public NotificationDao() {
    }

    //1.INSERT NOTIFICATION
    public long insertNotification(RecordModel model, SQLiteDatabase db) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("frequency", model.title);
            values.put("notification_date", model.subtitle);
            // All three columns are TEXT, so getNotification reads these values back as strings.
            values.put("notification_total", model.colorIndex);
            id = db.insert("notification", null, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
        return id;
    }

    //2. UPDATE NOTIFICATION
    public void updateNotification(RecordModel model, int id, SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            values.put("frequency", model.title);
            values.put("notification_date", model.subtitle);
            values.put("notification_total", model.colorIndex);
            String query = "notification_id = ?";
            // Overwrites all three columns of the row with that id. An unknown id updates nothing,
            // and no error is raised.
            db.update("notification", values, query, new String[]{String.valueOf(id)});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }

    //3.COUNT NOTIFICATION
    public int countNotifications(SQLiteDatabase db) {
        Cursor cursor = null;
        int total = 0;
        try {
            // Counts by selecting every row and reading getCount, e.g. one saved setting gives 1.
            String countQuery = "SELECT  * FROM notification";
            cursor = db.rawQuery(countQuery, null);
            total = cursor.getCount();
            return total;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return total;
    }

    //4.CREATE TABLE
    public  String createTableSql() {
        // IF NOT EXISTS makes creating the table again a no-op; the column names must match those
        // used by the other methods.
        return "CREATE TABLE IF NOT EXISTS notification(notification_id INTEGER PRIMARY KEY,notification_date TEXT,frequency TEXT,notification_total TEXT)";
    }

    //5.GET NOTIFICATION
    public String[] getNotification(String id, SQLiteDatabase db) {
        Cursor cursor = null;
        // The defaults are empty strings, so a missing id yields three empty strings. Null comes
        // only from a caught exception.
        String mFreq = "";
        String mDate = "";
        String mAmount = "";
        try {
            String query = " SELECT * FROM notification WHERE notification_id=?";
            // "" + id turns a null id into the text "null", so the query still runs and matches no
            // row.
            cursor = db.rawQuery(query, new String[]{"" + id});
            if (cursor.getCount() > 0) {
                // Only the first matching row is read, which is the only one possible for a
                // primary key.
                cursor.moveToFirst();
                mFreq = cursor.getString(cursor.getColumnIndex("frequency"));
                mDate = cursor.getString(cursor.getColumnIndex("notification_date"));
                mAmount = cursor.getString(cursor.getColumnIndex("notification_total"));
            }
            return new String[]{mFreq, mDate, mAmount};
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
