/*
 * Repeats a bounce animation on an image view. A Timer first fires after 2 seconds and then every
 * 10 seconds, and each time posts a runnable to a Handler that runs AppUtils.startBounceAnimation
 * on the view. Because the Handler is created inside startAnimation, it uses the looper of the
 * calling thread, so that thread needs one, as the main thread has.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import app.util.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

public class LoopAnimator {
    public Activity activity;
    public Timer timer;
    public Handler handler;
    public Runnable loopRunnable;
    public boolean running = false;

    public LoopAnimator(Activity activity) {
        this.activity = activity;
    }

    public void startAnimation(final ImageView imageView) {
        // want tp start loop with a delay of 2 seconds
        // after that repeat with a 10seconds delay
        this.handler = new Handler();
        this.loopRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d("LoopViewAnimation:", "animation");
                AppUtils.startBounceAnimation(imageView, activity, 1.0f, 15);
                if (running) {
                    running = true;
                    handler.postDelayed(loopRunnable, 2000);
                }
            }
        };
        this.timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The Timer runs on its own background thread; posting moves the animation onto
                // the handler's thread, where view calls belong.
                handler.post(loopRunnable);
            }
        };

        // 2000 ms initial delay, then a 10000 ms period.
        timer.schedule(timerTask, 2000, 10000);
    }
}
