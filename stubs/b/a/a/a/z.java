// Stand-in for Play Billing's buy-intent task that replaces a SKU: no billing service answers here, so
// the answer is "billing unavailable" and no buy intent.
package b.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class z implements Callable<Bundle> {
    public final b_2 a;
    public final d b;
    public final h c;

    public z(b_2 a, d b, h c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public Bundle call() {
        return j.unavailable();
    }
}
