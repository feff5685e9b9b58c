/*
 * Stand-in for io.realm.Realm (Realm Java 10.x), whose native core (librealm-jni.so) is built for
 * Android devices only and cannot load on the host JVM. Data lives in memory for the life of the
 * process, one store per configuration name. As in Realm, getInstance hands the same instance to
 * the same thread with a reference count, objects read from a query are live (managed) rows that
 * change only inside a write transaction, and copyFromRealm gives detached copies. Unlike Realm, a
 * transaction that fails is closed without rolling back the changes made before the failure.
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static Context applicationContext;

    final RealmStore store;
    private final RealmConfiguration configuration;
    private int refCount;
    private boolean closed;

    private Realm(RealmStore store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (applicationContext == null) {
            Context app = context.getApplicationContext();
            applicationContext = app != null ? app : context;
        }
    }

    static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (RealmStore.class) {
            RealmStore store = RealmStore.open(configuration);
            Realm realm = store.instances.get(Thread.currentThread());
            if (realm == null) {
                realm = new Realm(store, configuration);
                store.instances.put(Thread.currentThread(), realm);
            }
            realm.refCount++;
            return realm;
        }
    }

    /** Drops the store of a configuration; no instance of it may be open. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (RealmStore.class) {
            return RealmStore.delete(configuration.getRealmFileName());
        }
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + store.name);
        }
        store.writeLock.lock();
    }

    public void commitTransaction() {
        checkOpen();
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changes cannot be committed if the Realm is not in a write transaction.");
        }
        endTransaction();
    }

    public boolean isInTransaction() {
        return !closed && store.writeLock.isHeldByCurrentThread();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                endTransaction();
            }
            throw e;
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.checkWrite();
        return (E) store.upsert((RealmObject) object, new java.util.IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        checkManaged(realmObject);
        return (E) RealmStore.detach(realmObject, RealmStore.identityMap());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        if (realmObjects == null) {
            return copies;
        }
        Map<Object, Object> done = RealmStore.identityMap();
        for (E object : realmObjects) {
            checkManaged(object);
            copies.add((E) RealmStore.detach(object, done));
        }
        return copies;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // No thread check is made, unlike Realm, which throws IllegalStateException when an
        // instance is closed on a thread other than the one that opened it.
        synchronized (RealmStore.class) {
            if (closed || --refCount > 0) {
                return;
            }
            if (store.writeLock.isHeldByCurrentThread()) {
                endTransaction();
            }
            closed = true;
            store.instances.remove(Thread.currentThread(), this);
        }
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void endTransaction() {
        store.changed();
        store.writeLock.unlock();
    }

    private static void checkManaged(Object object) {
        if (!(object instanceof RealmObject) || !((RealmObject) object).isManaged() || !((RealmObject) object).isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }
}
