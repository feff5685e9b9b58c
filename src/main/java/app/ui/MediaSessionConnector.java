/*
 * Media browser connection callback that turns a connection into a single search-playback request
 * for PlayerActivity. The browser sits in the shared ValueHolder and is read only when a callback
 * fires. j() builds a controller from the browser's session token and calls playFromSearch with
 * the stored query and extras. j(), k() and l() all end in onDone, which calls b() on the browser
 * and may finish the activity.
 */
package app.ui;

import android.media.session.MediaController;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import fm.radio.sanity.radiofm.activities.PlayerActivity;
import runtime.ValueHolder;

import java.util.Collections;
import java.util.HashSet;

public final class MediaSessionConnector extends android.support.v4.media.c_2 {

    public final ValueHolder $browser;
    public final Bundle $extras;
    public final String $mediaId;
    public final boolean $finishOnDone;
    public final PlayerActivity playerActivity;

    public MediaSessionConnector(final PlayerActivity playerActivity, final ValueHolder $browser, final String $mediaId, final Bundle $extras, final boolean $finishOnDone)
    {
        super(0);
        this.$browser = $browser;
        this.$mediaId = $mediaId;
        this.$extras = $extras;
        this.$finishOnDone = $finishOnDone;
        this.playerActivity = playerActivity;
    }

    // Once connected, starts playback for the query and then disconnects.
    @Override
    public final void j() {
        // A null token aborts with IllegalArgumentException before any controller is built, so
        // onDone is not reached on that path.
        final MediaSessionCompat.Token token = ((android.support.v4.media.f_2) $browser.value).c();
        if (token == null) {
            throw new IllegalArgumentException("sessionToken must not be null");
        }

        Collections.synchronizedSet(new HashSet<>());
        int sdk = Build.VERSION.SDK_INT;
        PlayerActivity activity = this.playerActivity;
        // The controller and transport wrappers are picked by SDK level, 29 and up versus older,
        // but both expose the same platform TransportControls.
        MediaController.TransportControls transportControls = (sdk >= 29
                ? new android.support.v4.media.session.h_2(activity, token)
                : new android.support.v4.media.session.g(activity, token)).a.getTransportControls();
        (Build.VERSION.SDK_INT >= 29 ? new android.support.v4.media.session.m_2(transportControls)
                : new android.support.v4.media.session.l_2(transportControls)).a.playFromSearch(this.$mediaId, this.$extras);
        this.onDone();
    }

    @Override
    public final void k() {
        this.onDone();
    }

    @Override
    public final void l() {
        this.onDone();
    }

    public final void onDone()
    {
        ValueHolder browser = this.$browser;
        ((android.support.v4.media.f_2) browser.value).b();

        PlayerActivity activity = this.playerActivity;
        android.support.v4.media.f_2 current = activity.mediaBrowser;
        // This is an identity comparison: the activity's field is cleared only while it still
        // refers to this connection's browser, so a newer browser stored in the meantime is left
        // in place.
        if (current == browser.value)
        {
            activity.mediaBrowser = null;
        }

        if (this.$finishOnDone)
        {
            activity.finish();
        }
    }
}
