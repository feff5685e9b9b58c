/*
 * Stand-in for io.realm.RealmMigration (Realm Java 10.x). The in-memory stand-in calls it when a
 * store opened earlier at a lower schema version is opened with a higher one.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
