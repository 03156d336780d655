/*
 * Stores the weeks of a saving challenge in deposit_weeks, one row per week linked by saving_id,
 * and reads them back as RecordModel objects or string arrays. RecordModel fields are reused for
 * these columns: recordType is saving_id, recordYear is saving_week, recordMonth is
 * wksaving_amount, recordName is saving_status and recordNote is week_date. A week counts as saved
 * when saving_status holds the text 'true'; countSavedWeeks and the filtered sumWeekAmounts rely
 * on this, and updateWeek can set it. Every method closes the given SQLiteDatabase in finally and
 * swallows exceptions.
 */
package app.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.model.RecordModel;

import java.util.ArrayList;
import java.util.List;

public class DepositWeeksDao {

    /**
     * Returns the new deposit_id, -1 if SQLite rejects the row without throwing, or 0 after a
     * caught exception.
     */
    public long insertWeek(RecordModel recordModel, SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            values.put("saving_id", recordModel.recordType);
            values.put("saving_week", recordModel.recordYear);
            values.put("wksaving_amount", recordModel.recordMonth);
            values.put("saving_status", recordModel.recordName);
            values.put("week_date", recordModel.recordNote);
            return db.insert("deposit_weeks", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }


    /**
     * Rows come back in ascending deposit_id order; an empty list means the challenge has no
     * weeks, whereas null means an exception was caught.
     */
    public List<RecordModel> getWeeks(SQLiteDatabase db, String savingId) {
        List<RecordModel> modelList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT  * FROM deposit_weeks WHERE saving_id = ?";
            String orderBy = " ORDER BY deposit_id ASC";
            cursor = db.rawQuery(selectQuery + orderBy, new String[]{String.valueOf(savingId)});
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    RecordModel recordModel = new RecordModel();
                    recordModel.recordType = cursor.getInt(cursor.getColumnIndex("saving_id"));
                    recordModel.recordYear = cursor.getInt(cursor.getColumnIndex("saving_week"));
                    recordModel.recordMonth = cursor.getInt(cursor.getColumnIndex("wksaving_amount"));
                    recordModel.recordName = cursor.getString(cursor.getColumnIndex("saving_status"));
                    recordModel.recordNote = cursor.getString(cursor.getColumnIndex("week_date"));
                    modelList.add(recordModel);
                } while (cursor.moveToNext());
            }
            return modelList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }
        return null;
    }

    /**
     * The field argument is used directly as the column name, so it must be one of the
     * deposit_weeks columns; for example updateWeek("saving_status", "true", 7, db) marks row 7 as
     * saved. Returns the number of rows changed: 1 for a match, 0 for none or after an exception.
     */
    public long updateWeek(String field, String value, int depositId, SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            values.put(field, value);
            return db.update("deposit_weeks", values, "deposit_id =? ", new String[]{String.valueOf(depositId)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }


    /**
     * Returns true once delete runs, even if no row had that saving_id; false only after a caught
     * exception.
     */
    public Boolean deleteWeeksForSaving(String saving_id, SQLiteDatabase db) {
        try {
            db.delete("deposit_weeks", "saving_id = ?", new String[]{saving_id});

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return false;
    }

    /**
     * A status of "all", in any case, sums every week of the challenge, and any other value sums
     * only weeks whose saving_status is 'true'. A null status throws inside the try, so the result
     * is 0.
     */
    public Integer sumWeekAmounts(SQLiteDatabase db, String savingId, String status) {
        Cursor cursor = null;
        try {
            int sum_result = 0;
            String addAmounts = "";
            if (status.equalsIgnoreCase("all"))
                addAmounts = "SELECT  SUM(wksaving_amount) AS total FROM deposit_weeks WHERE saving_id = ? ";
            else
                addAmounts = "SELECT  SUM(wksaving_amount) AS total FROM deposit_weeks WHERE saving_id = ? AND saving_status = 'true'";

            cursor = db.rawQuery(addAmounts, new String[]{String.valueOf(savingId)});
            // reading the summed total
            if (cursor.moveToFirst()) {
                do {
                    sum_result = cursor.getInt(cursor.getColumnIndex("total"));
                } while (cursor.moveToNext());
            }

            return sum_result;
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
        return "CREATE TABLE IF NOT EXISTS deposit_weeks" +
                "(deposit_id INTEGER PRIMARY KEY,saving_id INTEGER,saving_week INTEGER,wksaving_amount INTEGER,saving_status TEXT,week_date TEXT)";
    }

    /**
     * Moves to the 0-based position among the challenge's rows, in the order SQLite returns them
     * since no ORDER BY is given, and returns that row's deposit_id as text; a position past the
     * end gives "0" and a caught exception gives null.
     */
    public String getWeekIdAt(SQLiteDatabase db, int position, int savingId) {
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT  * FROM deposit_weeks WHERE saving_id = " + savingId;
            cursor = db.rawQuery(selectQuery, null);
            return String.valueOf(cursor.moveToPosition(position) ? cursor.getInt(cursor.getColumnIndex("deposit_id")) : 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }
        return null;
    }


    /**
     * Counts only the challenge's weeks whose saving_status is exactly 'true'.
     */
    public int countSavedWeeks(SQLiteDatabase db, String savingId) {
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT  * FROM deposit_weeks WHERE saving_id = ? AND saving_status = 'true'";
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(savingId)});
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

    /**
     * Returns {saving_id, saving_week, wksaving_amount, saving_status, week_date} as strings, so
     * numeric columns come back as text; every entry is empty when no row matches, and the array
     * is null after a caught exception.
     */
    public String[] getWeekById(String weekId, SQLiteDatabase db) {
        Cursor cursor = null;
        String[] week_result = null;
        try {
            String query = " SELECT * FROM deposit_weeks WHERE deposit_id=?";
            cursor = db.rawQuery(query, new String[]{"" + weekId});
            String saving_id = "";
            String saving_week = "";
            String wksaving_amount = "";
            String saving_status = "";
            String week_date = "";
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    saving_id = cursor.getString(cursor.getColumnIndex("saving_id"));
                    saving_week = cursor.getString(cursor.getColumnIndex("saving_week"));
                    wksaving_amount = cursor.getString(cursor.getColumnIndex("wksaving_amount"));
                    saving_status = cursor.getString(cursor.getColumnIndex("saving_status"));
                    week_date = cursor.getString(cursor.getColumnIndex("week_date"));
                }
            }
            week_result = new String[]{saving_id, saving_week, wksaving_amount, saving_status, week_date};
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }
        return week_result;
    }

    /**
     * Counts all of the challenge's weeks, whatever their status.
     */
    public int countWeeks(SQLiteDatabase db, String savingId) {
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT  * FROM deposit_weeks WHERE saving_id = ?";
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(savingId)});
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
}
