/*
 * Each animation frame sets the ring's rotation and redraws it, so the ring turns with the
 * animator.
 */
package app.logo;

import android.animation.ValueAnimator;

import fm.radio.sanity.radiofm.utils.PlayLoadingRingView;

/**
 * Turns the loading ring with its spin animation.
 */
public final class SpinUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final PlayLoadingRingView target;

    public SpinUpdateListener(int kind, PlayLoadingRingView target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; an int animator would throw ClassCastException
        // here.
        target.rotation = (Float) animation.getAnimatedValue();
        target.invalidate();
    }
}
