package app.ui.adapter;

import android.view.View;

/**
 * Opens the edit dialog for one row. It passes the id (shortcodeId as a string), the name and the
 * code in that order, because editCode reads them by index.
 */
public class UssdEditListener implements View.OnClickListener {

    public final UssdAdapter adapter;
    public final int position;

    public UssdEditListener(UssdAdapter adapterRef, int itemIndex) {
        this.adapter = adapterRef;
        this.position = itemIndex;
    }

    @Override
    public void onClick(View view) {
        // edit code
        adapter.editCode(String.valueOf(adapter.codes.get(position).shortcodeId),
                adapter.codes.get(position).pairFirst, adapter.codes.get(position).pairSecond);
    }
}
