package app.ui.adapter;

import android.view.View;

/**
 * Dials the row's stored code (pairSecond) without its trailing #, since dialNumber adds an encoded # itself.
 */
public class UssdCallListener implements View.OnClickListener {

    public final UssdAdapter adapter;
    public final int position;

    public UssdCallListener(UssdAdapter adapterRef, int itemIndex) {
        this.adapter = adapterRef;
        this.position = itemIndex;
    }

    @Override
    public void onClick(View view) {
        // use saved ussd code
        adapter.callSender.dialNumber(adapter.codes.get(position).pairSecond.replaceAll("#$", ""), adapter.context);
    }
}
