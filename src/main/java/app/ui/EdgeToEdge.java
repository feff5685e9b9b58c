/*
 * Static helpers that draw activities edge to edge and keep content clear of the system bars.
 * ThemedActivity calls enableEdgeToEdge with its light-status-bar flag. For sub-activities it then
 * calls applyInsetsToContent, which pads the content root by the window insets through an
 * InsetsPaddingListener.
 */
package app.ui;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.SystemBarStyle;
import androidx.core.view.ViewCompat;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

abstract public class EdgeToEdge {
    /**
     * Mostly opaque white at alpha 230 of 255, used only in the true branch of enableEdgeToEdge.
     */
    public static final int scrimColor = Color.argb(230, 255, 255, 255);

    static {
        Color.argb(128, 27, 27, 27);
    }

    // Pads root horizontally, topView at the top and bottomView at the bottom by the window insets.
    public static final void applyInsetsPadding(final View root, View topView, View bottomView) {
        if (topView == null) {
            topView = root;
        }

        if (bottomView == null) {
            bottomView = root;
        }

        // The LinkedHashSet keeps the three roles in order but drops duplicates. When topView and
        // bottomView default to root, the set holds one view and its padding is recorded once.
        final Set views = new LinkedHashSet(3);
        final View[] array = {root, topView, bottomView};
        final int length = array.length;
        int i = 0;
        while (i < length) {
            views.add(array[i]);
            ++i;
        }

        final Map paddings = new LinkedHashMap(16);
        for (final Object next: views) {
            paddings.put(next, new int[] { ((View)next).getPaddingLeft(), ((View)next).getPaddingTop(), ((View)next).getPaddingRight(), ((View)next).getPaddingBottom() });
        }
        final InsetsPaddingListener listener = new InsetsPaddingListener(views, paddings, root, topView, bottomView);

        ViewCompat.setOnApplyWindowInsetsListener(root, listener);
        ViewCompat.requestApplyInsets(root);
    }

    public static final void enableEdgeToEdge(final ComponentActivity activity, final boolean lightStatusBar) {
        // lightStatusBar selects between two style pairs passed to EdgeToEdge.enable: the true pair carries
        // scrimColor in its second style, and the false pair uses identical styles for both.
        androidx.activity.EdgeToEdge.enable(activity, lightStatusBar ? SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT) : SystemBarStyle.dark(Color.TRANSPARENT), lightStatusBar ? SystemBarStyle.light(scrimColor, scrimColor) : SystemBarStyle.dark(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.getWindow().setNavigationBarContrastEnforced(false);
        }
    }

    public static final void applyInsetsToContent(final ComponentActivity activity) {
        // Passing null for both bars makes the content view take all four insets itself.
        View view = activity.findViewById(android.R.id.content);
        applyInsetsPadding(view, null, null);
    }
}
