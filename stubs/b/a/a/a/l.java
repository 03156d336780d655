// Stand-in for Play Billing's SKU-details query task: no billing service answers here, so the listener
// hears "billing unavailable" with no details.
package b.a.a.a;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class l implements Callable<Void> {
    public final b_2 a;
    public final String b;
    public final ArrayList<s> c;
    public final i d;

    public l(b_2 a, String b, ArrayList<s> c, i d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public Void call() {
        a.postToMain(new Runnable() {
            @Override
            public void run() {
                d.a(q.b, null);
            }
        });
        return null;
    }
}
