/*
 * Draws a spinning arc with a fading tail around the drawable of an anchor ImageView and takes
 * that anchor's size. show() fades the view in, records the start time and starts the endless 1100
 * ms 0–360 animator once attached. scheduleHide() posts hideTask for whatever is left of an 800 ms
 * minimum, or calls fadeOut() at once, which fades alpha to 0. The spinning flag makes repeated
 * show or fade calls do nothing.
 */
package fm.radio.sanity.radiofm.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import app.logo.LoadingRingTask;
import app.logo.SpinUpdateListener;

import fm.radio.sanity.radiofm.R;

public final class PlayLoadingRingView extends View {
    public static final int UNSET = 0;

    public ImageView anchor;
    public final Paint dotPaint;
    public final ValueAnimator spinAnimator;
    public final LoadingRingTask hideTask;
    public float rotation;
    /**
     * True from show() until fadeOut(); it survives detaching, which lets onAttachedToWindow
     * restart the spin.
     */
    public boolean spinning;
    public long startTimeMillis;
    public final Paint ringPaint;
    public final RectF anchorBounds;
    public final float strokeWidth;
    public final int ringColor;
    public final RectF arcBounds;
    public float lastCenterX;
    public float lastCenterY;

    public PlayLoadingRingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, UNSET);
        // 3.5 dp in pixels, e.g. 7 px at density 2.
        strokeWidth = getResources().getDisplayMetrics().density * 3.5F;
        ringColor = context.getColor(R.color.orangeSelected);
        
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.BUTT);
        ringPaint = paint;

        Paint dotPaintLoc = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaintLoc.setStyle(Paint.Style.FILL);
        dotPaintLoc.setColor(ringColor);
        dotPaint = dotPaintLoc;

        anchorBounds = new RectF();
        arcBounds = new RectF();
        // NaN never compares equal, so the first onDraw always builds the gradient shader.
        lastCenterX = Float.NaN;
        lastCenterY = Float.NaN;

        ValueAnimator spinAnimatorLoc = ValueAnimator.ofFloat(0F, 360F);
        spinAnimatorLoc.setDuration(1100L);
        spinAnimatorLoc.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimatorLoc.setInterpolator(new LinearInterpolator());
        spinAnimatorLoc.addUpdateListener(new SpinUpdateListener(UNSET, this));
        spinAnimator = spinAnimatorLoc;
        hideTask = new LoadingRingTask(this, UNSET);

        // Starts hidden and transparent so show() can fade it in; it takes no clicks or focus
        // itself.
        setAlpha(0F);
        setVisibility(View.INVISIBLE);
        setClickable(false);
        setFocusable(false);
    }

    public final void fadeOut() {
        if (!spinning) return;
        spinning = false;
        animate().cancel();
        animate().alpha(0F).setDuration(200L).withEndAction(new LoadingRingTask(this, 1)).start();
    }

    public final ImageView getAnchor() {
        return anchor;
    }

    // Keeps the ring visible for at least 800 ms after it was shown
    public final void scheduleHide() {
        if (!spinning) return;
        removeCallbacks(hideTask);
        long elapsed = System.currentTimeMillis() - startTimeMillis;
        long minDuration = 800L;
        // Example: a call 300 ms after show() posts hideTask with a 500 ms delay; after 900 ms the
        // delay is -100, so the ring fades out now.
        long delay = minDuration - elapsed;
        if (delay > 0L) {
            postDelayed(hideTask, delay);
        } else {
            fadeOut();
        }
    }

    public final void setAnchor(ImageView imageView) {
        anchor = imageView;
        requestLayout();
        invalidate();
    }

    public final void show() {
        // A pending hide is cancelled before the spinning check, so calling show() during the
        // minimum-time wait keeps the ring up.
        removeCallbacks(hideTask);
        if (spinning) return;
        spinning = true;
        startTimeMillis = System.currentTimeMillis();
        animate().cancel();
        setVisibility(View.VISIBLE);
        if (isAttachedToWindow() && !spinAnimator.isStarted()) {
            spinAnimator.start();
        }
        animate().alpha(1F).setDuration(120L).withEndAction(null).start();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (spinning && !spinAnimator.isStarted()) {
            spinAnimator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        removeCallbacks(hideTask);
        spinAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ImageView anchorImg = anchor;
        if (anchorImg == null) return;
        Drawable drawable = anchorImg.getDrawable();
        if (drawable == null) return;

        RectF bounds = anchorBounds;
        bounds.set(drawable.getBounds());
        anchorImg.getImageMatrix().mapRect(bounds);
        // getLeft and getTop are in each view's parent coordinates, so this offset brings the
        // mapped bounds into this view's coordinates when both views share a parent.
        int left = anchorImg.getLeft() + anchorImg.getPaddingLeft() - getLeft();
        float top = anchorImg.getTop() + anchorImg.getPaddingTop() - getTop();
        bounds.offset(left, top);

        float diameter = Math.min(bounds.width(), bounds.height());
        if (diameter <= 2f * strokeWidth) return;

        float centerX = bounds.centerX();
        float centerY = bounds.centerY();
        // Subtracting one stroke keeps it inside the drawable: diameter 100 and stroke 7 give
        // radius 46.5, with the outer edge at 50.
        float radius = (diameter - strokeWidth) / 2f;

        RectF arc = arcBounds;
        arc.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        if (centerX != lastCenterX || centerY != lastCenterY) {
            lastCenterX = centerX;
            lastCenterY = centerY;
            // Colour ramps from transparent at the arc start to full at 0.694, which is 250/360
            // where the arc ends, giving the fading tail; the shader is rebuilt only when the
            // centre moves.
            SweepGradient shader = new SweepGradient(centerX, centerY, new int[]{0, ringColor, ringColor}, new float[]{0F, 0.6944444F, 1F});
            ringPaint.setShader(shader);
        }

        canvas.save();
        // The -90° moves drawArc's 0° from 3 o'clock to 12 o'clock; the shader turns with the
        // canvas, so the fade stays on the arc.
        canvas.rotate(rotation - 90F, centerX, centerY);
        canvas.drawArc(arc, 0F, 250F, false, ringPaint);
        
        double angleRad = Math.toRadians(250.0);
        float dotX = (float) Math.cos(angleRad) * radius + centerX;
        float dotY = radius * (float) Math.sin(angleRad) + centerY;
        // This dot, sized to half the stroke width, rounds off the head of the butt-capped arc at
        // 250°.
        canvas.drawCircle(dotX, dotY, strokeWidth / 2F, dotPaint);
        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the anchor's last measured size, or 0 without an anchor, so the anchor should be
        // measured first in the same pass.
        int w = anchor != null ? anchor.getMeasuredWidth() : UNSET;
        int h = anchor != null ? anchor.getMeasuredHeight() : UNSET;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }
}
