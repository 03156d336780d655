/*
 * Shows LabelRecord networks in a RecyclerView, one row per record with its labelText and a delete
 * icon. Each bind attaches a new MobileNetworkDeleteListener holding this adapter and the row's
 * position. That listener reads the adapter's networks, context, dbHelper and networkDao, and
 * reaches the hosting dialog through the static host shared by every instance.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.dao.DatabaseHelper;
import app.database.dao.NetworkDao;
import app.data.model.LabelRecord;
import app.callbacks.Refreshable;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

public class MobileNetworkAdapter extends RecyclerView.Adapter {

    /**
     * Static and shared by all instances. MobileNetworkDeleteListener casts it to
     * ShortCodesDialog, so the cast fails unless it holds one when a delete is clicked.
     */
    public static Refreshable host;
    public ArrayList<LabelRecord> networks;
    public Context context;
    public DatabaseHelper dbHelper;
    public NetworkDao networkDao;

    public MobileNetworkAdapter(ArrayList<LabelRecord> list, Context context) {
        this.networks = list;
        this.context = context;
        // Each adapter builds its own helper, and the delete listener opens a writable database
        // from it.
        this.dbHelper = new DatabaseHelper(context);
        this.networkDao = new NetworkDao();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_adapter_mobile_networks, parent, false);
        return new MobileNetworkHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MobileNetworkHolder viewHolder = (MobileNetworkHolder) holder;
        viewHolder.networkText.setText(networks.get(position).labelText);
        // The position is fixed at bind time and used later to index networks.
        viewHolder.deleteIcon.setOnClickListener(new MobileNetworkDeleteListener(this, position));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return networks.size();
    }

    public class MobileNetworkHolder extends RecyclerView.ViewHolder {
        public TextView networkText;
        public ImageView deleteIcon;

        public MobileNetworkHolder(View view) {
            super(view);
            this.networkText = view.findViewById(R.id.mobile_network);
            this.deleteIcon = view.findViewById(R.id.img_delete_network);
        }
    }
}
