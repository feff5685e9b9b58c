/*
 * Sampled logo tone: mean luminance of opaque pixels, and whether a gradient background applies.
 */
package app.logo;

public final class ImageTone {
    public final float luminance;
    public final boolean usable;

    public ImageTone(float luminance, boolean usable) {
        this.usable = usable;
        this.luminance = luminance;
    }
}
