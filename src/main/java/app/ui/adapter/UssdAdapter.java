/*
 * Lists USSD short codes as rows with name, code and icons to call, edit, delete or select.
 * Binding picks which controls show from the code's last character and the screen name. The
 * listener classes hold the adapter and a position and call back into deleteCode and editCode, or
 * use codes, callSender and the static selectionCallback. Both delete and edit write through
 * ShortcodeDao and then reload the pages through the static ussdFragment cast to ShortCodesDialog.
 */
package app.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.database.dao.DatabaseHelper;
import app.database.dao.ShortcodeDao;
import app.data.model.PairRecord;
import app.callbacks.Dismissible;
import app.callbacks.PairCallback;
import app.ui.fragment.ShortCodesDialog;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

public class UssdAdapter extends RecyclerView.Adapter {

    /**
     * Static callbacks are shared by every instance. selectionCallback receives selected codes, and
     * ussdFragment is cast to ShortCodesDialog to reload pages after a delete or an edit.
     */
    public static PairCallback selectionCallback;
    public static Dismissible ussdFragment;
    /**
     * Every pairSecond must be non-empty, because binding reads its last character.
     */
    public ArrayList<PairRecord> codes;
    public Context context;
    /**
     * Compared with "homepage" after trimming and ignoring case, so it must be non-null.
     */
    public String screen;
    public DatabaseHelper dbHelper;
    public ShortcodeDao ussdStore;
    public AppUtils callSender;

    public UssdAdapter(ArrayList<PairRecord> codes, Context context, String screen) {
        this.codes = codes;
        this.context = context;
        this.screen = screen;
        this.dbHelper = new DatabaseHelper(context);
        this.ussdStore = new ShortcodeDao();
        this.callSender = new AppUtils();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_adapter_short_codes, parent, false);
        // The second argument is null.
        return new UssdHolder(v, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UssdHolder viewHolder = (UssdHolder) holder;
        viewHolder.nameLabel.setText(codes.get(position).pairFirst);
        viewHolder.codeLabel.setText(codes.get(position).pairSecond);

        String codeValue = codes.get(position).pairSecond;
        // An empty code gives -1 here, and the charAt below then throws.
        int lastCharIndex = codeValue.length() - 1;

        // only complete codes ending in '#' can be dialed; others can be selected outside the homepage
        if (codes.get(position).pairSecond.charAt(lastCharIndex) == '#') {
            viewHolder.callIcon.setVisibility(View.VISIBLE); // shown again on a recycled row
            viewHolder.selectLabel.setVisibility(View.GONE);
        } else {
            // For example "*130*" ends in '*', so the call icon is hidden and the row can only be
            // selected.
            viewHolder.callIcon.setVisibility(View.GONE);

            // A screen of " HomePage " trims and matches, so the select label stays hidden.
            if (!screen.trim().equalsIgnoreCase("homepage")) {
                viewHolder.selectLabel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectLabel.setVisibility(View.GONE);
            }
        }

        // New listeners are made on every bind, so a recycled row drops the listeners of its
        // earlier position.
        viewHolder.editIcon.setOnClickListener(new UssdEditListener(this, position));
        viewHolder.deleteIcon.setOnClickListener(new UssdDeleteListener(this, position));
        viewHolder.callIcon.setOnClickListener(new UssdCallListener(this, position));
        viewHolder.selectLabel.setOnClickListener(new UssdShareListener(this, position));
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }

    /**
     * codeId is the shortcodeId string from UssdDeleteListener, and deletion waits for the delete
     * button.
     */
    public final void deleteCode(final String codeId) {

        // AlertDialog to confirm deletion of ussd codes

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Delete USSD code");
        alert.setMessage("Are you sure you would like to delete this USSD code?");
        // Deletion happens only in this handler; Cancel only dismisses the dialog.
        alert.setPositiveButton("delete", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {

                ussdStore.deleteShortcode(codeId, dbHelper.getWritableDatabase());
                Toast.makeText(context, "USSD code deleted successful", Toast.LENGTH_LONG).show();
                // The cast needs ussdFragment to be a ShortCodesDialog.
                ShortCodesDialog codesFrag = (ShortCodesDialog) ussdFragment;

                codesFrag.loadCodePages();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog deleteConfirm = alert.create();
        deleteConfirm.show();

    }

    /**
     * codeRecord[0] is the id used for the update, [1] the name and [2] the code that prefill the
     * inputs; fewer than three values throws.
     */
    public final void editCode(final String... codeRecord) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the AlertDialog owns the view.
        View dialogView = inflater.inflate(R.layout.dialog_edit_ussd_code, null);
        builder.setView(dialogView);

        final EditText codeNameInput = dialogView.findViewById(R.id.ussd_code_name);
        final EditText ussdCodeInput = dialogView.findViewById(R.id.ussd_code);
        Button button = dialogView.findViewById(R.id.update_ussd);
        ImageView closeDialog = dialogView.findViewById(R.id.img_close_ussd_dialog);

        codeNameInput.setText(codeRecord[1]);
        ussdCodeInput.setText(codeRecord[2]);

        // The dialog is created before the handlers so both of them can dismiss it.
        final AlertDialog dialog = builder.create();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // Valid codes start with '*' or '#' and also end with '*' or '#': "*130*" and
                // "*122#" pass, "130#" fails the first check and "" fails the length check. A lone
                // "*" passes because its first and last characters are the same.
                int inputLen = ussdCodeInput.getText().toString().length();
                if (inputLen > 0 && (ussdCodeInput.getText().toString().charAt(0) == '*'
                        || ussdCodeInput.getText().toString().charAt(0) == '#')) {
                    if (ussdCodeInput.getText().toString().charAt(inputLen - 1) == '*'
                            || ussdCodeInput.getText().toString().charAt(inputLen - 1) == '#') {
                        PairRecord updatedCode = new PairRecord(codeNameInput.getText()
                                .toString(), ussdCodeInput.getText().toString());

                        // The row keeps its id from codeRecord[0] and takes the edited name and
                        // code.
                        ussdStore.updateShortcode(updatedCode, codeRecord[0], dbHelper.getWritableDatabase());
                        // updated
                        Toast.makeText(context, "USSD code Updated successfully", Toast.LENGTH_LONG).show();
                        ShortCodesDialog codesFrag = (ShortCodesDialog) ussdFragment;

                        // The pages reload before the dialog closes.
                        codesFrag.loadCodePages();

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        // Both failures set the same error and leave the dialog open for another
                        // try.
                        ussdCodeInput.setError("USSD code format should be e.g *130* or *122#");

                    }
                } else {
                    ussdCodeInput.setError("USSD code format should be e.g *130* or *122#");
                }
            }
        });
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Looks up the row views once per holder, so binding only sets text, visibility and listeners.
     */
    public class UssdHolder extends RecyclerView.ViewHolder {

        public TextView nameLabel;
        public TextView codeLabel;
        public ImageView callIcon, editIcon, deleteIcon;
        public TextView selectLabel;

        public UssdHolder(View view, UssdEditListener clickListener) {
            super(view);
            this.selectLabel = view.findViewById(R.id.txt_select_code);
            this.nameLabel = view.findViewById(R.id.txt_ussd_name);
            this.codeLabel = view.findViewById(R.id.txt_ussd_code);
            this.callIcon = view.findViewById(R.id.img_call);
            this.editIcon = view.findViewById(R.id.img_edit);
            this.deleteIcon = view.findViewById(R.id.img_delete);
        }
    }
}
