package app.playback;

import x0.e0_2;
import x0.w_2;

import fm.radio.sanity.radiofm.fragments.RadioViewHolder;

public final class FragmentFlagsHelper extends w_2 {

    public final ItemMoveHandler owner;

    public FragmentFlagsHelper(ItemMoveHandler handler) {
        this.a = -1;
        this.owner = handler;
    }

    // Movement flags for the given row; radio rows get the extra 48 bits
    public final int f(e0_2 fragment) {
        boolean isHandled = fragment instanceof RadioViewHolder;
        byte baseFlags = isHandled ? (byte) 48 : 0;
        // Radio rows give 12288 | 51 | 196608 = 208947. Other rows give 3 | 196608 = 196611.
        return (baseFlags << 8) | (baseFlags | 3) | 196608;
    }
}
