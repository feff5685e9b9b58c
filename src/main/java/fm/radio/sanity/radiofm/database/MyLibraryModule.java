/*
 * Realm module marked as a library, covering all Realm model classes.
 */
package fm.radio.sanity.radiofm.database;

import io.realm.annotations.RealmModule;

@RealmModule(library = true, allClasses = true)
public class MyLibraryModule {
}
