/*
 * Sets up edge-to-edge layout for activities. applyInsetPadding saves the starting padding of each
 * distinct view and installs a ScopedCapture as the root's insets listener, which adds system
 * insets to those saved values. setSystemBarStyle picks the status and navigation bar styles for
 * light or dark themes.
 */
package app.radio.ui;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.activity.C_2;

import collections.IterableUtils;
import collections.MapUtils;

import compat.CompatActivity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import viewcompat.InsetsCompat;
import viewcompat.InsetsRequester;

import windowcompat.WindowHelper;

public abstract class EdgeToEdge {
    /**
     * A mostly opaque white, used as the navigation bar colour in light mode.
     */
    public static final int scrimColor = Color.argb(230, 255, 255, 255);

    static {
        Color.argb(128, 27, 27, 27);
    }

    public static final void applyInsetPadding(View root, View topView, View bottomView) {
        // A missing top or bottom view falls back to the root, so the root then also takes that
        // inset.
        View topTarget = topView == null ? root : topView;
        View bottomTarget = bottomView == null ? root : bottomView;
        View[] targets = {root, topTarget, bottomTarget};
        // The set drops duplicates. For example, when both views are null, all three entries are
        // the root, which leaves one view whose padding is saved once.
        LinkedHashSet set = new LinkedHashSet<>(MapUtils.mapCapacity(3));
        for (int i = 0; i < 3; i++) {
            set.add(targets[i]);
        }
        int capacity;
        Map paddingMap = new LinkedHashMap<>((capacity = MapUtils.mapCapacity(IterableUtils.sizeOrDefault(set))) < 16 ? 16 : capacity);
        Iterator it = set.iterator();
        while (it.hasNext()) {
            int[] padding = new int[4];
            Object next = it.next();
            View view = (View) next;
            padding[0] = view.getPaddingLeft();
            padding[1] = view.getPaddingTop();
            padding[2] = view.getPaddingRight();
            padding[3] = view.getPaddingBottom();
            // Padding is captured before the listener is set, so each insets pass adds to the
            // original values rather than to padding already grown by an earlier pass.
            paddingMap.put(next, padding);
        }
        ScopedCapture onApplyWindowInsetsListener = new ScopedCapture(set, paddingMap, root, topTarget, bottomTarget);
        InsetsCompat.setInsetsListener(root, onApplyWindowInsetsListener);
        // Requests an insets pass so the new listener runs for the current insets.
        InsetsRequester.requestApplyInsets(root);
    }

    public static final void applyContentInsets(CompatActivity activity) {
        View findViewById = activity.findViewById(android.R.id.content);
        applyInsetPadding(findViewById, null, null);
    }

    public static final void setSystemBarStyle(CompatActivity activity, boolean lightMode) {
        if (lightMode) {
            C_2 statusDetector = new C_2(0);
            C_2 navigationDetector = new C_2(0);
            androidx.activity.o_2.a(activity, new androidx.activity.D_2(0, 1, statusDetector), new androidx.activity.D_2(scrimColor, 1, navigationDetector));
        } else {
            C_2 statusDetector = new C_2(1);
            C_2 navigationDetector = new C_2(1);
            androidx.activity.o_2.a(activity, new androidx.activity.D_2(0, 2, statusDetector), new androidx.activity.D_2(0, 2, navigationDetector));
        }
        // Runs only on API 29 and newer.
        if (Build.VERSION.SDK_INT >= 29) {
            WindowHelper.disableNavBarContrast(activity.getWindow());
        }
    }
}
