package app.playback;

import com.google.android.gms.internal.measurement.s1;

import android.support.v4.media.session.w_2;

import app.logo.LogoPatterns;
import app.radio.remote.SpotifyClient;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.text.Normalizer;
import java.util.regex.Matcher;

import auth.TokenRefresher;
import util.PlaybackState;
import util.TextNormalizer;
import logging.AppLog;

import z1.o0_2;

/**
 * Turns stream metadata into the service's title and track name, then picks a programme cover, the
 * favicon, or a SpotifyClient search.
 */
public final class MetadataListener implements o0_2 {

    public final PlayerService service;

    public MetadataListener(PlayerService service) {
        this.service = service;
    }

    /**
     * Cleans up a stream metadata title and strips the station name from its beginning.
     */
    public final String cleanTitle(String rawTitle) {
        String processed;
        // A null title stays null through the first stage.
        if (rawTitle == null) {
            K6.e_2 pattern = LogoPatterns.TEXT_PATTERN;
            processed = null;
        } else {
            // When TEXT_PATTERN matches, the result is the trimmed text before the match joined by
            // " - " to group 1 with whitespace collapsed. If either side is empty, the other is
            // used alone.
            V0.e_2 match = K6.e_2.a(LogoPatterns.TEXT_PATTERN, rawTitle);
            if (match == null) {
                processed = rawTitle;
            } else {
                Matcher matcher = (Matcher) match.B;
                String before = rawTitle.substring(0, o4.u_2.u(matcher.start(), matcher.end()).A);
                processed = K6.f_2.c0(K6.f_2.X(K6.f_2.c0(before).toString(), "-")).toString();
                // The group view is created once and cached on the match.
                if (match.C == null) {
                    match.C = new K6.d_2(match);
                }
                K6.d_2 groups = (K6.d_2) match.C;
                D6.h_2.b(groups);
                CharSequence rest = (CharSequence) groups.get(1);
                K6.e_2 ws = LogoPatterns.WHITESPACE_PATTERN;
                D6.h_2.e(rest, "input");
                String collapsed = ws.A.matcher(rest).replaceAll(" ");
                D6.h_2.d(collapsed, "replaceAll(...)");
                String trimmedRest = K6.f_2.c0(collapsed).toString();
                if (!trimmedRest.isEmpty()) {
                    if (processed.isEmpty()) {
                        processed = trimmedRest;
                    } else {
                        processed = s1.i(processed, " - ", trimmedRest);
                    }
                }
            }
        }

        // Strip the station name from the beginning of the title
        try {
            String radioName = service.currentRadio.getName();
            if (radioName == null) {
                radioName = "";
            }
            // NFD splits letters from their accents and the non-ASCII marks are dropped, so
            // "Świat" compares as "Swiat". The station name and the title are reduced the same
            // way.
            String normRadio = Normalizer.normalize(radioName, Normalizer.Form.NFD)
                    .replaceAll("[^\\p{ASCII}]", "");

            String normTitle = processed == null ? ""
                    : Normalizer.normalize(processed, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");

            // While the accent-free title starts with the station name, the text up to and
            // including the first "-" is cut and trimmed. For station "Radio X", "Radio X - Radio
            // X - Song" becomes "Song" after two passes. An empty station name matches every
            // title, so every dash segment but the last is cut.
            while (normTitle.toLowerCase().startsWith(normRadio.toLowerCase())) {
                String[] parts = processed.split("-");
                int prefixLen = parts[0].length() + 1;
                // With no "-" left, split's first part spans the whole title, so cutting past it
                // would overrun; the loop stops.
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
    public final void onMetadata(U1.c_2 metadata) {
        int cFlagRA;
        String lowerTitle;
        RadioData currentRadioCopy;
        String trackNameCopy;
        AppLog.debug("metadata:");
        U1.b_2[] entries = metadata.A;
        // Only the first metadata entry is examined.
        if (entries.length > 0) {
            U1.b_2 first = entries[0];
            if (first instanceof Y1.c_2) {
                int newTrackId = PlayerService.placeholderResId;
                service.updateProgramme();
                Y1.c_2 id3 = (Y1.c_2) first;
                PlaybackState.of(service).reset();
                lowerTitle = id3.B;
                service.title = lowerTitle;
                AppLog.debug(lowerTitle);
                AppLog.debug(id3.toString());
                String cleaned = cleanTitle(service.title);
                service.title = cleaned;
                service.trackName = id3.B;
                // title and trackName both hold the cleaned form, while lowerTitle keeps the raw
                // text for the pattern check below.
                service.trackName = cleanTitle(lowerTitle);
                AppLog.info(service.trackName);
                // 1 means the title is treated as a song.
                cFlagRA = 1;
                service.refreshNowPlaying(true);
                service.sendGuiUpdate();
                currentRadioCopy = service.currentRadio;
                trackNameCopy = service.trackName;
                if (lowerTitle != null) {
                    V0.e_2 specificMatch = K6.e_2.a(LogoPatterns.SONG_SPOT_PATTERN, lowerTitle);
                    if (specificMatch != null) {
                        V0.e_2 res2 = specificMatch;
                        if (res2.C == null) {
                            res2.C = new K6.d_2(res2);
                        }
                        K6.d_2 groups = (K6.d_2) res2.C;
                        D6.h_2.b(groups);
                        String g1 = (String) groups.get(1);
                        // A non-empty group 1 other than "M" (any case) marks the title as not a
                        // song, so no search is made.
                        if (g1 != null && g1.length() != 0 && !g1.equalsIgnoreCase("M")) {
                            cFlagRA = 0;
                        }
                    }
                } else {
                    K6.e_2 plainP = LogoPatterns.TEXT_PATTERN;
                }
                AppLog.warn("spotify search: " + trackNameCopy);
                service.analytics.logEvent("downloadSongInfo", null);
                if (trackNameCopy != null) {
                    if (cFlagRA == 0) {
                        service.coverUrl = service.currentRadio.getFavicon();
                        service.pendingSong = null;
                        service.loadProgrammeCover();
                        service.loadCover();
                        service.sendGuiUpdate();
                        AppLog.warn("spotify skipped, not a song: " + trackNameCopy);
                    } else if (trackNameCopy.toLowerCase().contains("radio nowy świat - pion")
                            || trackNameCopy.toLowerCase().contains(currentRadioCopy.getName().toLowerCase())) {
                        service.loadProgrammeCover();
                    } else if (!trackNameCopy.contains("-")) {
                        service.coverUrl = service.currentRadio.getFavicon();
                        service.pendingSong = null;
                        service.loadCover();
                        AppLog.warn("spotify " + trackNameCopy + " not contains -");
                    } else {
                        TextNormalizer.normalize(trackNameCopy).contains(TextNormalizer.normalize(service.currentRadio.getName()));
                        try {
                            trackNameCopy = TextNormalizer.normalize(trackNameCopy);
                            // replaceAll reads the station name as a regex. A name that is not a
                            // valid pattern throws, and the title stays as far as it was stripped.
                            trackNameCopy = trackNameCopy.replaceAll(service.currentRadio.getName() + " - ", "");
                            trackNameCopy = trackNameCopy.replaceAll(service.currentRadio.getName(), "");
                            trackNameCopy = trackNameCopy.replaceAll(TextNormalizer.normalize(service.currentRadio.getName()) + " - ", "");
                            trackNameCopy = trackNameCopy.replaceAll(TextNormalizer.normalize(service.currentRadio.getName()), "");
                        } catch (Exception e) {
                            // Keep the title as far as it was stripped
                        }
                        String trackName = trackNameCopy;

                        // Titles found in service.queue get the favicon cover instead of a search.
                        if (service.queue.contains(trackName)) {
                            service.coverUrl = service.currentRadio.getFavicon();
                            service.pendingSong = null;
                            service.loadProgrammeCover();
                            service.loadCover();
                            service.sendGuiUpdate();
                            AppLog.warn("spotify " + trackName + " search final notSongCoverURLs");
                        } else {
                            SpotifyClient spotifyClient = new SpotifyClient();
                            AppLog.warn("spotify search final: " + trackName);
                            String authToken = service.getSharedPreferences(service.getPackageName(), 0).getString("AUTH_TOKEN_KEY", "");

                            // An empty token starts TokenRefresher.refresh, but the search below
                            // still uses the token read here.
                            if (authToken.isEmpty()) {
                                TokenRefresher.refresh(service, null);
                            }

                            String finalTrackName = trackName;
                            RadioData finalRadio = currentRadioCopy;
                            spotifyClient.searchTrack(service, trackName, authToken, new w_2(service, finalRadio, finalTrackName, 9));
                        }
                    }
                }
            }
            U1.b_2 second = entries[0];
            if (second instanceof Y1.b_2) {
                Y1.b_2 icy = (Y1.b_2) second;
                AppLog.debug(icy.C);
                AppLog.debug(icy.B);
                AppLog.debug(icy.A_3);
                AppLog.debug(icy.F);
                AppLog.debug(icy.D);
            }
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        AppLog.trace();
    }
}
