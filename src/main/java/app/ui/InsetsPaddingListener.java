/*
 * An insets listener built by EdgeToEdge: it re-pads a set of views from their recorded padding
 * plus the relevant insets. (The merged remote-config fetch continuation role of this class, a
 * Firebase library internal, is left out.)
 */
package app.ui;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener
{
    public final Object views;
    public final Object paddings;
    public final Object horizontalView;
    public final Object topView;
    public final Object bottomView;

    public InsetsPaddingListener(final Object views, final Object paddings, final Object horizontalView, final Object topView, final Object bottomView) {
        this.views = views;
        this.paddings = paddings;
        this.horizontalView = horizontalView;
        this.topView = topView;
        this.bottomView = bottomView;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsets) {
        final Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime() | WindowInsetsCompat.Type.displayCutout());
        final Iterator iterator = ((LinkedHashSet) views).iterator();
        while (iterator.hasNext()) {
            final View child = (View) iterator.next();
            // The stored array is the view's padding when the listener was created, in left, top,
            // right, bottom order. Each dispatch recomputes from that base, so repeated insets
            // never accumulate.
            final int[] array = (int[]) ((LinkedHashMap) paddings).get(child);

            // A view receives each inset only for the roles it holds. For example, a root that is
            // also topView and bottomView, with base padding 8 and insets of left 0, top 24, right
            // 0 and bottom 48, gets 8, 32, 8, 56.
            child.setPadding(array[0] + ((child == horizontalView) ? insets.left : 0), array[1] + ((child == topView) ? insets.top : 0), array[2] + ((child == horizontalView) ? insets.right : 0), array[3] + ((child == bottomView) ? insets.bottom : 0));
        }
        // The consumed insets constant is returned instead of windowInsets, so views below root do
        // not receive these insets.
        return WindowInsetsCompat.CONSUMED;
    }
}
