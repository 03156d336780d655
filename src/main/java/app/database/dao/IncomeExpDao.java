/*
 * Reads and writes income and expense records in the income_exp table through a SQLiteDatabase the
 * caller passes in. It inserts, updates and deletes rows, lists records for a category within a
 * date range, and computes counts and sums over them. Every method that takes a database closes it
 * in its finally block, so each call needs a freshly opened handle and one handle cannot serve two
 * calls. Errors are caught and printed rather than thrown, and each method signals failure with
 * its own fallback value (0, null or a default), which callers must tell apart from real results.
 */
package app.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.model.RecordModel;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class IncomeExpDao {

    /**
     * Used only to reformat stored dates when getIncomeExpByCategory lists records.
     */
    public AppUtils dateConverter = new AppUtils();

    //INSERT DATA INTO income_exp TABLE
    public long insertIncomeExp(RecordModel recordModel, SQLiteDatabase db) {

        try {
            // The pairing of columns to model fields must match getIncomeExpByCategory and
            // updateIncomeExp, or records come back with fields swapped.
            ContentValues contentValues = new ContentValues();
            contentValues.put("category", recordModel.type);
            contentValues.put("sub_category", recordModel.category);
            contentValues.put("amount", recordModel.amount);
            contentValues.put("note", recordModel.note);
            contentValues.put("date", recordModel.date);

            // Returns the new row id, or -1 when SQLite rejects the insert, and the finally block
            // closes db after this value is computed; 0 comes back only when an exception is
            // thrown.
            return db.insert("income_exp", null, contentValues);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //Close Database
            db.close();
        }
        return 0;

    }

    //GET ALL INCOME EXPENSE ACCORDING TO CATEGORY
    public ArrayList<RecordModel> getIncomeExpByCategory(SQLiteDatabase db, String category, String[] dates) {

        ArrayList<RecordModel> list = new ArrayList<>();
        Cursor cursor = null;
        try {

            // BETWEEN is inclusive at both ends and compares the date column as text, so dates[0]
            // and dates[1] must use the stored yyyy-MM-dd form, whose zero-padded fields make text
            // order match calendar order; dates needs at least two elements.
            String selectQuery = "SELECT  * FROM income_exp WHERE category = ? AND ( date BETWEEN ? AND ?)";
            // Highest id first, so the most recently inserted records lead the list.
            selectQuery += " ORDER BY income_expId DESC";
            cursor = db.rawQuery(selectQuery, new String[]{category, dates[0], dates[1]});

            if (cursor.moveToFirst()) {
                do {
                    RecordModel recordModel = new RecordModel();
                    int income_expId = cursor.getInt(cursor.getColumnIndex("income_expId"));
                    // The category column fills type and sub_category fills category, mirroring
                    // the insert mapping.
                    recordModel.type = cursor.getString(cursor.getColumnIndex("category"));
                    recordModel.category = cursor.getString(cursor.getColumnIndex("sub_category"));
                    recordModel.amount = cursor.getString(cursor.getColumnIndex("amount"));
                    recordModel.note = cursor.getString(cursor.getColumnIndex("note"));

                    //Convert date into "dd-MMM-yyyy" format
                    String date = cursor.getString(cursor.getColumnIndex("date"));
                    // Turns the stored yyyy-MM-dd text into a display form with day, abbreviated
                    // month and year.
                    date = dateConverter.convertDateFormat(date, "yyyy-MM-dd", "dd-MMM-yyyy");
                    recordModel.date = date;

                    list.add(recordModel);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An exception yields null, while a range with no matching rows yields an empty list,
            // so callers must handle both.
            return null;
        } finally {

            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return list;
    }

    //SUM AMOUNT PER SUB CATEGORY
    public List<RecordModel> getSubCategoryTotals(SQLiteDatabase db, String category, String[] dates) {
        List<RecordModel> list = new ArrayList<>();
        Cursor cursor = null;

        try {

            // Groups rows by sub_category and sums amount within each group; for example Food 10,
            // Food 5 and Rent 100 give two entries, Food with 15 and Rent with 100. The plain
            // amount column is selected but never read.
            String selectQuery = "SELECT  sub_category,amount,  SUM(amount) AS totalSubCategory FROM income_exp WHERE category = ? AND ( date BETWEEN ? AND ?)";
            selectQuery += " GROUP BY sub_category ORDER BY income_expId DESC";
            cursor = db.rawQuery(selectQuery, new String[]{category, dates[0], dates[1]});

            if (cursor.moveToFirst()) {
                do {
                    RecordModel recordModel = new RecordModel();
                    recordModel.category = cursor.getString(cursor.getColumnIndex("sub_category"));
                    // The per-group sum is read as text into amount; type, note and date stay
                    // unset on these models.
                    recordModel.amount = cursor.getString(cursor.getColumnIndex("totalSubCategory"));

                    list.add(recordModel);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }

        return list;
    }

    //UPDATE DATA INTO INCOME EXPENSE TABLE
    public int updateIncomeExp(RecordModel recordModel, int incomeExpId, SQLiteDatabase db) {

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("category", recordModel.type);
            contentValues.put("sub_category", recordModel.category);
            contentValues.put("amount", recordModel.amount);
            contentValues.put("note", recordModel.note);
            contentValues.put("date", recordModel.date);

            // Returns the number of rows changed: 1 when a row with incomeExpId exists, 0 when
            // none does or an exception is caught.
            return db.update("income_exp", contentValues, "income_expId = ?", new String[]{String.valueOf(incomeExpId)});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //Close Database
            db.close();
        }
        return 0;
    }

    public int countIncomeExp(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            String countQuery = "SELECT  * FROM income_exp";
            // Loads every row just to count them through the cursor.
            cursor = db.rawQuery(countQuery, null);
            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    public int sumAmountByCategory(SQLiteDatabase db, String category, String... dates) {
        Cursor cursor = null;
        try {
            // SUM returns exactly one row even when nothing matches, with NULL in totalVal in that
            // case.
            String selectQuery = "SELECT  SUM(amount) As totalVal FROM income_exp WHERE category = ?  AND ( date BETWEEN ? AND ?)";

            // dates is varargs; passing fewer than two values throws inside the try, and the catch
            // then falls through to return 0.
            cursor = db.rawQuery(selectQuery, new String[]{category, dates[0], dates[1]});

            int totalVal = 0;
            if (cursor.moveToFirst()) {
                totalVal = cursor.getInt(cursor.getColumnIndex("totalVal"));
            }

            return totalVal;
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

    public int countByCategoryAndDates(SQLiteDatabase db, String[] dates, String category) {
        Cursor cursor = null;
        try {
            // Unlike the sum methods, dates comes before category in the parameters; the count
            // uses the same inclusive text range.
            String selectQuery = "SELECT  * FROM income_exp WHERE category =" +
                    "? AND date BETWEEN ? AND ?";
            cursor = db.rawQuery(selectQuery, new String[]{category, dates[0], dates[1]});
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

    public String createTableSql() {
        // income_expId INTEGER PRIMARY KEY aliases SQLite's rowid, so inserts that omit it get a
        // new id automatically, and IF NOT EXISTS lets this run on every open without failing.
        // amount has INTEGER affinity, so numeric text from the insert is stored as a number.
        return (
                "CREATE TABLE IF NOT EXISTS income_exp(" +
                        "income_expId INTEGER PRIMARY KEY," +
                        "category TEXT," +
                        "sub_category TEXT," +
                        "amount INTEGER," +
                        "note TEXT," +
                        "date TEXT" +
                        ")"
        );
    }

    public String getIdAtPosition(SQLiteDatabase db, int position, String[] dates, String category) {
        Cursor cursor = null;
        try {
            // The query has no ORDER BY, so position indexes rows in the order SQLite returns
            // them, not the newest-first order of getIncomeExpByCategory.
            String selectQuery = "SELECT  * FROM income_exp WHERE date BETWEEN ? AND ? AND category = ?";
            cursor = db.rawQuery(selectQuery, new String[]{dates[0], dates[1], category});
            // A negative position or one past the last row makes moveToPosition return false,
            // giving "0"; an exception gives null.
            return String.valueOf(cursor.moveToPosition(position) ? cursor.getInt(cursor.getColumnIndex("income_expId")) : 0);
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

    public String getLastDate(SQLiteDatabase db, String sorting) {
        Cursor cursor = null;
        try {
            String lastDate = null;
            // sorting is appended to the SQL text exactly as given, right after ORDER BY date.
            String selectQuery = "SELECT  * FROM income_exp ORDER BY date " + sorting;
            cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                // The loop overwrites lastDate on each row, so the value returned comes from the
                // final row: the latest date for ASC, the earliest for DESC.
                do {
                    lastDate = cursor.getString(cursor.getColumnIndex("date"));
                } while (cursor.moveToNext());
            }

            // With an empty table lastDate stays null and String.valueOf returns the text "null",
            // not a null reference; only an exception returns null.
            return String.valueOf(lastDate);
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

    public String getSumByDateAndCategory(SQLiteDatabase db, String date, String category) {
        Cursor cursor = null;
        try {

            String total = "";
            // Matches one exact date rather than a range and sums that day's rows for the
            // category.
            String selectQuery = "SELECT  SUM(amount) AS totalSubCategory FROM income_exp WHERE date = ? AND category = ?";

            cursor = db.rawQuery(selectQuery, new String[]{date, category});

            if (cursor.moveToFirst()) {
                do {
                    // SUM yields a single row, so this runs once and replaces the initial empty
                    // string.
                    total = cursor.getString(cursor.getColumnIndex("totalSubCategory"));

                } while (cursor.moveToNext());
            }
            return total;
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

    public int deleteIncomeExp(String incomeExpId, SQLiteDatabase db) {

        try {
            // Returns the count of deleted rows, which is 0 when the id is absent.
            return db.delete("income_exp", "income_expId = ?", new String[]{incomeExpId});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //Close Database
            db.close();
        }
        return 0;
    }

    public String[] getIncomeExpById(String incomeExpId, SQLiteDatabase db) {
        String[] incomeExp = null;

        Cursor cursor = null;
        try {
            // Listed in the order the result array uses: category, sub_category, amount, note,
            // date.
            String[] columns = {
                    "category",
                    "sub_category",
                    "amount",
                    "note",
                    "date"
            };

            String selectQuery = "SELECT  * FROM income_exp WHERE income_expId = ?";
            cursor = db.rawQuery(selectQuery, new String[]{incomeExpId});

            String category = null, subCategory = null, amount = null, note = null, date = null;

            if (cursor.moveToFirst()) {
                do {
                    category = cursor.getString(cursor.getColumnIndex(columns[0]));
                    subCategory = cursor.getString(cursor.getColumnIndex(columns[1]));
                    amount = cursor.getString(cursor.getColumnIndex(columns[2]));
                    note = cursor.getString(cursor.getColumnIndex(columns[3]));
                    date = cursor.getString(cursor.getColumnIndex(columns[4]));
                } while (cursor.moveToNext());
            }
            // An id with no row still gives a five-element array of nulls, and only an exception
            // leaves the result null; the date stays in its stored form, unlike in
            // getIncomeExpByCategory.
            incomeExp = new String[]{category, subCategory, amount, note, date};

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return incomeExp;
    }

    public int sumAmountByCategoryRange(SQLiteDatabase db, String category, String[] dates) {
        Cursor cursor = null;
        try {
            // Same query and fallbacks as sumAmountByCategory, but dates is a plain array instead
            // of varargs.
            String selectQuery = "SELECT  SUM(amount) As totalVal FROM income_exp WHERE category =? AND ( date" +
                    " BETWEEN ? AND ?)";

            cursor = db.rawQuery(selectQuery, new String[]{category, dates[0], dates[1]});

            int totalVal = 0;
            if (cursor.moveToFirst()) {
                totalVal = cursor.getInt(cursor.getColumnIndex("totalVal"));
            }

            return totalVal;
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

    public int sumAmountByCategoryDates(SQLiteDatabase db, String category, String[] dates) {
        Cursor cursor = null;
        try {

            // Also equivalent to sumAmountByCategory; the missing parentheses change nothing
            // because BETWEEN binds its own AND.
            String selectQuery = "SELECT  SUM(amount) As totalVal FROM income_exp WHERE category =? AND date BETWEEN ? AND ?";

            cursor = db.rawQuery(selectQuery, new String[]{category, dates[0], dates[1]});

            int totalVal = 0;
            if (cursor.moveToFirst()) {
                totalVal = cursor.getInt(cursor.getColumnIndex("totalVal"));
            }

            return totalVal;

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

}
