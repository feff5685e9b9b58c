/*
 * Part of the in-memory stand-in for Realm Java 10.x (its native core runs on Android devices
 * only). Not a Realm class: the store behind one configuration name, kept for the life of the
 * process. Rows are the managed model objects themselves, one table per model class; upserts go
 * by the field marked @PrimaryKey; copies handed out by copyFromRealm are detached.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final String name;
    long schemaVersion;
    /** Realm instances open on this store, one per thread (Realm's own per-thread cache). */
    final Map<Thread, Realm> instances = new HashMap<>();
    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private long version;

    private RealmStore(String name, long schemaVersion) {
        this.name = name;
        this.schemaVersion = schemaVersion;
    }

    /** Finds or creates the store of a configuration; runs its migration when the store is older. */
    static RealmStore open(RealmConfiguration config) {
        RealmStore store = STORES.get(config.getRealmFileName());
        if (store == null) {
            store = new RealmStore(config.getRealmFileName(), config.getSchemaVersion());
            STORES.put(store.name, store);
        } else if (store.schemaVersion < config.getSchemaVersion()) {
            if (config.getMigration() == null) {
                throw new IllegalStateException("Migration is required due to schema version change: "
                        + store.schemaVersion + " -> " + config.getSchemaVersion());
            }
            config.getMigration().migrate(new DynamicRealm(store), store.schemaVersion, config.getSchemaVersion());
            store.schemaVersion = config.getSchemaVersion();
            store.changed();
        } else if (store.schemaVersion > config.getSchemaVersion()) {
            throw new IllegalArgumentException("Provided schema version " + config.getSchemaVersion()
                    + " is less than last set version " + store.schemaVersion + ".");
        }
        return store;
    }

    static boolean delete(String name) {
        RealmStore store = STORES.get(name);
        if (store != null && !store.instances.isEmpty()) {
            throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm.");
        }
        return STORES.remove(name) != null;
    }

    boolean isOpen() {
        return !instances.isEmpty();
    }

    long version() {
        return version;
    }

    void changed() {
        version++;
    }

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    List<RealmObject> table(Class<?> modelClass) {
        return tables.computeIfAbsent(modelClass, c -> new ArrayList<>());
    }

    Class<?> modelClass(String simpleName) {
        for (Class<?> c : tables.keySet()) {
            if (c.getSimpleName().equals(simpleName)) {
                return c;
            }
        }
        return null;
    }

    List<RealmObject> rowsOf(String simpleName) {
        Class<?> c = modelClass(simpleName);
        return c == null ? new ArrayList<>() : new ArrayList<>(table(c));
    }

    /** copyToRealmOrUpdate: the stored row with the same primary key takes the object's values. */
    RealmObject upsert(RealmObject object, Map<Object, RealmObject> done) {
        if (object.realmStore == this && !object.realmDeleted) {
            return object;
        }
        RealmObject known = done.get(object);
        if (known != null) {
            return known;
        }
        Class<?> c = object.getClass();
        Field key = primaryKey(c);
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + c);
        }
        Object keyValue = read(key, object);
        RealmObject target = null;
        for (RealmObject row : table(c)) {
            if (Objects.equals(read(key, row), keyValue)) {
                target = row;
                break;
            }
        }
        if (target == null) {
            target = (RealmObject) newInstance(c);
            target.realmStore = this;
            table(c).add(target);
        }
        done.put(object, target);
        for (Field f : fields(c)) {
            Object value = read(f, object);
            if (value instanceof RealmList) {
                List<Object> items = new ArrayList<>();
                for (Object item : (RealmList<?>) value) {
                    if (item == null) {
                        throw new IllegalArgumentException("RealmList does not accept null values.");
                    }
                    items.add(item instanceof RealmObject ? upsert((RealmObject) item, done) : item);
                }
                Object old = read(f, target);
                @SuppressWarnings("unchecked")
                RealmList<Object> list = old instanceof RealmList && ((RealmList<?>) old).store == this
                        ? (RealmList<Object>) old : new RealmList<>();
                list.storeItems(items, this);
                value = list;
            } else if (value instanceof RealmObject) {
                value = upsert((RealmObject) value, done);
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            write(f, target, value);
        }
        changed();
        return target;
    }

    /** deleteFromRealm: drops the row and every link to it from the stored lists. */
    void delete(RealmObject row) {
        checkWrite();
        table(row.getClass()).removeIf(r -> r == row);
        row.realmDeleted = true;
        for (List<RealmObject> rows : tables.values()) {
            for (RealmObject r : rows) {
                for (Field f : fields(r.getClass())) {
                    Object value = read(f, r);
                    // Only links held in RealmLists are removed here, so a plain model-object
                    // field that pointed at the deleted row still holds it, now marked deleted;
                    // Realm itself sets such a to-one link to null.
                    if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeLinksTo(row);
                    }
                }
            }
        }
        changed();
    }

    /** copyFromRealm: a detached deep copy. */
    static Object detach(Object object, Map<Object, Object> done) {
        Object known = done.get(object);
        if (known != null) {
            return known;
        }
        Object copy = newInstance(object.getClass());
        done.put(object, copy);
        for (Field f : fields(object.getClass())) {
            Object value = read(f, object);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    list.add(item instanceof RealmObject ? detach(item, done) : item);
                }
                value = list;
            } else if (value instanceof RealmObject) {
                value = detach(value, done);
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            write(f, copy, value);
        }
        return copy;
    }

    static Map<Object, Object> identityMap() {
        return new IdentityHashMap<>();
    }

    // ---- field access by name (the model classes are the schema) ----

    static List<Field> fields(Class<?> c) {
        return FIELDS.computeIfAbsent(c, k -> {
            List<Field> list = new ArrayList<>();
            for (Class<?> t = k; t != null && t != RealmObject.class && t != Object.class; t = t.getSuperclass()) {
                for (Field f : t.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m)) {
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
            }
            return list;
        });
    }

    static Field field(Class<?> c, String name) {
        for (Field f : fields(c)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' not found in class " + c.getSimpleName());
    }

    static Field primaryKey(Class<?> c) {
        for (Field f : fields(c)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object get(Object row, String name) {
        return read(field(row.getClass(), name), row);
    }

    static void set(Object row, String name, Object value) {
        write(field(row.getClass(), name), row, value);
    }

    private static Object read(Field f, Object row) {
        try {
            return f.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field f, Object row, Object value) {
        try {
            f.set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> c) {
        try {
            return c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A model needs a public no-argument constructor: " + c, e);
        }
    }
}
