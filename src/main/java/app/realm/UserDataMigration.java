package app.realm;

import app.ui.AppUtils;

import app.log.AppLog;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

/**
 * Each step raises oldVersion by one, so a database at version 1 passes through every later block
 * in order. Keep the blocks ascending.
 */
public class UserDataMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        AppUtils.log("migration: " + oldVersion + " -> " + newVersion);
        AppLog.log("migration: " + oldVersion + " -> " + newVersion);
        AppUtils.log("migration: " + oldVersion + " -> " + newVersion);
        RealmSchema schema = realm.getSchema();
        if (oldVersion == 1) {
            schema.c("Playlist")
                    .c("radioDataList", schema.e("RadioData"))
                    .a("position", Integer.TYPE)
                    .a("name", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
            oldVersion++;
        }
        if (oldVersion == 2) {

            schema.e("RadioData").a("order", Integer.TYPE).n(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject radioData) {
                    radioData.k("order", 0);
                }
            });
            oldVersion++;
        }
        if (oldVersion == 3) {

            schema.e("RadioData").a("playableUrl", String.class);
            oldVersion++;
        }
        if (oldVersion == 4) {

            schema.c("SpotifySongRealm").a("albumName", String.class).a("artistName", String.class).a("trackName", String.class).a("imageUrl", String.class).a("href", String.class).a("uri", String.class).a("radioId", String.class).a("addedDate", Date.class).a("explicit", Boolean.class).a("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
            oldVersion++;
        }
        // This last step does not raise oldVersion. The chain ends here, matching schemaVersion(6)
        // in FavouritesRepository.
        if (oldVersion == 5) {

            // Adds a "dbId" field built from id and added date and makes it the primary key
            schema.e("SpotifySongRealm").m().a("dbId", String.class).n(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    // The key text is the id followed directly by the addedDate text, e.g. "abc"
                    // then the date string. The same id saved at different dates gives distinct
                    // keys.
                    obj.m("dbId", obj.h("id") + obj.e("addedDate").toString());
                }
            }).b("dbId");
        }
    }

    /**
     * Any two instances are equal, which agrees with the constant hash below.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof UserDataMigration;
    }

    @Override
    public int hashCode() {
        return 37;
    }
}
