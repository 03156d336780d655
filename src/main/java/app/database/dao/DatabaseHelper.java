/*
 * Opens the app's SQLite database, creates its fourteen tables and holds one DAO object per table
 * for other code to use. SQLiteOpenHelper calls onCreate when the database file is first created,
 * and onUpgrade when an existing file has a lower version than the one passed to the constructor.
 * Every table is created by a literal CREATE TABLE IF NOT EXISTS statement, so running the
 * statements again against an existing table changes nothing.
 */
package app.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    //constructor
    public DatabaseHelper(Context context) {
        // The database name and version 3 are fixed here; raising the version makes existing
        // installs run onUpgrade with their stored version as oldVersion.
        super(context, "okakash1", null, 3);
    }

    /**
     * Each helper instance builds its own set of DAO objects; the shown DAOs take the
     * SQLiteDatabase as a method argument rather than opening one themselves.
     */
    public RegisterDao registerTable = new RegisterDao();
    public IncomeExpDao incomeExpTable = new IncomeExpDao();
    public CurrencyDao currencyTable = new CurrencyDao();
    public GoproDao goproTable = new GoproDao();
    public ChallengeDao savingChallengeTable = new ChallengeDao();
    public DepositWeeksDao depositWeeksTable = new DepositWeeksDao();
    public NotificationDao notificationTable = new NotificationDao();
    public RatingDao ratingTable = new RatingDao();
    public IncomeSubCategoryDao incomeExpSubcatTable = new IncomeSubCategoryDao();
    public LoanCalculatorDao loanCalculatorTable = new LoanCalculatorDao();
    public MonthlyPaymentDao monthlyPaymentTable = new MonthlyPaymentDao();
    public NetworkDao networksTable = new NetworkDao();
    public ShortcodeDao shortcodesTable = new ShortcodeDao();
    public VoucherDao voucherTable = new VoucherDao();

    @Override
    public void onCreate(SQLiteDatabase db) {
        //executing sql queries
        registerTable.createTableSql();
        // Each execSQL here runs a literal statement; for currency, gopro and deposit_weeks the
        // text matches what that DAO's getCreateTableSql returns, so an edit to one should be
        // copied to the other.
        db.execSQL("CREATE TABLE IF NOT EXISTS register" +
                "(register_id INTEGER PRIMARY KEY," +
                "full_name TEXT,id_no TEXT,email TEXT,phone_no TEXT,pass TEXT,loggedin TEXT,passcode TEXT)");

        incomeExpTable.createTableSql();
        db.execSQL("CREATE TABLE IF NOT EXISTS income_exp" +
                "(income_expId INTEGER PRIMARY KEY,category TEXT,sub_category TEXT,amount INTEGER,note TEXT,date TEXT)");

        currencyTable.getCreateTableSql();
        db.execSQL("CREATE TABLE IF NOT EXISTS currency" +
                "(currency_id INTEGER PRIMARY KEY," +
                "currency_country TEXT,currency_format TEXT)");

        goproTable.getCreateTableSql();
        db.execSQL("CREATE TABLE IF NOT EXISTS gopro" +
                "(gopro_id INTEGER PRIMARY KEY,go_pro TEXT)");

        savingChallengeTable.getCreateTableSql();
        db.execSQL("CREATE TABLE IF NOT EXISTS saving_challenge" +
                "(saving_id INTEGER PRIMARY KEY,period INTEGER,goal TEXT,saving_amount INTEGER,start_date TEXT)");

        depositWeeksTable.getCreateTableSql();
        // deposit_weeks.saving_id holds a saving_challenge.saving_id by value only; no foreign key
        // is declared, so a challenge's weeks are removed separately through
        // DepositWeeksDao.deleteWeeksForSaving.
        db.execSQL("CREATE TABLE IF NOT EXISTS deposit_weeks" +
                "(deposit_id INTEGER PRIMARY KEY,saving_id INTEGER,saving_week INTEGER,wksaving_amount INTEGER,saving_status TEXT,week_date TEXT)");

        notificationTable.createTableSql();
        db.execSQL("CREATE TABLE IF NOT EXISTS notification" +
                "(notification_id INTEGER PRIMARY KEY,notification_date TEXT,frequency TEXT,notification_total TEXT)");

        ratingTable.createTableSql();
        db.execSQL("CREATE TABLE IF NOT EXISTS rating" +
                "(rating_id INTEGER PRIMARY KEY,dialog_rating TEXT)");

        incomeExpSubcatTable.createTableSql();
        db.execSQL("CREATE TABLE IF NOT EXISTS income_exp_subcat" +
                "(income_exp_subcatId INTEGER PRIMARY KEY,category TEXT,sub_category TEXT)");

        loanCalculatorTable.createTableSql();
        db.execSQL("CREATE TABLE IF NOT EXISTS loan_calculator" +
                "(loan_calculatorId INTEGER PRIMARY KEY,loan_amount TEXT,loan_rate TEXT,loan_period TEXT,start_date TEXT)");

        monthlyPaymentTable.createTableSql();
        // monthly_payment.loan_calculatorId refers to loan_calculator rows by value, with no
        // constraint declared.
        db.execSQL("CREATE TABLE IF NOT EXISTS monthly_payment" +
                "(monthly_paymentId INTEGER PRIMARY KEY,loan_calculatorId INTEGER,paid_month TEXT,paid_amount TEXT,pay_status TEXT)");

        networksTable.createTableSql();
        db.execSQL("CREATE TABLE IF NOT EXISTS tblnetworks" +
                "(tblnetworks_id INTEGER PRIMARY KEY, networks TEXT )");

        shortcodesTable.getCreateTableSql();
        db.execSQL("CREATE TABLE IF NOT EXISTS tblshortcodes" +
                "(tblshortcodes_id INTEGER PRIMARY KEY, networks TEXT,code_names TEXT,code_values TEXT,codes_delete TEXT )");

        voucherTable.createTableSql();
        db.execSQL("CREATE TABLE IF NOT EXISTS voucher " +
                "(voucher_id INTEGER PRIMARY KEY,voucher TEXT,voucher_amount TEXT, voucher_date TEXT)");

        Log.d("onCreateDatabase:", "database on created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For a stored version below 3, the tblnetworks, tblshortcodes and voucher tables are
        // created; no ALTER statements run, so tables that already exist keep whatever columns
        // they had.
        if (oldVersion<3){
            networksTable.createTableSql();
            db.execSQL("CREATE TABLE IF NOT EXISTS tblnetworks" +
                    "(tblnetworks_id INTEGER PRIMARY KEY, networks TEXT )");

            shortcodesTable.getCreateTableSql();
            db.execSQL("CREATE TABLE IF NOT EXISTS tblshortcodes" +
                    "(tblshortcodes_id INTEGER PRIMARY KEY, networks TEXT,code_names TEXT,code_values TEXT,codes_delete TEXT )");

            voucherTable.createTableSql();
            db.execSQL("CREATE TABLE IF NOT EXISTS voucher " +
                    "(voucher_id INTEGER PRIMARY KEY,voucher TEXT,voucher_amount TEXT, voucher_date TEXT)");
        }
        // Running onCreate re-issues every CREATE TABLE IF NOT EXISTS, so any table still absent
        // is created whatever oldVersion was, while tables already present are left as they are.
        onCreate(db);
        Log.d("upgradeDatabaseHandler:", "database upgrade" + oldVersion+ "--" + newVersion);
    }

}
