/*
 * A WebView that still runs its own touch and click handling but returns false from both
 * onTouchEvent and performClick. It offers only the Context-and-AttributeSet constructor, which
 * layout inflation uses.
 */
package app.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public final class TouchWebView extends WebView {
    // Lets WebView handle the event but reports it as not consumed.
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return false;
    }

    public TouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
