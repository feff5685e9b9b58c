/*
 * Draws a block of text in one of two ways. The first uses two prepared StaticLayouts, a main one
 * and an outline one, with an optional background and edge effect; the second scales a ready
 * bitmap into bitmapBounds. The constructor reads the theme's line spacing attributes and sizes
 * the stroke and shadow from screen density. draw reads the many public fields, which callers must
 * fill in beforehand. The paints are created once and reused across calls, so draw clears the
 * shadow it sets before returning.
 */
package app.util.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class OutlinedText {

    public final TextPaint textPaint;
    public final Paint bitmapPaint;
    public final Paint backgroundPaint;
    public final float strokeWidth;
    public final float spacingMult;
    public final float spacingAdd;
    public final float shadowRadius;
    public final float shadowOffset;

    public CharSequence text;
    public Layout.Alignment textAlignment;
    public int emphasis;
    public int boxWidth;
    public int boxHeight;
    public int textColor;
    public int backgroundColor;
    public int backgroundPadding;
    public int gravityFlags;

    public int outlineStyle;
    public int shadowColor;
    public int translateX;
    public int translateY;

    public Rect bitmapBounds;
    public Bitmap bitmap;
    public StaticLayout textLayout;
    public StaticLayout outlineLayout;
    public int topOffset;
    public int leftOffset;
    public int bottomOffset;
    public int rightOffset;
    public float letterSpacing;
    public float alphaScale;
    public float heightScale;
    public float paddingScale;
    public float shadowRadiusScale;
    public float outlineScale;
    public float maxHeight;

    public OutlinedText(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(null, new int[]{android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier}, 0, 0);
        // Indexes 0 and 1 follow the order of the attribute array above; the defaults are 0 extra
        // pixels and a multiplier of 1.
        this.spacingAdd = attributes.getDimensionPixelSize(0, 0);
        this.spacingMult = attributes.getFloat(1, 1.0f);
        attributes.recycle();

        // stroke width: 2dp rounded to whole pixels
        this.strokeWidth = Math.round(context.getResources().getDisplayMetrics().densityDpi * 2.0f / 160.0f);
        // Stroke width is densityDpi * 2 / 160 rounded, so 480 dpi gives 6 px and 420 dpi gives
        // 5.25, rounded to 5; shadow radius and offset reuse that value.
        this.shadowRadius = this.strokeWidth;
        this.shadowOffset = this.shadowRadius;
        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setSubpixelText(true);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
    }

    public final void draw(Canvas canvas, boolean drawText) {
        if (drawText) {
            StaticLayout layout = this.textLayout;
            StaticLayout outline = this.outlineLayout;
            // Both layouts must be prepared; if either is null nothing is drawn, not even the
            // background.
            if (layout == null || outline == null) {
                return;
            }
            // Saved so that restoreToCount undoes the translation below whichever outline style
            // ran.
            int saveCount = canvas.save();
            canvas.translate(this.leftOffset, this.bottomOffset);
            // A fully transparent background skips the rectangle; otherwise it covers the layout's
            // height and its width widened by rightOffset on each side.
            if (Color.alpha(this.backgroundColor) > 0) {
                Paint paint = this.backgroundPaint;
                paint.setColor(this.backgroundColor);
                canvas.drawRect(-this.rightOffset, 0.0f, layout.getWidth() + this.rightOffset, layout.getHeight(), paint);
            }

            float radius;
            TextPaint textPaint;
            switch (this.outlineStyle) {
                // Style 1 draws outlineLayout with a round-joined FILL_AND_STROKE of strokeWidth
                // in shadowColor, and the main layout is then drawn over it.
                case 1:
                    textPaint = this.textPaint;
                    textPaint.setStrokeJoin(Paint.Join.ROUND);
                    textPaint.setStrokeWidth(this.strokeWidth);
                    textPaint.setColor(this.shadowColor);
                    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    outline.draw(canvas);
                    break;
                case 2:
                    // Style 2 draws no outline; the shadow set here, offset down and right by
                    // shadowOffset, stays on textPaint for the main layout draw.
                    textPaint = this.textPaint;
                    radius = this.shadowRadius;
                    float offset = this.shadowOffset;
                    textPaint.setShadowLayer(radius, offset, offset, this.shadowColor);
                    break;
                case 3:
                case 4:
                    // Style 3 draws outlineLayout with a white shadow offset up-left by half the
                    // radius, then leaves a shadowColor shadow offset down-right for the main
                    // layout; style 4 swaps the two colours. With shadowRadius 6, the offsets are
                    // -3 and 3.
                    boolean raised = this.outlineStyle == 3;
                    int firstColor = raised ? Color.WHITE : this.shadowColor;
                    int secondColor = raised ? this.shadowColor : Color.WHITE;
                    float halfRadius = this.shadowRadius / 2.0f;
                    this.textPaint.setColor(this.textColor);
                    this.textPaint.setStyle(Paint.Style.FILL);
                    this.textPaint.setShadowLayer(this.shadowRadius, -halfRadius, -halfRadius, firstColor);
                    outline.draw(canvas);
                    this.textPaint.setShadowLayer(this.shadowRadius, halfRadius, halfRadius, secondColor);
                    break;
            }
            // Restores colour and fill after style 1 changed them, so the main layout draws in
            // textColor; any other style value reaches here with no outline step.
            this.textPaint.setColor(this.textColor);
            this.textPaint.setStyle(Paint.Style.FILL);
            layout.draw(canvas);
            // Clears the shadow so a later draw with the reused paint does not inherit it.
            this.textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            canvas.restoreToCount(saveCount);
            return;
        }
        // The bitmap branch needs bitmapBounds and bitmap set, since getClass throws
        // NullPointerException on either being null; the null source rect scales the whole bitmap
        // into bitmapBounds with filtering.
        Rect rect = this.bitmapBounds;
        rect.getClass();
        bitmap.getClass();
        canvas.drawBitmap(bitmap, null, rect, this.bitmapPaint);
    }
}
