/*
 * Runnable that, when run, passes the challenge screen's application context to that screen's
 * interstitialHelper by calling its d method.
 */
package app.challenge;

import com.meldevo.okoa.cash.app.Savings.SavingChallenge;

public class ChallengeLoader implements Runnable {
    public final SavingChallenge challenge;

    public ChallengeLoader(SavingChallenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void run() {
        this.challenge.interstitialHelper.d(challenge.getApplicationContext());
    }
}
