/*
 * Lets the user edit one stored income or expense record, which is picked by the "id" intent
 * extra. onCreate loads the record as a string array (type at 0, category at 1, amount at 2, note
 * at 3, date at 4), fills the form, locks the type spinner, and fills the category spinner with
 * built-in categories followed by the user's sub-categories from the database. The add button
 * writes the edited fields back under the same id and shows a success dialog. Close and back both
 * finish this screen and open BudgetingActivity with the tab index that came in. The activity puts
 * itself in AddIncomeExpenseDialog's static saveHandler field, and onResult restarts it with the
 * same intent so the category list is rebuilt.
 */
package com.meldevo.okoa.cash.app.Budgeting;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import app.util.AppUtils;
import app.budgeting.ShowEditIncomeListener;
import app.billing.callback.PurchaseCallback;
import app.budget.fragment.AddIncomeExpenseDialog;
import app.data.model.NamedRecord;
import app.data.model.RecordModel;
import app.database.dao.DatabaseHelper;
import app.database.dao.IncomeExpDao;
import app.database.dao.IncomeSubCategoryDao;
import app.ui.DampedCosineInterpolator;
import app.ui.DatePickerFragment;

import com.google.android.material.snackbar.Snackbar;
import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditIncomeExp extends AppCompatActivity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener,PurchaseCallback {
    public Spinner incomeExpType;
    public Spinner incomeExpCategory;
    public TextView addDate;
    public TextView date;
    public TextView header ;
    public Button addButton;
    public DatabaseHelper dbHelper;
    public IncomeExpDao incExp;
    public IncomeSubCategoryDao subCategoryDao;
    public EditText amount;
    public EditText note;
    /**
     * Record id from the "id" extra, kept as a string. Saving parses it with Integer.parseInt, so
     * a non-numeric id makes the save throw.
     */
    public String id=null;
    public TextView addSubCategoryButton;
    /**
     * Tab index received as "mainSelectedFrag" and handed back under the same key by
     * returnToBudgeting.
     */
    public int mainSelectedTab;
    public Activity instance;
    public ImageView img_close;
    public ProgressBar progressBar;
    public AppUtils appUtils;
    /**
     * @param inputFlag "Income" or another record type
     * @return array of sub-category
     */
    public final String[] getCategories(String inputFlag){
        // retriving Category
        ArrayList<NamedRecord> subcategories  = subCategoryDao.getSubCategoriesByCategory(dbHelper.getWritableDatabase(), inputFlag );
        // Both branches build the same shape: built-in names from the string resource come first,
        // then database sub-category names in the order returned, and duplicates between the two
        // are kept. For example, 3 resource entries and 2 database rows give 5 names, with the
        // database ones at positions 3 and 4.
        final ArrayList<String> catStrings = new ArrayList<String>();
        final ArrayList<String> catArray = new ArrayList<String>();
        // Only "Income" after trimming, in any letter case, picks the income resource; every other
        // flag, "Expense" included, gets the expense resource.
        if(inputFlag.trim().equalsIgnoreCase("Income")){
            catStrings.clear();
            catArray.clear();
            String[] subCat = getResources().getStringArray(R.array.IncomeCategory);
            for(int i=0;i<subcategories.size();i++){
                catStrings.add(subcategories.get(i).subCategory);
            }

            List<String> list = Arrays.asList(subCat);
            catArray.addAll(list);
            catArray.addAll(catStrings);

        }
        else{
            catStrings.clear();
            catArray.clear();
            String[] subCat = getResources().getStringArray(R.array.expenseCategory);
            for(int i=0;i<subcategories.size();i++){
                catStrings.add(subcategories.get(i).subCategory);
            }
            List<String> list = Arrays.asList(subCat);
            catArray.addAll(list);
            catArray.addAll(catStrings);

        }
        String[] category = catArray.toArray(new String[catArray.size()]);
        return category;
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // Opens the date picker. On save, the date view's text is parsed as MMM dd, yyyy, so
            // it must stay in that form.
            case R.id.addDate:
                new DatePickerFragment().show(getFragmentManager(), "Date Picker");
                break;
            case R.id.add:
                // Only the amount is checked, and only for emptiness; an empty note is accepted,
                // and the amount goes to the DAO as raw text.
                if(!amount.getText().toString().isEmpty()){
                    // Builds a record from the current spinner selections and text fields,
                    // converts the shown date back to the stored yyyy-MM-dd form (the reverse of
                    // onCreate), and updates the row with the parsed id.
                    incExp.updateIncomeExp(new RecordModel(incomeExpType.getSelectedItem().toString(), incomeExpCategory.getSelectedItem().toString(), amount.getText().toString(), note.getText().toString(),
                            appUtils.convertDateFormat(date.getText().toString(),"MMM dd, yyyy",
                            "yyyy-MM-dd")), Integer.parseInt(id),dbHelper.getWritableDatabase());
                    // Clearing the amount after saving means a second tap lands in the
                    // empty-amount branch instead of writing the record again.
                    amount.setText("");
                    amount.setHint("Enter Amount");
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

                    // set dialog message
                    alertDialogBuilder
                            .setTitle("Success Info")
                            .setIcon(R.drawable.ic_action_success)
                            .setMessage("Updated Successfully");

                    alertDialogBuilder
                            .setNegativeButton(" Return home", new ShowEditIncomeListener(this));

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.show();

                }
                else{
                    // Empty amount: the field shakes with a damped cosine interpolator, gets an
                    // error, and a Snackbar stays for 5000 ms.
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.bounce);
                    shake.setInterpolator(new DampedCosineInterpolator(0.2, 20.0));
                    amount.setAnimation(shake);
                    amount.setError("Amount field Should not be Empty");
               Snackbar.make(v, "Amount field Should not be Empty", 5000)
                    .show();

                }
                break;
            case R.id.add_sub_category:
                new AddIncomeExpenseDialog().show(getSupportFragmentManager(), "TAG");
                break;
            case R.id.img_close:
                // The progress bar shown here is hidden again in onStart and onDestroy.
                progressBar.setVisibility(View.VISIBLE);
                returnToBudgeting();
                break;
        }


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_income_expense);

        incomeExpType  = findViewById(R.id.incomeExp) ;
        incomeExpCategory  = findViewById(R.id.incomeExpCategory);
        amount  = findViewById(R.id.amount);
        note = findViewById(R.id.note);
        date  = findViewById(R.id.date);
        header  = findViewById(R.id.header);
        addDate  = findViewById(R.id.addDate);
        addButton  = findViewById(R.id.add);
        addSubCategoryButton  = findViewById(R.id.add_sub_category);
        img_close = findViewById(R.id.img_close);

        progressBar = findViewById(R.id.progressbar);

        instance=this;
        appUtils =new AppUtils();
        dbHelper = new DatabaseHelper(this);
        incExp = new IncomeExpDao();
        subCategoryDao = new IncomeSubCategoryDao();

        // getExtras() must be non-null and carry "id", or this line throws.
        id = getIntent().getExtras().getString("id");
        mainSelectedTab = getIntent().getExtras().getInt("mainSelectedFrag");

        // The record is read here once, and onItemSelected reads it again from the database every
        // time it fires.
        String[] record = incExp.getIncomeExpById(id,dbHelper.getWritableDatabase());
        header.setText("Update Records");
        //get the stored yyyy-MM-dd date and convert it to MMM dd, yyyy
        date.setText(appUtils.convertDateFormat(record[4],"yyyy-MM-dd",
                "MMM dd, yyyy"));
        amount.setText(record[2]);
        note.setText(record[3]);


        String[] incomeTypes = getResources().getStringArray(R.array.IncomeExpenseType);

        // Case-insensitive lookup of the stored type in the IncomeExpenseType resource chooses the
        // spinner position to select.
        int index = appUtils.indexOfIgnoreCase(incomeTypes, record[0]);
        incomeExpType.setSelection(index);
        //disable edit spinner
        incomeExpType.setEnabled(false);


        // Categories come from the stored type, and the stored category is selected;
        // populateSpinner appends that category if it is no longer in the list.
        populateSpinner(getCategories(record[0]) ,record[1] ,incomeExpCategory);
        // Whenever onItemSelected fires, it rebuilds the category list with the stored category
        // selected, not the user's current choice.
        incomeExpType.setOnItemSelectedListener(this);
        addDate.setOnClickListener(this);
        addButton.setOnClickListener(this);
        addSubCategoryButton.setOnClickListener(this);
        img_close.setOnClickListener(this);

        // The static field keeps this activity reference until another one is assigned, even after
        // this screen finishes.
        AddIncomeExpenseDialog.saveHandler =this;
    }
    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemSelectedListener#
     * onItemSelected(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int index,
                               long rowId) {
        String[] record = incExp.getIncomeExpById(id, dbHelper.getWritableDatabase());
        // Positions 0 and 1 are mapped to the flags "Income" and "Expense"; any other position
        // leaves the category spinner unchanged.
        switch(index){
            case 0:
                populateSpinner(getCategories("Income"), record[1] ,incomeExpCategory);
                break;

            case 1:
                populateSpinner(getCategories("Expense"), record[1] ,incomeExpCategory);
                break;
        }
    }

    /*
     * (non-Javadoc) @see
     * android.widget.AdapterView.OnItemSelectedListener#
     * onNothingSelected(android.widget.AdapterView)
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Fills the spinner from array and selects the entry equal to result. For {"Food", "Fast Food"}
     * and result "Food", count is 1 and position 0 is selected.
     */
    public  void populateSpinner( String[] array, String result, Spinner spinner){
        //get array length that matches result
        int count = 0;
        // Counts exact, case-sensitive matches of result.
        for(String s : array) {
            if(s.equals(result)) {
                count++;
            }
        }
        // An absent result is appended at the end, so a category no longer in the lists still
        // shows and can be selected. Example: {"Food","Rent"} with "Gifts" becomes
        // {"Food","Rent","Gifts"} and position 2 is selected.
        if(count==0){

            ArrayList<String> list = new ArrayList<String>(Arrays.asList(array));
            list.add(result);
            array = list.toArray(array);
        }

        Log.d("Numberofitems:", String.valueOf(count));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(instance,
                android.R.layout.simple_list_item_1, array);
        spinner.setAdapter(adapter);

        //setting selection
        int selectedPosition=0;
        // The loop does not stop early, so if result occurs more than once the last match is
        // selected; position 0 stays only when nothing matches.
        for(int i = 0 ; i < array.length; i++){
            if(array[i].equals(result)){
                selectedPosition=i;
            }

        }
        spinner.setSelection(selectedPosition);


    }
    @Override
    public void onResult() {
        // Restarting with the same intent runs onCreate again, which reloads the record and the
        // category list, so new sub-categories appear.
        finish();
        startActivity(getIntent());
    }
    @Override
    public void onBackPressed() {
        // Back goes through returnToBudgeting instead of the default back behaviour.
        returnToBudgeting();
    }
    @Override
    public void onStart() {
        super.onStart();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressBar.setVisibility(View.GONE);
    }

    public final void returnToBudgeting(){

        // Finishes first, then starts BudgetingActivity with mainSelectedFrag set to the tab index
        // read in onCreate.
        finish();
        Intent intent=new Intent(this , BudgetingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mainSelectedFrag", mainSelectedTab);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
