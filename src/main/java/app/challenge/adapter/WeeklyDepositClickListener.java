/*
 * Click handler for a week's deposit button. It turns the adapter position into a week offset and
 * passes it, together with the position, to the adapter's static depositListener.
 */
package app.challenge.adapter;

import android.view.View;

public class WeeklyDepositClickListener implements View.OnClickListener {
    public final WeeklyChallengeAdapter adapter;
    public final int adapterPosition;

    public WeeklyDepositClickListener(WeeklyChallengeAdapter adapter, int position) {
        this.adapter = adapter;
        this.adapterPosition = position;
    }

    @Override
    public void onClick(View v) {
        String weekOffset;
        int  total = this.adapter.weekDao.countWeeks(this.adapter.dbHelper.getWritableDatabase(), this.adapter.challengeId);
        // total - ((total + 1) - position) reduces to position - 1, so position 1, the first row
        // after the header, gives "0"; the week count cancels out.
        weekOffset = String.valueOf((total - ((total +1) - adapterPosition)));
        WeeklyChallengeAdapter.depositListener.onPairConfirmed(weekOffset, String.valueOf(adapterPosition));
    }
}
