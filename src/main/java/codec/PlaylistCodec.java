package codec;

import android.os.Parcelable;

import fm.radio.sanity.radiofm.apis.models.Playlist;

/**
 * Puts a playlist into an intent extra: the Parcelable is the playlist itself, whose parcel form
 * carries the stations and the position.
 */
public final class PlaylistCodec {
    private PlaylistCodec() {
    }

    public static Parcelable wrap(Playlist playlist) {
        return playlist;
    }
}
