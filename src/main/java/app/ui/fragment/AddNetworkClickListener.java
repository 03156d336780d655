/*
 * Validates the network name typed into the add-network dialog and stores it through the parent
 * dialog's networkDao and dbHelper, which the parent's onCreateView must already have set. On
 * success it shows a toast, clears the field and closes the dialog. Otherwise it puts an error on
 * the field and leaves the dialog open.
 */
package app.ui.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.data.model.LabelRecord;

public class AddNetworkClickListener implements View.OnClickListener{
    public final EditText networkInput;
    public final AlertDialog addDialog;
    public final ShortCodesDialog parentDialogFragment;
    public AddNetworkClickListener(ShortCodesDialog parentDialogFragment, EditText networkInput, AlertDialog addDialog){
        this.parentDialogFragment = parentDialogFragment;
        this.networkInput = networkInput;
        this.addDialog = addDialog;
    }
    @Override
    public void onClick(View view) {
            // Whitespace-only input counts as empty, but the untrimmed text is what gets checked
            // for duplicates and stored.
            if(!networkInput.getText().toString().trim().equalsIgnoreCase("")){
                if(!parentDialogFragment.networkDao.existsNetwork(networkInput.getText().toString(),
                        parentDialogFragment.dbHelper.getWritableDatabase())){
                    parentDialogFragment.networkDao.insertNetwork(new LabelRecord(networkInput.getText().toString()),
                            parentDialogFragment.dbHelper.getWritableDatabase());
                    Toast.makeText(parentDialogFragment.getActivity(),"Mobile network added successfully", Toast.LENGTH_LONG).show();
                    networkInput.setText("");
                    addDialog.dismiss();
                }else{
                    networkInput.setError("Mobile network already added");
                }
            }else{
                networkInput.setError("Enter your mobile network");
            }
    }
}
