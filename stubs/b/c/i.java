// Stand-in for AppBrain's interstitial ad manager (the app's one interstitial manager): there is no
// ad network on this machine, so preloading loads nothing and showing shows nothing.
package b.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class i {
    private static final i instance = new i();

    /** Run once init is done. */
    public Runnable c;

    public a_2 type;

    public static i a() {
        return instance;
    }

    public i a(a_2 type) {
        this.type = type;
        return this;
    }

    /**
     * Init: nothing to set up here, so init is done at once; the callback set now runs next on the main
     * thread (as after a real init), once the caller has kept this manager.
     */
    public void a(Context ctx) {
        Runnable callback = c;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }

    /** Preload: no ad can be had here, so nothing loads. */
    public void d(Context ctx) {
        Log.d("AppBrain", "No ad network on this machine: no " + type + " ad loaded.");
    }

    /** Show: nothing was loaded, so nothing is shown. */
    public boolean b(Context ctx) {
        return false;
    }
}
