/*
 * Builds the cast configuration that getCastOptions returns, and reports that there are no extra
 * session providers. Each call reads static defaults from h3.f_2 and c_2 and builds an h3.f_2 from
 * a long run of d_2.q lookups. It then builds an a_2 that names the MediaIntentReceiver class and
 * passes that a_2, with fresh lists, into a new c_2. No state is kept between calls, so every call
 * creates new objects.
 */
package fm.radio.sanity.radiofm;

import android.content.Context;

import com.google.android.gms.internal.cast.f0_2;
import com.google.android.gms.internal.cast.i;

import g3.c_2;
import g3.f_2;

import h3.a_2;

import i7.d_2;

import java.util.ArrayList;
import java.util.List;

public class CastOptionsProvider implements f_2 {
    @Override
    public c_2 getCastOptions(Context context) {
        // These two static values from h3.f_2 are read on every call and become the first two
        // constructor arguments.
        f0_2 expandedControllerInfo = h3.f_2.i0;
        int[] expandedControllerButtons = h3.f_2.j0;
        // Notification options are built but not passed on to the media options
        new h3.f_2(expandedControllerInfo,
                expandedControllerButtons,
                10000L,
                null,
                d_2.q("smallIconDrawableResId"),
                d_2.q("stopLiveStreamDrawableResId"),
                d_2.q("pauseDrawableResId"),
                d_2.q("playDrawableResId"),
                d_2.q("skipNextDrawableResId"),
                d_2.q("skipPrevDrawableResId"),
                d_2.q("forwardDrawableResId"),
                d_2.q("forward10DrawableResId"),
                d_2.q("forward30DrawableResId"),
                d_2.q("rewindDrawableResId"),
                d_2.q("rewind10DrawableResId"),
                d_2.q("rewind30DrawableResId"),
                d_2.q("disconnectDrawableResId"),
                d_2.q("notificationImageSizeDimenResId"),
                d_2.q("castingToDeviceStringResId"),
                d_2.q("stopLiveStreamStringResId"),
                d_2.q("pauseStringResId"),
                d_2.q("playStringResId"),
                d_2.q("skipNextStringResId"),
                d_2.q("skipPrevStringResId"),
                d_2.q("forwardStringResId"),
                d_2.q("forward10StringResId"),
                d_2.q("forward30StringResId"),
                d_2.q("rewindStringResId"),
                d_2.q("rewind10StringResId"),
                d_2.q("rewind30StringResId"),
                d_2.q("disconnectStringResId"),
                null,
                false,
                false);

        // The trailing flags (false, true) are positional, so reordering them changes the
        // configuration. This object becomes the sixth argument to c_2 below.
        a_2 adBreakInfo = new a_2("com.google.android.gms.cast.framework.media.MediaIntentReceiver", null, null, null,
                false, true);

        // Guard inherited from an Optional.or(null) call
        if (c_2.U == null) {
            // When the static c_2.U is unset, the method throws before any c_2 is built, so the
            // caller receives an exception instead of options.
            throw new NullPointerException("use Optional.orNull() instead of Optional.or(null)");
        }

        // Each call passes two new empty ArrayLists and a new f3.i, so no instance shares them.
        // 0.05000000074505806 is the exact double value of the float literal 0.05f.
        return new c_2("YOUR_CAST_APP_ID", new ArrayList<>(), false, new f3.i(),
                true, adBreakInfo, true, 0.05000000074505806, false, false, false,
                new ArrayList<>(), true, false, c_2.S,
                c_2.T, false, false);
    }

    @Override
    public List<i> getAdditionalSessionProviders(Context context) {
        // Callers receive null, not an empty list, so any iteration over the result must check for
        // null first.
        return null;
    }
}
