/*
 * Upgrades the user-data Realm schema one step at a time: each if-block handles one old version
 * and increments oldVersion so the next block runs, so a file at version 1 passes through every
 * step while one at version 4 starts at the Spotify song table. The steps add the Playlist table,
 * RadioData order and playableUrl fields, the SpotifySongRealm table, then rekey songs by a new
 * dbId. equals and hashCode make all instances equal, so configurations built with separate
 * instances compare equal.
 */
package app.realm;

import app.playback.AppUtilsKt;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

public class UserDataMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        AppUtilsKt.logMessage("migration: " + oldVersion + " -> " + newVersion);
        AppUtilsKt.logMessage("migration: " + oldVersion + " -> " + newVersion);
        AppUtilsKt.logMessage("migration: " + oldVersion + " -> " + newVersion);
        RealmSchema schema = realm.getSchema();
        if (oldVersion == 1) {
            // Name becomes Playlist's primary key, which the repository's upserts by name rely on.
            schema.create("Playlist")
                    .addRealmListField("radioDataList", schema.get("RadioData"))
                    .addField("position", Integer.TYPE)
                    .addField("name", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
            oldVersion++;
        }
        if (oldVersion == 2) {

            // Every existing station starts with order 0.
            schema.get("RadioData").addField("order", Integer.TYPE).transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject radioData) {
                    radioData.setInt("order", 0);
                }
            });
            oldVersion++;
        }
        if (oldVersion == 3) {

            schema.get("RadioData").addField("playableUrl", String.class);
            oldVersion++;
        }
        if (oldVersion == 4) {

            schema.create("SpotifySongRealm").addField("albumName", String.class).addField("artistName", String.class).addField("trackName", String.class).addField("imageUrl", String.class).addField("href", String.class).addField("uri", String.class).addField("radioId", String.class).addField("addedDate", Date.class).addField("explicit", Boolean.class).addField("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
            oldVersion++;
        }
        if (oldVersion == 5) {

            // Adds a "dbId" field built from id and added date and makes it the primary key
            schema.get("SpotifySongRealm").removePrimaryKey().addField("dbId", String.class).transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject song) {
                    // Joins id with the added date's text, so the same track id can be stored
                    // again under a different added date; filling happens before addPrimaryKey
                    // because the new field is otherwise empty on every row.
                    song.setString("dbId", song.getString("id") + song.getDate("addedDate").toString());
                }
            }).addPrimaryKey("dbId");
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UserDataMigration;
    }

    @Override
    public int hashCode() {
        return 37;
    }
}
