/*
 * Builds the media browser tree that onLoadChildren serves. The root holds three browsable
 * categories: favourites, recent and popular. Each category expands into playable stations.
 * Favourites and recent are read from the repository and sent at once. Popular is fetched over the
 * network, so its result is detached and sent later from the callback, which also saves the list
 * as a temporary playlist.
 */
package app.media;

import app.realm.FavouritesRepository;
import app.text.TitleFormatter;
import app.playback.AppUtilsKt;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

import androidx.media.MediaBrowserServiceCompat;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.RadioSiteRetrofitHandler;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.util.ArrayList;
import java.util.List;

public class MediaTree {
    /**
     * Category ids are used both as browsable media ids and as the "EXTRA" value on every child,
     * so a played item can be traced back to its category.
     */
    private static final String MEDIA_ID_FAV = "__MEDIA_ID_FAV__";
    private static final String MEDIA_ID_RECENT = "__MEDIA_ID_RECENT__";
    private static final String MEDIA_ID_POPULAR = "__MEDIA_ID_POPULAR__";

    private final FavouritesRepository repository;
    private volatile State state = State.NON_INITIALIZED;

    enum State {
        NON_INITIALIZED, INITIALIZING, INITIALIZED
    }

    public MediaTree(FavouritesRepository repository) {
        this.repository = repository;
    }

    // Gives the anonymous list callback access to the repository.
    static FavouritesRepository getRepository(MediaTree mediaTree) {
        return mediaTree.repository;
    }

    /**
     * Sends the three category items to the result and also returns the same list.
     */
    private List buildRootItems(Context context, MediaBrowserServiceCompat.Result result) {
        List children = new ArrayList();

        Uri iconUri = getResourceUri(context, R.drawable.media_fav);
        MediaDescriptionCompat descriptionCompat = new MediaDescriptionCompat.Builder()
                .setMediaId(MEDIA_ID_FAV)
                .setTitle(TitleFormatter.format(context.getResources().getString(R.string.starred)))
                .setIconUri(iconUri)
                .build();
        children.add(new MediaBrowserCompat.MediaItem(descriptionCompat, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));

        iconUri = getResourceUri(context, R.drawable.media_recent);
        descriptionCompat = new MediaDescriptionCompat.Builder()
                .setMediaId(MEDIA_ID_RECENT)
                .setTitle(TitleFormatter.format(context.getResources().getString(R.string.recent)))
                .setIconUri(iconUri)
                .build();
        children.add(new MediaBrowserCompat.MediaItem(descriptionCompat, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));

        iconUri = getResourceUri(context, R.drawable.media_popular);
        descriptionCompat = new MediaDescriptionCompat.Builder()
                .setMediaId(MEDIA_ID_POPULAR)
                .setTitle(TitleFormatter.format(context.getResources().getString(R.string.popular)))
                .setIconUri(iconUri)
                .build();
        children.add(new MediaBrowserCompat.MediaItem(descriptionCompat, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));

        result.sendResult(children);

        return children;
    }

    private void loadFavorites(MediaBrowserServiceCompat.Result result) {
        Bundle bundle;

        List children = new ArrayList();
        List<RadioData> favourites = repository.getFavourites();

        bundle = new Bundle();
        // One Bundle instance is shared by every favourite item, since all carry the same category
        // extra.
        bundle.putString("EXTRA", MEDIA_ID_FAV);
        MediaDescriptionCompat descriptionCompat;
        for (RadioData favourite : favourites) {

            descriptionCompat = new MediaDescriptionCompat.Builder()
                    .setMediaId(favourite.getId())
                    .setExtras(bundle)
                    .setTitle(favourite.getName())
                    .setSubtitle((AppUtilsKt.formatVersion(favourite.getBitrate())) + " kbps")
                    .setIconUri(Uri.parse(favourite.getFavicon()))
                    .build();
            children.add(new MediaBrowserCompat.MediaItem(descriptionCompat, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }

        result.sendResult(children);
    }

    private void loadPopular(MediaBrowserServiceCompat.Result result) {
        // The list arrives in a callback after this method has returned, so the result can only be
        // filled in there.
        new RadioSiteRetrofitHandler().getRadioListByPopularity(0, new RadioSiteRetrofitHandler.OnRadioListGetCallback() {
            @Override
            public void onRadioListGet(List radioDataList) {
                List children;

                Bundle bundle;

                children = new ArrayList();

                bundle = new Bundle();
                bundle.putString("EXTRA", MEDIA_ID_POPULAR);
                MediaDescriptionCompat descriptionCompat;
                for (RadioData radioData : (List<RadioData>) radioDataList) {

                    descriptionCompat = new MediaDescriptionCompat.Builder()
                            .setMediaId(radioData.getId())
                            .setExtras(bundle)
                            .setTitle(radioData.getName())
                            .setSubtitle((AppUtilsKt.formatVersion(radioData.getBitrate())) + " kbps")
                            .setIconUri(Uri.parse(radioData.getFavicon()))
                            .build();

                    children.add(new MediaBrowserCompat.MediaItem(descriptionCompat, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
                }
                Playlist playlist = new Playlist(radioDataList, 0);
                // The fetched list is stored as the temporary playlist before the items are sent.
                getRepository(MediaTree.this).saveTempPlaylist(playlist);
                result.sendResult(children);
            }
        });
        // detach must be called before onLoadChildren returns; it tells the browser service that
        // sendResult will come later from the callback.
        result.detach();
    }

    private void loadRecent(MediaBrowserServiceCompat.Result result) {
        Bundle bundle;

        List children = new ArrayList();
        Playlist playlistHead = repository.getRecentPlaylist();
        // Recent items keep the order in which the recent playlist lists its stations.
        List<RadioData> radioDataList = playlistHead.getRadioDataList();

        bundle = new Bundle();
        bundle.putString("EXTRA", MEDIA_ID_RECENT);
        MediaDescriptionCompat descriptionCompat;
        for (RadioData radioData : radioDataList) {

            descriptionCompat = new MediaDescriptionCompat.Builder()
                    .setMediaId(radioData.getId())
                    .setExtras(bundle)
                    .setTitle(radioData.getName())
                    .setSubtitle((AppUtilsKt.formatVersion(radioData.getBitrate())) + " kbps")
                    .setIconUri(Uri.parse(radioData.getFavicon()))
                    .build();

            children.add(new MediaBrowserCompat.MediaItem(descriptionCompat, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }

        result.sendResult(children);
    }

    /**
     * Helper Method for converting resource to Uri
     *
     * @param context a given context
     * @param resId   for resource id.
     * @return Uri of given resource.
     */
    private Uri getResourceUri(Context context, int resId) {
        return Uri.parse("android.resource://"
                + context.getResources().getResourcePackageName(resId)
                + '/' + context.getResources().getResourceTypeName(resId)
                + '/' + context.getResources().getResourceEntryName(resId));
    }


    public void onLoadChildren(String mediaId, Context context, MediaBrowserServiceCompat.Result result) {
        // Any other id matches no branch and returns with the result neither sent nor detached.
        if ("__ROOT__".equals(mediaId)) {
            buildRootItems(context, result);
        } else if (MEDIA_ID_FAV.equals(mediaId)) {
            loadFavorites(result);
        } else if (MEDIA_ID_RECENT.equals(mediaId)) {
            loadRecent(result);
        } else if (MEDIA_ID_POPULAR.equals(mediaId)) {
            loadPopular(result);
        }


    }
}
