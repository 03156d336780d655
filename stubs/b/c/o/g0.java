// Stand-in for AppBrain's task scheduler: runs posted tasks on the main thread.
package b.c.o;

import android.os.Handler;
import android.os.Looper;

public class g0 {
    public static final g0 g = new g0();

    public Queue d;

    /** Makes sure the queue exists. */
    public void c() {
        if (d == null) {
            d = new Queue();
        }
    }

    public static class Queue {
        private final Handler handler = new Handler(Looper.getMainLooper());

        /** Posts the task; false if it could not be posted. */
        public boolean a(Runnable task) {
            return handler.post(task);
        }
    }
}
