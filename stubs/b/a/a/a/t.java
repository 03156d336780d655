// Stand-in for Play Billing's purchases-updated receiver: no Play Store sends purchases here, so an
// update is only logged and no purchase is reported.
package b.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class t extends BroadcastReceiver {
    /** Whether the receiver is registered. */
    public boolean b_4;
    /** The manager holding this receiver (its b). */
    public final u c;

    public t(u c) {
        this.c = c;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.w("BillingClient", "No billing service on this machine: purchases update ignored.");
    }
}
