// Stand-in for the MPAndroidChart Utils: dp to pixel conversion.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public class Utils {

    /** dp converted to pixels with the display's density. */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
