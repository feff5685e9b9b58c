/*
 * Stand-in for io.realm.DynamicRealmObject (Realm Java 10.x): field access by name on a stored row,
 * for migrations.
 */
package io.realm;

import java.util.Date;

public class DynamicRealmObject {
    private final RealmObject row;

    DynamicRealmObject(RealmObject row) {
        this.row = row;
    }

    public String getString(String fieldName) {
        return (String) RealmStore.get(row, fieldName);
    }

    public Date getDate(String fieldName) {
        return (Date) RealmStore.get(row, fieldName);
    }

    public void setString(String fieldName, String value) {
        RealmStore.set(row, fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        RealmStore.set(row, fieldName, value);
    }
}
