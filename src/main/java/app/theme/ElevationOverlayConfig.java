/*
 * Reads elevation overlay settings from the context's Material theme once: whether the overlay is
 * on, its two colors, the surface color and the screen density.
 */
package app.theme;

import android.content.Context;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public final class ElevationOverlayConfig {
    /**
     * Math.round(5.1000000000000005) is 5, so the constant holds 5.
     */
    public static final int ELEVATION_THRESHOLD_DP = (int) Math.round(5.1000000000000005d);
    public final boolean overlayEnabled;
    public final int overlayColor;
    public final int overlayAccentColor;
    public final float density;
    public final int surfaceColor;

    public ElevationOverlayConfig(Context context) {
        // Missing theme attributes fall back to false for the flag and 0 for each color; density
        // is the display's dp-to-pixel scale factor.
        this.overlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.overlayAccentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
