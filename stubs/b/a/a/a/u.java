// Stand-in for Play Billing's broadcast manager: the context and the purchases-updated receiver.
package b.a.a.a;

import android.content.Context;

public class u {
    public final Context a;
    public final t b;

    public u(Context a) {
        this.a = a;
        this.b = new t(this);
    }
}
