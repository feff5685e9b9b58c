/*
 * Per-URL logo style: either plain, or a gradient background built from two colours.
 */
package app.logo;

public final class LogoStyle {
    public final int[] gradientColors;
    public final boolean useGradient;

    public LogoStyle(boolean useGradient, int[] gradientColors) {
        this.useGradient = useGradient;
        this.gradientColors = gradientColors;
    }
}
