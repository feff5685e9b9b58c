/*
 * Connects three persisted model classes to their generated proxy classes. It lists the classes,
 * maps each class to its table name and back, fills per-class column info from the schema, builds
 * proxies for existing rows, copies outside objects into a Realm, and makes unmanaged copies of
 * managed ones. Most methods dispatch by comparing the model class against the three classes,
 * using the superclass when the object is a proxy, and throw what f returns for anything else. The
 * copy methods share a caller-supplied HashMap, so an object reached twice is copied once. Each
 * proxy built here is constructed between a call to b(...) and a call to a() on the thread-local
 * BaseRealm.RealmObjectContext.
 */
package io.realm;

import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm;

import io.realm.annotations.RealmModule;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds no instance fields; its only data is the static class set, built once when the class
 * loads.
 */
@RealmModule
class MyLibraryModuleMediator extends RealmProxyMediator {

    /**
     * The three model classes of the module, wrapped as unmodifiable so that callers of g() cannot
     * change it.
     */
    public static final Set modelClasses;
    static {
        Set hashSet = new HashSet(3);
        hashSet.add(fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm.class);
        hashSet.add(fm.radio.sanity.radiofm.apis.models.RadioData.class);
        hashSet.add(fm.radio.sanity.radiofm.apis.models.Playlist.class);
        modelClasses = Collections.unmodifiableSet(hashSet);
    }

    public MyLibraryModuleMediator() {
    }

    /**
     * Builds a new map on every call, from each model class to the OsObjectSchemaInfo in a static
     * field of its proxy class, so a caller may change the result without affecting later calls.
     */
    @Override
    public final HashMap e() {
        HashMap hashMap = new HashMap(3);
        hashMap.put(fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm.class, fm_radio_sanity_radiofm_apis_models_spotify_track_SpotifySongRealmRealmProxy.C);
        hashMap.put(fm.radio.sanity.radiofm.apis.models.RadioData.class, fm_radio_sanity_radiofm_apis_models_RadioDataRealmProxy.C);
        hashMap.put(fm.radio.sanity.radiofm.apis.models.Playlist.class, fm_radio_sanity_radiofm_apis_models_PlaylistRealmProxy.D);
        return hashMap;
    }

