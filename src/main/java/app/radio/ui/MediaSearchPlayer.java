/*
 * Plays a search query through a media browser and then tears that browser down. j reads the
 * session token, builds transport controls for the player activity, calls playFromSearch with the
 * query and extras, and then disconnects. k and l go straight to disconnectAndFinish.
 */
package app.radio.ui;

import android.media.session.MediaController;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat$Token;

import runtime.MediaBrowserHolder;

import fm.radio.sanity.radiofm.activities.PlayerActivity;

import java.util.Collections;
import java.util.HashSet;

public final class MediaSearchPlayer extends android.support.v4.media.c_2 {
    public final PlayerActivity activity;
    public final MediaBrowserHolder browserHolder;
    /**
     * When true, the player activity finishes after the browser is disconnected.
     */
    public final boolean finishOnDone;
    public final Bundle extras;
    public final String query;

    public MediaSearchPlayer(PlayerActivity activity, MediaBrowserHolder browserHolder, String query, Bundle bundle, boolean finishOnDone) {
        super(0);
        this.activity = activity;
        this.browserHolder = browserHolder;
        this.query = query;
        this.extras = bundle;
        this.finishOnDone = finishOnDone;
    }

    @Override
    public final void j() {
        MediaSessionCompat$Token token = ((android.support.v4.media.f_2) this.browserHolder.browser).c();
        if (token != null) {
            Collections.synchronizedSet(new HashSet<>());
            // Different wrapper classes are chosen for API 29 and newer and for older versions;
            // both yield the platform transport controls.
            MediaController.TransportControls transportControls = (Build.VERSION.SDK_INT >= 29
                    ? new android.support.v4.media.session.h_2(this.activity, token)
                    : new android.support.v4.media.session.g_2(this.activity, token)).a.getTransportControls();
            (Build.VERSION.SDK_INT >= 29 ? new android.support.v4.media.session.m_2(transportControls)
                    : new android.support.v4.media.session.l_2(transportControls)).a.playFromSearch(this.query, this.extras);
            disconnectAndFinish();
            return;
        }
        // A missing token throws before playback starts, and disconnectAndFinish is not reached on
        // this path.
        throw new IllegalArgumentException("sessionToken must not be null");
    }

    @Override
    public final void k() {
        disconnectAndFinish();
    }

    @Override
    public final void l() {
        disconnectAndFinish();
    }

    public final void disconnectAndFinish() {
        MediaBrowserHolder browserHolder = this.browserHolder;
        ((android.support.v4.media.f_2) browserHolder.browser).b();
        PlayerActivity playerActivity = this.activity;
        android.support.v4.media.f_2 mediaBrowser = playerActivity.mediaBrowser;
        // The activity's field is cleared only if it still points at this browser, so a different
        // browser stored there is left alone.
        if (mediaBrowser == (android.support.v4.media.f_2) browserHolder.browser) {
            playerActivity.mediaBrowser = null;
        }
        if (this.finishOnDone) {
            playerActivity.finish();
        }
    }
}
