/*
 * Touch listener with two roles: type 0 swaps a PlayerActivity's play button between pressed and
 * normal images and turns the release into a click; any other type times releases for a k4.j_2
 * object against the last release.
 */
package app.radio.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TouchHandler implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public TouchHandler(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = true;
        switch (this.type) {
            case 0:
                int i = PlayerActivity.ZERO;
                int action = motionEvent.getAction();
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Returning true on down keeps later
                // events of the gesture coming here; other actions return false.
                if (action != 0) {
                    if (action == 1) {
                        ImageView imageView = playerActivity.playButtonView;
                        if (imageView == null) {
                            // playButtonView must be assigned before touches arrive, or Kotlin's
                            // uninitialized-property exception is thrown naming btPlay.
                            Intrinsics.throwUninitializedPropertyAccessException("btPlay");
                            throw null;
                        }
                        imageView.setImageResource(playerActivity.playing ? R.drawable.pause : R.drawable.play);
                        // The image follows the playing flag, pause while playing, and
                        // performClick then runs the view's click listener.
                        view.performClick();
                    } else {
                        handled = false;
                    }
                } else {
                    ImageView imageView2 = playerActivity.playButtonView;
                    if (imageView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btPlay");
                        throw null;
                    }
                    imageView2.setImageResource(playerActivity.playing ? R.drawable.pause_pressed : R.drawable.play_pressed);
                }
                return handled;
            default:
                k4.j_2 delegate = (k4.j_2) this.target;
                if (motionEvent.getAction() == 1) {
                    // If the gap since the last release stamp o is negative or over 300 ms, m is
                    // set false before u() runs; releases 200 ms apart leave m as it was.
                    // Afterwards m is true and o holds the current time.
                    long elapsed = SystemClock.uptimeMillis() - delegate.o;
                    if (elapsed < 0 || elapsed > 300) {
                        delegate.m = false;
                    }
                    delegate.u();
                    delegate.m = true;
                    delegate.o = SystemClock.uptimeMillis();
                }
                // Returns false so the view still handles the event itself.
                return false;
        }
    }
}
