/*
 * When an animation ends, sets one property of the target view to a fixed value that animationType
 * selects.
 */
package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorEndResetListener extends AnimatorListenerAdapter {
    public final int animationType;
    public final View target;

    public AnimatorEndResetListener(View view, int type) {
        this.animationType = type;
        this.target = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (animationType) {
            case 0:
                target.setScaleY(0.5f);
                break;
            case 1:
                target.setAlpha(0.0f);
                break;
            case 2:
                target.setTranslationX(0.0f);
                break;
            case 3:
                target.setScaleX(1.0f);
                break;
            case 4:
                target.setScaleY(1.0f);
                break;
            case 5:
                target.setAlpha(1.0f);
                break;
            // Any type outside 0 to 5 lands here and halves scaleX; e.g. type 3 restores scaleX to
            // 1, while type 7 sets it to 0.5.
            default:
                target.setScaleX(0.5f);
                break;
        }
    }
}
