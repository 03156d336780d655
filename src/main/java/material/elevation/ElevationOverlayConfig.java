/*
 * Reads the elevation overlay settings from the theme once, at construction. If an attribute is
 * missing, it falls back to false or a transparent colour. It also stores the display density, in
 * pixels per dp.
 */
package material.elevation;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlayConfig {

  public final boolean elevationOverlayEnabled;

  public final int elevationOverlayColor;

  public final int surfaceColor;

  public final float density;

  public ElevationOverlayConfig(Context context) {
    elevationOverlayEnabled =
        MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
    elevationOverlayColor =
        MaterialColors.getColor(context, R.attr.elevationOverlayColor, Color.TRANSPARENT);
    surfaceColor =
        MaterialColors.getColor(context, R.attr.colorSurface, Color.TRANSPARENT);
    // This is the scale factor from dp to pixels for the context's display.
    density = context.getResources().getDisplayMetrics().density;
  }

}
