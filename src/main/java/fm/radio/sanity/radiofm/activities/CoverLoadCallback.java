/*
 * Handles the result of a Picasso cover load for a PlayerActivity. On success it recolors the
 * activity, fades the cover in and stores the URL in favicon. On failure it shows the placeholder
 * drawable and still recolors.
 */
package fm.radio.sanity.radiofm.activities;

import java.util.Objects;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.media.PicassoProvider;

import com.squareup.picasso.RequestCreator;

import app.media.Logger;

import fm.radio.sanity.radiofm.R;

import com.squareup.picasso.Callback;

public final class CoverLoadCallback implements Callback {
    final PlayerActivity activity;
    final String coverUrl;
    final Context context;

    public CoverLoadCallback(PlayerActivity playerActivity, String coverUrl, Context context) {
        this.activity = playerActivity;
        this.coverUrl = coverUrl;
        this.context = context;
    }

    @Override
    public final void onSuccess() {
        PlayerActivity playerActivity = activity;

        playerActivity.applyPaletteColor();
        View coverView = playerActivity.ivCover;
        if (coverView == null) {
            throwUninitialized("ivCover");
            coverView = null;
        }
        // Resetting alpha to zero makes the 200 ms animation always run from transparent to
        // opaque.
        coverView.setAlpha(0.0f);
        View fadingInCover = playerActivity.ivCover;
        if (fadingInCover == null) {
            throwUninitialized("ivCover");
            fadingInCover = null;
        }
        fadingInCover.animate().setDuration(200L).alpha(1.0f).start();

        // Only a successful load updates favicon, so it never names a cover that failed.
        playerActivity.favicon = coverUrl;
        Logger.info("CoverLoadCallback", "");
    }


    @Override
    public final void onError(Exception e) {
        // A null exception fails here, before the placeholder is loaded.
        Objects.requireNonNull(e, "e");
        e.printStackTrace();
        RequestCreator placeholderRequest = PicassoProvider.getPicasso(context)
                .load(R.drawable.placeholder_with_bck);
        ImageView coverImage = activity.ivCover;
        if (coverImage == null) {
            throwUninitialized("ivCover");
            coverImage = null;
        }
        placeholderRequest.into(coverImage);
        activity.applyPaletteColor();
    }

    /**
     * Always throws IllegalStateException; used when the activity's ivCover is still null.
     */
    private static void throwUninitialized(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }
}
