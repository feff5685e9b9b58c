/*
 * Stand-in for io.realm.FieldAttribute (Realm Java 10.x); used by schema migrations.
 */
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
