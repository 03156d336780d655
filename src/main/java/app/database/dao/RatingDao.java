/*
 * Records rating dialog entries in the rating table. insertRating adds a row and countRatings
 * reports how many rows exist. Both methods close the supplied handle in their finally blocks.
 */
package app.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.model.RecordModel;

public class RatingDao {

    //DEFAULT CONSTRUCTOR
    public RatingDao() {
    }

    //1.INSERT RATING
    public long insertRating(RecordModel model, SQLiteDatabase db) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            // The stored dialog_rating value is taken from RecordModel.currencyCode; SQLite
            // assigns rating_id.
            values.put("dialog_rating", model.currencyCode);
            id = db.insert("rating", null, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
        return id;
    }

    //2.COUNT RATING
    public int countRatings(SQLiteDatabase db) {
        Cursor cursor = null;
        int total = 0;
        try {
            String countQuery = "SELECT  * FROM rating";
            cursor = db.rawQuery(countQuery, null);
            // The count is getCount of the full row set. The finally block then still closes the
            // cursor and the handle.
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


    //3.CREATE TABLE
    public String createTableSql() {
        // IF NOT EXISTS makes this schema string safe to run against an existing table.
        return "CREATE TABLE IF NOT EXISTS rating(rating_id INTEGER PRIMARY KEY,dialog_rating TEXT)";
    }
}
