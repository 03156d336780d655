// Stand-in for the MPAndroidChart Utils: dp to pixel conversion.
package b.d.a.a.k;

import android.content.res.Resources;

public class f {

    /** dp converted to pixels with the display's density. */
    public static float a(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
