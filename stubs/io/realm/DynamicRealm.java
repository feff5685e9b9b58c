/*
 * Stand-in for io.realm.DynamicRealm (Realm Java 10.x): the view a migration gets of a store.
 * Only getSchema() is offered.
 */
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmStore store) {
        this.schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
