// Stand-in for AppBrain's test-mode task that Splash schedules once the SDK is started.
package b.c.m;

import android.util.Log;

public class a2 implements Runnable {
    public final z1 state;

    public a2(z1 state) {
        this.state = state;
    }

    @Override
    public void run() {
        Log.d("AppBrain", "Test devices: " + state.d_3);
    }
}
