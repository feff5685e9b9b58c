/*
 * Reacts to stream metadata from the player. An ICY title is cleaned by cleanTitle, stored in the
 * service's mediaTitle and track fields and pushed to the GUI. The title then decides which cover
 * the service loads: the station favicon, the programme cover, or an asynchronous Spotify track
 * search whose result goes to a SpotifyLookup. ICY header entries are only logged. Everything
 * reads and writes the shared PlayerService state, chiefly currentRadio, track, coverUrl,
 * spotifySong and queue.
 */
package app.playback;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;

import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

import app.logo.LogoPatterns;
import app.radio.remote.SpotifyClient;
import auth.TokenRefresher;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.text.Normalizer;
import java.util.regex.Matcher;

import util.TextNormalizer;
import app.media.Logger;


public final class MetadataListener implements Player.Listener {
    private static final String TAG = Logger.getTag(MetadataListener.class);

    public final PlayerService service;

    public MetadataListener(PlayerService service) {
        this.service = service;
    }

    /**
     * Cleans up a stream metadata title and strips the station name from its beginning.
     */
    public final String cleanTitle(String rawTitle) {
        String processed;
        if (rawTitle == null) {
            processed = null;
        } else {
            // When TEXT_PATTERN matches, the text before the match and the match's first group are
            // each trimmed and joined with " - ". A trailing "-" is removed from the first part,
            // and whitespace runs in the group collapse to one space. If either part is empty,
            // only the other is kept.
            MatchResult match = LogoPatterns.TEXT_PATTERN.find(rawTitle, 0);
            if (match == null) {
                processed = rawTitle;
            } else {
                String before = rawTitle.substring(0, match.getRange().getFirst());
                processed = StringsKt.trim((CharSequence) StringsKt.removeSuffix(StringsKt.trim((CharSequence) before).toString(), "-")).toString();
                java.util.List<String> groups = match.getGroupValues();
                CharSequence rest = groups.get(1);
                kotlin.text.Regex ws = LogoPatterns.WHITESPACE_PATTERN;
                String collapsed = ws.replace(rest, " ");
                String trimmedRest = StringsKt.trim((CharSequence) collapsed).toString();
                if (!trimmedRest.isEmpty()) {
                    if (processed.isEmpty()) {
                        processed = trimmedRest;
                    } else {
                        processed = processed + " - " + trimmedRest;
                    }
                }
            }
        }

        // Strip the station name from the beginning of the title
        try {
            // A null currentRadio throws here and is caught below, so the title is returned as the
            // first stage left it.
            String radioName = service.currentRadio.getName();
            if (radioName == null) {
                radioName = "";
            }
            // NFD splits accented letters into a base letter and a combining mark, and dropping
            // non-ASCII removes the marks. So "Café" compares as "Cafe", and accents on either
            // side do not block the prefix match.
            String normRadio = Normalizer.normalize(radioName, Normalizer.Form.NFD)
                    .replaceAll("[^\\p{ASCII}]", "");

            String normTitle = processed == null ? ""
                    : Normalizer.normalize(processed, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");

            // Each round drops everything up to and including the first '-'. With station "Radio
            // X" and title "Radio X - Artist - Song", parts[0] is "Radio X " (8 chars), so 9 are
            // cut, leaving "Artist - Song"; that no longer starts with the name, and the loop
            // ends. An empty station name matches every title, so segments are cut until no '-'
            // remains.
            while (normTitle.toLowerCase().startsWith(normRadio.toLowerCase())) {
                String[] parts = processed.split("-");
                int prefixLen = parts[0].length() + 1;
                // With no '-' left, parts[0] is the whole title and prefixLen exceeds its length.
                // Breaking here stops the loop from running forever on a title that is just the
                // station name.
                if (prefixLen > processed.length()) {
                    break;
                }
                processed = processed.substring(prefixLen).trim();

                normTitle = Normalizer.normalize(processed, Normalizer.Form.NFD)
                        .replaceAll("[^\\p{ASCII}]", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processed;
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        int songFlag;
        String rawTitle;
        RadioData currentRadioCopy;
        String trackNameCopy;
        Logger.info(TAG, "metadata:");
        // Only the first entry of the metadata is examined; any further entries are ignored.
        Metadata.Entry[] entries = {metadata.length() > 0 ? metadata.get(0) : null};
        if (metadata.length() > 0) {
            Metadata.Entry first = entries[0];
            if (first instanceof IcyInfo) {
                service.updateProgramme();
                IcyInfo icyInfo = (IcyInfo) first;
                rawTitle = icyInfo.title;
                service.mediaTitle = rawTitle;
                Logger.info(TAG, rawTitle);
                Logger.info(TAG, icyInfo.toString());
                String cleaned = cleanTitle(service.mediaTitle);
                service.mediaTitle = cleaned;
                service.track = icyInfo.title;
                // title and trackName both hold the cleaned form, while rawTitle keeps the raw
                // text for the pattern check below.
                service.track = cleanTitle(rawTitle);
                Logger.info(TAG, service.track);
                // songFlag 1 means the title is treated as a song; only the SONG_SPOT_PATTERN
                // check below can clear it.
                songFlag = 1;
                service.updateMetadata(true);
                service.sendGuiUpdate();
                currentRadioCopy = service.currentRadio;
                trackNameCopy = service.track;
                if (rawTitle != null) {
                    // The check runs on the raw ICY title, not the cleaned one. A first group that
                    // is non-empty and not "M" (any case) marks the title as not a song.
                    MatchResult specificMatch = LogoPatterns.SONG_SPOT_PATTERN.find(rawTitle, 0);
                    if (specificMatch != null) {
                        java.util.List<String> groups = specificMatch.getGroupValues();
                        String g1 = groups.get(1);
                        if (g1 != null && g1.length() != 0 && !g1.equalsIgnoreCase("M")) {
                            songFlag = 0;
                        }
                    }
                }
                Logger.warn(TAG, "spotify search: " + trackNameCopy);
                // The analytics event is logged for every ICY title, even when no search follows.
                service.analytics.logEvent("downloadSongInfo", null);
                if (trackNameCopy != null) {
                    // A title that is not a song shows the station favicon, clears any earlier
                    // Spotify match and reloads the programme and normal covers.
                    if (songFlag == 0) {
                        service.coverUrl = service.currentRadio.getFavicon();
                        service.spotifySong = null;
                        service.loadProgrammeCover();
                        service.loadCover();
                        service.sendGuiUpdate();
                        Logger.warn(TAG, "spotify skipped, not a song: " + trackNameCopy);
                    } else if (trackNameCopy.toLowerCase().contains("radio nowy świat - pion")
                            || trackNameCopy.toLowerCase().contains(currentRadioCopy.getName().toLowerCase())) {
                        service.loadProgrammeCover();
                    } else if (!trackNameCopy.contains("-")) {
                        service.coverUrl = service.currentRadio.getFavicon();
                        service.spotifySong = null;
                        service.loadCover();
                        Logger.warn(TAG, "spotify " + trackNameCopy + " not contains -");
                    } else {
                        TextNormalizer.normalize(trackNameCopy).contains(TextNormalizer.normalize(service.currentRadio.getName()));
                        try {
                            // Both raw and normalized forms of the station name are removed, with
                            // and without a following " - ", so the name is cut whichever form the
                            // title uses.
                            trackNameCopy = TextNormalizer.normalize(trackNameCopy);
                            // The station name is removed as literal text. If that throws, the
                            // title stays as far as it was stripped.
                            trackNameCopy = trackNameCopy.replace(service.currentRadio.getName() + " - ", "");
                            trackNameCopy = trackNameCopy.replace(service.currentRadio.getName(), "");
                            trackNameCopy = trackNameCopy.replace(TextNormalizer.normalize(service.currentRadio.getName()) + " - ", "");
                            trackNameCopy = trackNameCopy.replace(TextNormalizer.normalize(service.currentRadio.getName()), "");
                        } catch (Exception e) {
                            // Keep the title as far as it was stripped
                        }
                        String trackName = trackNameCopy;

                        // A title already held in the service's queue gets the favicon and no
                        // search, the same handling as a non-song title.
                        if (service.queue.contains(trackName)) {
                            service.coverUrl = service.currentRadio.getFavicon();
                            service.spotifySong = null;
                            service.loadProgrammeCover();
                            service.loadCover();
                            service.sendGuiUpdate();
                            Logger.warn(TAG, "spotify " + trackName + " search final notSongCoverURLs");
                        } else {
                            SpotifyClient spotifyClient = new SpotifyClient();
                            Logger.warn(TAG, "spotify search final: " + trackName);
                            // The token comes from the preferences file named after the package; a
                            // missing key gives "".
                            String authToken = service.getSharedPreferences(service.getPackageName(), 0).getString("AUTH_TOKEN_KEY", "");

                            if (authToken.isEmpty()) {
                                // The refresh is started, but the search below still runs with the
                                // token read above, which may be empty.
                                TokenRefresher.refresh(service, null);
                            }

                            // The callback gets the station and title captured when this metadata
                            // arrived, not the service's fields at reply time.
                            spotifyClient.searchTrack(service, trackName, authToken, new SpotifyLookup(service, currentRadioCopy, trackName));
                        }
                    }
                }
            }
            Metadata.Entry entry = entries[0];
            // The same first entry is checked again; an IcyHeaders entry is only logged and
            // changes no state.
            if (entry instanceof IcyHeaders) {
                IcyHeaders icy = (IcyHeaders) entry;
                Logger.info(TAG, icy.name);
                Logger.info(TAG, icy.genre);
                Logger.info(TAG, icy.bitrate);
                Logger.info(TAG, icy.url);
                Logger.info(TAG, icy.metadataInterval);
            }
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Logger.verbose(TAG);
    }
}
