// Stand-in for the billing library's logger: logs through android.util.Log and reads the response code
// and debug message out of a billing service's answer bundle.
package b.e.a.c.h.f;

import android.os.Bundle;
import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static void a(String tag, String message) {
        Log.i(tag, message);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    /** The answer's response code; 6 (error) when there is no answer or no code in it. */
    public static int a(Bundle bundle, String tag) {
        if (bundle == null || !(bundle.get("RESPONSE_CODE") instanceof Integer)) {
            b(tag, "No response code in the billing answer.");
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE");
    }

    /** The answer's debug message, empty if none. */
    public static String b(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        String message = bundle.getString("DEBUG_MESSAGE");
        return message != null ? message : "";
    }
}
