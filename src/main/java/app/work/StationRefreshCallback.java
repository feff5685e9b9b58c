package app.work;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.util.List;

/**
 * The refresh of the playing station (app kind 28 of app/work/CallbackAdapter, moved here): the
 * station fetched again by id replaces the current one, keeping its favourite flag and order.
 */
public final class StationRefreshCallback {
    public final Object delegate;

    public StationRefreshCallback(PlayerService service) {
        this.delegate = service;
    }

    public void onRadioDataReceived(List list) {
        if (list != null && list.size() > 0 && list.get(0) != null) {
            RadioData radioData = (RadioData) list.get(0);
            // Favourite status and order are copied from the current station onto the fetched one
            // before merging, so the refresh keeps them; favourite is only ever set to true here,
            // never cleared.
            if (((PlayerService) this.delegate).currentRadio.isFavourite()) {
                radioData.setFavourite(true);
            }
            radioData.setOrder(((PlayerService) this.delegate).currentRadio.getOrder());
            // The cover URL is replaced only while it still equals the old favicon, so a cover
            // that came from elsewhere is kept.
            if (((PlayerService) this.delegate).coverUrl.equals(((PlayerService) this.delegate).currentRadio.getFavicon())) {
                ((PlayerService) this.delegate).coverUrl = radioData.getFavicon();
            }
            ((PlayerService) this.delegate).currentRadio = (RadioData) ((PlayerService) this.delegate).playlistRepository.getUnmanagedCopy(radioData);
            ((PlayerService) this.delegate).sendGuiUpdate();
            ((PlayerService) this.delegate).loadCover();
            // The merge, GUI update and cover load always run; the fetched data is stored only
            // while the repository reports active.
            if (((PlayerService) this.delegate).playlistRepository.isRealmOpen()) {
                ((PlayerService) this.delegate).playlistRepository.saveRadioData(radioData);
            }
        }
    }
}
