/*
 * Stand-in for io.realm.RealmObject (Realm Java 10.x), part of the in-memory Realm stand-in.
 * Its state is transient so that Gson and Parcel see only the model's own fields.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
    /** The store that manages this object; null while unmanaged. */
    transient RealmStore realmStore;
    transient boolean realmDeleted;

    public final boolean isValid() {
        return realmStore == null || (!realmDeleted && realmStore.isOpen());
    }

    public boolean isManaged() {
        return realmStore != null;
    }

    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (!isValid()) {
            throw new IllegalStateException("Object malformed: missing object in Realm.");
        }
        realmStore.delete(this);
    }
}
