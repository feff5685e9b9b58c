package fm.radio.sanity.radiofm.activities;

import runtime.Checks;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.media.PicassoProvider;

import com.squareup.picasso.RequestCreator;

import logging.AppLog;

import fm.radio.sanity.radiofm.R;

import images.PicassoCallback;

public final class CoverLoadCallback implements PicassoCallback {
    /**
     * Keeps the activity for the duration of the cover request.
     */
    final PlayerActivity activity;
    final String coverUrl;
    final Context context;

    CoverLoadCallback(PlayerActivity playerActivity, String str, Context context) {
        this.activity = playerActivity;
        this.coverUrl = str;
        this.context = context;
    }

    @Override
    public final void onSuccess() {
        PlayerActivity playerActivity = activity;

        PlayerActivity.refreshCoverColors(playerActivity);
        View coverView = PlayerActivity.getCoverImage(playerActivity);
        if (coverView == null) {
            Checks.throwUninitializedPropertyAccessException("ivCover");
            coverView = null;
        }
        coverView.setAlpha(0.0f);
        View coverView2 = PlayerActivity.getCoverImage(playerActivity);
        if (coverView2 == null) {
            Checks.throwUninitializedPropertyAccessException("ivCover");
            coverView2 = null;
        }
        coverView2.animate().setDuration(200L).alpha(1.0f).start();

        // The URL is recorded only after a successful load. The receiver compares new URLs against
        // it, so a failed one is not treated as already shown.
        PlayerActivity.setCoverUrl(playerActivity, coverUrl);
        AppLog.tree.info("");
    }


    @Override
    public final void onError(Exception e) {
        Checks.checkNotNullParameter(e, "e");
        e.printStackTrace();
        RequestCreator picasso = PicassoProvider.getPicasso(context)
                .load(R.drawable.placeholder_with_bck);
        ImageView coverImage = PlayerActivity.getCoverImage(activity);
        if (coverImage == null) {
            Checks.throwUninitializedPropertyAccessException("ivCover");
            coverImage = null;
        }
        picasso.into(coverImage);
        // Colors are recomputed from whatever drawable the cover view now holds.
        PlayerActivity.refreshCoverColors(activity);
    }
}
