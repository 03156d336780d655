/*
 * Keeps shortcodes grouped by network in the tblshortcodes table and reads them back as PairRecord
 * lists. A caller can list one record per network through getAllShortcodes, then list that
 * network's codes with getShortcodesByNetwork, whose row ids are what updateShortcode and
 * deleteShortcode take as text. getCreateTableSql must have been executed on the database before
 * the other methods run.
 */
package app.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.model.PairRecord;

import java.util.ArrayList;

/**
 * Stores shortcodes per network in PairRecord: pairLabel is the network, pairFirst the code name,
 * pairSecond the code value, pairExtra the codes_delete column and shortcodeId the row id. Every
 * method closes the database it is given.
 */
public class ShortcodeDao {

    /**
     * These names are shared by the create statement and every query; because the table is created
     * with IF NOT EXISTS, changing a name here does not alter a table that already exists, and
     * queries would then name columns it lacks.
     */
    private static final String TBL_SHORTCODES = "tblshortcodes";
    private static final String TBLSHORTCODES_ID = "tblshortcodes_id";
    private static final String NETWORK_NAME = "networks";
    private static final String CODE_NAME = "code_names";
    private static final String CODE_VALUE = "code_values";
    private static final String CODE_DELETE = "codes_delete";

    public String getCreateTableSql() {

        return "CREATE TABLE IF NOT EXISTS " + TBL_SHORTCODES + "(" + TBLSHORTCODES_ID + " INTEGER PRIMARY KEY, "
                + NETWORK_NAME + " TEXT,"
                + CODE_NAME + " TEXT,"
                + CODE_VALUE + " TEXT,"
                + CODE_DELETE + " TEXT" +
                " )";

    }

    /**
     * tblshortcodes_id is left out so SQLite assigns the next row id. The result is that id, -1 if
     * SQLite rejects the row, or 0 if an exception is thrown.
     */
    public long insertShortcode(PairRecord pairRecord, SQLiteDatabase db) {
        // Inserting Row
        try {
            ContentValues values = new ContentValues();
            values.put(NETWORK_NAME, pairRecord.pairLabel);
            values.put(CODE_NAME, pairRecord.pairFirst);
            values.put(CODE_VALUE, pairRecord.pairSecond);
            values.put(CODE_DELETE, pairRecord.pairExtra);

            return db.insert(TBL_SHORTCODES, null, values);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }


    /**
     * Yields one record per distinct network, and shortcodeId stays unset.
     */
    public ArrayList<PairRecord> getAllShortcodes(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            ArrayList<PairRecord> pairRecords = new ArrayList<>();
            // With SELECT * and GROUP BY networks, SQLite fills the code name, value and
            // codes_delete columns from one arbitrary row of each network group, so rows A/x, A/y
            // and B/z give two records whose A code may be x or y.
            String selectQuery = "SELECT * FROM " + TBL_SHORTCODES
                    + " GROUP BY " + NETWORK_NAME;

            cursor = db.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
                    do {
                        PairRecord pairRecord = new PairRecord();
                        pairRecord.pairLabel = cursor.getString(cursor.getColumnIndex(NETWORK_NAME));
                        pairRecord.pairFirst = cursor.getString(cursor.getColumnIndex(CODE_NAME));
                        pairRecord.pairSecond = cursor.getString(cursor.getColumnIndex(CODE_VALUE));
                        pairRecord.pairExtra = cursor.getString(cursor.getColumnIndex(CODE_DELETE));
                        pairRecords.add(pairRecord);
                    } while (cursor.moveToNext());
                    return pairRecords;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        // Reached when the table is empty or the query throws, so callers get null rather than an
        // empty list in both cases.
        return null;
    }

    public ArrayList<PairRecord> getShortcodesByNetwork(String networkname, SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            ArrayList<PairRecord> pairRecords = new ArrayList<>();
            // Codes of one network, newest first by descending row id; the network name is bound
            // as a parameter and must match the stored text exactly.
            String selectQuery = "SELECT * FROM " + TBL_SHORTCODES
                    + " WHERE " + NETWORK_NAME + " =? ORDER BY " + TBLSHORTCODES_ID + " DESC";

            cursor = db.rawQuery(selectQuery, new String[]{networkname});
            if (cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
                    do {
                        PairRecord pairRecord = new PairRecord();
                        // The row id is kept so the record can later be passed to updateShortcode
                        // or deleteShortcode as shortcodeId.
                        pairRecord.shortcodeId = cursor.getInt(cursor.getColumnIndex(TBLSHORTCODES_ID));
                        pairRecord.pairLabel = cursor.getString(cursor.getColumnIndex(NETWORK_NAME));
                        pairRecord.pairFirst = cursor.getString(cursor.getColumnIndex(CODE_NAME));
                        pairRecord.pairSecond = cursor.getString(cursor.getColumnIndex(CODE_VALUE));
                        pairRecord.pairExtra = cursor.getString(cursor.getColumnIndex(CODE_DELETE));
                        pairRecords.add(pairRecord);
                    } while (cursor.moveToNext());
                    return pairRecords;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        // Reached when the network has no codes or the query fails, so the caller gets null, not
        // an empty list.
        return null;
    }

    /**
     * Only the code name and value change; the network and codes_delete columns keep their stored
     * values. shortcodeId is the row id as text.
     */
    public void updateShortcode(PairRecord pairRecord, String shortcodeId, SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            values.put(CODE_NAME, pairRecord.pairFirst);
            values.put(CODE_VALUE, pairRecord.pairSecond);

            // A shortcodeId matching no row updates nothing and reports nothing, since the row
            // count returned by update is discarded.
            db.update(TBL_SHORTCODES, values, TBLSHORTCODES_ID + " =?", new String[]{shortcodeId});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

    }

    /**
     * The result is 0 in every case, whether a row was deleted, none matched or an exception
     * occurred, so it carries no information about the outcome.
     */
    public long deleteShortcode(String shortcodeId, SQLiteDatabase db) {

        try {
            db.delete(TBL_SHORTCODES, TBLSHORTCODES_ID + " =?", new String[]{shortcodeId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

        return 0;
    }



}
