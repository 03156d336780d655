/*
 * Deletes one mobile network row, then rebuilds the hosting dialog's list from the database. The
 * steps run in order: delete by id, show a toast, read all networks again through the dialog's own
 * dao, then either attach a new adapter or show the empty text. The stored position indexes
 * adapter.networks at click time, so it relies on that list being unchanged since bind.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Toast;

import app.data.model.LabelRecord;
import app.ui.fragment.ShortCodesDialog;

import java.util.ArrayList;

public class MobileNetworkDeleteListener implements View.OnClickListener {

    public final MobileNetworkAdapter adapter;
    public final int position;

    public MobileNetworkDeleteListener(MobileNetworkAdapter adapterRef, int itemIndex) {
        this.adapter = adapterRef;
        this.position = itemIndex;
    }

    @Override
    public void onClick(View view) {

        // networkId is turned into its string form for the dao.
        adapter.networkDao.deleteNetwork(String.valueOf(
                adapter.networks.get(position).networkId),
                adapter.dbHelper.getWritableDatabase());

        Toast.makeText(adapter.context, "Mobile network deleted successful", Toast.LENGTH_SHORT).show();

        // reload the list shown by the hosting dialog
        ShortCodesDialog dialog = (ShortCodesDialog) adapter.host;
        // The list is read again from the database rather than edited in memory, so the deleted
        // row is gone from the new data.
        ArrayList<LabelRecord> networks = dialog.networkDao.getNetworks(dialog.dbHelper.getWritableDatabase());

        // Only null switches to the empty text; an empty non-null list keeps the list visible with
        // zero rows.
        if (networks != null) {
            dialog.noNetworksText.setVisibility(View.GONE);
            dialog.networksList.setVisibility(View.VISIBLE);

            // A new adapter replaces the old one, built with the dialog's activity as its context.
            MobileNetworkAdapter newAdapter = new MobileNetworkAdapter(networks, dialog.activity);
            dialog.networksList.setAdapter(newAdapter);

        } else {
            dialog.networksList.setVisibility(View.GONE);
            dialog.noNetworksText.setVisibility(View.VISIBLE);
        }
    }
}
