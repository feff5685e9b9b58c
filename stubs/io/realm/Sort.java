/*
 * Stand-in for io.realm.Sort (Realm Java 10.x).
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
