/*
 * Stores sub-category names under a parent category in the income_exp_subcat table, with insert,
 * list, count, delete and an existence check. Every method except createTableSql closes the
 * database it is given, so calling isSubCategoryMissing and then insertSubCategory needs two
 * separate handles.
 */
package app.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.model.NamedRecord;

import java.util.ArrayList;

public class IncomeSubCategoryDao {

    //INSERT DATA INTO income_exp_subcat TABLE
    public long insertSubCategory(NamedRecord namedRecord, SQLiteDatabase db) {

        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put("sub_category", namedRecord.subCategory);
            contentValues.put("category", namedRecord.category);

            // Returns the new row id, -1 if SQLite rejects the insert, or 0 after an exception.
            return db.insert("income_exp_subcat", null, contentValues);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //Close Database
            db.close();
        }
        return 0;
    }

    public ArrayList<NamedRecord> getSubCategoriesByCategory(SQLiteDatabase db, String category) {

        ArrayList<NamedRecord> list = new ArrayList<>();
        Cursor cursor = null;

        try {

            String selectQuery = "SELECT  * FROM income_exp_subcat WHERE category = ?";
            // Newest entries first; each row's id is copied into subCategoryId so
            // deleteSubCategory can target that row later.
            selectQuery += " ORDER BY income_exp_subcatId DESC";
            cursor = db.rawQuery(selectQuery, new String[]{category});

            if (cursor.moveToFirst()) {
                do {
                    NamedRecord namedRecord = new NamedRecord();
                    int income_exp_subcatId = cursor.getInt(cursor.getColumnIndex("income_exp_subcatId"));
                    namedRecord.subCategoryId = income_exp_subcatId;

                    namedRecord.category = cursor.getString(cursor.getColumnIndex("category"));
                    namedRecord.subCategory = cursor.getString(cursor.getColumnIndex("sub_category"));

                    list.add(namedRecord);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // null signals an exception, while a category with no sub-categories returns an empty
            // list.
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }

        return list;
    }

    public int countSubCategories(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            String countQuery = "SELECT  * FROM income_exp_subcat";
            cursor = db.rawQuery(countQuery, null);
            // The count comes from loading every row into the cursor.
            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return 0;
    }

    public int deleteSubCategory(String subCategoryId, SQLiteDatabase db) {

        try {
            // subCategoryId is the row id as text; returns the rows deleted, 0 when none matched
            // or an exception was caught.
            return db.delete("income_exp_subcat", "income_exp_subcatId = ?", new String[]{subCategoryId});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //Close Database
            db.close();
        }
        return 0;

    }

    public Boolean isSubCategoryMissing(String category, String subCategory, SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            // Both values must match exactly, case included, since SQLite's default comparison of
            // text with = is case-sensitive.
            String selectQuery = "SELECT  * FROM income_exp_subcat WHERE category = ? AND sub_category = ?";
            cursor = db.rawQuery(selectQuery, new String[]{category, subCategory});
            // True when no row matches; the table has no unique constraint, so a category and
            // sub-category pair stays unique only if inserts are guarded by this check.
            return cursor.getCount() == 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        // An exception also yields false, which reads the same as a pair that already exists.
        return false;
    }

    public String createTableSql() {
        // The id column aliases rowid and is assigned on insert; IF NOT EXISTS makes repeated
        // calls harmless.
        return (
                "CREATE TABLE IF NOT EXISTS income_exp_subcat(" +
                        "income_exp_subcatId INTEGER PRIMARY KEY," +
                        "category TEXT," +
                        "sub_category TEXT" +
                        ")"
        );
    }

}
