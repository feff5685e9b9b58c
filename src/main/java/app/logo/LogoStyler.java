/*
 * Styles logos shown in ImageViews. bindLogo tags the view with its URL, remembers the original
 * background and applies any known style. Once the image has loaded, styleFromImage reads its
 * transparency and luminance, derives a two-colour gradient from a Palette swatch, then saves and
 * applies it. Styles are shared through a 400-entry LruCache backed by the "logo_styles"
 * SharedPreferences file, which both kept in static fields and opened on first use. bindLogo must
 * run first, since styleFromImage acts only on a matching URL tag and applyDefaultStyle restores
 * the background bindLogo recorded.
 */
package app.logo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import fm.radio.sanity.radiofm.R;

import java.util.List;
import java.util.Objects;

public abstract class LogoStyler {
    /**
     * Maps URL to LogoStyle, holding at most 400 entries; readStyle checks it before the
     * preferences file, and both readStyle and saveStyle fill it.
     */
    public static final LruCache cache = new LruCache(400);
    /**
     * Stored under the background tag when the view had no background, so the tag becomes non-null
     * and is recorded once; applyDefaultStyle treats it as no background because it is not a
     * Drawable.
     */
    public static final Object noBackgroundTag = new Object();
    public static SharedPreferences prefs;

    /**
     * Resets to the plain look: clears the transparent flag and padding, crops to fill, and puts
     * back the background that bindLogo recorded.
     */
    public static void applyDefaultStyle(ImageView imageView) {
        imageView.setTag(R.id.logoStylerTransparent, Boolean.FALSE);
        imageView.setPadding(0, 0, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Object tag = imageView.getTag(R.id.logoStylerBackground);
        imageView.setBackground(tag instanceof Drawable ? (Drawable) tag : null);
    }

    /**
     * Shows the logo inset on a rounded gradient. The inset is 14% of the layout width, or of the
     * measured width when the layout width is not positive (MATCH_PARENT is -1), so a 100 px view
     * gets 14 px on each side. With null colors the current background is kept.
     */
    public static void applyGradientStyle(ImageView imageView, int[] colors) {
        int width;
        int size;
        imageView.setTag(R.id.logoStylerTransparent, Boolean.TRUE);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams != null && (width = layoutParams.width) > 0) {
            size = width;
        } else {
            size = imageView.getWidth();
        }
        float padding = ((float) size) * 0.14f;
        if (Float.isNaN(padding)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        int inset = Math.round(padding);
        imageView.setPadding(inset, inset, inset, inset);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (colors != null) {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
            // Corner radius is 12 dp in pixels, e.g. 36 px at density 3.
            gradientDrawable.setCornerRadius(((float) imageView.getResources().getDisplayMetrics().density) * 12.0f);
            imageView.setBackground(gradientDrawable);
        }
    }

    /**
     * Returns twice a positive layout width (80 gives 160), otherwise 216 dp in pixels, such as
     * 648 at density 3.
     */
    public static final int getLogoSize(ImageView imageView) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int width;
        if (layoutParams != null) {
            width = layoutParams.width;
        } else {
            width = 0;
        }
        if (width > 0) {
            return width * 2;
        }
        float size = ((float) imageView.getResources().getDisplayMetrics().density) * 216.0f;
        if (Float.isNaN(size)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(size);
    }

    /**
     * True only after applyGradientStyle ran and no later applyDefaultStyle reset the flag.
     */
    public static final boolean isTransparentLogo(ImageView imageView) {
        return Objects.equals(imageView.getTag(R.id.logoStylerTransparent), Boolean.TRUE);
    }

    /**
     * Does nothing unless url is non-null and still equals the tag set by bindLogo, so a recycled
     * view now showing another logo is left alone. A stored style is applied as is; otherwise the
     * loaded bitmap is analysed and the result saved.
     */
    public static final void styleFromImage(ImageView imageView, String url) {
        if (url != null && Objects.equals(imageView.getTag(R.id.logoStylerUrl), url)) {
            LogoStyle readStyle = readStyle(imageView.getContext(), url);
            if (readStyle != null) {
                if (readStyle.useGradient) {
                    applyGradientStyle(imageView, readStyle.gradientColors);
                    return;
                }
                applyDefaultStyle(imageView);
                return;
            }
            // Only a BitmapDrawable with a non-null bitmap is analysed; for any other drawable
            // nothing is applied or saved, so a later call tries again.
            Drawable drawable = imageView.getDrawable();
            BitmapDrawable bitmapDrawable = null;
            if (drawable instanceof BitmapDrawable) {
                bitmapDrawable = (BitmapDrawable) drawable;
            }
            if (bitmapDrawable != null) {
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null) {
                    ImageTone imageTone;
                    // A bitmap without alpha cannot have transparent areas, so it is marked
                    // unusable and gets the plain style.
                    if (!bitmap.hasAlpha()) {
                        imageTone = new ImageTone(0.0f, false);
                    } else {
                        // Sample a 24x24 grid: count transparent pixels and average the luminance of opaque ones
                        int samples = 0;
                        int transparent = 0;
                        int opaque = 0;
                        float luminanceSum = 0.0f;
                        for (int row = 0; row < 24; row++) {
                            // Samples sit at cell centres: on a 48 px tall bitmap, row 0 reads y =
                            // 0.5 * 48 / 24 = 1, and min() keeps x and y inside the bitmap.
                            float y = (row + 0.5f) * bitmap.getHeight() / 24.0f;
                            for (int column = 0; column < 24; column++) {
                                int pixel = bitmap.getPixel(
                                        Math.min((int) ((column + 0.5f) * bitmap.getWidth() / 24.0f), bitmap.getWidth() - 1),
                                        Math.min((int) y, bitmap.getHeight() - 1));
                                samples++;
                                // Alpha below 128 counts as transparent; other pixels add their
                                // luma, 0.299R + 0.587G + 0.114B scaled to 0..1.
                                if (Color.alpha(pixel) < 128) {
                                    transparent++;
                                } else {
                                    luminanceSum += (((((float) Color.red(pixel)) * 0.299f) + (((float) Color.green(pixel)) * 0.587f)) + (((float) Color.blue(pixel)) * 0.114f)) / 255.0f;
                                    opaque++;
                                }
                            }
                        }
                        // Of the 576 samples, more than 10%, so at least 58, must be transparent,
                        // and at least one must be opaque.
                        boolean usable = samples > 0 && ((float) transparent) / ((float) samples) > 0.1f && opaque > 0;
                        float luminance = opaque > 0 ? luminanceSum / opaque : 0.0f;
                        imageTone = new ImageTone(luminance, usable);
                    }
                    // Unusable images save the plain style, so later binds skip the analysis.
                    if (!imageTone.usable) {
                        saveStyle(imageView.getContext(), url, new LogoStyle(false, null));
                        applyDefaultStyle(imageView);
                        return;
                    }
                    // Palette quantizes to at most 12 colours, working on a copy scaled down to
                    // about 4096 pixels of area when the bitmap is larger.
                    Palette.Builder paletteBuilder = new Palette.Builder(bitmap);
                    paletteBuilder.maximumColorCount(12);
                    paletteBuilder.resizeBitmapArea(4096);
                    Palette palette = paletteBuilder.generate();
                    // Tries vibrant, then dark vibrant, then the dominant swatch, then muted.
                    Palette.Swatch swatch = palette.getSwatchForTarget(Target.VIBRANT);
                    if (swatch == null) {
                        swatch = palette.getSwatchForTarget(Target.DARK_VIBRANT);
                        if (swatch == null) {
                            swatch = palette.getDominantSwatch();
                            if (swatch == null) {
                                swatch = palette.getSwatchForTarget(Target.MUTED);
                            }
                        }
                    }
                    float[] hsv = new float[3];
                    // Falls back to grey when no swatch was found
                    Color.colorToHSV(swatch != null ? swatch.getRgb() : Color.GRAY, hsv);
                    float hue = hsv[0];
                    float saturation = hsv[1];
                    int[] colors;
                    // Above 0.6 counts as bright. The second colour is 25 degrees further round
                    // the hue circle, wrapping so that 350 becomes 15. Bright logos clamp
                    // saturation to 0.35–0.75 and 0.4–0.8 at values 0.4 and 0.18. Dark logos cap
                    // saturation at 0.22 and 0.38 at values 0.98 and 0.86. Grey has saturation 0
                    // and hue 0.
                    if (imageTone.luminance > 0.6f) {
                        // Bright logo: dark background
                        colors = new int[]{Color.HSVToColor(new float[]{hue, Math.max(0.35f, Math.min(saturation, 0.75f)), 0.4f}),
                                Color.HSVToColor(new float[]{(hue + 25.0f) % 360.0f, Math.max(0.4f, Math.min(saturation, 0.8f)), 0.18f})};
                    } else {
                        // Dark logo: light background
                        colors = new int[]{Color.HSVToColor(new float[]{hue, !(saturation > 0.22f) ? saturation : 0.22f, 0.98f}),
                                Color.HSVToColor(new float[]{(hue + 25.0f) % 360.0f, saturation > 0.38f ? 0.38f : saturation, 0.86f})};
                    }
                    // Saved before it is applied, so later binds find it in the cache or the
                    // preferences.
                    LogoStyle logoStyle = new LogoStyle(true, colors);
                    saveStyle(imageView.getContext(), url, logoStyle);
                    applyGradientStyle(imageView, colors);
                }
            }
        }
    }

