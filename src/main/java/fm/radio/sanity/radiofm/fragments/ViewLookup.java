/*
 * Supplies one child view of a tile on demand. Kind 0 returns the ImageView with id tileCover, and
 * any other kind returns the TextView with id tileName, looked up in the group each time invoke
 * runs. TileViewHolder wraps one instance of each kind.
 */
package fm.radio.sanity.radiofm.fragments;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fm.radio.sanity.radiofm.R;

import kotlin.jvm.functions.Function0;

public final class ViewLookup implements Function0 {

    public final int kind;
    public final ViewGroup group;

    public ViewLookup(ViewGroup viewGroup, int kind) {
        this.kind = kind;
        this.group = viewGroup;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                int tileCover = R.id.tileCover;
                ImageView findViewById = group.findViewById(tileCover);
                return findViewById;
            default:
                int tileName = R.id.tileName;
                TextView findViewById2 = group.findViewById(tileName);
                return findViewById2;
        }
    }

}
