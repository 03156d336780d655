package app.ui.adapter;

import android.view.View;

import app.data.model.PairRecord;

/**
 * Sends the row's code to the static selectionCallback, with a title such as "ABC - Balance" for label
 * abc and name Balance.
 */
public class UssdShareListener implements View.OnClickListener {

    public final UssdAdapter adapter;
    public final int position;

    public UssdShareListener(UssdAdapter adapterRef, int itemIndex) {
        this.adapter = adapterRef;
        this.position = itemIndex;
    }

    @Override
    public void onClick(View view) {
        PairRecord pair = adapter.codes.get(position);
        UssdAdapter.selectionCallback.onPairChosen(pair.pairSecond, pair.pairLabel.toUpperCase() + " - " + pair.pairFirst);
    }
}
