// Stand-in for Play Billing's buy-intent task: no billing service answers here, so the answer is
// "billing unavailable" and no buy intent.
package b.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class j implements Callable<Bundle> {
    public final b_2 a;
    public final h b;
    public final String c;

    public j(b_2 a, h b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public Bundle call() {
        return unavailable();
    }

    static Bundle unavailable() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", q.b.a);
        bundle.putString("DEBUG_MESSAGE", q.b.b);
        return bundle;
    }
}
