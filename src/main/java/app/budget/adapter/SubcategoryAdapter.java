package app.budget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.callback.PurchaseMarker;
import app.database.dao.DatabaseHelper;
import app.database.dao.IncomeSubCategoryDao;
import app.data.model.NamedRecord;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

/**
 * The listener is static, so every instance shares it; it must be set before any delete click.
 */
public class SubcategoryAdapter extends RecyclerView.Adapter {
    public ArrayList<NamedRecord> items;
    public static PurchaseMarker listener;
    public DatabaseHelper dbHelper;
    public IncomeSubCategoryDao subcategoryStore;

    //constructor, call on creation
    public SubcategoryAdapter(Context context, ArrayList<NamedRecord> items) {
        // The list is kept as given, not copied; it must be non-null for getItemCount.
        this.items = items;

        // Each adapter opens its own DatabaseHelper, which is used for the deletes.
        dbHelper = new DatabaseHelper(context);
        subcategoryStore = new IncomeSubCategoryDao();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //create a new viewHolder here, that is set on a new view created
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_adapter_add_income_expense, parent, false);
        return new SubcategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //here, we update the data of an itemView
        //i.e, when scrolling a list of items, as a view holder becomes invisible, it's assigned
        //new data by changing the content of the views within the viewHolder
        SubcategoryViewHolder viewHolder = (SubcategoryViewHolder) holder;
        viewHolder.subcategoryText.setText(items.get(position).subCategory);

        //handle the del button clicks
        viewHolder.deleteButton.setOnClickListener(new SubcategoryDeleteListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //0. hold references to the views in each data item at the given position
    //1. at the constructor, get the resource Ids of all the views in the itemView
    public class SubcategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteButton;
        public TextView subcategoryText;

        public SubcategoryViewHolder(View itemView) {
            super(itemView);

            subcategoryText = itemView.findViewById(R.id.sub_category);
            deleteButton = itemView.findViewById(R.id.img_delete_subcat);
        }
    }
}
