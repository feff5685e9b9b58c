package app.playback;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

import fm.radio.sanity.radiofm.PlayerService;

/**
 * Result of the service's cover load: the loaded bitmap becomes the cover of the media session
 * and the notification; a failed load leaves the placeholder.
 */
public final class CoverCallback implements Callback {
    public final PlayerService service;
    public final ImageView imageView;

    public CoverCallback(PlayerService service, ImageView imageView) {
        this.service = service;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            service.cover = ((BitmapDrawable) drawable).getBitmap();
        }
        service.updateMetadata(true);
    }

    @Override
    public void onError(Exception e) {
        service.cover = null;
        service.updateMetadata(true);
    }
}
