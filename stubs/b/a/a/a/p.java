// Stand-in for Play Billing's billing-service connection: no billing service can be talked to here, so
// a connection ends as "billing unavailable" for the setup listener.
package b.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class p implements ServiceConnection {
    public final b_2 a;
    public final c b;

    public p(b_2 a, c b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        a.a = 0;
        a.e.unbindService(this);
        b.a(q.b);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        a.a = 0;
    }
}