    /**
     * Call when a URL is bound to a view, before its image loads. The original background is
     * recorded only while the tag is empty, so rebinding a recycled view keeps the first one. A
     * known gradient style is applied at once; an unknown, plain or null URL gets the default
     * style.
     */
    public static final void bindLogo(ImageView imageView, String url) {
        // Clipping to the outline lets the gradient's rounded corners clip the logo.
        imageView.setClipToOutline(true);
        imageView.setTag(R.id.logoStylerUrl, url);
        if (imageView.getTag(R.id.logoStylerBackground) == null) {
            Object background = imageView.getBackground();
            imageView.setTag(R.id.logoStylerBackground, background == null ? noBackgroundTag : background);
        }
        LogoStyle logoStyle;
        if (url != null) {
            logoStyle = readStyle(imageView.getContext(), url);
        } else {
            logoStyle = null;
        }
        if (logoStyle != null && logoStyle.useGradient) {
            applyGradientStyle(imageView, logoStyle.gradientColors);
            return;
        }
        applyDefaultStyle(imageView);
    }

    /**
     * Returns the cached style, or parses the stored string and caches it. "o" means plain;
     * otherwise fields 1 and 2 after splitting on '|' are the colours, so "t|-16777216|-1" gives
     * black and white. Returns null when nothing is stored.
     */
    public static LogoStyle readStyle(Context context, String url) {
        LruCache lruCache = cache;
        LogoStyle logoStyle = (LogoStyle) lruCache.get(url);
        if (logoStyle != null) {
            return logoStyle;
        }
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            sharedPreferences = context.getApplicationContext().getSharedPreferences("logo_styles", Context.MODE_PRIVATE);
            prefs = sharedPreferences;
        }
        String stored = sharedPreferences.getString(url, null);
        if (stored == null) {
            return null;
        }
        try {
            if (stored.equals("o")) {
                logoStyle = new LogoStyle(false, null);
            } else {
                List parts = kotlin.text.StringsKt.split(stored, new char[]{'|'}, false, 0);
                logoStyle = new LogoStyle(true, new int[]{Integer.parseInt((String) parts.get(1)), Integer.parseInt((String) parts.get(2))});
            }
            lruCache.put(url, logoStyle);
            return logoStyle;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes to the cache and the preferences file; apply() persists in the background.
     */
    public static void saveStyle(Context context, String url, LogoStyle logoStyle) {
        String value;
        cache.put(url, logoStyle);
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            sharedPreferences = context.getApplicationContext().getSharedPreferences("logo_styles", Context.MODE_PRIVATE);
            prefs = sharedPreferences;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Above 1500 entries every entry is cleared, but the editor applies clear() before puts,
        // so this URL's entry survives.
        if (sharedPreferences.getAll().size() > 1500) {
            editor.clear();
        }
        int[] colors;
        // Stored as "o" for the plain style or "t|color1|color2" for a gradient
        if (!logoStyle.useGradient || (colors = logoStyle.gradientColors) == null) {
            value = "o";
        } else {
            StringBuilder sb = new StringBuilder("t|");
            // Colours are written as signed decimal ints, which readStyle parses back with
            // Integer.parseInt.
            sb.append(colors[0]);
            sb.append('|');
            sb.append(colors[1]);
            value = sb.toString();
        }
        editor.putString(url, value).apply();
    }
}
