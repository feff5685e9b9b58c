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

import androidx.activity.C_2;

import collections.CollectionUtils;
import collections.MapUtils;
import compat.BaseActivity;
import systembars.SystemBarHelper;
import viewcompat.InsetsDispatcher;
import viewcompat.ListenerInstaller;
import viewcompat.ViewCompatState;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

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
        final Set s = new LinkedHashSet(MapUtils.mapCapacity(3));
        final View[] array = {root, topView, bottomView};
        final int length = array.length;
        int i = 0;
        while (i < length) {
            s.add(array[i]);
            ++i;
        }

        final int capacity = MapUtils.mapCapacity(CollectionUtils.sizeOf(s));
        // The initial map capacity is never below 16.
        final Map m = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (final Object next: s) {
            m.put(next, new int[] { ((View)next).getPaddingLeft(), ((View)next).getPaddingTop(), ((View)next).getPaddingRight(), ((View)next).getPaddingBottom() });
        }
        final InsetsPaddingListener listener = new InsetsPaddingListener(s, m, root, topView, bottomView);

        WeakHashMap registry = ViewCompatState.registry;
        ListenerInstaller.install(root, listener);
        InsetsDispatcher.dispatch(root);
    }

    public static final void enableEdgeToEdge(final BaseActivity activity, final boolean b) {
        // b selects between two style pairs passed to o_2.a: the true pair carries scrimColor in
        // its second style, and the false pair uses identical styles for both.
        androidx.activity.o_2.a(activity, b ? new androidx.activity.D_2(0, 1, new C_2(0)) : new androidx.activity.D_2(0, 2, new C_2(1)), b ? new androidx.activity.D_2(scrimColor, 1, new C_2(0)) : new androidx.activity.D_2(0, 2, new C_2(1)));
        if (Build.VERSION.SDK_INT >= 29) {
            SystemBarHelper.adjustWindow(activity.getWindow());
        }
    }

    public static final void applyInsetsToContent(final BaseActivity activity) {
        // Passing null for both bars makes the content view take all four insets itself.
        View view = activity.findViewById(android.R.id.content);
        applyInsetsPadding(view, null, null);
    }
}
