/*
 * Stand-in for io.realm.RealmObjectSchema (Realm Java 10.x), as used by migrations. Columns come
 * from the model classes, so adding a field or a primary key only checks that the model has the
 * field; transform runs the function on every stored row of the table.
 */
package io.realm;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final RealmStore store;
    private final String className;

    RealmObjectSchema(RealmStore store, String className) {
        this.store = store;
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkField(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        checkField(fieldName);
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        checkField(fieldName);
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (RealmObject row : store.rowsOf(className)) {
            function.apply(new DynamicRealmObject(row));
        }
        store.changed();
        return this;
    }

    private void checkField(String fieldName) {
        Class<?> model = store.modelClass(className);
        if (model != null) {
            RealmStore.field(model, fieldName);
        }
    }
}