    /**
     * Copies realmModel into realmInstance and returns a managed object of the same model class.
     * With z true, an existing row whose key matches is reused and overwritten; the key is dbId
     * for songs and name for playlists. Otherwise, or when no row matches, a new row is created.
     * map pairs each source with its copy, and set is passed to every OsObjectBuilder.
     */
    @Override
    public final RealmModel a(Realm realmInstance, RealmModel realmModel, boolean z, HashMap map, Set set) {
        // A proxy's class is generated, so its superclass gives the model class; the class of an
        // unmanaged object is used as it is.
        Class superclass = realmModel instanceof RealmObjectProxy ? realmModel.getClass().getSuperclass() : realmModel.getClass();
        boolean isSpotifySong = superclass.equals(fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm.class);
        // The configuration, owning thread id and schema of the target Realm are read once, then
        // compared below with the Realm of the source object.
        RealmConfiguration configuration = realmInstance.C;
        long threadId = realmInstance.B;
        RealmSchema schema = realmInstance.K;
        if (isSpotifySong) {
            a0_2 spotifySongColumnInfo = (a0_2) schema.c(fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm.class);
            fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm spotifySongRealm = (fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm) realmModel;
            OsObjectSchemaInfo spotifySongSchemaInfo = fm_radio_sanity_radiofm_apis_models_spotify_track_SpotifySongRealmRealmProxy.C;
            // Only unfrozen proxies get the ownership check; frozen and unmanaged objects fall
            // through and are copied as new data. A live proxy from another thread throws before
            // anything is written.
            if ((spotifySongRealm instanceof RealmObjectProxy) && !RealmObject.isFrozen(spotifySongRealm)) {
                BaseRealm sourceRealm = (BaseRealm) ((RealmObjectProxy) spotifySongRealm).a().f;
                if (sourceRealm != null) {
                    if (sourceRealm.B != threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Already managed by this Realm file: nothing to copy.
                    if (sourceRealm.C.c.equals(configuration.c)) {
                        return (RealmModel) superclass.cast(spotifySongRealm);
                    }
                }
            }
            // BaseRealm.J is a ThreadLocal holding this thread's RealmObjectContext; it is fetched
            // once and reused on the lookup path.
            ThreadLocal objectContextHolder = BaseRealm.J;
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
            // A source already copied during this call resolves to its earlier copy, so an object
            // reached twice yields one row.
            RealmObjectProxy cachedProxy = (RealmObjectProxy) map.get(spotifySongRealm);
            if (cachedProxy != null) {
                spotifySongRealm = (fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm) cachedProxy;
            } else {
                fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm spotifySongRealm2;
                // Update mode searches the column that b() assigned to field k for "dbId"; a null
                // dbId searches for a row whose dbId is null.
                if (z) {
                    Table table = schema.f(fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm.class);
                    long dbIdColumn = spotifySongColumnInfo.k;
                    String realmGet$dbId = spotifySongRealm.realmGet$dbId();
                    long nativeFindFirstNull = realmGet$dbId == null ? Table.nativeFindFirstNull(table.A_3, dbIdColumn) : Table.nativeFindFirstString(table.A_3, dbIdColumn, realmGet$dbId);
                    // A result of -1 means no match, so z is switched to false and the insert
                    // branch runs. For example, a dbId of abc that is not in the table leads to a
                    // new row instead of an update.
                    if (nativeFindFirstNull != -1) {
                        try {
                            UncheckedRow row = table.o(nativeFindFirstNull);
                            List emptyList = Collections.emptyList();
                            // The found row is passed to the context through b(...) before the
                            // proxy is constructed, and a() runs in finally, so the pair stays
                            // balanced even if construction throws.
                            objectContext.b(realmInstance, row, spotifySongColumnInfo, false);
                            spotifySongRealm2 = new fm_radio_sanity_radiofm_apis_models_spotify_track_SpotifySongRealmRealmProxy();
                            // Caching the new proxy under its source lets later references in the
                            // same call reuse it.
                            map.put(spotifySongRealm, spotifySongRealm2);
                        } finally {
                            objectContext.a();
                        }
                    } else {
                        z = false;
                        spotifySongRealm2 = null;
                    }
                } else {
                    spotifySongRealm2 = null;
                }
                // Reached only after a matching row was found. All eleven fields go through the
                // builder, y() is called, and the proxy made for the matched row becomes the
                // result.
                if (z) {
                    Table f = schema.f(fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm.class);
                    OsObjectBuilder dVar = new OsObjectBuilder(f, set);
                    dVar.o(spotifySongColumnInfo.e, spotifySongRealm.realmGet$albumName());
                    dVar.o(spotifySongColumnInfo.f, spotifySongRealm.realmGet$artistName());
                    dVar.o(spotifySongColumnInfo.g, spotifySongRealm.realmGet$trackName());
                    dVar.o(spotifySongColumnInfo.h, spotifySongRealm.realmGet$imageUrl());
                    dVar.o(spotifySongColumnInfo.i, spotifySongRealm.realmGet$href());
                    dVar.o(spotifySongColumnInfo.j, spotifySongRealm.realmGet$id());
                    dVar.o(spotifySongColumnInfo.k, spotifySongRealm.realmGet$dbId());
                    dVar.a(spotifySongColumnInfo.l, spotifySongRealm.realmGet$explicit());
                    dVar.o(spotifySongColumnInfo.m, spotifySongRealm.realmGet$uri());
                    dVar.c(spotifySongColumnInfo.n, spotifySongRealm.realmGet$addedDate());
                    dVar.o(spotifySongColumnInfo.o, spotifySongRealm.realmGet$radioId());
                    dVar.y();
                    spotifySongRealm = spotifySongRealm2;
                } else {
                    // On the insert path the cache is checked again before a row is created, so a
                    // hit returns that earlier copy instead of adding a second row.
                    RealmObjectProxy cachedProxy2 = (RealmObjectProxy) map.get(spotifySongRealm);
                    if (cachedProxy2 != null) {
                        spotifySongRealm = (fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm) cachedProxy2;
                    } else {
                        Table f2 = schema.f(fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm.class);
                        OsObjectBuilder dVar2 = new OsObjectBuilder(f2, set);
                        dVar2.o(spotifySongColumnInfo.e, spotifySongRealm.realmGet$albumName());
                        dVar2.o(spotifySongColumnInfo.f, spotifySongRealm.realmGet$artistName());
                        dVar2.o(spotifySongColumnInfo.g, spotifySongRealm.realmGet$trackName());
                        dVar2.o(spotifySongColumnInfo.h, spotifySongRealm.realmGet$imageUrl());
                        dVar2.o(spotifySongColumnInfo.i, spotifySongRealm.realmGet$href());
                        dVar2.o(spotifySongColumnInfo.j, spotifySongRealm.realmGet$id());
                        dVar2.o(spotifySongColumnInfo.k, spotifySongRealm.realmGet$dbId());
                        dVar2.a(spotifySongColumnInfo.l, spotifySongRealm.realmGet$explicit());
                        dVar2.o(spotifySongColumnInfo.m, spotifySongRealm.realmGet$uri());
                        dVar2.c(spotifySongColumnInfo.n, spotifySongRealm.realmGet$addedDate());
                        dVar2.o(spotifySongColumnInfo.o, spotifySongRealm.realmGet$radioId());
                        // r() returns the new row as an UncheckedRow, which goes to the context
                        // together with the schema's column info before the proxy is constructed;
                        // then a() is called and the proxy is cached under its source.
                        UncheckedRow r = dVar2.r();
                        BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
                        ColumnInfo columnInfo = schema.c(fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm.class);
                        List emptyList = Collections.emptyList();
                        newObjectContext.b(realmInstance, r, columnInfo, false);
                        fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm spotifySongRealm3 = new fm_radio_sanity_radiofm_apis_models_spotify_track_SpotifySongRealmRealmProxy();
                        newObjectContext.a();
                        map.put(spotifySongRealm, spotifySongRealm3);
                        spotifySongRealm = spotifySongRealm3;
                    }
                }
            }
            return (RealmModel) superclass.cast(spotifySongRealm);
        } else if (superclass.equals(fm.radio.sanity.radiofm.apis.models.RadioData.class)) {
            // RadioData is passed to the static c of its proxy class, with its column info and the
            // same z, cache and set, so its key and update rules are applied there.
            return (RealmModel) superclass.cast(fm_radio_sanity_radiofm_apis_models_RadioDataRealmProxy.c(realmInstance, (Y_2) schema.c(fm.radio.sanity.radiofm.apis.models.RadioData.class), (RadioData) realmModel, z, map, set));
        } else if (superclass.equals(fm.radio.sanity.radiofm.apis.models.Playlist.class)) {
            W playlistColumnInfo = (W) schema.c(fm.radio.sanity.radiofm.apis.models.Playlist.class);
            fm.radio.sanity.radiofm.apis.models.Playlist playlist2 = (fm.radio.sanity.radiofm.apis.models.Playlist) realmModel;
            OsObjectSchemaInfo playlistSchemaInfo = fm_radio_sanity_radiofm_apis_models_PlaylistRealmProxy.D;
            // Same ownership checks as for songs: a live proxy from another thread throws, and one
            // already in this Realm file is returned unchanged.
            if ((playlist2 instanceof RealmObjectProxy) && !RealmObject.isFrozen(playlist2)) {
                BaseRealm sourceRealm = (BaseRealm) ((RealmObjectProxy) playlist2).a().f;
                if (sourceRealm != null) {
                    if (sourceRealm.B != threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Already managed by this Realm file: nothing to copy.
                    if (sourceRealm.C.c.equals(configuration.c)) {
                        return (RealmModel) superclass.cast(playlist2);
                    }
                }
            }
            ThreadLocal objectContextHolder = BaseRealm.J;
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
            // playlist3 keeps the source object, because playlist2 is reassigned to the copy.
            fm.radio.sanity.radiofm.apis.models.Playlist playlist3 = playlist2;
            RealmObjectProxy cachedProxy = (RealmObjectProxy) map.get(playlist3);
            if (cachedProxy != null) {
                playlist2 = (fm.radio.sanity.radiofm.apis.models.Playlist) cachedProxy;
            } else {
                boolean update;
                if (z) {
                    Table f3 = schema.f(fm.radio.sanity.radiofm.apis.models.Playlist.class);
                    long j3 = playlistColumnInfo.g;
                    String realmGet$name = playlist3.realmGet$name();
                    // The Playlist key is the column b() assigned to field g for "name"; a null
                    // name finds a row whose name is null.
                    long nativeFindFirstNull2 = realmGet$name == null ? Table.nativeFindFirstNull(f3.A_3, j3) : Table.nativeFindFirstString(f3.A_3, j3, realmGet$name);
                    if (nativeFindFirstNull2 != -1) {
                        try {
                            UncheckedRow row = f3.o(nativeFindFirstNull2);
                            List emptyList = Collections.emptyList();
                            objectContext.b(realmInstance, row, playlistColumnInfo, false);
                            playlist2 = new fm_radio_sanity_radiofm_apis_models_PlaylistRealmProxy();
                            map.put(playlist3, playlist2);
                        } finally {
                            objectContext.a();
                        }
                        // update is true only when z was true and a row with this name exists; a
                        // missed lookup sets update to false but leaves z true.
                        update = z;
                    } else {
                        update = false;
                        playlist2 = null;
                    }
                } else {
                    update = z;
                    playlist2 = null;
                }
                // Update path: radioDataList is rebuilt item by item. Each RadioData comes from
                // the cache if it was already copied and is copied otherwise. Then the list,
                // position and name go through the builder before y() is called.
                if (update) {
                    Table f4 = schema.f(fm.radio.sanity.radiofm.apis.models.Playlist.class);
                    OsObjectBuilder dVar3 = new OsObjectBuilder(f4, set);
                    RealmList realmGet$radioDataList = playlist3.realmGet$radioDataList();
                    if (realmGet$radioDataList != null) {
                        RealmList realmList = new RealmList();
                        for (int i = 0; i < realmGet$radioDataList.size(); i++) {
                            RadioData radioData = (RadioData) realmGet$radioDataList.get(i);
                            RadioData radioData2 = (RadioData) map.get(radioData);
                            if (radioData2 != null) {
                                realmList.add(radioData2);
                            } else {
                                // Passing true here matches z, because this path runs only when z
                                // is true.
                                realmList.add(fm_radio_sanity_radiofm_apis_models_RadioDataRealmProxy.c(realmInstance, (Y_2) schema.c(fm.radio.sanity.radiofm.apis.models.RadioData.class), radioData, true, map, set));
                            }
                        }
                        dVar3.l(playlistColumnInfo.e, realmList);
                    } else {
                        // A null source list is written as an empty RealmList instead of being
                        // skipped.
                        dVar3.l(playlistColumnInfo.e, new RealmList());
                    }
                    dVar3.d(playlistColumnInfo.f, playlist3.realmGet$position());
                    dVar3.o(playlistColumnInfo.g, playlist3.realmGet$name());
                    dVar3.y();
                } else {
                    RealmObjectProxy cachedProxy2 = (RealmObjectProxy) map.get(playlist3);
                    if (cachedProxy2 != null) {
                        playlist2 = (fm.radio.sanity.radiofm.apis.models.Playlist) cachedProxy2;
                    } else {
                        // Insert path: only position and name go into the builder; the list is
                        // filled through the managed proxy once its row exists.
                        Table f5 = schema.f(fm.radio.sanity.radiofm.apis.models.Playlist.class);
                        OsObjectBuilder dVar4 = new OsObjectBuilder(f5, set);
                        dVar4.d(playlistColumnInfo.f, playlist3.realmGet$position());
                        dVar4.o(playlistColumnInfo.g, playlist3.realmGet$name());
                        UncheckedRow r2 = dVar4.r();
                        BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
                        ColumnInfo columnInfo = schema.c(fm.radio.sanity.radiofm.apis.models.Playlist.class);
                        List emptyList = Collections.emptyList();
                        newObjectContext.b(realmInstance, r2, columnInfo, false);
                        fm_radio_sanity_radiofm_apis_models_PlaylistRealmProxy playlist4 = new fm_radio_sanity_radiofm_apis_models_PlaylistRealmProxy();
                        newObjectContext.a();
                        // The playlist is cached under its source before any of its children are
                        // copied.
                        map.put(playlist3, playlist4);
                        RealmList realmGet$radioDataList = playlist3.realmGet$radioDataList();
                        if (realmGet$radioDataList != null) {
                            // The list read from the new proxy is cleared, then filled in source
                            // order.
                            RealmList realmList = playlist4.realmGet$radioDataList();
                            realmList.clear();
                            for (int i2 = 0; i2 < realmGet$radioDataList.size(); i2++) {
                                RadioData radioData = (RadioData) realmGet$radioDataList.get(i2);
                                RadioData radioData2 = (RadioData) map.get(radioData);
                                if (radioData2 != null) {
                                    realmList.add(radioData2);
                                } else {
                                    // Children get the caller's z. After a failed name lookup in
                                    // update mode it is still true, so each RadioData is copied in
                                    // update mode; with z false they are copied without update.
                                    realmList.add(fm_radio_sanity_radiofm_apis_models_RadioDataRealmProxy.c(realmInstance, (Y_2) schema.c(fm.radio.sanity.radiofm.apis.models.RadioData.class), radioData, z, map, set));
                                }
                            }
                        }
                        playlist2 = playlist4;
                    }
                }
            }
            return (RealmModel) superclass.cast(playlist2);
        } else {
            // A class outside the three models reaches the throw built by f.
            throw RealmProxyMediator.f(superclass);
        }
    }

    /**
     * Fills a new column-info object for one model class from osSchemaInfo, and a() later reads
     * its single-letter fields. The first constructor argument equals the number of columns
     * registered below: 11, 27 or 3. A null class throws NullPointerException; any other class
     * outside the module throws what f returns.
     */
    @Override
    public final ColumnInfo b(Class cls, OsSchemaInfo osSchemaInfo) {
        if (cls == null) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        } else if (cls.equals(fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = fm_radio_sanity_radiofm_apis_models_spotify_track_SpotifySongRealmRealmProxy.C;
            // 11 columns, assigned to fields e through o in the order below.
            a0_2 spotifySongRealmColumnInfo = new a0_2(11, true);
            OsObjectSchemaInfo a = osSchemaInfo.a("SpotifySongRealm");
            spotifySongRealmColumnInfo.e = spotifySongRealmColumnInfo.a("albumName", "albumName", a);
            spotifySongRealmColumnInfo.f = spotifySongRealmColumnInfo.a("artistName", "artistName", a);
            spotifySongRealmColumnInfo.g = spotifySongRealmColumnInfo.a("trackName", "trackName", a);
            spotifySongRealmColumnInfo.h = spotifySongRealmColumnInfo.a("imageUrl", "imageUrl", a);
            spotifySongRealmColumnInfo.i = spotifySongRealmColumnInfo.a("href", "href", a);
            spotifySongRealmColumnInfo.j = spotifySongRealmColumnInfo.a("id", "id", a);
            // Field k holds the dbId column, which a() searches in update mode.
            spotifySongRealmColumnInfo.k = spotifySongRealmColumnInfo.a("dbId", "dbId", a);
            spotifySongRealmColumnInfo.l = spotifySongRealmColumnInfo.a("explicit", "explicit", a);
            spotifySongRealmColumnInfo.m = spotifySongRealmColumnInfo.a("uri", "uri", a);
            spotifySongRealmColumnInfo.n = spotifySongRealmColumnInfo.a("addedDate", "addedDate", a);
            spotifySongRealmColumnInfo.o = spotifySongRealmColumnInfo.a("radioId", "radioId", a);
            return spotifySongRealmColumnInfo;
        } else if (cls.equals(fm.radio.sanity.radiofm.apis.models.RadioData.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = fm_radio_sanity_radiofm_apis_models_RadioDataRealmProxy.C;
            // 27 is the 22 columns set through fields e to z plus the five set through A to E.
            Y_2 radioDataColumnInfo = new Y_2(27, true);
            OsObjectSchemaInfo a2 = osSchemaInfo.a("RadioData");
            radioDataColumnInfo.e = radioDataColumnInfo.a("id", "id", a2);
            radioDataColumnInfo.f = radioDataColumnInfo.a("name", "name", a2);
            radioDataColumnInfo.g = radioDataColumnInfo.a("url", "url", a2);
            radioDataColumnInfo.h = radioDataColumnInfo.a("playableUrl", "playableUrl", a2);
            radioDataColumnInfo.i = radioDataColumnInfo.a("homepage", "homepage", a2);
            radioDataColumnInfo.j = radioDataColumnInfo.a("favicon", "favicon", a2);
            radioDataColumnInfo.k = radioDataColumnInfo.a("tags", "tags", a2);
            radioDataColumnInfo.l = radioDataColumnInfo.a("country", "country", a2);
            radioDataColumnInfo.m = radioDataColumnInfo.a("state", "state", a2);
            radioDataColumnInfo.n = radioDataColumnInfo.a("language", "language", a2);
            radioDataColumnInfo.o = radioDataColumnInfo.a("votes", "votes", a2);
            radioDataColumnInfo.p = radioDataColumnInfo.a("negativevotes", "negativevotes", a2);
            radioDataColumnInfo.q = radioDataColumnInfo.a("codec", "codec", a2);
            radioDataColumnInfo.r = radioDataColumnInfo.a("bitrate", "bitrate", a2);
            radioDataColumnInfo.s = radioDataColumnInfo.a("hls", "hls", a2);
            radioDataColumnInfo.t = radioDataColumnInfo.a("lastcheckok", "lastcheckok", a2);
            radioDataColumnInfo.u = radioDataColumnInfo.a("lastchecktime", "lastchecktime", a2);
            radioDataColumnInfo.v = radioDataColumnInfo.a("lastcheckoktime", "lastcheckoktime", a2);
            radioDataColumnInfo.w = radioDataColumnInfo.a("clicktimestamp", "clicktimestamp", a2);
            radioDataColumnInfo.x = radioDataColumnInfo.a("clickcount", "clickcount", a2);
            radioDataColumnInfo.y = radioDataColumnInfo.a("clicktrend", "clicktrend", a2);
            radioDataColumnInfo.z = radioDataColumnInfo.a("lastchangetime", "lastchangetime", a2);
            radioDataColumnInfo.A = radioDataColumnInfo.a("isFavourite", "isFavourite", a2);
            radioDataColumnInfo.B = radioDataColumnInfo.a("dominantColor", "dominantColor", a2);
            radioDataColumnInfo.C = radioDataColumnInfo.a("dominantColorDark", "dominantColorDark", a2);
            radioDataColumnInfo.D = radioDataColumnInfo.a("lastUsedDate", "lastUsedDate", a2);
            radioDataColumnInfo.E = radioDataColumnInfo.a("order", "order", a2);
            return radioDataColumnInfo;
        } else if (cls.equals(fm.radio.sanity.radiofm.apis.models.Playlist.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = fm_radio_sanity_radiofm_apis_models_PlaylistRealmProxy.D;
            // Three columns: e is radioDataList, f is position and g is name, the last one being
            // what a() searches in update mode.
            W playlistColumnInfo = new W(3, true);
            OsObjectSchemaInfo a3 = osSchemaInfo.a("Playlist");
            playlistColumnInfo.e = playlistColumnInfo.a("radioDataList", "radioDataList", a3);
            playlistColumnInfo.f = playlistColumnInfo.a("position", "position", a3);
            playlistColumnInfo.g = playlistColumnInfo.a("name", "name", a3);
            return playlistColumnInfo;
        } else {
            throw RealmProxyMediator.f(cls);
        }
    }

    /**
     * Makes an unmanaged copy of a managed object. map is keyed by the managed source and holds
     * RealmObjectProxy.CacheData, where a is the depth the copy was made at and b is the copy. A
     * playlist is copied at depth 0 and its RadioData children at depth 1, through the static e of
     * the RadioData proxy.
     */
    @Override
    public final RealmModel c(RealmModel realmModel, HashMap map) {
        // getSuperclass is taken unconditionally, so realmModel must be a proxy instance, which
        // the later cast to RealmObjectProxy also relies on.
        Class superclass = realmModel.getClass().getSuperclass();
        if (superclass.equals(fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm.class)) {
            fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm spotifySongRealm = (fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm) realmModel;
            OsObjectSchemaInfo spotifySongSchemaInfo = fm_radio_sanity_radiofm_apis_models_spotify_track_SpotifySongRealmRealmProxy.C;
            RealmObjectProxy.CacheData cacheData = (RealmObjectProxy.CacheData) map.get(spotifySongRealm);
            fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm spotifySongRealm2;
            // First visit: a new unmanaged object is created and cached at depth 0 before its
            // fields are filled.
            if (cacheData == null) {
                spotifySongRealm2 = new fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm();
                map.put(spotifySongRealm, new RealmObjectProxy.CacheData(0, spotifySongRealm2));
            } else {
                // Already detached at this depth or shallower: reuse it.
                if (cacheData.a <= 0) {
                    spotifySongRealm2 = (fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm) cacheData.b;
                    return (RealmModel) superclass.cast(spotifySongRealm2);
                }
                // An entry recorded at depth 1 or more keeps its copy object, is lowered to 0, and
                // has its fields refilled below.
                spotifySongRealm2 = (fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm) cacheData.b;
                cacheData.a = 0;
            }
            Realm sourceRealm = (Realm) ((RealmObjectProxy) spotifySongRealm).a().f;
            // Each of the eleven fields is copied through its getter and setter pair, overwriting
            // anything a reused copy already held.
            spotifySongRealm2.realmSet$albumName(spotifySongRealm.realmGet$albumName());
            spotifySongRealm2.realmSet$artistName(spotifySongRealm.realmGet$artistName());
            spotifySongRealm2.realmSet$trackName(spotifySongRealm.realmGet$trackName());
            spotifySongRealm2.realmSet$imageUrl(spotifySongRealm.realmGet$imageUrl());
            spotifySongRealm2.realmSet$href(spotifySongRealm.realmGet$href());
            spotifySongRealm2.realmSet$id(spotifySongRealm.realmGet$id());
            spotifySongRealm2.realmSet$dbId(spotifySongRealm.realmGet$dbId());
            spotifySongRealm2.realmSet$explicit(spotifySongRealm.realmGet$explicit());
            spotifySongRealm2.realmSet$uri(spotifySongRealm.realmGet$uri());
            spotifySongRealm2.realmSet$addedDate(spotifySongRealm.realmGet$addedDate());
            spotifySongRealm2.realmSet$radioId(spotifySongRealm.realmGet$radioId());
            return (RealmModel) superclass.cast(spotifySongRealm2);
        } else if (superclass.equals(fm.radio.sanity.radiofm.apis.models.RadioData.class)) {
            // RadioData is copied by the static e of its proxy at depth 0, with the same cache.
            return (RealmModel) superclass.cast(fm_radio_sanity_radiofm_apis_models_RadioDataRealmProxy.e((RadioData) realmModel, 0, map));
        } else {
            if (superclass.equals(fm.radio.sanity.radiofm.apis.models.Playlist.class)) {
                fm.radio.sanity.radiofm.apis.models.Playlist playlist = (fm.radio.sanity.radiofm.apis.models.Playlist) realmModel;
                OsObjectSchemaInfo playlistSchemaInfo = fm_radio_sanity_radiofm_apis_models_PlaylistRealmProxy.D;
                RealmObjectProxy.CacheData cacheData = (RealmObjectProxy.CacheData) map.get(playlist);
                fm.radio.sanity.radiofm.apis.models.Playlist playlist2;
                if (cacheData == null) {
                    playlist2 = new fm.radio.sanity.radiofm.apis.models.Playlist();
                    map.put(playlist, new RealmObjectProxy.CacheData(0, playlist2));
                } else {
                    // Already detached at this depth or shallower: reuse it.
                    if (cacheData.a <= 0) {
                        playlist2 = (fm.radio.sanity.radiofm.apis.models.Playlist) cacheData.b;
                        return (RealmModel) superclass.cast(playlist2);
                    }
                    playlist2 = (fm.radio.sanity.radiofm.apis.models.Playlist) cacheData.b;
                    cacheData.a = 0;
                }
                Realm sourceRealm = (Realm) ((RealmObjectProxy) playlist).a().f;
                // Each item of the managed list is copied at depth 1 into a new RealmList set on
                // the copy, rather than sharing the managed list itself.
                RealmList realmGet$radioDataList = playlist.realmGet$radioDataList();
                RealmList realmList = new RealmList();
                playlist2.realmSet$radioDataList(realmList);
                int size = realmGet$radioDataList.size();
                for (int i = 0; i < size; i++) {
                    realmList.add(fm_radio_sanity_radiofm_apis_models_RadioDataRealmProxy.e((RadioData) realmGet$radioDataList.get(i), 1, map));
                }
                playlist2.realmSet$position(playlist.realmGet$position());
                playlist2.realmSet$name(playlist.realmGet$name());
                return (RealmModel) superclass.cast(playlist2);
            }
            throw RealmProxyMediator.f(superclass);
        }
    }

    /**
     * Maps a table name to its model class, the inverse of i(). A null or empty name throws
     * NullPointerException, and any other unknown name throws RealmException quoting it; for
     * example, Song gives 'Song' is not part of the schema for this Realm.
     */
    @Override
    public final Class d(String str) {
        if (str == null || str.isEmpty()) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        } else if (str.equals("SpotifySongRealm")) {
            return fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm.class;
        } else {
            if (str.equals("RadioData")) {
                return fm.radio.sanity.radiofm.apis.models.RadioData.class;
            }
            if (str.equals("Playlist")) {
                return fm.radio.sanity.radiofm.apis.models.Playlist.class;
            }
            throw new RealmException(util.Strings.concat("'", str, "' is not part of the schema for this Realm."));
        }
    }

    /**
     * Maps a model class to its table name, which is the simple class name. The check uses equals,
     * so a proxy class or a subclass reaches the throw from f.
     */
    @Override
    public final String i(Class cls) {
        if (cls.equals(fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm.class)) {
            return "SpotifySongRealm";
        }
        if (cls.equals(fm.radio.sanity.radiofm.apis.models.RadioData.class)) {
            return "RadioData";
        }
        if (cls.equals(fm.radio.sanity.radiofm.apis.models.Playlist.class)) {
            return "Playlist";
        }
        throw RealmProxyMediator.f(cls);
    }

    /**
     * Returns the shared unmodifiable set rather than a copy of it.
     */
    @Override
    public final Set g() {
        return modelClasses;
    }

    /**
     * Uses isAssignableFrom, so the model classes and any subclass of them, proxies included, give
     * true; every other class gives false without throwing.
     */
    @Override
    public final boolean j(Class cls) {
        return SpotifySongRealm.class.isAssignableFrom(cls) || RadioData.class.isAssignableFrom(cls) || Playlist.class.isAssignableFrom(cls);
    }

    @Override
    public final boolean m() {
        return true;
    }

    /**
     * Answers false only for the three model classes, compared with equals, and throws what f
     * returns for any other class, subclasses included, unlike j().
     */
    @Override
    public final boolean k(Class cls) {
        if (cls.equals(fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm.class) || cls.equals(fm.radio.sanity.radiofm.apis.models.RadioData.class) || cls.equals(fm.radio.sanity.radiofm.apis.models.Playlist.class)) {
            return false;
        }
        throw RealmProxyMediator.f(cls);
    }

    /**
     * Builds a proxy for an existing row. The context receives baseRealm, row, columnInfo and z
     * through b(...) before the proxy is constructed, and a() sits in finally, so it also runs
     * when a null or unknown class throws after b(...).
     */
    @Override
    public final RealmModel l(Class cls, BaseRealm baseRealm, Row row, ColumnInfo columnInfo, boolean z) {
        List emptyList = Collections.emptyList();
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.J.get();
        try {
            objectContext.b(baseRealm, row, columnInfo, z);
            if (cls == null) {
                throw new NullPointerException("A class extending RealmObject must be provided");
            } else if (cls.equals(fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm.class)) {
                return (RealmModel) cls.cast(new fm_radio_sanity_radiofm_apis_models_spotify_track_SpotifySongRealmRealmProxy());
            } else {
                if (cls.equals(fm.radio.sanity.radiofm.apis.models.RadioData.class)) {
                    return (RealmModel) cls.cast(new fm_radio_sanity_radiofm_apis_models_RadioDataRealmProxy());
                }
                if (cls.equals(fm.radio.sanity.radiofm.apis.models.Playlist.class)) {
                    return (RealmModel) cls.cast(new fm_radio_sanity_radiofm_apis_models_PlaylistRealmProxy());
                }
                throw RealmProxyMediator.f(cls);
            }
        } finally {
            objectContext.a();
        }
    }

    /**
     * Each model class reaches a throw built by h from its fully qualified name, and any other
     * class reaches a throw built by f, so no path returns normally. Dispatch uses the superclass
     * of realmModel2, so a proxy instance is expected.
     */
    @Override
    public final void n(Realm realmInstance, RealmModel realmModel, RealmModel realmModel2, HashMap map) {
        Class superclass = realmModel2.getClass().getSuperclass();
        if (superclass.equals(fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm.class)) {
            throw RealmProxyMediator.h("fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm");
        } else if (superclass.equals(fm.radio.sanity.radiofm.apis.models.RadioData.class)) {
            throw RealmProxyMediator.h("fm.radio.sanity.radiofm.apis.models.RadioData");
        } else if (superclass.equals(fm.radio.sanity.radiofm.apis.models.Playlist.class)) {
            throw RealmProxyMediator.h("fm.radio.sanity.radiofm.apis.models.Playlist");
        } else {
            throw RealmProxyMediator.f(superclass);
        }
    }
}
