/*
 * When the animation ends, whether it finished or was cancelled, sets the view's translationX to
 * the value given at construction.
 */
package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class TranslationXEndListener extends AnimatorListenerAdapter {
    public final View view;
    public final float translationX;

    public TranslationXEndListener(View view, float translationX) {
        this.view = view;
        this.translationX = translationX;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.setTranslationX(translationX);
    }
}
