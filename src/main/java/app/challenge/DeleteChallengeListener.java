/*
 * Confirm handler for a delete dialog that removes one saving challenge by id and then its weekly
 * records, both through the challenge screen's repository, helpers and writable database. If both
 * steps report success it shows a toast and reloads the screen; otherwise it shows a failure
 * toast.
 */
package app.challenge;

import android.content.DialogInterface;
import android.widget.Toast;

import com.meldevo.okoa.cash.app.Savings.SavingChallenge;

public class DeleteChallengeListener implements DialogInterface.OnClickListener {
    public final SavingChallenge challenge;
    public final int challengeId;

    public DeleteChallengeListener(SavingChallenge challenge, int challengeId) {
        this.challenge = challenge;
        this.challengeId = challengeId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The int id is converted to a string because the repository and week helper take string
        // ids.
        Boolean challengeDeleted = challenge.savingRepository.deleteChallenge(String.valueOf(challengeId), this.challenge.dbHelper.getWritableDatabase());

        // The weekly records are only deleted when the challenge itself was deleted
        if (challengeDeleted && challenge.weeklyRecordHelper.deleteWeeksForSaving(String.valueOf(challengeId), this.challenge.dbHelper.getWritableDatabase())) {
            Toast.makeText(challenge.getApplicationContext(), "successfully Deleted", Toast.LENGTH_SHORT).show();
            challenge.finish();
            // Finishing the activity and starting it again with its own intent rebuilds the
            // screen, so the deleted challenge drops out of the list.
            challenge.startActivity(challenge.getIntent());
        } else {
            // Also reached when the challenge row was deleted but the week deletion returned
            // false, because the && evaluates both results.
            Toast.makeText(challenge.getApplicationContext(), "failed 1", Toast.LENGTH_SHORT).show();
        }
    }
}
