/*
 * Stand-in for io.realm.RealmList (Realm Java 10.x), part of the in-memory Realm stand-in. An
 * unmanaged list is a plain list; a managed one (a field of a stored row) changes only inside a
 * write transaction and stores an unmanaged object added to it, as Realm does.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {
    private final List<E> items = new ArrayList<>();
    /** Set while the list belongs to a stored row. */
    transient RealmStore store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        Collections.addAll(items, objects);
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int location, E object) {
        return items.set(location, managed(object));
    }

    @Override
    public void add(int location, E object) {
        items.add(location, managed(object));
        modCount++;
    }

    @Override
    public E remove(int location) {
        if (store != null) {
            store.checkWrite();
            store.changed();
        }
        modCount++;
        return items.remove(location);
    }

    @SuppressWarnings("unchecked")
    private E managed(E object) {
        if (store == null) {
            return object;
        }
        store.checkWrite();
        if (object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values.");
        }
        store.changed();
        return object instanceof RealmObject ? (E) store.upsert((RealmObject) object, new java.util.IdentityHashMap<>()) : object;
    }

    void storeItems(List<E> newItems, RealmStore owner) {
        items.clear();
        items.addAll(newItems);
        store = owner;
        modCount++;
    }

    void removeLinksTo(Object row) {
        if (items.removeIf(item -> item == row)) {
            modCount++;
        }
    }
}
