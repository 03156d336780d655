// Stand-in for Play Billing's internal billing client: there is no billing service on this machine, so
// setup ends in BILLING_UNAVAILABLE, the client never becomes ready, no SKU details come back and no
// purchase is ever reported.
package b.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class b_2 extends a_2 {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** Library version the client reports. */
    public String b_4;
    public u d;
    public Context e;
    public g f;
    public p g_3;
    /** Supported features: none, since no billing service answers here. */
    public boolean h, i, k, m, p, q_2, r, s;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;

    public b_2(String version, Context context, g purchasesListener) {
        this.b_4 = version != null ? version : "stand-in";
        this.e = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.f = purchasesListener;
        this.d = new u(this.e);
    }

    @Override
    public boolean a() {
        return a == 2;
    }

    /** Reports a billing-flow result to the purchases listener, with no purchases. */
    public void a(e result) {
        f.a(result, null);
    }

    /** Runs a billing task in the background; the timeout task runs if it has not finished in time. */
    public Future a(Callable task, long timeoutMillis, final Runnable onTimeout) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        final Future future = executor.submit(task);
        if (onTimeout != null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!future.isDone()) {
                        future.cancel(true);
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMillis * 0.95));
        }
        return future;
    }

    /** The result when a task could not be started. */
    public e b() {
        return (a == 0 || a == 3) ? q.j : new e(6, "Billing task could not be started.");
    }

    void postToMain(Runnable task) {
        mainHandler.post(task);
    }
}
