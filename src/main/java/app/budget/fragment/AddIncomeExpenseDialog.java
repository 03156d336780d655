package app.budget.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.callback.PurchaseCallback;
import app.billing.callback.PurchaseMarker;
import app.budget.adapter.SubcategoryAdapter;
import app.data.model.NamedRecord;
import app.database.dao.DatabaseHelper;
import app.database.dao.IncomeSubCategoryDao;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

/**
 * Custom-category dialog opened from add_sub_category on AddIncomeExpenses and EditIncomeExp. It
 * saves a category name for the chosen type into income_exp_subcat and lists the saved ones of
 * that type, each with a delete button.
 */
public class AddIncomeExpenseDialog extends DialogFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, PurchaseMarker {

    /**
     * Static hook set by the opening activity; its onResult reloads the category spinner.
     */
    public static PurchaseCallback saveHandler;

    public Spinner typeSpinner;
    public EditText nameInput;
    public Button saveButton;
    public RecyclerView savedList;
    public Activity activity;
    public DatabaseHelper dbHelper;
    public IncomeSubCategoryDao subCategoryStore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_sub_category, container, false);

        typeSpinner = view.findViewById(R.id.sub_category_type);
        nameInput = view.findViewById(R.id.sub_category_name);
        saveButton = view.findViewById(R.id.save_sub_category);
        savedList = view.findViewById(R.id.sub_category_list);

        activity = getActivity();
        dbHelper = new DatabaseHelper(activity);
        subCategoryStore = new IncomeSubCategoryDao();

        savedList.setLayoutManager(new LinearLayoutManager(activity));
        typeSpinner.setOnItemSelectedListener(this);
        saveButton.setOnClickListener(this);

        // The adapter's delete listener reaches this dialog through this static field.
        SubcategoryAdapter.listener = this;

        return view;
    }

    @Override
    public void onClick(View view) {
        String type = typeSpinner.getSelectedItem().toString();
        String name = nameInput.getText().toString().trim();

        if (name.isEmpty()) {
            Toast.makeText(activity, "Category name Should not be Empty", Toast.LENGTH_LONG).show();
        } else if (!subCategoryStore.isSubCategoryMissing(type, name, dbHelper.getWritableDatabase())) {
            Toast.makeText(activity, name + " is already saved as " + type + " category", Toast.LENGTH_LONG).show();
        } else {
            // heading holds the category name and body its type, as getSubCategoriesByCategory
            // reads them back.
            subCategoryStore.insertSubCategory(new NamedRecord(name, type), dbHelper.getWritableDatabase());
            dismiss();
            saveHandler.onResult();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        loadSubCategories(parent.getItemAtPosition(position).toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Called by SubcategoryDeleteListener once a saved category of the given type is deleted.
     */
    public void onSubcategoryDeleted(String type) {
        loadSubCategories(type);
    }

    /**
     * Lists the saved categories of one type; a failed query leaves the list as it was.
     */
    public final void loadSubCategories(String type) {
        ArrayList<NamedRecord> saved = subCategoryStore.getSubCategoriesByCategory(dbHelper.getWritableDatabase(), type);
        if (saved != null) {
            savedList.setAdapter(new SubcategoryAdapter(activity, saved));
        }
    }
}
