/*
 * Keeps a list of network names in the tblnetworks table and converts rows to LabelRecord objects.
 * Every method that takes a database handle closes it in its finally block, so each call needs a
 * newly opened handle. An empty table or a failure is reported as null, false or 0 instead of an
 * exception.
 */
package app.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.model.LabelRecord;

import java.util.ArrayList;

public class NetworkDao {

    //DEFAULT CONSTRUCTOR
    public NetworkDao() {
    }

    //1.INSERT NETWORK
    public long insertNetwork(LabelRecord model, SQLiteDatabase db) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("networks", model.labelText);
            // Only the name is written; SQLite assigns tblnetworks_id because it is the INTEGER
            // PRIMARY KEY.
            id = db.insert("tblnetworks", null, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
        return id;
    }

    //2. RETRIEVE NETWORK
    public ArrayList<LabelRecord> getNetworks(SQLiteDatabase db) {
        ArrayList<LabelRecord> allNetworks = new ArrayList<LabelRecord>();
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM tblnetworks";
            cursor = db.rawQuery(query, null);
            // An empty table returns null, not an empty list, so callers must check for null. The
            // finally block still closes the cursor and the handle.
            if (cursor.getCount() <= 0) {
                return null;
            }
            if (cursor.moveToFirst()) {
                do {
                    LabelRecord network = new LabelRecord();
                    // networkId receives the key and labelText the name, matching the field
                    // insertNetwork writes from.
                    network.networkId = cursor.getInt(cursor.getColumnIndex("tblnetworks_id"));
                    network.labelText = cursor.getString(cursor.getColumnIndex("networks"));
                    allNetworks.add(network);
                } while (cursor.moveToNext());
            } else {
                return null;
            }
            return allNetworks;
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

    //3.CHECK NETWORK EXISTS
    public Boolean existsNetwork(String network, SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            String query = " SELECT * FROM tblnetworks WHERE networks=?";
            cursor = db.rawQuery(query, new String[]{network});
            // True for one or more exact matches, so a name stored more than once also counts.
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
        return "CREATE TABLE IF NOT EXISTS tblnetworks(tblnetworks_id INTEGER PRIMARY KEY, networks TEXT )";
    }

    //5.DELETE NETWORK
    public long deleteNetwork(String id, SQLiteDatabase db) {
        try {
            String query = "tblnetworks_id =?";
            // Returns the number of rows removed, 0 if no row has that id; the int result is
            // widened to long.
            return db.delete("tblnetworks", query, new String[]{id});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }

}
