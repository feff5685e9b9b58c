package zenvera;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.util.MimeTypes;

/**
 * Turns a MediaSourceInfo into an ExoPlayer MediaItem. A URL whose path ends in .m3u8 is marked as
 * HLS, so the HLS source is used even when the server sends a generic content type; every other URL
 * is left to ExoPlayer's type inference (progressive streams with ICY metadata).
 */
public final class HlsMediaItemConverter {

    public MediaItem toMediaItem(MediaSourceInfo source) {
        Uri uri = Uri.parse(source.getUrl());
        MediaMetadata.Builder metadata = new MediaMetadata.Builder().setTitle(source.getTitle());
        if (source.getImageUrl() != null && !source.getImageUrl().isEmpty()) {
            metadata.setArtworkUri(Uri.parse(source.getImageUrl()));
        }
        MediaItem.Builder item = new MediaItem.Builder().setUri(uri).setMediaMetadata(metadata.build());
        String path = uri.getPath();
        if (path != null && path.toLowerCase().endsWith(".m3u8")) {
            item.setMimeType(MimeTypes.APPLICATION_M3U8);
        }
        return item.build();
    }
}
