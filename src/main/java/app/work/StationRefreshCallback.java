package app.work;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.util.List;

/**
 * The refresh of the playing station (app kind 28 of app/work/CallbackAdapter, moved here): the
 * station fetched again by id replaces the current one, keeping its favourite flag and order.
 */
public final class StationRefreshCallback {
    public final PlayerService service;

    public StationRefreshCallback(PlayerService service) {
        this.service = service;
    }

    public void onRadioDataReceived(List list) {
        if (list != null && list.size() > 0 && list.get(0) != null) {
            RadioData radioData = (RadioData) list.get(0);
            // Favourite status and order are copied from the current station onto the fetched one
            // before merging, so the refresh keeps them; favourite is only ever set to true here,
            // never cleared.
            if (this.service.currentRadio.isFavourite()) {
                radioData.setFavourite(true);
            }
            radioData.setOrder(this.service.currentRadio.getOrder());
            // The cover URL is replaced only while it still equals the old favicon, so a cover
            // that came from elsewhere is kept.
            if (this.service.coverUrl.equals(this.service.currentRadio.getFavicon())) {
                this.service.coverUrl = radioData.getFavicon();
            }
            this.service.currentRadio = (RadioData) this.service.playlistRepository.getUnmanagedCopy(radioData);
            this.service.sendGuiUpdate();
            this.service.loadCover();
            // The merge, GUI update and cover load always run; the fetched data is stored only
            // while the repository reports active.
            if (this.service.playlistRepository.isRealmOpen()) {
                this.service.playlistRepository.saveRadioData(radioData);
            }
        }
    }
}
