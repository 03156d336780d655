// Stand-in for Play Billing's buy-intent task with extra params: no billing service answers here, so
// the answer is "billing unavailable" and no buy intent.
package b.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class y implements Callable<Bundle> {
    public final b_2 a;
    public final int b;
    public final h c;
    public final String d;
    public final d e;
    public final Bundle f;

    public y(b_2 a, int b, h c, String d, d e, Bundle f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @Override
    public Bundle call() {
        return j.unavailable();
    }
}
