/*
 * Screen for recording an income or expense entry: the user picks a type and a category, enters an
 * amount and a note, picks a date, and the entry is saved through IncomeExpDao. onCreate loads the
 * saved Income and Expense sub-categories from the database into string lists. onItemSelected
 * appends these lists after the built-in resource categories whenever it refills the category
 * spinner. A single onClick routes every button: saving, opening a date picker, opening the
 * add-category dialog, or closing back to BudgetingActivity with the mainSelectedFrag extra. The
 * activity registers itself as the dialog's static saveHandler, and onResult relaunches the
 * screen.
 */
package com.meldevo.okoa.cash.app.Budgeting;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;
import app.budgeting.DismissBudgetDialogListener;
import app.budgeting.DismissIncomeDialogListener;
import app.budgeting.ShowAddIncomeListener;
import app.billing.callback.PurchaseCallback;
import app.budget.fragment.AddIncomeExpenseDialog;
import app.database.dao.IncomeSubCategoryDao;
import app.database.dao.DatabaseHelper;
import app.database.dao.IncomeExpDao;
import app.data.model.NamedRecord;
import app.data.model.RecordModel;
import app.ui.DampedCosineInterpolator;
import app.ui.DatePickerFragment;

import com.google.android.material.snackbar.Snackbar;
import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class AddIncomeExpenses extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, PurchaseCallback {

    public EditText amount, note;
    public IncomeExpDao dao;
    /**
     * Read from the launching intent's "mainSelectedFrag" extra in onCreate and passed back
     * unchanged under the same key by closeIt.
     */
    public int selectedFrag;
    public Button add;
    /**
     * Plain names built from the subCategory field of the NamedRecord lists below, in the same
     * order, for use as spinner items.
     */
    public ArrayList<String> dbIncCategories, dbExpCategories;
    public Spinner incomeExpense, incomeExpCategory;
    public ArrayList<NamedRecord> dbIncomeCategories, dbExpenseCategories;
    public TextView dateSelector, addSub, date;
    public Activity context;
    public ImageView close;
    public AppUtils helper;
    public DatabaseHelper database;
    public IncomeSubCategoryDao categoryDao;
    public ProgressBar progressBar;

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, and the date label and the date selector share one
        // case.
        switch (v.getId()) {
            case R.id.add_sub_category:
                AddIncomeExpenseDialog categoryDialog = new AddIncomeExpenseDialog();
                categoryDialog.show(getSupportFragmentManager(), "TAG");
                break;

            case R.id.addDate:
            case R.id.date:
                AppUtils.setViewBackground(dateSelector, context, R.drawable.ripple_effect);
                DatePickerFragment pickerFragment = new DatePickerFragment();
                pickerFragment.show(getFragmentManager(), "Date Picker");
                break;

            case R.id.add:
                // Only emptiness is checked here, and the amount is stored as the raw text the
                // user typed.
                if (!amount.getText().toString().isEmpty()) {
                    // The date label is converted from the display pattern "MMM dd, yyyy" back to
                    // "yyyy-MM-dd" before storing, which is the reverse of the conversion done in
                    // onCreate.
                    dao.insertIncomeExp(new RecordModel(incomeExpense.getSelectedItem().toString(),
                                    incomeExpCategory.getSelectedItem().toString(),
                                    "", amount.getText().toString(),
                                    note.getText().toString(),
                                    helper.convertDateFormat(date.getText().toString(), "MMM dd, yyyy", "yyyy-MM-dd")),
                            database.getWritableDatabase());

                    // Only the amount is cleared after a save, so the type, category, note and
                    // date stay as they were for the next entry.
                    amount.setText("");
                    amount.setHint("Enter Amount");
                    String incomeExp = incomeExpense.getSelectedItem().toString();

                    AlertDialog.Builder adb = new AlertDialog.Builder(this);
                    adb.setTitle("Success info");
                    adb.setIcon(R.drawable.ic_action_success);
                    // The selected type's text appears twice, so an entry saved as Income reads
                    // "Income Saved successfully, add more Income".
                    adb.setMessage(incomeExp + " Saved successfully, add more " + incomeExp);
                    // Each of the three buttons is handled by a listener object that receives this
                    // activity.
                    adb.setPositiveButton("Add more", new DismissBudgetDialogListener(this))
                            .setNegativeButton(" Add later", new ShowAddIncomeListener(this));

                    adb.setNeutralButton("Cancel", new DismissIncomeDialogListener(this));
                    adb.show();
                } else {
                    // For an empty amount, the field bounces using a damped cosine interpolator
                    // and shows an error, and a Snackbar appears for 5000 milliseconds.
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.bounce);
                    shake.setInterpolator(new DampedCosineInterpolator(0.2, 20.0));
                    amount.setAnimation(shake);
                    amount.setError("Amount field Should not be Empty");

                    Snackbar snackbar = Snackbar
                            .make(v, "Amount field Should not be Empty", 5000);
                    snackbar.show();
                }
                break;

            case R.id.img_close:
                // The progress bar becomes visible while closing, and onStart and onDestroy hide
                // it again.
                progressBar.setVisibility(View.VISIBLE);
                closeIt();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_income_expense);
        incomeExpense = findViewById(R.id.incomeExp);
        date = findViewById(R.id.date);
        dateSelector = findViewById(R.id.addDate);
        add = findViewById(R.id.add);
        close = findViewById(R.id.img_close);
        amount = findViewById(R.id.amount);
        note = findViewById(R.id.note);
        incomeExpense = findViewById(R.id.incomeExp);
        incomeExpCategory = findViewById(R.id.incomeExpCategory);
        addSub = findViewById(R.id.add_sub_category);
        progressBar = findViewById(R.id.progressbar);

        // Kept as a field so AppUtils.setViewBackground can be given the activity in onClick.
        context = this;
        helper = new AppUtils();
        database = new DatabaseHelper(this);
        dao = new IncomeExpDao();
        categoryDao = new IncomeSubCategoryDao();
        dbIncomeCategories = new ArrayList<>();
        dbIncCategories = new ArrayList<>();
        dbExpenseCategories = new ArrayList<>();
        dbExpCategories = new ArrayList<>();

        Bundle extras = getIntent().getExtras();
        // Requires the launching intent to carry an extras bundle, and getInt returns 0 when the
        // key is absent.
        selectedFrag = extras.getInt("mainSelectedFrag");

        // Loads the sub-categories stored under "Income", and the loop copies only their names
        // into dbIncCategories.
        dbIncomeCategories = categoryDao.getSubCategoriesByCategory(database.getWritableDatabase(), "Income");

        for (int i = 0; i < dbIncomeCategories.size(); i++) {
            dbIncCategories.add(dbIncomeCategories.get(i).subCategory);
        }

        dbExpenseCategories = categoryDao.getSubCategoriesByCategory(database.getWritableDatabase(), "Expense");

        for (int i = 0; i < dbExpenseCategories.size(); i++) {
            dbExpCategories.add(dbExpenseCategories.get(i).subCategory);
        }

        Calendar now = Calendar.getInstance();
        // formatDate's output is treated as "dd-MM-yyyy" and is converted to "MMM dd, yyyy" for
        // display.
        String formattedNow = helper.formatDate(now.getTime());
        date.setText(helper.convertDateFormat(formattedNow, "dd-MM-yyyy", "MMM dd, yyyy"));

        // The category spinner is filled only from onItemSelected, so its contents always follow
        // the current type selection.
        incomeExpense.setOnItemSelectedListener(this);
        dateSelector.setOnClickListener(this);
        add.setOnClickListener(this);
        close.setOnClickListener(this);
        addSub.setOnClickListener(this);
        // This static reference lets AddIncomeExpenseDialog call back into the current instance of
        // this screen.
        AddIncomeExpenseDialog.saveHandler = this;
    }

    /**
     * Each call installs a new adapter, which replaces the spinner's items and resets its
     * selection.
     */
    public void populateSpinner(String[] items, Spinner spinner) {
        final ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is income, 1 is expense; built-in categories come first, then saved ones
        switch (position) {
            case 0:
                // If the resource array holds 3 names and 2 are saved in the database, the spinner
                // shows 5 items with the built-in ones first, and positions other than 0 and 1
                // leave it unchanged.
                String[] incomeCats = getResources().getStringArray(R.array.IncomeCategory);
                ArrayList<String> items = new ArrayList<>();
                items.addAll(Arrays.asList(incomeCats));
                items.addAll(dbIncCategories);
                populateSpinner(items.toArray(new String[items.size()]), incomeExpCategory);
                break;

            case 1:
                String[] expenseCats = getResources().getStringArray(R.array.expenseCategory);
                ArrayList<String> list = new ArrayList<>();
                list.addAll(Arrays.asList(expenseCats));
                list.addAll(dbExpCategories);
                populateSpinner(list.toArray(new String[list.size()]), incomeExpCategory);
                break;
        }

    }

    @Override
    public void onResult() {
        // Finishing and then starting the same intent relaunches the screen with the same extras,
        // so onCreate reloads the category lists, including any that were just saved.
        finish();
        startActivity(getIntent());
        Toast.makeText(getApplicationContext(),
                "More categories saved successfully",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeIt, so it opens BudgetingActivity rather than only removing this
        // screen.
        closeIt();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onStart() {
        super.onStart();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing in onStop means that once the screen is no longer visible it is destroyed
        // instead of being kept for a return.
        finish();
    }

    /**
     * Finishes this screen first and then starts BudgetingActivity, carrying selectedFrag under
     * "mainSelectedFrag", the same key onCreate reads.
     */
    public final void closeIt() {
        finish();
        Intent intent = new Intent(AddIncomeExpenses.this, BudgetingActivity.class);
        Bundle b = new Bundle();
        b.putInt("mainSelectedFrag", selectedFrag);
        intent.putExtras(b);
        startActivity(intent);
    }
}
