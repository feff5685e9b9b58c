/*
 * Media browser connection callback that turns a connection into a single search-playback request
 * for PlayerActivity. The browser sits in the shared holder and is read only when a callback
 * fires. onConnected() builds a controller from the browser's session token and calls playFromSearch with
 * the stored query and extras. All three callbacks end in onDone, which disconnects the browser
 * and may finish the activity.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import fm.radio.sanity.radiofm.activities.PlayerActivity;
import kotlin.jvm.internal.Ref;

import java.util.Collections;
import java.util.HashSet;

public final class MediaSessionConnector extends MediaBrowserCompat.ConnectionCallback {

    public final Ref.ObjectRef<MediaBrowserCompat> $browser;
    public final Bundle $extras;
    public final String $mediaId;
    public final boolean $finishOnDone;
    public final PlayerActivity playerActivity;

    public MediaSessionConnector(final PlayerActivity playerActivity, final Ref.ObjectRef<MediaBrowserCompat> $browser, final String $mediaId, final Bundle $extras, final boolean $finishOnDone)
    {
        super();
        this.$browser = $browser;
        this.$mediaId = $mediaId;
        this.$extras = $extras;
        this.$finishOnDone = $finishOnDone;
        this.playerActivity = playerActivity;
    }

    // Once connected, starts playback for the query and then disconnects.
    @Override
    public final void onConnected() {
        // A null token aborts with IllegalArgumentException before any controller is built, so
        // onDone is not reached on that path.
        final MediaSessionCompat.Token token = $browser.element.getSessionToken();
        if (token == null) {
            throw new IllegalArgumentException("sessionToken must not be null");
        }

        Collections.synchronizedSet(new HashSet<>());
        PlayerActivity activity = this.playerActivity;
        MediaControllerCompat.TransportControls transportControls = new MediaControllerCompat(activity, token).getTransportControls();
        transportControls.playFromSearch(this.$mediaId, this.$extras);
        this.onDone();
    }

    @Override
    public final void onConnectionFailed() {
        this.onDone();
    }

    @Override
    public final void onConnectionSuspended() {
        this.onDone();
    }

    public final void onDone()
    {
        Ref.ObjectRef<MediaBrowserCompat> browser = this.$browser;
        browser.element.disconnect();

        PlayerActivity activity = this.playerActivity;
        MediaBrowserCompat current = activity.mediaBrowser;
        // This is an identity comparison: the activity's field is cleared only while it still
        // refers to this connection's browser, so a newer browser stored in the meantime is left
        // in place.
        if (current == browser.element)
        {
            activity.mediaBrowser = null;
        }

        if (this.$finishOnDone)
        {
            activity.finish();
        }
    }
}
