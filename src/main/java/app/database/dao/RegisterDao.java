/*
 * Persists user registration rows in the register table. insertRegister writes seven fields from
 * RecordModel, updateRegisterField changes one named column of a row, getRegister reads a row back
 * as a string array, and countRegisters counts the rows. Each method closes the handle it is
 * given, so callers open a fresh one per call. The column names must stay the same as in
 * createTableSql.
 */
package app.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.model.RecordModel;

public class RegisterDao {


    //DEFAULT CONSTRUCTOR
    public RegisterDao() {
    }

    //1.INSERT REGISTER
    public long insertRegister(RecordModel model, SQLiteDatabase db) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            // getRegister returns these columns in the same order as they are written here, so
            // full_name is at index 0 and passcode at index 6.
            values.put("full_name", model.accountName);
            values.put("id_no", model.accountType);
            values.put("email", model.paymentMode);
            values.put("phone_no", model.reference);
            values.put("pass", model.status);
            values.put("loggedin", model.remarks);
            values.put("passcode", model.extraInfo);
            id = db.insert("register", null, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
        return id;
    }

    //2.UPDATE REGISTER
    public long updateRegisterField(String field, String value, int id, SQLiteDatabase db) {
        int result = 0;
        try {
            ContentValues values = new ContentValues();
            // field is used as a column name, not as a bound value, so it must be one of the
            // columns in createTableSql. An unknown name makes the update throw, which is caught
            // and leaves the result at 0.
            values.put(field, value);
            String where = "register_id = ?";
            //exceuting the update query
            result = db.update("register", values, where, new String[]{String.valueOf(id)});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
        return result;
    }

    //3.COUNT REGISTERS
    public int countRegisters(SQLiteDatabase db) {
        Cursor cursor = null;
        int total = 0;
        try {
            String countQuery = "SELECT  * FROM register";
            cursor = db.rawQuery(countQuery, null);
            // The count is the number of rows in the full result set as reported by getCount.
            total = cursor.getCount();
            return total;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
            if (cursor != null) {
                cursor.close();
            }
        }
        return total;
    }

    //4.CREATE TABLE
    public String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS register(register_id INTEGER PRIMARY KEY,full_name TEXT,id_no TEXT,email TEXT,phone_no TEXT,pass TEXT,loggedin TEXT,passcode TEXT)";
    }

    //5.GET REGISTER
    public String[] getRegister(String id, SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            String query = " SELECT * FROM register WHERE register_id=?";
            // "" + id turns a null id into the text "null", which matches no row.
            cursor = db.rawQuery(query, new String[]{"" + id});
            // When no row matches, nothing is returned inside the try, and the method falls
            // through to return null.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String mFName = cursor.getString(cursor.getColumnIndex("full_name"));
                String mIDNO = cursor.getString(cursor.getColumnIndex("id_no"));
                String mEmail = cursor.getString(cursor.getColumnIndex("email"));
                String mPhone = cursor.getString(cursor.getColumnIndex("phone_no"));
                String mPwd = cursor.getString(cursor.getColumnIndex("pass"));
                String mLogin = cursor.getString(cursor.getColumnIndex("loggedin"));
                String mPasscode = cursor.getString(cursor.getColumnIndex("passcode"));
                // The array order is fixed: full_name, id_no, email, phone_no, pass, loggedin,
                // passcode at indexes 0 to 6.
                return new String[]{mFName, mIDNO, mEmail, mPhone, mPwd, mLogin, mPasscode};
            }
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
