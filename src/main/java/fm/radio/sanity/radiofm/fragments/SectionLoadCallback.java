/*
 * Receives the stations loaded for one section and merges them into HomeFragment. The result is
 * capped, cached under a per-language key, passed through mapStations and stored on the
 * section, and then the rows are refreshed. The fragment's requestCount counts outstanding section
 * loads. The response that brings it to zero writes a snapshot of all cached rows to the cache
 * directory on the fragment's executor.
 */
package fm.radio.sanity.radiofm.fragments;

import android.content.Context;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import fm.radio.sanity.radiofm.apis.RadioSiteRetrofitHandler;

import tasks.CacheWriter;

public final class SectionLoadCallback implements RadioSiteRetrofitHandler.OnRadioListGetCallback {

    public final SectionModel section;
    public final HomeFragment homeFragment;

    public SectionLoadCallback(SectionModel section, HomeFragment homeFragment) {
        this.section = section;
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onRadioListGet(List list) {
        // A null result becomes an empty list, and at most the first 20 stations are kept.
        List stations = CollectionsKt.take((Iterable) (list != null ? list : CollectionsKt.emptyList()), 20);
        SectionModel section = this.section;
        section.loading = false;
        HomeFragment fragment = this.homeFragment;
        boolean emptyInput = ((Collection) stations).isEmpty();
        // An empty result marks the section failed and exhausted, which ends its skeleton; the
        // cache is not touched, so any older entry for the key stays.
        if (emptyInput) {
            section.failed = true;
            section.exhausted = true;
        } else {
            Map cachedRows = fragment.cachedRows;
            // Rows are cached per section tag and language.
            StringBuilder keyBuilder = new StringBuilder();
            String tag = section.tag;
            keyBuilder.append(tag);
            keyBuilder.append("|");
            String languageTag = Locale.getDefault().toLanguageTag();
            keyBuilder.append(languageTag);
            // For example, tag "jazz" under an en-US locale gives the key "jazz|en-US", so a
            // change of language does not reuse another language's rows.
            String key = keyBuilder.toString();
            long loadedAt = System.currentTimeMillis();
            HomeFragment.CachedRow row = new HomeFragment.CachedRow(loadedAt, stations);
            cachedRows.put(key, row);
            List applied = fragment.mapStations((List) stations);
            HomeFragment.updateSection(section, applied);
        }
        fragment.updateRows();
        // Decremented for empty results too, so a failed section still counts as answered.
        int remaining = fragment.requestCount - 1;
        fragment.requestCount = remaining;
        // Once every section has answered, the cache is written out in the background.
        if (remaining == 0) {
            Context context = fragment.getContext();
            if (context != null) {
                HashMap rows = fragment.cachedRows;
                Context appContext = context.getApplicationContext();
                File cacheDir = appContext.getCacheDir();
                // The writer gets a copy, so later changes to cachedRows do not reach the map it
                // is writing in the background.
                HashMap targetRows = new HashMap((Map) rows);
                CacheWriter writer = new CacheWriter(cacheDir, 24, targetRows);
                HomeFragment.executor.execute(writer);
            }
        }
    }

}
