package material.elevation;

import android.content.Context;
import android.graphics.Color;

import material.Attr;
import theme.ThemeAttributes;

public class ElevationOverlayConfig {

  public final boolean elevationOverlayEnabled;

  public final int elevationOverlayColor;

  public final int surfaceColor;

  public final float density;

  /**
   * Missing theme attributes fall back to overlay off and transparent colors. Density is read once
   * here, so later display changes are not reflected.
   */
  public ElevationOverlayConfig(Context context) {
    elevationOverlayEnabled =
        ThemeAttributes.resolveBoolean(context, Attr.elevationOverlayEnabled, false);
    elevationOverlayColor =
        ThemeAttributes.resolveColor(context, Attr.elevationOverlayColor, Color.TRANSPARENT);
    surfaceColor =
        ThemeAttributes.resolveColor(context, Attr.colorSurface, Color.TRANSPARENT);
    density = context.getResources().getDisplayMetrics().density;
  }

}
