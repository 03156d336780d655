/*
 * Click handler for one subcategory row. It deletes the subcategory with the row's subCategoryId
 * through the adapter's store and database, then passes that row's category to the adapter's
 * static listener, which must be an AddIncomeExpenseDialog for the cast to succeed.
 */
package app.budget.adapter;

import android.view.View;

import app.budget.fragment.AddIncomeExpenseDialog;

public class SubcategoryDeleteListener implements View.OnClickListener {
    public final int position;

    public final SubcategoryAdapter adapter;

    public SubcategoryDeleteListener(SubcategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        //delete item at this position
        adapter.subcategoryStore.deleteSubCategory(String.valueOf(adapter.items.get(position).subCategoryId), adapter.dbHelper.getWritableDatabase());

        //notify the listener about this deletion
        ((AddIncomeExpenseDialog) SubcategoryAdapter.listener).onSubcategoryDeleted(adapter.items.get(position).category);
    }
}
