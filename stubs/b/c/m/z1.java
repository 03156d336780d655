// Stand-in for AppBrain's SDK state as Splash's test-device block uses it: the test device ids, whether
// the SDK is started (never, here: no ad network on this machine) and this device's AppBrain id (none here).
package b.c.m;

import java.util.LinkedHashSet;
import java.util.Set;

public class z1 {
    public static final z1 j_2 = new z1();

    public final Set<String> d_3 = new LinkedHashSet<>();

    public boolean f_3;

    public final DeviceId e = new DeviceId();

    /** This device's AppBrain id: there is none on this machine. */
    public static class DeviceId {
        public Object a() {
            return null;
        }
    }
}
