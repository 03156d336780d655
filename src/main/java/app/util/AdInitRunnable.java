/*
 * Runnable that, each time it runs, calls the activity's adManager.d with the application context.
 */
package app.util;

import com.meldevo.okoa.cash.app.MainActivity;

public class AdInitRunnable implements Runnable {
    public final MainActivity activity;

    public AdInitRunnable(MainActivity activity) {


        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adManager.d(activity.getApplicationContext());
    }
}
