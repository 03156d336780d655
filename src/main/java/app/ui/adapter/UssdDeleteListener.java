package app.ui.adapter;

import android.view.View;

/**
 * Asks for confirmation, then deletes the row's code by its shortcodeId as a string.
 */
public class UssdDeleteListener implements View.OnClickListener {

    public final UssdAdapter adapter;
    public final int position;

    public UssdDeleteListener(UssdAdapter adapterRef, int itemIndex) {
        this.adapter = adapterRef;
        this.position = itemIndex;
    }

    @Override
    public void onClick(View view) {
        // delete code
        adapter.deleteCode(String.valueOf(adapter.codes.get(position).shortcodeId));
    }
}
