/*
 * Stand-in for io.realm.RealmSchema (Realm Java 10.x), as seen by a migration. The stand-in's
 * tables take their columns from the model classes, so create and get only name a table.
 */
package io.realm;

public class RealmSchema {
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema(store, className);
    }

    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema(store, className);
    }
}
