/*
 * TimerTask that, on each timer tick, posts activity.slideRunnable to activity.handler, moving the
 * slide change off the timer thread.
 */
package app.util;

import com.meldevo.okoa.cash.app.MainActivity;

import java.util.TimerTask;

public class SlideshowTimerTask extends TimerTask {
    public final MainActivity activity;

    public SlideshowTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(activity.slideRunnable);
    }
}
