/*
 * Persists saving challenges in the saving_challenge table by reusing RecordModel fields: itemType
 * holds the period, itemName the goal, itemAmount the saving amount and itemNote the start date.
 * getCreateTableSql must have been executed on the database before any other method here runs.
 * Every method closes the SQLiteDatabase it receives in its finally block, so each call needs a
 * freshly opened handle and one handle cannot serve two calls.
 */
package app.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.model.RecordModel;

import java.util.ArrayList;
import java.util.List;

public class ChallengeDao {

    private static final String SAVING_CHALLENGE = "saving_challenge";
    private static final String SAVING_ID = "saving_id";
    private static final String SAVING_PERIOD = "period";
    private static final String SAVING_GOAL = "goal";
    private static final String SAVING_AMOUNT = "saving_amount";
    private static final String SAVING_START_DATE = "start_date";

    /**
     * saving_id is an INTEGER PRIMARY KEY, so SQLite assigns it when a row is inserted without it,
     * as insertChallenge does; period and saving_amount are INTEGER while goal and start_date are
     * TEXT.
     */
    public String getCreateTableSql() {

        return "CREATE TABLE IF NOT EXISTS " + SAVING_CHALLENGE + "("
                + SAVING_ID + " INTEGER PRIMARY KEY," + SAVING_PERIOD + " INTEGER,"
                + SAVING_GOAL + " TEXT," + SAVING_AMOUNT + " INTEGER,"
                + SAVING_START_DATE + " TEXT" + ")";
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when SQLite rejects the row; 0 is
     * returned only when an exception escapes, so both -1 and 0 mean no row was added.
     */
    public long insertChallenge(RecordModel recordModel, SQLiteDatabase db) {
        // Inserting Row
        try {
            ContentValues values = new ContentValues();
            values.put(SAVING_PERIOD, recordModel.itemType);
            values.put(SAVING_GOAL, recordModel.itemName);
            values.put(SAVING_AMOUNT, recordModel.itemAmount);
            values.put(SAVING_START_DATE, recordModel.itemNote);
           return db.insert(SAVING_CHALLENGE, null, values);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }

    /**
     * Rows come back newest first by descending saving_id, as an empty list when the table has
     * none and as null only when the query throws. saving_id is not copied into the RecordModel;
     * getChallengeIdAt is the method here that yields ids.
     */
    public List<RecordModel> getAllChallenges( SQLiteDatabase db) {
        List<RecordModel> recordModels = new ArrayList<>();
        Cursor cursor = null;
        try {

            //Select All Query
            String selectQuery = "SELECT  * FROM " + SAVING_CHALLENGE + " ORDER BY " + SAVING_ID + " DESC";

            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    RecordModel recordModel = new RecordModel();
                    recordModel.itemName = cursor.getString(cursor.getColumnIndex(SAVING_GOAL));
                    recordModel.itemType = cursor.getInt(cursor.getColumnIndex(SAVING_PERIOD));
                    recordModel.itemAmount = cursor.getInt(cursor.getColumnIndex(SAVING_AMOUNT));
                    recordModel.itemNote = cursor.getString(cursor.getColumnIndex(SAVING_START_DATE));
                    recordModels.add(recordModel);
                } while (cursor.moveToNext());
            }
            return recordModels;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return null;
    }


    /**
     * position counts rows of this unordered SELECT, not of the newest-first list from
     * getAllChallenges. A position past the last row leaves itemId at 0, so with three rows
     * position 5 yields "0"; null is returned only on an exception.
     */
    public String getChallengeIdAt(SQLiteDatabase db,int position) {
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT  * FROM " + SAVING_CHALLENGE;

            cursor = db.rawQuery(selectQuery, null);
            int itemId = 0;
            if (cursor.moveToPosition(position)) {
                itemId = cursor.getInt(cursor.getColumnIndex(SAVING_ID));
            }
            return String.valueOf(itemId);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return null;
    }


    /**
     * Counts by loading every row and reading the cursor's row count; 0 is returned both for an
     * empty table and when the query throws.
     */
    public int getChallengeCount( SQLiteDatabase db) {
        try {
            String countQuery = "SELECT  * FROM " + SAVING_CHALLENGE;

            Cursor cursor = db.rawQuery(countQuery, null);
            int itemCount = cursor.getCount();
            cursor.close();
            return itemCount;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }


    /**
     * The result holds period, goal, saving amount and start date in that order, all read as text,
     * so a stored period of 30 comes back as "30". When no row has the id every entry is an empty
     * string; null is returned only when an exception occurs.
     */
    public String[] getChallengeById(String goal_id, SQLiteDatabase db) {
        String[] GoalDetails = null;
        Cursor cursor = null;
        try {
            String selectQuery = " SELECT * FROM " + SAVING_CHALLENGE + " WHERE " + SAVING_ID + "=?";
            cursor = db.rawQuery(selectQuery, new String[]{"" + goal_id});
            String period = "", saving_goal = "", total_saving_amout = "", start_date = "";
            if (cursor.getCount() > 0) // checking Condition
            {
                cursor.moveToFirst(); // moving the cursor to the first row
                period = cursor.getString(cursor.getColumnIndex(SAVING_PERIOD));
                saving_goal = cursor.getString(cursor.getColumnIndex(SAVING_GOAL));
                total_saving_amout = cursor.getString(cursor.getColumnIndex(SAVING_AMOUNT));
                start_date = cursor.getString(cursor.getColumnIndex(SAVING_START_DATE));

            }
            GoalDetails = new String[]{period, saving_goal, total_saving_amout, start_date};

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return GoalDetails;
    }

    /**
     * true only means no exception was thrown: the number of deleted rows is ignored, so an id
     * with no matching row still returns true.
     */
    public Boolean deleteChallenge( String challengeId, SQLiteDatabase db) {
        try {
            db.delete(SAVING_CHALLENGE, SAVING_ID + " = ?", new String[]{challengeId});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return false;
    }
}
