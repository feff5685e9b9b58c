/*
 * Stand-in for io.realm.RealmModel (Realm Java 10.x): the marker of a model class.
 */
package io.realm;

public interface RealmModel {
}
